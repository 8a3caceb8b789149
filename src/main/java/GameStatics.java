public class GameStatics {
	static Object effects;
	static Object overlayQueue;
	static Object renderCache;
	static Object renderer;
	static int savedBoundsMaxX;
	static int savedZoomY;
	static Object sceneTarget;

	GameStatics() throws Throwable {
		throw new Error();
	}
}
