/**
 * Gpu buffer as GpuCollisionMap and HardwareRenderer use it.
 */
public interface GpuBuffer {

	int capacity();

	/**
	 * The new size is passed in; capacity reports the current one.
	 */
	void grow(int arg0);
}
