public interface IndexObject {

	void release();
}
