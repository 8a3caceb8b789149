/**
 * Static forwarder: popIntToField passes its arguments unchanged to QueueIterator.popIntToField;
 * the constructor throws, so no instance exists.
 */
public class HeavyIdentityTable {

	HeavyIdentityTable() throws Throwable {
		throw new Error();
	}

	static void popIntToField(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
		QueueIterator.popIntToField(component, config, state, unused);
	}
}
