public class SystemTiming {
	static ScriptDefinitionLoader scriptDefinitions;

	SystemTiming() throws Throwable {
		throw new Error();
	}
}
