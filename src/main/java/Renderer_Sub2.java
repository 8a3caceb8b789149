public class Renderer_Sub2 {

	Renderer_Sub2() throws Throwable {
		throw new Error();
	}
}
