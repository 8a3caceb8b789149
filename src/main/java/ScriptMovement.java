/**
 * The script op run on the active component, the same as on a component named by id
 * (VarDefinition.invokeOnComponent).
 */
public class ScriptMovement {
	ScriptMovement() throws Throwable {
		throw new Error();
	}

	static void moveTo(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Same op as on a component named by id; every argument is passed unchanged.
		VarDefinition.invokeOnComponent(component, config, state, unused);
	}
}
