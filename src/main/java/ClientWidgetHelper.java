/**
 * The client's WidgetHelper, over the store the widgets stage of loading opens.
 */
public class ClientWidgetHelper extends WidgetHelper {
	final CacheStore store;

	/**
	 * Keeps the store as given, null included; nothing here opens or checks it.
	 */
	ClientWidgetHelper(CacheStore store) {
		this.store = store;
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void executeAction(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Always throws; none of the arguments is read.
		throw new RuntimeException();
	}
}
