public class ActorEntity {
	int animationSeed;
	NpcDefinition definition;
	Object plane;
}
