import prinevio.OpenGL;

public class Renderer_Sub2_Sub2 {
	OpenGL openGL;
}
