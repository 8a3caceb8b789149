/**
 * Gpu buffer as GpuCollisionMap and HardwareRenderer use it.
 */
public interface GpuBuffer {

	void allocate(int arg0, int arg1);

	int capacity();

	void grow(int arg0);

	void write(int arg0, int arg1, long arg2);
}
