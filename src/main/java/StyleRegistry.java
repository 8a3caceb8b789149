/**
 * Shared style registry state, as RenderUtil read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class StyleRegistry {
	/**
	 * Null until assigned, like any static array field.
	 */
	static ConfigStyle[] styles;

	StyleRegistry() throws Throwable {
		throw new Error();
	}
}
