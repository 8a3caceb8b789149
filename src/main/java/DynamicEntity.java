/**
 * Something that stands on a scene tile and may move, as a tile's collision nodes hold it.
 */
public interface DynamicEntity {
}
