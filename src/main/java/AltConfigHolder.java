/**
 * Shared alt config holder state, as AmbientEffect, CameraPosData and EffectHandlerEntry read
 * and write it. Values are stored scaled, as their readers expect.
 */
public class AltConfigHolder {
	static boolean boundsOverridden;
	static int[] effectFactories;
	static int[] effects;
	static int[] factories;
	static int[] npcEntries;
	static int savedBoundsMaxY;
	static int savedBoundsMinX;
	static int savedBoundsMinY;
	static int[] sprites;
	static int zoomDenominator;
	static int zoomNumerator;

	AltConfigHolder() throws Throwable {
		throw new Error();
	}
}
