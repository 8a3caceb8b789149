/**
 * The music that plays; stopping it ends the current track.
 */
public class AudioState {
	static AudioState music = new AudioState();

	boolean playing;
	int track = -1;

	void stop(byte unused) {
		playing = false;
		// -1 means no track. It is set together with playing false.
		track = -1;
	}
}
