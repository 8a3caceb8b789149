/**
 * A definition loader that keeps the members flag of the session; the login sets it.
 */
public class Renderers {
	static DefinitionLoader2 renderBridge;

	/**
	 * The constructor always throws Error; only the static loader is used.
	 */
	Renderers() throws Throwable {
		throw new Error();
	}
}
