/**
 * A settings variant; getIndex gives its position.
 */
public class Variant implements Identifiable {
	/**
	 * Indices 0 to 3 follow the order of declaration.
	 */
	static Variant FIRST = new Variant(0);
	static Variant SECOND = new Variant(1);
	static Variant THIRD = new Variant(2);
	static Variant EXTENDED = new Variant(3);
	int index;

	Variant(int index) {
		this.index = index;
	}

	/**
	 * Returns the same value as getId; the int is ignored.
	 */
	int getIndex(int unused) {
		return index;
	}

	/** The id a saved template names the variant by: its position. */
	public int getId() {
		return index;
	}
}
