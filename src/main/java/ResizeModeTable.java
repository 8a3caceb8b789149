public class ResizeModeTable {

	ResizeModeTable() throws Throwable {
		throw new Error();
	}
}
