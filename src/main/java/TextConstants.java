/**
 * Text the error reports are built with.
 */
public class TextConstants {
	/**
	 * A mutable static: reassigning it changes every report built afterwards.
	 */
	static String separator = ",";

	TextConstants() throws Throwable {
		throw new Error();
	}
}
