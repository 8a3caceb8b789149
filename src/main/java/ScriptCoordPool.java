/**
 * Gives a script a coordinate of its own to change: a copy of the one it popped, so that the
 * coordinate still held elsewhere keeps its value.
 */
public class ScriptCoordPool {

	ScriptCoordPool() throws Throwable {
		throw new Error();
	}

	static ScriptCoord acquireFromPool(ScriptCoord coord, int unused) {
		// Always a new object, never the one passed in.
		ScriptCoord copy = new ScriptCoord();
		// A null coord gives a coordinate with every field zero, not null.
		if (coord != null) {
			copy.level = coord.level;
			copy.x = coord.x;
			copy.y = coord.y;
			copy.height = coord.height;
		}
		return copy;
	}
}
