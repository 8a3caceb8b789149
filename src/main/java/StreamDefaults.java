/**
 * The source stream readers are made for when no other is given.
 */
public class StreamDefaults {
	static Object defaultSource;

	StreamDefaults() throws Throwable {
		throw new Error();
	}
}
