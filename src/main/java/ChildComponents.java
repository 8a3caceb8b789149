public class ChildComponents {

	ChildComponents() throws Throwable {
		// Constructing it always throws.
		throw new Error();
	}

	/** The child at childIndex of the component with this id, as SceneState.getChildComponent. */
	static Component2 getChildComponent(int id, int childIndex, int unused) {
		return SceneState.getChildComponent(id, childIndex, unused);
	}
}
