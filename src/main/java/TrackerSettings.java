/**
 * The experience tracker: which skills the server changed since it was last read, with the
 * experience each had before, so the gain can be shown.
 */
public class TrackerSettings {
	static TrackerSettings skillTracker = new TrackerSettings();
	final boolean[] changed = new boolean[32];
	final int[] previousExperience = new int[32];

	void markChanged(int skill, byte unused) {
		// skill must lie in 0..31 or the arrays throw. A repeat mark overwrites the stored
		// experience.
		changed[skill] = true;
		previousExperience[skill] = VarDomains.defaultDomain.counters[skill].getValue();
	}
}
