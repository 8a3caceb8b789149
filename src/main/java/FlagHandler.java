/**
 * Keeps the render flags that AudioResampler.sendInputFlags hands to every holder.
 */
public class FlagHandler {
	static int flags;

	FlagHandler() throws Throwable {
		throw new Error();
	}

	static void setFlags(int value, int unused) {
		flags = value;
	}
}
