/**
 * Finds the world entity a pending task refers to.
 */
public interface EntityResolver {

	WorldEntity getEntity(PendingTask pt, int index);

	WorldEntity getEntityAt(PendingTask pt, int index, int unused);

	WorldEntity findEntity(PendingTask pt, int index);

	WorldEntity lookupEntity(PendingTask pt, int index);
}
