/*
 * NativeBuffer whose write overrides each refuse to run while handle is zero, and otherwise pass
 * the call to the base write.
 */
package prinevio;

import belrebex.memory.NativeBuffer;

public class MapBuffer extends NativeBuffer {
	private int handle;

	@Override
	public void write(byte[] src, int srcOfs, int dstOfs, int len) {
		// The multiplier is odd, so the product is zero exactly when handle is zero, and that case
		// throws RuntimeException.
		if (0 == 1579285523 * handle) {
			throw new RuntimeException();
		}
		super.write (src, srcOfs, dstOfs, len);
	}

	@Override
	public void writeChecked(byte[] src, int srcOfs, int dstOfs, int len) {
		// writeChecked, like writeBytes and writeRegion below, makes the same check and then
		// forwards to super.write.
		if (0 == 1579285523 * handle) {
			throw new RuntimeException();
		}
		super.write (src, srcOfs, dstOfs, len);
	}

	@Override
	public void writeBytes(byte[] src, int srcOfs, int dstOfs, int len) {
		if (0 == 1579285523 * handle) {
			throw new RuntimeException();
		}
		super.write (src, srcOfs, dstOfs, len);
	}

	@Override
	public void writeRegion(byte[] src, int srcOfs, int dstOfs, int len) {
		if (0 == 1579285523 * handle) {
			throw new RuntimeException();
		}
		super.write (src, srcOfs, dstOfs, len);
	}
}
