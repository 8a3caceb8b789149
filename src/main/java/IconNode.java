/**
 * A DualNode that carries one int value and adds no behaviour of its own.
 */
public class IconNode extends DualNode {
	int value;
}
