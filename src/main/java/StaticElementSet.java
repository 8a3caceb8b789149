/**
 * The ids of the world map's static elements; an empty set when none were loaded.
 */
public class StaticElementSet {
	int[] ids;

	StaticElementSet(int count) {
		ids = new int[count];
	}
}
