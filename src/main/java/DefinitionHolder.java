public class DefinitionHolder {
	static EnumLoader enumStore;

	DefinitionHolder() throws Throwable {
		throw new Error();
	}
}
