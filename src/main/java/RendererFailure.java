public class RendererFailure {
	static IdEnumA first;
	static IdEnumA third;

	RendererFailure() throws Throwable {
		throw new Error();
	}
}
