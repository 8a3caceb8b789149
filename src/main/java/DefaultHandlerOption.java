public class DefaultHandlerOption {

	DefaultHandlerOption() throws Throwable {
		throw new Error();
	}

	/** The mode the client's host runs it in, as BinaryController.getDefaultHandler. */
	static RenderMode2 getDefaultHandler(int unused) {
		// Only delegates, passing the argument on, so change BinaryController.getDefaultHandler
		// instead.
		return BinaryController.getDefaultHandler(unused);
	}
}
