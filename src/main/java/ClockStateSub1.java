/**
 * A static data cache and scale factor; the constructor throws Error, so nothing instantiates it.
 */
public class ClockStateSub1 {
	static DataCache cacheD;
	static float scale;

	ClockStateSub1() throws Throwable {
		throw new Error();
	}
}
