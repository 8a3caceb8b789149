public class MapElement {
	int iconId;
	int tileX;
	int tileY;
	int x;
	int y;
}
