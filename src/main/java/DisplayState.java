/**
 * The window mode the scripts chose last (PriorityLevel.displayState): compact is mode 3, else
 * mode 4. The login reports it (CacheEntry.getDisplayMode).
 */
public class DisplayState {
	/**
	 * Defaults to false, which means mode 4 until the scripts choose.
	 */
	boolean compact;
}
