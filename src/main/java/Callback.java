public class Callback {

	Callback() throws Throwable {
		throw new Error();
	}
}
