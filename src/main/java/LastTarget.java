/**
 * A static holder for one object of any type; constructing it always throws.
 */
public class LastTarget {
	static Object target;

	LastTarget() throws Throwable {
		throw new Error();
	}
}
