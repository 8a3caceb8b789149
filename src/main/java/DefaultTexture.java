/**
 * The texture a textured component overlay is drawn with (PlayerRef.defaultTexture, EntryGroup);
 * nothing in the tree makes it yet, so it is null.
 */
public class DefaultTexture {
	/**
	 * Nothing assigns this field here, so readers see null until something sets it.
	 */
	Texture texture;
}
