public class PacketSender extends AttributeLoader {
	PacketSender(OpCode opCode, Language language, CacheStore store) {
		super(opCode, language, store);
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
