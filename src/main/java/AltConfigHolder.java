/**
 * Shared alt config holder state, as AmbientEffect, CameraPosData and EffectHandlerEntry read
 * and write it. Values are stored scaled, as their readers expect.
 */
public class AltConfigHolder {
	static boolean boundsOverridden;
	/** Reset with the loaded config (StringSplitter.resetCaches); nothing else reads them yet. */
	static int entryCount, groupCount;
	static Object activeEntry;
	/** The actors of the scripted scene being played (client.sceneStage 2), by slot. */
	static EffectFactory[] factories;
	/** The staged scene GameLoopTasks begins when it starts playing (stage 1 to 2). */
	static SceneSequence sequence = new SceneSequence();
	static int savedBoundsMaxY;
	static int savedBoundsMinX;
	static int savedBoundsMinY;
	/**
	 * The zoom numerator and denominator are kept as a pair, and readers scale them as they
	 * expect.
	 */
	static int zoomDenominator;
	static int zoomNumerator;
	/** The var provider looked up in mode 2, under the names the loc and effect code use. */
	static VarProvider altVarProvider, altConfigKey;
	/** The zoom saved before resize scaling changes it (TimedTextOverlay.applyResizeScaling). */
	static short savedZoomX;
	static int savedBaseZoomX;
	static int savedBaseZoomY;
	static boolean zoomSaved;

	/**
	 * Only static state lives here; the constructor always throws, so no instance exists.
	 */
	AltConfigHolder() throws Throwable {
		throw new Error();
	}
}
