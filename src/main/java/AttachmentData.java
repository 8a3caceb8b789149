/**
 * A model's attachment as the Scene keeps it in its slot table: the attachment itself and the
 * tile it was placed on. SceneryObject knows it as the EffectNode its model entry hands out, and
 * ModelSceneLoc as the SpriteInfo part of its model pair.
 */
public class AttachmentData extends LinkedNode implements SpriteInfo {
	/**
	 * Created with each node, so attachment is never null on a new one.
	 */
	TileAttachment attachment = new TileAttachment();
	int plane;
	int tileX;
	int tileY;
}
