/**
 * An effect playing at a place in a world area, such as an area sound: its id, its place (fine
 * units, 512 a tile) and the move context that plays it. Stored scaled: effectId times
 * -1389885119, x times 248862921 and y times -80548705 give the values. activeEffects holds
 * those playing.
 */
public class PositionedEffect extends LinkedNode {
	static NodeList activeEffects = new NodeList();

	int effectId;
	/**
	 * Read x and y only through their scale factors, never as raw values.
	 */
	int x;
	int y;
	WorldArea area;
	MoveContext moveContext;

}
