public class MemoryStats {
	static int availableMemory;
	static int count;
	static int heapMb;
	static int memoryMb;
	/** The OS name, lower case, as Platform.osName holds it (nothing else sets these two). */
	static String osName = Platform.osName;
	/**
	 * Read once at class load; later changes to Platform.osName do not reach it.
	 */
	static String platformName = Platform.osName;
	static Dispatcher randomDat;
	static RenderMode2 renderMode;
	static int totalMemory;

	MemoryStats() throws Throwable {
		throw new Error();
	}
}
