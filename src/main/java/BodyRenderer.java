public class BodyRenderer {

	BodyRenderer() throws Throwable {
		throw new Error();
	}
}
