/**
 * Unchecked, so throwing it needs no throws clause.
 */
public class ScriptException extends RuntimeException {
	/** The enum loader again (ConfigStore2.floorLoader), as the array script ops read it. */
	static FloorDefinitionLoader arrayDefinitions;
}
