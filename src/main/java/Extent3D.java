/**
 * Plain holder for three integer extents along X, Y and Z, each starting at zero.
 */
public class Extent3D {
	int extentX;
	int extentY;
	int extentZ;

	Extent3D() {
	}
}
