import java.util.HashMap;

/**
 * The running effects that scripts reach by id (ClientFlushHelper.nodeCache): getNode finds one,
 * reset lets them all go.
 */
public class ActiveEffectTable {
	final HashMap<Integer, ActiveEffectNode> nodes = new HashMap<Integer, ActiveEffectNode>();

	ActiveEffectNode getNode(int id, short unused) {
		// Null when no effect runs under that id.
		return nodes.get(Integer.valueOf(id));
	}

	void reset(short unused) {
		// Empties the table in place.
		nodes.clear();
	}
}
