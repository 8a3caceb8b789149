public class TargetEntryHelper {
	TargetEntryHelper() throws Throwable {
		throw new Error();
	}

	/**
	 * The type of target, or -1 when there is none.
	 */
	static int getTargetType(TargetEntry target, int unused) {
		// Callers test for no target by comparing with -1, with no null check of their own.
		return target == null ? -1 : target.type;
	}
}
