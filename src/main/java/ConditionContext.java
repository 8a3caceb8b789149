/**
 * The ids a Condition is tested against: a test passes for each id the set holds.
 */
public class ConditionContext {

	int[] ids;

	ConditionContext(int[] ids) {
		this.ids = ids;
	}

	boolean contains(int id, int unused) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return true;
			}
		}
		return false;
	}

	boolean isConditionMet(int id, int unused) {
		return contains(id, unused);
	}
}
