public class ActorResourceNode extends LinkedNode {
	static LongHashTable activeNodes;
	GpuCollisionMap resource;
}
