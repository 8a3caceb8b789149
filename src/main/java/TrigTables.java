public class TrigTables {

	// 16384 steps over a full turn
	static float[] sinTable = new float[16384];
	static float[] cosTable = new float[16384];
	/** The same angles as fixed point with 14 fraction bits: Trig's tables. */
	static int[] sine = Trig.sine;
	static int[] cosine = Trig.cosine;

	TrigTables() throws Throwable {
		throw new Error();
	}

	static {
		for (int i = 0; i < 16384; ++i) {
			// Step is 2π/16384 radians, so index 4096 is a quarter turn.
			sinTable[i] = (float) Math.sin((double) i * 3.834951969714103E-4D);
			cosTable[i] = (float) Math.cos((double) i * 3.834951969714103E-4D);
		}

	}

}
