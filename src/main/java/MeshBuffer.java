public interface MeshBuffer {

	void allocate(int arg0, int arg1);

	void release();

	void upload(int arg0, int arg1, long arg2);
}
