public class ComponentRegistry {
	static Object componentCache;
	static ConfigComponent[] components;
	static Object renderContext;

	ComponentRegistry() throws Throwable {
		throw new Error();
	}
}
