public class ClockStateKeys {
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
