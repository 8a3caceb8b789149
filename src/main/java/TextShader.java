/**
 * Text shader as AtlasGlyphPainter use it.
 */
public interface TextShader {

	void apply();

	void setSize(int arg0, int arg1);
}
