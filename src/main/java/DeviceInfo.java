/**
 * Holds one static device id string; its constructor always throws, so no instance exists.
 */
public class DeviceInfo {
	static String deviceId;

	DeviceInfo() throws Throwable {
		throw new Error();
	}
}
