public class IconNode extends DualNode {
	Object icon;
	int value;
}
