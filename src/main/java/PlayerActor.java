/**
 * Player actor as PaletteRenderer use it.
 */
public abstract class PlayerActor {
	int animationSeed;
	int combatLevel;
	ScriptDefinition definition;
	String displayName;
}
