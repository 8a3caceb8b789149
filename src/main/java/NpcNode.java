/**
 * Holds an npc in client.npcs under its index.
 */
public class NpcNode extends LinkedNode {

	/** The npc. */
	Object value;

	NpcNode(Object value) {
		this.value = value;
	}
}
