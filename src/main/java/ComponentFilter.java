/**
 * All five match methods apply one test: only an Activatable that reports itself active matches. A
 * null node fails the instanceof check and gives false.
 */
final class ComponentFilter implements EntityFilter {
	@Override
	public boolean accepts(Entity node) {
		return node instanceof Activatable && ((Activatable) node).isActive(63722426);
	}

	@Override
	public boolean acceptsAt(Entity node, int i) {
		return node instanceof Activatable && ((Activatable) node).isActive(-240023072);
	}

	@Override
	public boolean matches(Entity node) {
		return node instanceof Activatable && ((Activatable) node).isActive(-803606923);
	}

	@Override
	public boolean includes(Entity node) {
		return node instanceof Activatable && ((Activatable) node).isActive(1459763881);
	}

	@Override
	public boolean test(Entity node) {
		return node instanceof Activatable && ((Activatable) node).isActive(530243218);
	}

	/**
	 * Replaces the top string with its escaped form, so the object stack size is unchanged
	 * overall.
	 */
	static final void pushConvertedString(ScriptState scriptState, int i) {
		String text = (String) scriptState.objectStack[(scriptState.objectStackSize -= -1049632545) * -611591393];
		scriptState.objectStack[(scriptState.objectStackSize -= 1049632545) * -611591393 - 1]
				= LayerTransformEntry.escapeAngleBrackets(text, -89459896);
	}

	/**
	 * A loginOption of 1 posts the login prompt. Any other value resets the world (client.world.reset,
	 * as the settings ops' tails) and the cached map state.
	 */
	static void handleLoginState(int i) {
		if (GameState.preferences.component8.readState((short) -3257) == 1) {
			MenuHandler.queue.post(
					new ColourTags(TileState.loginPrompt, null), -1547623539);
		} else {
			client.world.reset((short) 16228);
			MapPosition.resetCachedState((byte) -107);
		}
	}

	/**
	 * The three static handles are set together, and null arguments are stored as given.
	 */
	public static void setSharedHandles(CacheStore cacheStore, TemplateTable template,
			ResourceLoader handle, int i) {
		NodeLinkedList.cacheStore = cacheStore;
		ModelOverlay.templateTable = template;
		ResourceSettings.resourceLoader = handle;
		ModelOverlay.init(cacheStore, template, handle);
	}

	/**
	 * Three ints are consumed in one step. The lower slot becomes the first argument and the one
	 * above it the second (ResourceLookup.applyViewportOffset is the same op).
	 */
	static final void dispatchPairCall(ScriptState scriptState, byte dummy) {
		scriptState.intStackSize -= 819078199;
		Loader.spellEffects.spawnEffectAt(
				scriptState.intStack[scriptState.intStackSize * -117934955],
				scriptState.intStack[-117934955 * scriptState.intStackSize + 1], (byte) -21);
	}
}
