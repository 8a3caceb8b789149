public class ActorEntity {
	int animationSeed;
	ScriptDefinition definition;
	Object plane;
}
