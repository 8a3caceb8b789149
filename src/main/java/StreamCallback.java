/**
 * Given to an AudioSource so that it can reach the AudioStreamer it plays for.
 */
public class StreamCallback {
	AudioStreamer streamer;

	StreamCallback(AudioStreamer streamer) {
		this.streamer = streamer;
	}
}
