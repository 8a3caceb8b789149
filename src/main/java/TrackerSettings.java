/**
 * The experience tracker: which skills the server changed since it was last read, with the
 * experience each had before, so the gain can be shown.
 */
public class TrackerSettings {
	static TrackerSettings skillTracker = new TrackerSettings();
	final boolean[] changed = new boolean[32];
	final int[] previousExperience = new int[32];

	void markChanged(int skill, byte unused) {
		changed[skill] = true;
		previousExperience[skill] = VarDomains.defaultDomain.counters[skill].getValue();
	}

	/** The experience gained since the skill was marked, and clears the mark. */
	int takeGain(int skill) {
		if (!changed[skill]) {
			return 0;
		}
		changed[skill] = false;
		return VarDomains.defaultDomain.counters[skill].getValue() - previousExperience[skill];
	}
}
