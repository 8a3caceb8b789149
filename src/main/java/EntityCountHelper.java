/**
 * The CountHelper of a MobileEntity, reading its counts from the entity's StatSource.
 */
public class EntityCountHelper extends CountHelper {
	StatSource source;

	EntityCountHelper(StatSource source) {
		this.source = source;
	}
}
