public class TexCoordMode {
	static final TexCoordMode DEFAULT = new TexCoordMode();

	TexCoordMode() {
	}
}
