/**
 * A placement with the turn byte read after it (RequestQueueWorker.readAndCopyDefinition): the
 * definition of the EXTENDED_TIMING view, whose extra the byte is (ExtendedTiming turns the
 * sprite by it).
 */
public class OrientedPlacementData extends PlacementDataExt {

	OrientedPlacementData(int id, ResizeMode resizeMode, ChatFilterMode filterMode, int sizeX, int sizeY, int rotation) {
		// Adds nothing to PlacementDataExt; only the type tells it apart.
		super(id, resizeMode, filterMode, sizeX, sizeY, rotation);
	}
}
