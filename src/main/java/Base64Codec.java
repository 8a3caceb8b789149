/**
 * The 64 characters of base64 text, by value (see TextConfigReader.encodeBase64).
 */
public class Base64Codec {
	/**
	 * The index is the 6-bit value: 0 gives 'A', 26 gives 'a', 52 gives '0', 62 gives '+'.
	 */
	public static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * Only a holder of statics; constructing one always throws an Error.
	 */
	Base64Codec() throws Throwable {
		throw new Error();
	}

	/** The source modes the server picks from by id (the default modes, HuffmanCodec's list). */
	static ModeKind[] getDefaultModes(int unused) {
		return HuffmanCodec.getDefaultModes(unused);
	}

	/**
	 * What SettingsLimit.dispatchAction (script cases 282 and 917) does with the component when its flag
	 * is set, in place of WindowMode.linkChildWidget. No body for it is left in the sources, so it fails
	 * as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static void unlinkNodeFromCache(ComponentConfig config, Component2 component, short unused) {
		// Always throws, so callers get a RuntimeException with no message.
		throw new RuntimeException();
	}
}
