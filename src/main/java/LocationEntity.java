/**
 * A location placed on the map, as collision maps see it: its definition id, shape type and
 * rotation (0 to 3, quarter turns).
 */
public class LocationEntity {
	int id;
	int type;
	int rotation;

	LocationEntity(int id, int type, int rotation) {
		this.id = id;
		this.type = type;
		this.rotation = rotation;
	}

	/**
	 * Each getter ignores its argument and returns its field as stored.
	 */
	int getId(byte unused) {
		return id;
	}

	int getType(byte unused) {
		return type;
	}

	int getRotation(int unused) {
		return rotation;
	}
}
