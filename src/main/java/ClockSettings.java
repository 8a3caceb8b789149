/**
 * Three static boolean settings; the constructor throws, so the class is never instantiated.
 */
public class ClockSettings {
	static boolean firstSetting;
	static boolean secondSetting;
	static boolean thirdSetting;

	ClockSettings() throws Throwable {
		throw new Error();
	}
}
