/**
 * An entry the player may select: its definition and its tile (plane, and x and y within the
 * loaded area). Stored scaled: definitionId times -77741815, plane times -304245613, localX
 * times 1140961777 and localY times -1525216117 give the values.
 */
public class QueuedEntry extends LinkedNode {
	int definitionId;
	int plane;
	int localX;
	int localY;
}
