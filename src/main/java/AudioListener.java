/**
 * Told the channel gains of a streamer whenever they change.
 */
public interface AudioListener {

	void applyGains(Object owner, float[] gains, Object previous, int unused);
}
