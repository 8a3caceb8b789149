import java.awt.Canvas;

/**
 * The world map's label font at one size, under the name the loading stages and the tooltip
 * drawing give it: a MapFont.
 */
public class DataCache extends MapFont {

	/**
	 * Only passes its arguments on to MapFont.
	 */
	DataCache(Renderer renderer, int size, boolean bold, Canvas canvas) {
		super(renderer, size, bold, canvas);
	}

	/**
	 * The same value as lineHeight(), under the name the tooltip drawing calls.
	 */
	int getLineHeight() {
		return lineHeight();
	}
}
