public class RenderPresets {

	RenderPresets() throws Throwable {
		throw new Error();
	}
}
