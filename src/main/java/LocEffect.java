/**
 * An effect playing on a map tile, kept in the tile's LocGroup: its id and its data. Stored
 * scaled: effectId times -649156665 and effectData times -1133326757 give the values.
 */
public class LocEffect extends LinkedNode {
	int effectId;
	int effectData;

	LocEffect(int effectId, int effectData) {
		// Stored scaled, so the class's multipliers give back the arguments.
		this.effectId = effectId * 1582885367;
		this.effectData = effectData * -91639341;
	}
}
