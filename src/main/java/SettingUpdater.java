/**
 * A setting whose change is reported to the server; SettingSender sends it as a packet. The three
 * forms send the same thing.
 */
public interface SettingUpdater {

	void sendUpdate(int unused);

	/**
	 * All three forms exist, so callers may use any of them.
	 */
	void sendUpdate2();

	void sendUpdate();
}
