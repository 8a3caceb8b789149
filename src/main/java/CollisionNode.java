/**
 * Nodes that link an Entity into a chain and are recycled through a static free list. release
 * pushes a node onto the pool head unless 500 are already pooled. The three obtain methods share
 * one body: they pop the head, or allocate a new node, and set its entity. Two script handlers sit
 * alongside.
 */
public class CollisionNode {
	SceneObject object;
	SceneObject owner;

	public Entity item;
	static int poolSize = 0;
	public CollisionNode next;
	static CollisionNode pool;
	static int pooledCount;

	void release(int i) {
		// When the pool is full, the node is left to the garbage collector. Clearing item stops a
		// pooled node from holding on to its entity.
		if (2127507241 * poolSize >= 500)
			return;
		item = null;
		next = pool;
		pool = this;
		poolSize += 157211929;
	}

	CollisionNode() {
	}

	static CollisionNode obtain(Entity entity) {
		CollisionNode node;
		if (pool == null)
			node = new CollisionNode();
		else {
			node = pool;
			pool = pool.next;
			// Cleared so the reused node no longer points into the free list.
			node.next = null;
			poolSize -= 157211929;
		}
		node.item = entity;
		return node;
	}

	static CollisionNode obtainNode(Entity entity) {
		CollisionNode node;
		if (pool == null)
			node = new CollisionNode();
		else {
			node = pool;
			pool = pool.next;
			node.next = null;
			poolSize -= 157211929;
		}
		node.item = entity;
		return node;
	}

	static CollisionNode obtainItem(Entity entity) {
		CollisionNode node;
		if (pool == null)
			node = new CollisionNode();
		else {
			node = pool;
			pool = pool.next;
			node.next = null;
			poolSize -= 157211929;
		}
		node.item = entity;
		return node;
	}

	static final void executeMoveRoute(ScriptState state, int i) {
		CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
		RouteOps.execute(path.component, path.config, state, (byte) 55);
	}

	static final void pushTypeByte(ScriptState state, byte b) {
		int index = state.intStack[(state.intStackSize -= -1158629699)
				* -117934955];
		// Pushes the chat line's rank only when a clan name is set and the index is below
		// sharedCount, and 0 otherwise.
		if (null != client.clanName
				&& (index < (1486300839
						* ClanChatState.sharedCount)))
			state.intStack[(state.intStackSize -= 1158629699) * -117934955
					- 1] = ((LinkableNode.chatLines[index]).rank);
		else
			state.intStack[(state.intStackSize -= 1158629699) * -117934955
					- 1] = 0;
	}
}
