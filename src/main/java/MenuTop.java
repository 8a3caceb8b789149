/**
 * Holds one static int, baseY; the throwing constructor blocks any instance.
 */
public class MenuTop {
	static int baseY;

	MenuTop() throws Throwable {
		throw new Error();
	}
}
