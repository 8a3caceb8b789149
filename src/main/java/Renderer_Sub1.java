public class Renderer_Sub1 {
	Object openGL;
}
