/**
 * An entry waiting in Config.nodes: its type, scaled by 522913343.
 */
public class PendingEntry extends LinkedNode {
	int typeId;
}
