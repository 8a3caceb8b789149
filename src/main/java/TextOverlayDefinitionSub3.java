public abstract class TextOverlayDefinitionSub3 {
	int archiveId;
	int colour;
}
