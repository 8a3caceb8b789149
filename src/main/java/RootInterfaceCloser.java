public class RootInterfaceCloser {

	RootInterfaceCloser() throws Throwable {
		throw new Error();
	}
}
