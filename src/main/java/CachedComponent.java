/**
 * A video a component shows, as the cache of videos (ComponentRegistry.componentCache, by id)
 * keeps it: the media that plays it and whether it was asked for since the cache last looked.
 */
public class CachedComponent {
	/**
	 * Tells the cache whether the video was asked for since its last look.
	 */
	boolean accessed;
	MediaPlayer scriptHost;
}
