public interface RenderResource {

	void release();
}
