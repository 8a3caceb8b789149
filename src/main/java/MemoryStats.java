public class MemoryStats {
	static int availableMemory;
	static Object cacheFile;
	static int count;
	static int heapMb;
	static int memoryMb;
	static String osName;
	static String platformName;
	static Dispatcher randomDat;
	static RenderMode2 renderMode;
	static int totalMemory;

	MemoryStats() throws Throwable {
		throw new Error();
	}
}
