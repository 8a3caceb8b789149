public class ComponentNode extends LinkedNode {
	int x;
}
