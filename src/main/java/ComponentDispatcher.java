/**
 * What SpellEffectManager.loadEffect gives each sound resource it makes (through
 * EffectFactory.createRenderer): the resource tells it of its progress and it keeps the manager's
 * caches, which findLoadedEffect looks in before the loaded maps. A stored sound that has loaded
 * goes into the primary cache weighed by its bytes, so that cache's limit holds the sounds in
 * memory to it (what it lets go, BaseLevel queues for the loaded map to drop); an access keeps it
 * there. A streamed sound whose request has ended goes into the secondary cache, which keeps the
 * last few. It also holds the reader of the component argument and a script op that component
 * scripts call.
 */
public class ComponentDispatcher implements ResourceListener {
	SpellEffectManager manager;

	ComponentDispatcher(SpellEffectManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAccess(StoredGroupResource resource, int dummy) {
		// The result is dropped; the get is made only because an access keeps the group in the
		// primary cache.
		manager.getPrimaryCache(0).get(resource.getGroupId(0));
	}

	@Override
	public void onLoaded(StoredGroupResource resource, int size, int groupId, boolean fromNetwork, int dummy) {
		// The size passed as weight counts against the cache's limit. The groupId is the key that
		// onAccess later looks up.
		manager.getPrimaryCache(0).put(resource, groupId, size, 0);
	}

	@Override
	public void onComplete(ResourceRequest request, int size, int count, boolean done, int dummy) {
		// The request is weighed by count; size and done are not used.
		manager.getSecondaryCache((short) 0).put(request, count);
	}

	/**
	 * The resource holds nothing of the manager's that needs letting go.
	 */
	@Override
	public void release(byte dummy) {
	}

	/**
	 * The COMPONENT argument (ArgumentDecoder) and codec (CodecFactory): a component's packed id.
	 */
	static ArgumentComponent readComponent(Buffer buffer, byte unused) {
		// Reads one whole int as the packed id; its range is not checked.
		return new ArgumentComponent(buffer.readInt(0));
	}

	/**
	 * The script op that SoundEffect.sendToClient (the script's component) and
	 * TransformSet.pushObjectField (popped id) hand on. No body for it is left in the sources and
	 * nothing shows what it takes from the stacks, so it fails as an unknown key does in
	 * ScriptDispatch.dispatchOpcode.
	 */
	static final void dispatch(Component2 component, ScriptState state, int unused) {
		// Throws before reading the state, so no stack changes.
		throw new RuntimeException();
	}
}
