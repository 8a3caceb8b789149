/**
 * The item definition loader under the name the object cache's script ops give it: the
 * LocDefinitionLoader the services stage makes (Client.locLoader).
 */
public class GameDefs {
	static LocDefinitionLoader frameDefLoader;

	/**
	 * Always throws Error, so the class only holds its static loader field.
	 */
	GameDefs() throws Throwable {
		throw new Error();
	}
}
