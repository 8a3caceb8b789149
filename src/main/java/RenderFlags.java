/**
 * Keeps the render flags that AudioResampler.sendInputFlags hands to every holder.
 */
public class RenderFlags {
	static int flags;

	RenderFlags() throws Throwable {
		throw new Error();
	}

	static void setFlags(int value, byte unused) {
		flags = value;
	}
}
