/**
 * Plays a chain of spline segments in which each segment waits out a delay before its spline is
 * traversed. splines, durations and tags are parallel arrays, and segmentIndex with time form the
 * playback cursor. The three render methods spend deltaTime first on the current wait and then in
 * fixed frame-sized steps. Each step gets its size from the subclass's evaluateStep and moves time
 * with advanceTime. At the end of a spline they move on to the following segment and call
 * rewindSegment so the subclass can follow. Position, size and tile queries sample the current
 * spline at time. The decode methods and addSegment fill the arrays; decoding passes the remaining
 * data to readCoefficients.
 */
public abstract class SplineMotionPath extends MotionPath {
	/**
	 * time is the distance along the current spline and restarts at 0 on each change of segment.
	 * stepValue is the last evaluateStep result, passed back in as its previous argument.
	 */
	float time;
	float stepValue;
	int segmentIndex = 0;
	SplinePath[] splines;
	/**
	 * Wait before each spline plays; the render methods count it down to 0 and never restore it.
	 */
	float[] durations;
	int[] tags;

	SplineMotionPath(Client client) {
		super(client);
		time = 0.0F;
		stepValue = 0.0F;
	}

	abstract void readData(Buffer buffer, int count);

	// Indices are stored obfuscated; multiplying by -941968157 yields the real segment index.
	@Override
	public void renderLayer(float deltaTime, int[][][] tileData, CollisionMap2 collisionMap, int offsetX, int offsetY) {
		// Example: with a wait of 0.5 and deltaTime 0.2, the wait drops to 0.3 and nothing moves.
		// With deltaTime 0.8, the wait becomes 0 and 0.3 is left for stepping.
		SplinePath segment = splines[-941968157 * segmentIndex];
		if (durations[-941968157 * segmentIndex] > 0.0F) {
			if (durations[-941968157 * segmentIndex] >= deltaTime) {
				durations[segmentIndex * -941968157] -= deltaTime;
				return;
			}
			deltaTime -= durations[segmentIndex * -941968157];
			durations[segmentIndex * -941968157] = 0.0F;
		}
		// One frame at the current frame rate, e.g. 0.02 at 50 frames per second.
		float step = 1.0F / MapPosition.getFrameRate((byte) -57);
		while (deltaTime > 0.0F) {
			float length = segment.getTotalLength();
			// On the final segment, playback stops with time at its length, and later calls return
			// here as well.
			if (time >= length) {
				if (splines.length == segmentIndex * -941968157 + 1)
					return;
				// If the following segment's wait covers the remaining time, only that wait
				// shrinks and the cursor stays on the finished segment.
				if (durations[1 + segmentIndex * -941968157] >= deltaTime) {
					durations[1 + segmentIndex * -941968157] -= deltaTime;
					return;
				}
				// Otherwise the cursor moves on and the new segment's wait is taken from
				// deltaTime. The subclass is rewound, and time and stepValue restart at 0.
				segmentIndex -= 432525109;
				deltaTime -= durations[-941968157 * segmentIndex];
				durations[segmentIndex * -941968157] = 0.0F;
				rewindSegment(-378623337);
				time = 0.0F;
				stepValue = 0.0F;
				segment = splines[segmentIndex * -941968157];
				length = segment.getTotalLength();
			}
			while (deltaTime > 0.0F && time < length) {
				// evaluateStep gets the remaining time capped at one step, but deltaTime always
				// drops by a whole step. advanceTime with a positive mode clamps time to length,
				// which ends this loop at the spline's end.
				stepValue = evaluateStep(length, stepValue, Math.min(deltaTime, step), (short) -4132);
				deltaTime -= step;
				advanceTime(stepValue, length, (byte) 124);
			}
		}
	}

	/**
	 * Same stepping as renderLayer; the mode passed to advanceTime is also positive, so time is
	 * clamped in the same way.
	 */
	@Override
	public void renderOverlay(float deltaTime, int[][][] tileData, CollisionMap2 collisionMap, int offsetX, int offsetY) {
		SplinePath segment = splines[-941968157 * segmentIndex];
		if (durations[-941968157 * segmentIndex] > 0.0F) {
			if (durations[-941968157 * segmentIndex] >= deltaTime) {
				durations[segmentIndex * -941968157] -= deltaTime;
				return;
			}
			deltaTime -= durations[segmentIndex * -941968157];
			durations[segmentIndex * -941968157] = 0.0F;
		}
		float step = 1.0F / MapPosition.getFrameRate((byte) 55);
		while (deltaTime > 0.0F) {
			float length = segment.getTotalLength();
			if (time >= length) {
				if (splines.length == segmentIndex * -941968157 + 1)
					return;
				if (durations[1 + segmentIndex * -941968157] >= deltaTime) {
					durations[1 + segmentIndex * -941968157] -= deltaTime;
					return;
				}
				segmentIndex -= 432525109;
				deltaTime -= durations[-941968157 * segmentIndex];
				durations[segmentIndex * -941968157] = 0.0F;
				rewindSegment(-378623337);
				time = 0.0F;
				stepValue = 0.0F;
				segment = splines[segmentIndex * -941968157];
				length = segment.getTotalLength();
			}
			while (deltaTime > 0.0F && time < length) {
				stepValue = evaluateStep(length, stepValue, Math.min(deltaTime, step), (short) -4427);
				deltaTime -= step;
				advanceTime(stepValue, length, (byte) 57);
			}
		}
	}

	@Override
	public void render(float deltaTime, int[][][] tileData, CollisionMap2 collisionMap, int offsetX, int offsetY,
			byte flags) {
		SplinePath segment = splines[-941968157 * segmentIndex];
		if (durations[-941968157 * segmentIndex] > 0.0F) {
			if (durations[-941968157 * segmentIndex] >= deltaTime) {
				durations[segmentIndex * -941968157] -= deltaTime;
				return;
			}
			deltaTime -= durations[segmentIndex * -941968157];
			durations[segmentIndex * -941968157] = 0.0F;
		}
		float step = 1.0F / MapPosition.getFrameRate((byte) 6);
		while (deltaTime > 0.0F) {
			float length = segment.getTotalLength();
			if (time >= length) {
				if (splines.length == segmentIndex * -941968157 + 1)
					return;
				if (durations[1 + segmentIndex * -941968157] >= deltaTime) {
					durations[1 + segmentIndex * -941968157] -= deltaTime;
					return;
				}
				segmentIndex -= 432525109;
				deltaTime -= durations[-941968157 * segmentIndex];
				durations[segmentIndex * -941968157] = 0.0F;
				rewindSegment(-378623337);
				time = 0.0F;
				stepValue = 0.0F;
				segment = splines[segmentIndex * -941968157];
				length = segment.getTotalLength();
			}
			while (deltaTime > 0.0F && time < length) {
				stepValue = evaluateStep(length, stepValue, Math.min(deltaTime, step), (short) -11156);
				deltaTime -= step;
				advanceTime(stepValue, length, (byte) 99);
			}
		}
	}

	abstract float evaluateCurve(float duration, float first, float second);

	abstract float evaluateSegment(float duration, float previous, float step);

	abstract float evaluateStep(float duration, float previous, float step, short flags);

	@Override
	public boolean isAnimated() {
		// True once readState, a decode method or addSegment has set splines.
		return splines != null;
	}

	@Override
	public boolean isVisible() {
		return splines != null;
	}

	@Override
	public boolean isVisible(int unused) {
		return splines != null;
	}

	@Override
	public Position getPosition() {
		Position position = Position.create();
		// The first three entries of pointAt become x, y and z, narrowed from double to float, in
		// the Position that Position.create returns.
		double[] point = splines[segmentIndex * -941968157].pointAt(time);
		position.x = (float) point[0];
		position.y = (float) point[1];
		position.z = (float) point[2];
		return position;
	}

	@Override
	public Position getPositionAt(int index) {
		Position position = Position.create();
		double[] point = splines[segmentIndex * -941968157].pointAt(time);
		position.x = (float) point[0];
		position.y = (float) point[1];
		position.z = (float) point[2];
		return position;
	}

	@Override
	public CoordinateNode getSprite() {
		Position position = getPositionAt(-496058940);
		// Each coordinate is cast to int, truncating toward zero, so -1.7 becomes -1.
		return new CoordinateNode(0, (int) position.x, (int) position.y, (int) position.z);
	}

	@Override
	public CoordinateNode getTexture(byte unused) {
		Position position = getPositionAt(-915283315);
		return new CoordinateNode(0, (int) position.x, (int) position.y, (int) position.z);
	}

	@Override
	public Position getCenter() {
		Position position = Position.create();
		double[] point = splines[segmentIndex * -941968157].pointAt(time);
		position.x = (float) point[0];
		position.y = (float) point[1];
		position.z = (float) point[2];
		return position;
	}

	@Override
	public Position getOrigin() {
		Position position = Position.create();
		double[] point = splines[segmentIndex * -941968157].pointAt(time);
		position.x = (float) point[0];
		position.y = (float) point[1];
		position.z = (float) point[2];
		return position;
	}

	@Override
	public void setTile(TerrainSample tile, int baseX, int baseZ, int unused) {
		Position position = getPositionAt(762113915);
		// x is taken relative to baseX and z relative to baseZ, and y is negated, before each is
		// scaled by a constant. x is stored in tileLevel and z in tileX.
		tile.tileLevel = ((int) position.x - baseX) * 389401035;
		tile.tileY = (int) -position.y * 1683131563;
		tile.tileX = -52719003 * ((int) position.z - baseZ);
	}

	@Override
	public void setTileAt(TerrainSample tile, int baseX, int baseZ) {
		Position position = getPositionAt(1617520158);
		tile.tileLevel = ((int) position.x - baseX) * 389401035;
		tile.tileY = (int) -position.y * 1683131563;
		tile.tileX = -52719003 * ((int) position.z - baseZ);
	}

	@Override
	public double[] getMatrix(int index) {
		return splines[segmentIndex * -941968157].pointAt(time);
	}

	@Override
	public double[] getRotation() {
		return splines[segmentIndex * -941968157].pointAt(time);
	}

	@Override
	public double[] getTranslation() {
		return splines[segmentIndex * -941968157].pointAt(time);
	}

	@Override
	public float getWidth() {
		// Samples valueAtU of the current spline at the playback time; getHeight and getScale
		// return the same value.
		return splines[-941968157 * segmentIndex].valueAtU(time);
	}

	@Override
	public float getHeight() {
		return splines[-941968157 * segmentIndex].valueAtU(time);
	}

	@Override
	public float getScale(int index) {
		return splines[-941968157 * segmentIndex].valueAtU(time);
	}

	public float getSegmentValue(int unused) {
		return splines[-941968157 * segmentIndex].findSegment(time);
	}

	public float getCurrentValue() {
		return splines[-941968157 * segmentIndex].findSegment(time);
	}

	@Override
	public void readState(Buffer buffer) {
		// The cursor is reset before reading so playback starts at the first segment. Layout: a
		// count, then for each segment a SplinePath followed by its wait as a float, then the subclass
		// data for the same count. tags is reset to zeros for the same count.
		time = 0.0F;
		stepValue = 0.0F;
		segmentIndex = 0;
		int count = buffer.readSize((byte) -72);
		// New arrays replace the old ones, so segments added earlier with addSegment are dropped.
		splines = new SplinePath[count];
		durations = new float[count];
		tags = new int[count];
		for (int i = 0; i < count; i++) {
			splines[i] = new SplinePath(buffer);
			durations[i] = buffer.readFloat(-2111325796);
		}
		readCoefficients(buffer, count, 644486247);
	}

	@Override
	public void decodeData(Buffer buffer) {
		// Same reset and layout as readState.
		time = 0.0F;
		stepValue = 0.0F;
		segmentIndex = 0;
		int count = buffer.readSize((byte) -12);
		splines = new SplinePath[count];
		durations = new float[count];
		tags = new int[count];
		for (int i = 0; i < count; i++) {
			splines[i] = new SplinePath(buffer);
			durations[i] = buffer.readFloat(-2140344541);
		}
		readCoefficients(buffer, count, 644486247);
	}

	@Override
	public void decodeVariant(Buffer buffer, int unused) {
		time = 0.0F;
		stepValue = 0.0F;
		segmentIndex = 0;
		int count = buffer.readSize((byte) -54);
		splines = new SplinePath[count];
		durations = new float[count];
		tags = new int[count];
		for (int i = 0; i < count; i++) {
			splines[i] = new SplinePath(buffer);
			durations[i] = buffer.readFloat(-1861415519);
		}
		readCoefficients(buffer, count, 644486247);
	}

	abstract void readCoefficients(Buffer buffer, int count, int flags);

	void advanceTimeClamped(float amount, float limit) {
		// Unlike advanceTime, this always caps time; e.g. time 9, amount 2 and limit 10 give 10.
		time += amount;
		if (time > limit)
			time = limit;
	}

	// Clamps to the limit only when mode is positive.
	void advanceTime(float amount, float limit, byte mode) {
		time += amount;
		if (time > limit) {
			// With mode 0 or below the overshoot is kept, so time 9 plus 2 with limit 10 stays 11.
			if (mode <= 0)
				return;
			time = limit;
		}
	}

	abstract void rewindStep();

	abstract void rewindSegment(int i);

	abstract void rewindCurve();

	abstract float evaluateRate(float duration, float first, float second);

	abstract void readParameters(Buffer buffer, int count);

	public void addSegment(SplinePath spline, int tag, float duration) {
		// The first call creates one-element arrays. Later calls copy into arrays one longer and
		// put the new segment last, so each append takes time linear in the segment count. The
		// cursor and time are left unchanged.
		if (null == splines) {
			splines = (new SplinePath[] { spline });
			durations = (new float[] { duration });
			tags = (new int[] { tag });
		} else {
			SplinePath[] newSplines = new SplinePath[splines.length + 1];
			float[] newDurations = new float[1 + splines.length];
			int[] newTags = new int[splines.length + 1];
			System.arraycopy(splines, 0, newSplines, 0, splines.length);
			System.arraycopy(durations, 0, newDurations, 0, splines.length);
			System.arraycopy(tags, 0, newTags, 0, splines.length);
			splines = newSplines;
			durations = newDurations;
			tags = newTags;
			splines[splines.length - 1] = spline;
			durations[durations.length - 1] = duration;
			tags[tags.length - 1] = tag;
		}
	}

	public void addSegment(SplinePath spline, int tag, float duration, byte flags) {
		if (null == splines) {
			splines = (new SplinePath[] { spline });
			durations = (new float[] { duration });
			tags = (new int[] { tag });
		} else {
			SplinePath[] newSplines = new SplinePath[splines.length + 1];
			float[] newDurations = new float[1 + splines.length];
			int[] newTags = new int[splines.length + 1];
			System.arraycopy(splines, 0, newSplines, 0, splines.length);
			System.arraycopy(durations, 0, newDurations, 0, splines.length);
			System.arraycopy(tags, 0, newTags, 0, splines.length);
			splines = newSplines;
			durations = newDurations;
			tags = newTags;
			splines[splines.length - 1] = spline;
			durations[durations.length - 1] = duration;
			tags[tags.length - 1] = tag;
		}
	}

	static void queueLoad(int id, int value, int extra) {
		VarBitDefinition varBit = (Category3.terrain.lookup(id, (byte) 89));
		// Looks up the var bit definition by id and creates a packet with code 1 for its reader's
		// slot.
		UpdateEntry packet = PacketFactory.create(1, varBit.reader.slotIndex * -2070231395);
		try {
			// When the flag is set, the packet starts from the variable's current value, and
			// setBits then merges value into it.
			if (UpdateEntry.includeCurrentValue)
				packet.intValue = VarDomains.defaultDomain.getVarValue(varBit.reader, 1318556765) * -1872934943;
			packet.intValue = varBit.setBits(658586657 * packet.intValue, value, (byte) -21) * -1872934943;
			packet.queue((byte) -26);
		} catch (VarBitValueException exception) {
			MapPosition.reportError(id + "", exception, 1310306040);
		}
	}
}
