public abstract class SubEntity {
	int entityId;
	int[] xs;
	int[] ys;
}
