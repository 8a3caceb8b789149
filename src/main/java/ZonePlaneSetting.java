/**
 * The plane of the zone the zone update packets that follow apply to.
 */
public class ZonePlaneSetting {

	static int zonePlane;

	ZonePlaneSetting() throws Throwable {
		throw new Error();
	}
}
