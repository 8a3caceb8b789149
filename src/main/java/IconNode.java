public class IconNode extends DualNode {
	MapMarker icon;
	int value;
}
