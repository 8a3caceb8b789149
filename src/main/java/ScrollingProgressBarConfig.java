/**
 * A progress bar whose background scrolls, scrollSpeed (scaled by 2010067023) pixels per 10
 * time units. ParticleSettings.decodeOffsetEntry reads one.
 */
public class ScrollingProgressBarConfig extends ProgressBarConfig {
	/** The definition of the EXTENDED_PAIRED_STORE view (ScrollingProgressBarElement). */
	public PacketPriority getDefaultKind() {
		return PacketPriority.EXTENDED_PAIRED_STORE;
	}

	int scrollSpeed;

	ScrollingProgressBarConfig(ResizeMode xAxis, ChatFilterMode yAxis, int offsetX, int offsetY, int width, int height,
			int textOffsetY, int assetId, int colour, int backgroundSpriteId, int fillSpriteId, int leftCapSpriteId,
			int rightCapSpriteId, int topCapSpriteId, int bottomCapSpriteId, int scrollSpeed) {
		// All geometry and sprite ids go to ProgressBarConfig unchanged; only scrollSpeed is kept
		// here.
		super(xAxis, yAxis, offsetX, offsetY, width, height, textOffsetY, assetId, colour, backgroundSpriteId,
				fillSpriteId, leftCapSpriteId, rightCapSpriteId, topCapSpriteId, bottomCapSpriteId);
		// Stored scaled, so reading 2010067023 * scrollSpeed gives back the value passed in.
		this.scrollSpeed = scrollSpeed * -1344674129;
	}
}
