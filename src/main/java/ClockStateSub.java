/**
 * What of the world map's state has no counterpart in ClockState / WorldMap yet: the loader of the
 * icon definitions the overview panel reads, the static elements of the area being loaded and a
 * font cache of the loader. The rest of the map state (area, load step, region, zoom, jitters,
 * focus, flash ids, elements) is ClockState's and WorldMap's, where callers now read it.
 */
public class ClockStateSub {
	/** The loader of the icon definitions. */
	static CameraData objectDefLoader;

	ClockStateSub() throws Throwable {
		throw new Error();
	}
}
