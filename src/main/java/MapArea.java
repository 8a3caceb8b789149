public class MapArea extends DualNode {
	int flags;
	Object name;
	int type;
	Object visible;
}
