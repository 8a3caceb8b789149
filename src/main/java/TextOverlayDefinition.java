/**
 * The config of a loading screen element that TimedTextOverlay draws: xAxis and yAxis align it on
 * the screen and offsetX and offsetY move it from there, width and height give its size, and
 * assetId, colour and textOffsetY the font, colour and place of its label. Each kind of bar
 * extends it with its own sprites or colours. The ints are scaled by their readers.
 */
public abstract class TextOverlayDefinition {
	ResizeMode xAxis;
	ChatFilterMode yAxis;
	int offsetX;
	int offsetY;
	int width;
	int height;
	int assetId;
	int colour;
	/**
	 * The ints are stored scaled, so assign scaled values too.
	 */
	int textOffsetY;
}
