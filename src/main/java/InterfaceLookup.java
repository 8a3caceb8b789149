public class InterfaceLookup {

	InterfaceLookup() throws Throwable {
		throw new Error();
	}
}
