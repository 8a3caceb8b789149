/**
 * Holds one static MapFont; its constructor throws, so none is made.
 */
public class DebugFontHolder {
	static MapFont fontDebug;

	DebugFontHolder() throws Throwable {
		throw new Error();
	}
}
