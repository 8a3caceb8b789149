/**
 * Abstract terrain source that stores only the priority passed to its constructor; the opCode and
 * language arguments are not kept. Its static helpers are a clamped three-octave noise sampler and
 * a script step that sets a string operand from the chosen path's component and config.
 */
public abstract class NoiseTerrainBase implements TerrainSource {

	protected int priority;
	
	NoiseTerrainBase(OpCode opCode, Language language, int initialPriority) {
		priority = initialPriority * 843491539;
	}
	
	/**
	 * Sums three noise octaves at different offsets and scales, clamped to 10..60.
	 */
	static final int sampleClampedNoise(int seedX, int seedY, byte dummy) {
		int localAccum = (int) ((double) (LocType.interpolate(45365 + seedX, seedY + 91923, 4, (byte) -18) - 128
				+ (LocType.interpolate(10294 + seedX, seedY + 37821, 2, (byte) -93) - 128 >> 1)
				+ (LocType.interpolate(seedX, seedY, 1, (byte) -94) - 128 >> 2)) * 0.3) + 35;
		// For example, a raw octave sum of -100 gives -30 + 35 = 5, which is raised to 10.
		if (localAccum < 10)
			localAccum = 10;
		else if (localAccum > 60)
			localAccum = 60;
		return localAccum;
	}

	static final void executeGroundTarget(ScriptState state, int dummy) {
		CameraPath path = (state.useSecondary ? state.secondaryPath : state.primaryPath);
		LogLevel.setStringOperand(path.component, path.config, state, -1082815643);
	}
	
}
