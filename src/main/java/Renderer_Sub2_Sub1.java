public class Renderer_Sub2_Sub1 {
	Object adapterIndex;
	long device;
	Object deviceType;
	Object displayFormat;
	Object renderWidth;
}
