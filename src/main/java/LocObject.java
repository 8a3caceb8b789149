public class LocObject {

	LocObject() throws Throwable {
		throw new Error();
	}
}
