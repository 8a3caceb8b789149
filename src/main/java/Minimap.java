/**
 * The minimap state the server sets (SET_MINIMAP_STATE); a new session starts it shown again.
 */
public class Minimap {

	Minimap() throws Throwable {
		throw new Error();
	}

	static void reset(int unused) {
		// Only the state is reset; unused is ignored.
		client.minimapState = 0;
	}
}
