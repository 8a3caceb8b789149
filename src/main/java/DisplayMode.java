public class DisplayMode {
	int height;
	int width;
}
