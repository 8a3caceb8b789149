/**
 * The primary types a template table entry may name. The table reads the id only to pass over
 * it; no type is known by id here, so every id looks up nothing.
 */
public class PrimaryTypes {
	static Identifiable[] all = new Identifiable[0];

	PrimaryTypes() throws Throwable {
		throw new Error();
	}

	static Identifiable[] getAll(int unused) {
		// Every caller gets this one shared empty array, whatever id it passes.
		return all;
	}
}
