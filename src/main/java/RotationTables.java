/**
 * Picks the rotation table a scenery object is placed with (SceneryObject hands the choice to
 * SceneLoc as its third placement value). A loc with a square footprint covers the same tiles at
 * every rotation and uses table 0; one whose sides differ has them swapped at rotations 1 and 3 and
 * uses table 1. The tables are this client's own reading: nothing in the tree reads the choice yet.
 */
public class RotationTables {

	RotationTables() throws Throwable {
		throw new Error();
	}

	static int selectRotationTable(int sizeX, int sizeY, int unused) {
		return sizeX == sizeY ? 0 : 1;
	}
}
