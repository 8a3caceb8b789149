/**
 * Non-instantiable holder of static map and script helpers. The four drawTileLayer methods share
 * one body: they skip shape or colour 0, fold shapes 9, 10 and 11 onto the masks of shapes 1 and 8
 * with a shifted rotation, and hand the chosen mask to renderer.drawShape. The other handlers pop
 * an int key or component id from a ScriptState. One runs NamedScriptOp on the looked-up
 * component, and two test or release CacheManager.cache entries.
 */
public class MapTileRenderer {

	/**
	 * Draws tile layer one.
	 */
	static void drawTileLayerOne(Renderer renderer, byte[][][] shapes, int colour, int x, int y, int width, int height, int originX, int originY, int shape, int rotation, int flags) {
		// Shape 0 or colour 0 draws nothing.
		if (0 != shape && colour != 0) {
			if (9 == shape) {
				shape = 1;
				// Shape 9 is the shape 1 mask one rotation step on; + binds tighter than &, so
				// rotation 3 gives (1+3)&3 = 0.
				rotation = 1 + rotation & 3;
			}
			if (shape == 10) {
				shape = 1;
				// Adding 3 under mask 3 is one step back: rotation 0 gives 3.
				rotation = rotation + 3 & 3;
			}
			if (11 == shape) {
				// Shape 11 is the shape 8 mask one step back.
				shape = 8;
				rotation = rotation + 3 & 3;
			}
			// The masks for shape n sit at shapes[n-1], one per rotation.
			renderer.drawShape(x, y, originX, originY, width, height, shapes[shape - 1][rotation], colour, flags);
		}
	}

	/**
	 * Draws tile layer two.
	 */
	static void drawTileLayerTwo(Renderer renderer, byte[][][] shapes, int colour, int x, int y, int width, int height, int originX, int originY, int shape, int rotation, int flags) {
		// Same folding and lookup as drawTileLayerOne.
		if (0 != shape && colour != 0) {
			if (9 == shape) {
				shape = 1;
				rotation = 1 + rotation & 3;
			}
			if (shape == 10) {
				shape = 1;
				rotation = rotation + 3 & 3;
			}
			if (11 == shape) {
				shape = 8;
				rotation = rotation + 3 & 3;
			}
			renderer.drawShape(x, y, originX, originY, width, height, shapes[shape - 1][rotation], colour, flags);
		}
	}

	/**
	 * Draws tile layer three.
	 */
	static void drawTileLayerThree(Renderer renderer, byte[][][] shapes, int colour, int x, int y, int width, int height, int originX, int originY, int shape, int rotation, int flags) {
		// Same folding and lookup as drawTileLayerOne.
		if (0 != shape && colour != 0) {
			if (9 == shape) {
				shape = 1;
				rotation = 1 + rotation & 3;
			}
			if (shape == 10) {
				shape = 1;
				rotation = rotation + 3 & 3;
			}
			if (11 == shape) {
				shape = 8;
				rotation = rotation + 3 & 3;
			}
			renderer.drawShape(x, y, originX, originY, width, height, shapes[shape - 1][rotation], colour, flags);
		}
	}

	/**
	 * Draws tile layer four.
	 */
	static void drawTileLayerFour(Renderer renderer, byte[][][] shapes, int colour, int x, int y, int width, int height, int originX, int originY, int shape, int rotation, int flags) {
		// Same folding and lookup as drawTileLayerOne.
		if (0 != shape && colour != 0) {
			if (9 == shape) {
				shape = 1;
				rotation = 1 + rotation & 3;
			}
			if (shape == 10) {
				shape = 1;
				rotation = rotation + 3 & 3;
			}
			if (11 == shape) {
				shape = 8;
				rotation = rotation + 3 & 3;
			}
			renderer.drawShape(x, y, originX, originY, width, height, shapes[shape - 1][rotation], colour, flags);
		}
	}

	/**
	 * Prevents instantiation.
	 */
	MapTileRenderer() throws Throwable {
		throw new Error();
	}

	static final void runScriptNamed(ScriptState scriptState, int unused) {
		// Pops a component id, resolves it to an interface component and runs NamedScriptOp on it
		// with the same state.
		NamedScriptOp.execute(ComponentLookup.getInterfaceComponent(scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955], (byte) 41), scriptState, -582433040);
	}

	static final void hasCachedEntry(ScriptState state, int unused) {
		int key = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// With no cache loaded, the result is 0 instead of a lookup.
		if (CacheManager.cache != null) {
			Object entry = CacheManager.cache.get(key);
			// Pushes 1 when the key has an entry, else 0.
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = entry != null ? 1 : 0;
		} else {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
		}
	}

	static final void releaseCacheEntry(ScriptState state, byte unused) {
		state.intStackSize -= -1158629699;
		int key = state.intStack[state.intStackSize * -117934955];
		// Unlike hasCachedEntry, there is no null check here, so the cache must already exist.
		CacheManager.cache.release(key, (byte) -60);
	}
}
