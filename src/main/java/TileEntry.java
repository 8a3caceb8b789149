/**
 * An object on a tile: its id, model and animation, and the tile it stands on.
 */
public class TileEntry extends DualNode {
	int id;
	int modelId;
	int animId;
	int x;
	int y;

	int getX(byte unused) {
		return this.x;
	}

	int getY(int unused) {
		return this.y;
	}
}
