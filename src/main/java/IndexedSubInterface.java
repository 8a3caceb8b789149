/**
 * A sub-interface opened for an entity of the scene, by its index.
 */
public class IndexedSubInterface extends InterfaceNode {

	int entityIndex;

	IndexedSubInterface(int interfaceId, int type, int entityIndex) {
		super(interfaceId, type);
		// Stored unscaled; only the base fields x and y are scaled.
		this.entityIndex = entityIndex;
	}
}
