/**
 * The sprites of a progress bar: background, fill and the four caps.
 */
public class ProgressBarConfig extends TextOverlayDefinition {
	/** Scaled by their readers (ProgressBarElement). */
	int backgroundSpriteId;
	int fillSpriteId;
	int leftCapSpriteId;
	int rightCapSpriteId;
	int topCapSpriteId;
	int bottomCapSpriteId;
}
