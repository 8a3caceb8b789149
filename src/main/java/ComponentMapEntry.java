public class ComponentMapEntry extends LinkedNode {
	int x;
}
