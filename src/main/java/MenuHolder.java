/**
 * Holds the sound manager by the name the game packets use (menuState): the client's
 * SpellEffectManager, the one LoadingStateManager makes as Loader.spellEffects. The packets call
 * its sound, group, mix channel and music forms, and pass it as the owner of the voices they make,
 * as the manager's own calls pass this.
 */
public class MenuHolder {
	static SpellEffectManager menuState;

	MenuHolder() throws Throwable {
		throw new Error();
	}

	/**
	 * One client cycle of sound: the manager's tick (resources load, voices start, step and
	 * finish), then the output's: each channel hands its decoder more of its sound, moves its fade
	 * on and lets a stopped one go (nothing else steps the channels; the mixer threads only decode
	 * and mix).
	 */
	static void process() {
		// Each is checked on its own, so output still steps before the manager exists.
		if (menuState != null) {
			menuState.updateFrame();
		}
		// After the manager's tick, so the channels see voices started in this same cycle.
		if (SoundManager.audioSystem != null) {
			SoundManager.audioSystem.updateChannels();
		}
	}
}
