/**
 * A general force's entry in ForceDefinition.indexTable: its slot in ForceDefinition.definitions,
 * stored times 1961591509 (read times 1627367037).
 */
public class ForceIndexNode extends LinkedNode {
	/**
	 * Multiply by the read constant before indexing definitions; the raw field isn't the slot.
	 */
	int index;
}
