public class DrawLayer {
	static DrawLayer MAIN = new DrawLayer();

	DrawLayer() {
	}
}
