/**
 * Reads a chain of four-point curve segments from a buffer and answers lookups by distance along
 * the chain or by a path parameter. In a path parameter, the integer part picks the segment and
 * the fraction is the position inside that segment. The constructor builds the first segment
 * directly and adds the rest through appendSegment. Each added segment starts at the previous end,
 * and its first inner point is the previous end plus the offset from the previous segment's last
 * inner point, so neighbouring pieces share a tangent direction. A float value is stored at every
 * segment boundary, so values always has one entry more than segments. Distance lookups walk the
 * segments from the first and add up their lengths; most other public methods forward to, or
 * repeat, these lookups.
 */
public class SplinePath {
	float[] values;
	/**
	 * Starts with one slot, which the constructor fills; every append replaces the array with a
	 * copy one longer, and nothing shrinks it.
	 */
	CurveSegment[] segments = new CurveSegment[1];

	public SplinePath(Buffer buffer) {
		values = new float[2];
		// Each pass of the loop below adds one segment for every point after the second, so a
		// count of 4 ends with three segments and four values; a count below 3 still leaves the
		// one segment built here.
		int count = buffer.readUnsigned(1111681054);
		segments[0] = new CurveSegment();
		segments[0].setPoint(0, Vector3.read(buffer));
		segments[0].setPoint(1, Vector3.read(buffer));
		values[0] = buffer.readFloat(-1434349637);
		Vector3 end = Vector3.read(buffer);
		Vector3 control = Vector3.read(buffer);
		Vector3 difference = Vector3.difference(end, control);
		// The control vector is released as soon as the difference exists, because nothing below
		// reads it again.
		control.release();
		// Mirror the control point around the end point.
		Vector3 mirrored = difference;
		mirrored.add(end);
		segments[0].setPoint(3, end);
		segments[0].setPoint(2, mirrored);
		values[1] = buffer.readFloat(-1507593147);
		// Each pass reads one end point, one control point and one boundary value, in that order,
		// matching the stream layout of the first segment.
		for (int i = 2; i < count; i++) {
			Vector3 nextEnd = Vector3.read(buffer);
			Vector3 nextControl = Vector3.read(buffer);
			Vector3 nextDifference = Vector3.difference(nextEnd, nextControl);
			nextControl.release();
			Vector3 nextMirrored = nextDifference;
			nextMirrored.add(nextEnd);
			// appendSegment reads the current last segment to start the new one, so segments must
			// be appended in stream order.
			appendSegment(nextEnd, nextMirrored, buffer.readFloat(-1994589510));
		}
	}

	public int getSegmentCount() {
		return segments.length;
	}

	public float getTotalLength() {
		float total = 0.0F;
		for (int i = 0; i < segments.length; i++) {
			total += segments[i].length();
		}
		return total;
	}

	/**
	 * With segment lengths 3 and 5, a distance of 4 fails the first test (4 < 3), sets start to 3,
	 * then matches segment 1 and evaluates it at the local parameter for distance 1.
	 */
	public double[] pointAtDistance(float distance) {
		float start = 0.0F;
		float end = 0.0F;
		for (int i = 0; i < segments.length; i++) {
			end += segments[i].length();
			if (distance < end) {
				float t = segments[i].parameterAt(distance - start);
				return segments[i].evaluate(t);
			}
			start = end;
		}
		// A distance at or beyond the total length, where no segment matched, yields the end point
		// of the last segment.
		return segments[segments.length - 1].evaluate(1.0F);
	}

	// Maps a distance along the path to a segment index plus a position within that segment.
	public float parameterAtDistance(float distance) {
		float start = 0.0F;
		float end = 0.0F;
		for (int i = 0; i < segments.length; i++) {
			end += segments[i].length();
			if (distance < end) {
				// With lengths 3 and 5, a distance of 4 returns the local parameter of segment 1
				// for distance 1, plus 1, which gives a value between 1 and 2.
				return segments[i].parameterAt(distance - start) + i;
			}
			start = end;
		}
		// Returning segments.length past the end lets pointAtParameter and valueAtParameter map
		// the result to the final point and the last value.
		return segments.length;
	}

	public double[] pointAtParameter(float parameter) {
		// The cast truncates toward zero, so a parameter of -0.5 gives index 0 and passes -0.5 on
		// as the local parameter.
		int index = (int) parameter;
		if (index < segments.length) {
			return segments[index].evaluate(parameter - index);
		}
		return segments[segments.length - 1].evaluate(1.0F);
	}

	// Adds a segment continuing smoothly from the last one.
	void extend(Vector3 end, Vector3 control, float value) {
		CurveSegment[] grown = new CurveSegment[segments.length + 1];
		System.arraycopy(segments, 0, grown, 0, segments.length);
		CurveSegment segment = new CurveSegment();
		CurveSegment last = segments[segments.length - 1];
		segment.setPoint(0, last.getPoint(3));
		Vector3 offset = Vector3.difference(last.getPoint(3), last.getPoint(2));
		// Continuing the previous tangent here is what gives the new segment a smooth join at the
		// shared point.
		segment.setPoint(1, Vector3.sum(last.getPoint(3), offset));
		segment.setPoint(3, end);
		segment.setPoint(2, control);
		grown[grown.length - 1] = segment;
		segments = grown;
		float[] grownValues = new float[values.length + 1];
		System.arraycopy(values, 0, grownValues, 0, values.length);
		grownValues[grownValues.length - 1] = value;
		// segments and values grow together, so values keeps exactly one entry more than segments.
		values = grownValues;
	}

	// Linearly interpolates the stored values at a segment parameter.
	public float valueAtParameter(float parameter) {
		int index = (int) parameter;
		// With values {10, 20, 40}, a parameter of 1.25 blends 20 and 40 by 0.25 to give 25; a
		// parameter of 2 fails the check (3 < 3) and returns 40.
		if (index + 1 < values.length) {
			float from = values[index];
			float to = values[index + 1];
			float fraction = parameter - index;
			return (1.0F - fraction) * from + fraction * to;
		}
		return values[values.length - 1];
	}

	public float toParameter(float distance) {
		float start = 0.0F;
		float end = 0.0F;
		for (int i = 0; i < segments.length; i++) {
			end += segments[i].length();
			if (distance < end) {
				return segments[i].parameterAt(distance - start) + i;
			}
			start = end;
		}
		return segments.length;
	}

	void addSegment(Vector3 end, Vector3 control, float value) {
		CurveSegment[] grown = new CurveSegment[segments.length + 1];
		System.arraycopy(segments, 0, grown, 0, segments.length);
		CurveSegment segment = new CurveSegment();
		CurveSegment last = segments[segments.length - 1];
		segment.setPoint(0, last.getPoint(3));
		Vector3 offset = Vector3.difference(last.getPoint(3), last.getPoint(2));
		segment.setPoint(1, Vector3.sum(last.getPoint(3), offset));
		segment.setPoint(3, end);
		segment.setPoint(2, control);
		grown[grown.length - 1] = segment;
		segments = grown;
		float[] grownValues = new float[values.length + 1];
		System.arraycopy(values, 0, grownValues, 0, values.length);
		grownValues[grownValues.length - 1] = value;
		values = grownValues;
	}

	void addPoint(Vector3 end, Vector3 control, float value) {
		CurveSegment[] grown = new CurveSegment[segments.length + 1];
		System.arraycopy(segments, 0, grown, 0, segments.length);
		CurveSegment segment = new CurveSegment();
		CurveSegment last = segments[segments.length - 1];
		segment.setPoint(0, last.getPoint(3));
		Vector3 offset = Vector3.difference(last.getPoint(3), last.getPoint(2));
		segment.setPoint(1, Vector3.sum(last.getPoint(3), offset));
		segment.setPoint(3, end);
		segment.setPoint(2, control);
		grown[grown.length - 1] = segment;
		segments = grown;
		float[] grownValues = new float[values.length + 1];
		System.arraycopy(values, 0, grownValues, 0, values.length);
		grownValues[grownValues.length - 1] = value;
		values = grownValues;
	}

	/**
	 * This is the copy the constructor calls; extend, addSegment and addPoint perform the same
	 * steps.
	 */
	void appendSegment(Vector3 end, Vector3 control, float value) {
		CurveSegment[] grown = new CurveSegment[segments.length + 1];
		System.arraycopy(segments, 0, grown, 0, segments.length);
		CurveSegment segment = new CurveSegment();
		CurveSegment last = segments[segments.length - 1];
		segment.setPoint(0, last.getPoint(3));
		Vector3 offset = Vector3.difference(last.getPoint(3), last.getPoint(2));
		segment.setPoint(1, Vector3.sum(last.getPoint(3), offset));
		segment.setPoint(3, end);
		segment.setPoint(2, control);
		grown[grown.length - 1] = segment;
		segments = grown;
		float[] grownValues = new float[values.length + 1];
		System.arraycopy(values, 0, grownValues, 0, values.length);
		grownValues[grownValues.length - 1] = value;
		values = grownValues;
	}

	public int segmentCount() {
		return segments.length;
	}

	public float valueAtDistance(float distance) {
		// Distance goes to a path parameter first, so the value is interpolated across the segment
		// that contains the distance.
		return valueAtParameter(parameterAtDistance(distance));
	}

	public double[] positionAt(float distance) {
		float start = 0.0F;
		float end = 0.0F;
		for (int i = 0; i < segments.length; i++) {
			end += segments[i].length();
			if (distance < end) {
				float t = segments[i].parameterAt(distance - start);
				return segments[i].evaluate(t);
			}
			start = end;
		}
		return segments[segments.length - 1].evaluate(1.0F);
	}

	/**
	 * The same composition as valueAtDistance; every distance-to-value method below uses this
	 * pair.
	 */
	public float valueAt(float distance) {
		return valueAtParameter(parameterAtDistance(distance));
	}

	public double[] sampleAtParameter(float parameter) {
		int index = (int) parameter;
		if (index < segments.length) {
			return segments[index].evaluate(parameter - index);
		}
		return segments[segments.length - 1].evaluate(1.0F);
	}

	public double[] sampleAtDistance(float distance) {
		float start = 0.0F;
		float end = 0.0F;
		for (int i = 0; i < segments.length; i++) {
			end += segments[i].length();
			if (distance < end) {
				float t = segments[i].parameterAt(distance - start);
				return segments[i].evaluate(t);
			}
			start = end;
		}
		return segments[segments.length - 1].evaluate(1.0F);
	}

	public double[] positionAtParameter(float parameter) {
		int index = (int) parameter;
		if (index < segments.length) {
			return segments[index].evaluate(parameter - index);
		}
		return segments[segments.length - 1].evaluate(1.0F);
	}

	public float distanceToParameter(float distance) {
		float start = 0.0F;
		float end = 0.0F;
		for (int i = 0; i < segments.length; i++) {
			end += segments[i].length();
			if (distance < end) {
				return segments[i].parameterAt(distance - start) + i;
			}
			start = end;
		}
		return segments.length;
	}

	public float totalLength() {
		float total = 0.0F;
		for (int i = 0; i < segments.length; i++) {
			total += segments[i].length();
		}
		return total;
	}

	public float getValueAtDistance(float distance) {
		return valueAtParameter(parameterAtDistance(distance));
	}

	public float sampleValue(float distance) {
		return valueAtParameter(parameterAtDistance(distance));
	}

	public float valueForDistance(float distance) {
		return valueAtParameter(parameterAtDistance(distance));
	}

	public float interpolateValue(float parameter) {
		int index = (int) parameter;
		if (index + 1 < values.length) {
			float from = values[index];
			float to = values[index + 1];
			float fraction = parameter - index;
			return (1.0F - fraction) * from + fraction * to;
		}
		return values[values.length - 1];
	}

	// SplineMotionPath reads a path by distance travelled under these names.
	public double[] pointAt(float distance) {
		return pointAtDistance(distance);
	}

	public float findSegment(float distance) {
		return parameterAtDistance(distance);
	}

	public float valueAtU(float distance) {
		return valueAtParameter(parameterAtDistance(distance));
	}
}
