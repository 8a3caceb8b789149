public class EntryBuffer {
	static int mode;
	static int readIndex;
	static int writeIndex;

	EntryBuffer() throws Throwable {
		throw new Error();
	}
}
