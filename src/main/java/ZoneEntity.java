/**
 * A change to a loc of the scene that lasts a while, kept until it runs out or the zone it is in
 * is cleared, which marks it removed.
 */
public class ZoneEntity extends DualNode {

	/**
	 * The queued loc changes (ObjectChange.changes), and a second list that nothing fills: the loc
	 * customisations (Category4.addOrUpdateEffect), which it matches, are kept in EffectNode.activeEffects.
	 */
	static EntitySet primaryEntries = new EntitySet();
	static EntitySet secondaryEntries = new EntitySet();

	/** The tile; 298144965 * x and 1089765753 * y read it. */
	int x;
	/**
	 * Stored scaled like every field, so write the tile times the inverse of 1089765753, never the
	 * plain tile.
	 */
	int y;
	/** 444787637 * plane reads it. */
	int plane;
	/**
	 * The flag is set when the zone is cleared.
	 */
	boolean removed;

	ZoneEntity() {
	}
}
