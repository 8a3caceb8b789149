public class FocusZ {
	static int z;

	FocusZ() throws Throwable {
		throw new Error();
	}
}
