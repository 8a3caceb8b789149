public class ObjectDefinitionStore {
	static ObjectDefinitionLoader definitionStore;

	ObjectDefinitionStore() throws Throwable {
		throw new Error();
	}
}
