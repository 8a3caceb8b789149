/**
 * Picks the rotation table a scenery object is placed with (SceneryObject hands the choice to
 * SceneLoc as its third placement value, from the shape and rotation it also hands
 * LocDefinition2.getModelEntry). A quarter turn of 1 or 3 swaps a footprint's sides and uses table
 * 1, 0 or 2 keeps them and uses table 0. The tables are this client's own reading: nothing in the
 * tree reads the choice yet.
 */
public class RotationTables {

	/**
	 * The constructor always throws, so the class is used only through its static method.
	 */
	RotationTables() throws Throwable {
		throw new Error();
	}

	static int selectRotationTable(int shape, int rotation, int unused) {
		// Only the low bit of rotation decides; shape is never read. A rotation of -1 also gives
		// table 1, since its low bit is set.
		return rotation & 1;
	}
}
