/**
 * Effect event as EffectSession and OverheadRenderer use it.
 */
public abstract class EffectEvent {
	int duration;
	int level;
	int rate;
	int startTime;
}
