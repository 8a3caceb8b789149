/**
 * The value of a node-valued var: a node that holds nothing until it is set.
 */
public class NodeValue extends LinkedNode {
	Object value;
}
