public class DefinitionHolder {
	static Object enumStore;

	DefinitionHolder() throws Throwable {
		throw new Error();
	}
}
