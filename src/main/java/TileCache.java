public class TileCache {
	static Object cameraX;

	TileCache() throws Throwable {
		throw new Error();
	}
}
