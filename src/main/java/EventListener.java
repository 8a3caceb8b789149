/**
 * Event listener as PixelFormat2 use it.
 */
public interface EventListener {

	void onIntEvent(ConfigReader arg0, int arg1, int arg2);

	void onLongEvent(ConfigReader arg0, long arg1);

	void onObjectEvent(ConfigReader arg0, Object arg1, byte arg2);
}
