/**
 * Instances are AttributeLoaders built from the same three arguments; both statics work without
 * one.
 */
public class PacketSender extends AttributeLoader {
	PacketSender(OpCode opCode, Language language, CacheStore store) {
		super(opCode, language, store);
	}

	/**
	 * Keeps the update server's queue running between the stages of a long load (the world map's
	 * loadStep), as each tick does first (SocketPacketQueue.process); the game connection was
	 * pinged just before (BufferStore.flushPendingRequests).
	 */
	static void flushOutgoing(int unused) {
		// The argument goes to SocketPacketQueue.process as it is.
		SocketPacketQueue.process(unused);
	}

	/**
	 * The script op that SpellEffectManager.handleLookup (popped id) and Region.runMenuOperation
	 * (active component; same literal) hands on. No body for it is left in the sources and nothing
	 * shows what it takes from the stacks, so it fails as an unknown key does in
	 * ScriptDispatch.dispatchOpcode.
	 */
	static final void processComponent(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
		throw new RuntimeException();
	}
}
