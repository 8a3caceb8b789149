public class FadeState {
	static int instanceCount;

	FadeState() throws Throwable {
		throw new Error();
	}
}
