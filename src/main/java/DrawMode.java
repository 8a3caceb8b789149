public class DrawMode {
	static DrawMode DEFAULT = new DrawMode();

	DrawMode() {
	}
}
