/**
 * A loc of the scene: where it stands, its shape, rotation and id.
 */
public class LocTarget {

	PlayerLocation location;
	int shape;
	int rotation;
	int locId;

	/**
	 * Stores the arguments as given; the location is shared, not copied.
	 */
	LocTarget(PlayerLocation location, int shape, int rotation, int locId) {
		this.location = location;
		this.shape = shape;
		this.rotation = rotation;
		this.locId = locId;
	}
}
