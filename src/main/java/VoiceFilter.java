/**
 * One of the filters a VoiceMixer keeps for each of its seven slots, bound to the mixer's camera
 * context. voiceCount and bufferCount size the mixer's per-voice and per-buffer arrays when it is
 * built.
 */
public class VoiceFilter {
	/**
	 * Static, so the counts are shared by every mixer built after they are set.
	 */
	static int voiceCount;
	static int bufferCount;
	CameraOffset context;

	VoiceFilter(CameraOffset context) {
		this.context = context;
	}
}
