/**
 * Where a line meets a sphere.
 */
public class PathSolver {

	PathSolver() throws Throwable {
		throw new Error();
	}

	/**
	 * Intersects the line through start along the unit vector direction with the sphere of the
	 * given radius around centre. out[0] and out[1] receive the points: both null when the line
	 * misses, only out[0] when it touches, and both when it crosses, nearer start first.
	 */
	static void findIntersections(Position start, Position direction, Position centre, float radius, Position[] out) {
		float dx = start.x - centre.x;
		float dy = start.y - centre.y;
		float dz = start.z - centre.z;
		float b = direction.x * dx + direction.y * dy + direction.z * dz;
		float c = dx * dx + dy * dy + dz * dz - radius * radius;
		// The roots assume a unit direction. From (0,0,-5) along (0,0,1), with radius 1 at the
		// origin, b is -5 and c is 24, giving points at distances 4 and 6.
		float discriminant = b * b - c;
		out[0] = null;
		out[1] = null;
		if (discriminant < 0.0F)
			return;
		float root = (float) Math.sqrt(discriminant);
		// Negative distances are kept, so points behind start come back too.
		float near = -b - root;
		out[0] = new Position(start.x + direction.x * near, start.y + direction.y * near, start.z + direction.z * near);
		if (discriminant > 0.0F) {
			float far = -b + root;
			out[1] = new Position(start.x + direction.x * far, start.y + direction.y * far, start.z + direction.z * far);
		}
	}
}
