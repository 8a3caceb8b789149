/**
 * A placement with the rotation the location was given.
 */
public class OrientedPlacementData extends PlacementData {

	int rotation;

	OrientedPlacementData(int id, ResizeMode resizeMode, ChatFilterMode filterMode, int sizeX, int sizeY, int rotation) {
		super(id, resizeMode, filterMode, sizeX, sizeY);
		this.rotation = rotation;
	}
}
