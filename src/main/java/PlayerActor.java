public abstract class PlayerActor {
	int animationSeed;
	int combatLevel;
	ScriptDefinition definition;
	String displayName;
}
