/**
 * A definition entry with a kind (scaled by -350643015), as ForceDefinition.definitions holds.
 */
public class TypedEntry extends DualNode {
	int kind;
}
