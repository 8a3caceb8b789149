public class DecorationObject {

	DecorationObject() throws Throwable {
		throw new Error();
	}
}
