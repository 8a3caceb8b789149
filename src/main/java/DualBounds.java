/**
 * Hit test against two axis-aligned rectangles belonging to a MapMarker. containsPoint,
 * containsPointLayered, contains, isInside and hitTest share one body: a point matches when it
 * lies inside the first rectangle or the second, with all four edges inclusive, and the third
 * argument of containsPointLayered is never read. Each bound is stored through a write factor and
 * read through a fixed odd factor. Because Integer.MIN_VALUE times any odd int wraps back to
 * Integer.MIN_VALUE, an unset max reads as Integer.MIN_VALUE, so such a rectangle can only match a
 * coordinate equal to that value. runForActivePath runs the component script of whichever camera
 * path useSecondary selects.
 */
public class DualBounds extends LinkedNode {
	MapMarker parent;
	int firstMinX = -1198348795;
	int firstMinY = 1896579895;
	int firstMaxX = Integer.MIN_VALUE;
	int firstMaxY = Integer.MIN_VALUE;
	int secondMinX = -1206930867;
	int secondMinY = 942199903;
	int secondMaxX = Integer.MIN_VALUE;
	int secondMaxY = Integer.MIN_VALUE;

	boolean containsPoint(int x, int y) {
		if (x >= firstMinX * -521942733 && x <= firstMaxX * -992507131 && y >= firstMinY * -298033799 && y <= firstMaxY * -1455662309) return true;
		if (x >= 1308830075 * secondMinX && x <= secondMaxX * -1111813583 && y >= secondMinY * 1692760161 && y <= 2072945161 * secondMaxY) return true;
		return false;
	}

	DualBounds(MapMarker parent_) {
		parent = parent_;
	}

	boolean containsPointLayered(int x, int y, int unused) {
		if (x >= firstMinX * -521942733 && x <= -992507131 * firstMaxX && y >= firstMinY * -298033799 && y <= -1455662309 * firstMaxY) return true;
		if (x >= 1308830075 * secondMinX && x <= -1111813583 * secondMaxX && y >= secondMinY * 1692760161 && y <= secondMaxY * 2072945161) return true;
		return false;
	}

	boolean contains(int x, int y) {
		if (x >= firstMinX * -521942733 && x <= -992507131 * firstMaxX && y >= firstMinY * -298033799 && y <= -1455662309 * firstMaxY) return true;
		if (x >= 1308830075 * secondMinX && x <= -1111813583 * secondMaxX && y >= secondMinY * 1692760161 && y <= secondMaxY * 2072945161) return true;
		return false;
	}

	boolean isInside(int x, int y) {
		if (x >= firstMinX * -521942733 && x <= -992507131 * firstMaxX && y >= firstMinY * -298033799 && y <= -1455662309 * firstMaxY) return true;
		if (x >= 1308830075 * secondMinX && x <= -1111813583 * secondMaxX && y >= secondMinY * 1692760161 && y <= secondMaxY * 2072945161) return true;
		return false;
	}

	boolean hitTest(int x, int y) {
		if (x >= firstMinX * -521942733 && x <= -992507131 * firstMaxX && y >= firstMinY * -298033799 && y <= -1455662309 * firstMaxY) return true;
		if (x >= 1308830075 * secondMinX && x <= -1111813583 * secondMaxX && y >= secondMinY * 1692760161 && y <= secondMaxY * 2072945161) return true;
		return false;
	}

	static final void runForActivePath(ScriptState scriptState, int i) {
		CameraPath camera = scriptState.useSecondary ? scriptState.secondaryPath : scriptState.primaryPath;
		ScriptRuntime.runComponentScript(camera.component, camera.config, scriptState, (byte) -2);
	}
}
