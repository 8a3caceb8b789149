/*
 * Stand-in: the memory binding's helper for direct buffers, which the first commit imports and
 * does not hold. Its native method is in stubs/native/belrebex.c (libbelrebex).
 */
package belrebex.memory;

import java.nio.ByteBuffer;

public final class DirectBufferHelper {
	// the native address of a direct buffer's storage
	public static native long getDirectBufferAddress (ByteBuffer buffer);

	DirectBufferHelper () throws Throwable {
		throw new Error ();
	}
}
