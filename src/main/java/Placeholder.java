/**
 * Two shared instances, both built when the class initializes; the constructor does nothing.
 */
public class Placeholder {
	static Placeholder first = new Placeholder();
	public static Placeholder second = new Placeholder();

	Placeholder() {
	}
}
