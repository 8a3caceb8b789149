/**
 * Counts frames for the blinking of overhead text.
 */
public class Mob {

	static int frameCounter;

	int pathStep;

	Mob() {
	}
}
