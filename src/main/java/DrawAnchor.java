public class DrawAnchor {
	static DrawAnchor DEFAULT = new DrawAnchor();

	DrawAnchor() {
	}
}
