/**
 * One cubic Bezier segment of a SplinePath: points 0 and 3 are its ends, 1 and 2 its control
 * points. Its length and the parameter at a distance along it are measured on a polyline of
 * SAMPLES pieces.
 */
public class CurveSegment {
	static final int SAMPLES = 32;
	Vector3[] points = new Vector3[4];
	float[] distances;

	void setPoint(int index, Vector3 point) {
		points[index] = point;
		// Any point change drops the table so length and parameterAt measure again.
		distances = null;
	}

	Vector3 getPoint(int index) {
		return points[index];
	}

	/**
	 * The point at parameter t: 0 gives point 0 and 1 gives point 3.
	 */
	double[] evaluate(float t) {
		double u = 1.0 - t;
		// Bernstein weights sum to 1; at t = 0.5 each end weighs 0.125 and each control point
		// 0.375.
		double b0 = u * u * u;
		double b1 = 3.0 * u * u * t;
		double b2 = 3.0 * u * t * t;
		// The cast makes the product double before it is multiplied.
		double b3 = (double) t * t * t;
		Vector3 p0 = points[0], p1 = points[1], p2 = points[2], p3 = points[3];
		return new double[] {
			b0 * p0.x + b1 * p1.x + b2 * p2.x + b3 * p3.x,
			b0 * p0.y + b1 * p1.y + b2 * p2.y + b3 * p3.y,
			b0 * p0.z + b1 * p1.z + b2 * p2.z + b3 * p3.z };
	}

	/**
	 * distances[i] is the length of the curve from t = 0 to t = i / SAMPLES.
	 */
	void measure() {
		// distances[0] stays 0, the start of the curve.
		distances = new float[SAMPLES + 1];
		double[] previous = evaluate(0.0F);
		for (int i = 1; i <= SAMPLES; i++) {
			// 32 chords, each no longer than its arc, so the length comes out at most the true
			// length.
			double[] point = evaluate((float) i / SAMPLES);
			double dx = point[0] - previous[0];
			double dy = point[1] - previous[1];
			double dz = point[2] - previous[2];
			distances[i] = distances[i - 1] + (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
			previous = point;
		}
	}

	float length() {
		if (distances == null)
			measure();
		return distances[SAMPLES];
	}

	/**
	 * The parameter at which the curve has run distance from point 0, clamped to 0..1.
	 */
	float parameterAt(float distance) {
		if (distances == null)
			measure();
		if (distance <= 0.0F)
			return 0.0F;
		for (int i = 1; i <= SAMPLES; i++) {
			if (distance <= distances[i]) {
				float piece = distances[i] - distances[i - 1];
				// A zero-length piece from repeated points gives 0 instead of dividing by zero.
				float within = piece == 0.0F ? 0.0F : (distance - distances[i - 1]) / piece;
				// Halfway into piece 4 gives (3 + 0.5) / 32, about 0.109.
				return (i - 1 + within) / SAMPLES;
			}
		}
		// Distances beyond the length give 1.
		return 1.0F;
	}
}
