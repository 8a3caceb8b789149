/**
 * The group types a saved group list was written with. None are defined here, so a list that
 * names any is dropped and the groups are built afresh.
 */
public class GroupTypes {
	/**
	 * The array is empty, not null, so callers can loop over it without a check.
	 */
	static GroupType[] types = new GroupType[0];

	GroupTypes() throws Throwable {
		throw new Error();
	}

	static GroupType[] getGroupTypes(int unused) {
		return types;
	}
}
