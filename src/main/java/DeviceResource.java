public interface DeviceResource {

	void bind();

	void release();

	void restore();
}
