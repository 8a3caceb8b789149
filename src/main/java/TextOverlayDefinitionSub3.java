/**
 * Text overlay definition sub3 as TimedTextOverlaySub1 use it.
 */
public abstract class TextOverlayDefinitionSub3 extends TextOverlayDefinition {
	int archiveId;
	/**
	 * Hides the inherited colour, so code typed as the base class reads the other field.
	 */
	int colour;
}
