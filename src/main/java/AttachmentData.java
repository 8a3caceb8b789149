/**
 * A model's attachment as the Scene keeps it in its slot table: the attachment itself and the
 * tile it was placed on.
 */
public class AttachmentData {
	TileAttachment attachment = new TileAttachment();
	int plane;
	int tileX;
	int tileY;
}
