/**
 * An entity whose overhead display follows a script definition.
 */
public abstract class ScriptedEntity {

	ScriptDefinition scriptDefinition;
}
