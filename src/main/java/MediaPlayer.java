/**
 * The streams of one Ogg media file (a video with its sound and subtitles, MediaStream's
 * subclasses): BufferHolder2.loadComponent asks it for its video stream to draw the current
 * frame. Nothing in the tree opens a media file yet, so no player is made.
 */
public class MediaPlayer {
	/** The file's Theora stream, or null while it has none. */
	TheoraStream video;

	/**
	 * The byte is ignored; null until a video stream is set.
	 */
	TheoraStream getScript(byte unused) {
		return video;
	}
}
