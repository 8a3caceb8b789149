public class Lookup {

	Lookup() throws Throwable {
		throw new Error();
	}

	/** The variant at this index, or null when there is none. */
	static Variant byId(Variant[] variants, int id, short unused) {
		for (int i = 0; i < variants.length; ++i) {
			if (variants[i].getIndex(0) == id) {
				return variants[i];
			}
		}
		return null;
	}
}
