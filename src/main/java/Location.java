/**
 * An argument that names a place: an id, the kind of entry there, a filter mode and the tile.
 */
public class Location implements ArgumentValue, Codec {
	int id;
	EntryType type;
	ChatFilterMode mode;
	int x;
	int y;

	/**
	 * Keeps every argument as given; no field is checked or copied.
	 */
	Location(int id, EntryType type, ChatFilterMode mode, int x, int y) {
		this.id = id;
		this.type = type;
		this.mode = mode;
		this.x = x;
		this.y = y;
	}
}
