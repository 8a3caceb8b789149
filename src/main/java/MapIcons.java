public class MapIcons {
	static Slot[] markers;
	static Sprite sprite;

	MapIcons() throws Throwable {
		throw new Error();
	}
}
