/**
 * Holds an npc in client.npcTable under its index; the table's other readers take it as the
 * ObjectNode it is.
 */
public class NpcNode extends ObjectNode {

	/**
	 * The npc becomes the node's value unchanged.
	 */
	NpcNode(Object value) {
		super(value);
	}
}
