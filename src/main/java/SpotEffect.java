/**
 * One script spot effect: a value for one mode (ModeType3; the angle modes in radians) over a
 * time in seconds, kept by SceneEffects under its handle.
 */
public class SpotEffect {
	int handle;
	ModeType3 mode;
	float amount;
	float time;

	SpotEffect(int handle, ModeType3 mode, float amount, float time) {
		// Stored scaled, so reads must apply the matching factor, not use the field raw.
		this.handle = handle * 985069361;
		this.mode = mode;
		this.amount = amount;
		this.time = time;
	}
}
