/**
 * An index buffer on the device. getLayout gives the data type of its indices.
 */
public interface IndexBuffer {

	void allocate(int count);

	void setCapacity(int count);

	void grow(int count);

	int size();

	TextureFilter getLayout();

	void destroy();

	void dispose();

	void upload(int offset, int length, long address);
}
