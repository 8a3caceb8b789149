/**
 * Shared clock state keys state, as WidgetSpriteEntry read and write it. Values are stored
 * scaled, as their readers expect.
 */
public class ClockStateKeys {
	/**
	 * Index and state for keys A, C and Z; they start at 0 and false.
	 */
	static int keyIndexA;
	static int keyIndexC;
	static int keyIndexZ;
	static boolean keyStateA;
	static boolean keyStateC;
	static boolean keyStateZ;

	ClockStateKeys() throws Throwable {
		throw new Error();
	}
}
