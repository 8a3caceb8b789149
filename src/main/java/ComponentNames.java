public class ComponentNames {

	ComponentNames() throws Throwable {
		throw new Error();
	}

	/** The verb a component's target mode shows, its use text; null when it has none. */
	static String getTargetVerb(Component2 component, byte unused) {
		// Returns the field as it is, so callers must handle null.
		return component.useText;
	}
}
