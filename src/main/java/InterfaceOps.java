public class InterfaceOps {

	InterfaceOps() throws Throwable {
		throw new Error();
	}
}
