import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The listener the loc animation preference (component21) refreshes when a script changes it
 * (client.settingsListener): it keeps the locs' animators (each CameraPosData registers itself
 * when built; a discarded loc drops out) and re-picks each one's sequence, so definitions that
 * animate only with the preference on start or stop at once.
 */
public class LocAnimators {
	/**
	 * Weak keys let a discarded loc drop out with no remove call; the set is touched only under
	 * this object's lock.
	 */
	final Set<CameraPosData> locs = Collections.newSetFromMap(new WeakHashMap<CameraPosData, Boolean>());

	synchronized void add(CameraPosData loc) {
		locs.add(loc);
	}

	synchronized void refresh(short unused) {
		// Iterated under the lock, so add cannot change the set mid-loop.
		for (CameraPosData loc : locs) {
			// As a definition change does: the running sequence stays if still allowed.
			if (!loc.animationLocked)
				loc.applySequence(true, -1, 0, 0, (byte) 0);
		}
	}
}
