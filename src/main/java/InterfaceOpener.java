public class InterfaceOpener {

	InterfaceOpener() throws Throwable {
		throw new Error();
	}
}
