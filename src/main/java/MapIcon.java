public class MapIcon extends LinkedNode {
	int iconId;
	int iconX;
	int iconY;
}
