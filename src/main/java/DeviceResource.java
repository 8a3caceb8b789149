/**
 * Device resource as D3DRenderer use it.
 */
public interface DeviceResource {

	/**
	 * An implementer must supply all three of bind, release and restore.
	 */
	void bind();

	void release();

	void restore();
}
