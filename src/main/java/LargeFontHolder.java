/**
 * A static holder for one map font; constructing it always throws an Error.
 */
public class LargeFontHolder {
	static MapFont cacheD;

	LargeFontHolder() throws Throwable {
		throw new Error();
	}
}
