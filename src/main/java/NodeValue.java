/**
 * The value of a node-valued var: a node that holds nothing.
 */
public class NodeValue extends LinkedNode {
}
