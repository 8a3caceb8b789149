/**
 * The native flags (NativeFlags in the first commit's ListDescriptor): whether native support has
 * been set up (LineParser.reset, the first commit's NativeSupport.initNativeSupport), so the
 * loading steps that run again until belrebex is in set it up once.
 */
public class ClientFlags {
	static boolean nativeSupport;

	ClientFlags() throws Throwable {
		throw new Error();
	}

	/**
	 * The argument is not read; the answer is only the nativeSupport flag.
	 */
	static boolean isFlagSet(int unused) {
		return nativeSupport;
	}
}
