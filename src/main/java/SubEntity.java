/**
 * Sub entity as ModelFactory use it.
 */
public abstract class SubEntity {
	int entityId;
	int[] xs;
	int[] ys;
}
