/**
 * The world map's static elements: a PairList of packed positions (keys) and element ids
 * (values). An empty set stands for none loaded.
 */
public class StaticElementSet extends PairList {
	/**
	 * count goes to PairList unchanged; this class adds no members.
	 */
	StaticElementSet(int count) {
		super(count);
	}
}
