/**
 * What a model attaches to the tiles under it; SceneObject gathers these from the tiles it
 * covers.
 */
public class TileAttachment {
}
