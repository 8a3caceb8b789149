/**
 * A LinkedNode that carries a single int value and adds nothing else.
 */
public class ValueNode extends LinkedNode {
	int value;
}
