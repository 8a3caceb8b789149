/**
 * One change of a health bar (EffectNode, MobileEntity.addSpotAnim's bar list): from startTime the
 * fill goes from level to rate (0..255) over duration cycles. The ints are stored scaled as
 * OverheadRenderer reads them.
 */
public class EffectEvent extends LinkedNode {
	int duration;
	int level;
	int rate;
	int startTime;

	EffectEvent(int startTime, int level, int rate, int duration) {
		// Each field has its own multiplier, so read each with its matching one, as
		// OverheadRenderer does.
		this.startTime = startTime * 1126144231;
		this.level = level * 1829943685;
		this.rate = rate * -937684667;
		this.duration = duration * -197906407;
	}
}
