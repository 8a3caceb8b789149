/**
 * A loc's tile and layer (kind) and what stands there (Tracker.updateLocationBounds): a queued loc
 * change (ObjectChange) keeps there the loc it replaces.
 */
public class LocationQuery extends ZoneEntity {
	int kind;
	/**
	 * The id, rotation and type of what stands at the tile, as recorded.
	 */
	int resultId;
	int resultRotation;
	int resultType;
}
