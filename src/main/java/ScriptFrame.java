/**
 * Model list and colour tables taken from one definition, plus per-model scale and offset arrays.
 */
public class ScriptFrame {
	/** Built by LoadingStateManager once its archives are open. */
	static ObjectCacheHolder objectCache;
	/** A definition cache the cache reset trims (EntryCache.resetAllCaches). */
	static ObjectCache loader = new ObjectCache(64);
	long lastUpdate;
	long startTime;


	public int[] modelIds;

	public short[] recolours;
	float[] scales;

	int[][] baseOffsets;

	public short[] retextures;

	int[][] offsetChanges;

	public long key;

	public static ObjectCacheHolder cacheHolder;

	/**
	 * As a call frame of the script interpreter: the caller's script, its program counter (scaled
	 * by 2042999705) and its locals, put back when the called script returns.
	 */
	public ScriptDefinition script;
	public int hashSeed;
	public int[] intLocals;
	public Object[] objectLocals;
	public long[] longLocals;

	public ScriptFrame() {
	}

	public ScriptFrame(NpcDefinition def, boolean longmodel) {
		// longmodel picks the primary model list over the secondary one. The scale and offset
		// arrays are sized to match it, with three ints per offset row.
		if (longmodel) {
			this.modelIds = new int[def.primaryModelIds.length];
			this.scales = new float[def.primaryModelIds.length];
			this.baseOffsets = new int[def.primaryModelIds.length][3];
			this.offsetChanges = new int[def.primaryModelIds.length][3];
			System.arraycopy(def.primaryModelIds, 0, modelIds, 0, modelIds.length);
		} else {
			this.modelIds = new int[def.secondaryModelIds.length];
			this.scales = new float[def.secondaryModelIds.length];
			this.baseOffsets = new int[def.secondaryModelIds.length][3];
			this.offsetChanges = new int[def.secondaryModelIds.length][3];
			System.arraycopy(def.secondaryModelIds, 0, modelIds, 0, modelIds.length);
		}
		// recolours and retextures stay null when the definition has none.
		if (def.recolours != null) {
			this.recolours = new short[def.recolours.length];
			System.arraycopy(def.recolours, 0, recolours, 0, recolours.length);
		}
		if (def.retextures != null) {
			this.retextures = new short[def.retextures.length];
			System.arraycopy(def.retextures, 0, retextures, 0, retextures.length);
		}
	}

	/**
	 * Stores the given arrays without copying them, so later changes by the caller show through.
	 */
	public ScriptFrame(long b, int[] input, float[] multi, int[][] base, int[][] change, short[] input2, short[] multi2) {
		this.key = b * 286470283534446593L;
		this.modelIds = input;
		this.scales = multi;
		this.baseOffsets = base;
		this.offsetChanges = change;
		this.recolours = input2;
		this.retextures = multi2;
	}

	public static void clearCache(int dummy) {
		FrameCaches.cache.clear(1978817023);
	}
}
