public abstract class EffectEvent {
	int duration;
	int level;
	int rate;
	int startTime;
}
