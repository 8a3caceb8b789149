public class ResizeModeTable {

	ResizeModeTable() throws Throwable {
		throw new Error();
	}

	/** The resize modes in the order their saved ids index, as ResizeMode.values gives them. */
	static ResizeMode[] getResizeModes(int unused) {
		// values returns a new array on each call, so changing it leaves the enum untouched.
		return ResizeMode.values();
	}
}
