/**
 * The sprites of a progress bar: background, fill and the four caps.
 */
public class ProgressBarConfig {
	/** Scaled by their readers (ProgressBarElement). */
	int backgroundSpriteId;
	int fillSpriteId;
	int leftCapSpriteId;
	int rightCapSpriteId;
	int topCapSpriteId;
	int bottomCapSpriteId;
}
