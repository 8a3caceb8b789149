public class MapElement extends LinkedNode {
	int iconId;
	int tileX;
	int tileY;
	int x;
	int y;
	boolean labelActive;
}
