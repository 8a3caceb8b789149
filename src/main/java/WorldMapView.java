/**
 * The world map as it is shown: the zoom (moving towards targetZoom by a thirtieth a frame), the
 * plane and tile masks for that zoom, where it is centred, and the icons. Int fields are stored
 * scaled like their readers read them.
 */
public class WorldMapView {
	static float zoom;
	static float targetZoom;
	static int currentPlane;
	static byte[][][] tileMasks;
	static int targetX;
	static int targetY;
	static boolean iconsEnabled;
	static int hoveredIconId;
	static int selectedIconId;
	/** The loader of the icon definitions. */
	static CameraData definitions;

	WorldMapView() throws Throwable {
		throw new Error();
	}
}
