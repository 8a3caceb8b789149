/**
 * Direct xtoolkit as DirectXFramebuffer use it.
 */
public abstract class DirectXToolkit {
	long devicePointer;
}
