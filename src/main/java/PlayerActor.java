/**
 * Player actor as PaletteRenderer use it.
 */
public abstract class PlayerActor {
	int animationSeed;
	int combatLevel;
	NpcDefinition definition;
	String displayName;
}
