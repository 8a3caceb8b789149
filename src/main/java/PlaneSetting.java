/**
 * The plane projectiles are made on, scaled by 1791418993.
 */
public class PlaneSetting {
	static int currentPlane;

	PlaneSetting() throws Throwable {
		throw new Error();
	}
}
