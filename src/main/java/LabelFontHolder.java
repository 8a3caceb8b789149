/**
 * A static holder for one map font; constructing it always throws an Error.
 */
public class LabelFontHolder {
	static MapFont fontLabel;

	LabelFontHolder() throws Throwable {
		throw new Error();
	}
}
