/**
 * Called whenever the world map's view or zoom changes, as the other map code calls
 * StringResolver.invalidate for the same change (CounterEntry).
 */
public class OverviewInvalidator {
	OverviewInvalidator() throws Throwable {
		throw new Error();
	}

	static void invalidate(byte unused) {
		StringResolver.invalidate(unused);
	}
}
