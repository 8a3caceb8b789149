public class MapIcon {
	int iconId;
	int iconX;
	int iconY;
}
