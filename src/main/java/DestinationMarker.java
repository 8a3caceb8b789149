/**
 * Shared destination marker state, as SceneRenderer read and write it. Values are stored
 * scaled, as their readers expect.
 */
public class DestinationMarker {
	static int tileX;
	static int tileZ;

	DestinationMarker() throws Throwable {
		throw new Error();
	}
}
