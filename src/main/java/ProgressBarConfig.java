/**
 * The sprites of a progress bar: background, fill and the four caps. LayoutEntryDecoder reads one
 * as an argument of a loading screen element.
 */
public class ProgressBarConfig extends TextOverlayDefinition implements LayoutEntry, ViewDefinition {
	/** The definition of the PAIRED_STORE view (ProgressBarElement). */
	public PacketPriority getDefaultKind() {
		// Every instance answers the same kind, whatever its sprites.
		return PacketPriority.PAIRED_STORE;
	}

	/** Scaled by their readers (ProgressBarElement). */
	int backgroundSpriteId;
	int fillSpriteId;
	int leftCapSpriteId;
	int rightCapSpriteId;
	int topCapSpriteId;
	int bottomCapSpriteId;

	ProgressBarConfig(ResizeMode xAxis, ChatFilterMode yAxis, int offsetX, int offsetY, int width, int height,
			int textOffsetY, int assetId, int colour, int backgroundSpriteId, int fillSpriteId, int leftCapSpriteId,
			int rightCapSpriteId, int topCapSpriteId, int bottomCapSpriteId) {
		// The axes are kept as given; only the int fields are scaled.
		this.xAxis = xAxis;
		this.yAxis = yAxis;
		// Each int is stored times its own constant, as the field's readers expect it; a constant
		// changed here must change where that field is read.
		this.offsetX = offsetX * -1272630563;
		this.offsetY = offsetY * 175687539;
		this.width = width * 497554665;
		this.height = height * -440637759;
		this.textOffsetY = textOffsetY * 590972463;
		this.assetId = assetId * 1190203483;
		this.colour = colour * -1407462171;
		this.backgroundSpriteId = backgroundSpriteId * 782069953;
		this.fillSpriteId = fillSpriteId * -1443857667;
		this.leftCapSpriteId = leftCapSpriteId * -87990175;
		this.rightCapSpriteId = rightCapSpriteId * -1918398153;
		this.topCapSpriteId = topCapSpriteId * -386752739;
		this.bottomCapSpriteId = bottomCapSpriteId * -1442536917;
	}
}
