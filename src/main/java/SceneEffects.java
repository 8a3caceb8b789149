import java.util.HashMap;

/**
 * The controller that holds the scripts' spot effects (AnimationSet.createSpotEffect): it hands
 * out a new handle for each effect and keeps the effect under it. Nothing in the sources reads the
 * effects back yet.
 */
public class SceneEffects {
	static SceneEffects controller = new SceneEffects();

	/** The last handle given out; the first effect gets 1. */
	int lastHandle;
	HashMap<Integer, SpotEffect> effects = new HashMap<Integer, SpotEffect>();

	int nextHandle(int unused) {
		// Pre-increment, so handles start at 1 and 0 is never handed out until the count wraps.
		return ++lastHandle;
	}

	void register(SpotEffect effect, byte unused) {
		// A second effect with the same key replaces the first. Nothing removes entries, so the
		// map keeps every effect registered.
		effects.put(Integer.valueOf(effect.handle * -604438063), effect);
	}
}
