/**
 * The particles the renderers draw in one call (Renderer.dispatch), and the map changes the client times: effects
 * added to map tiles, locs placed or given an animation (queued as object changes, see
 * Scroller.queueObjectChange), and the times of the last update and of the next ping (stored
 * scaled by 2951088051003068083L; read times -8597689559512559493L).
 */
public class TimeStamp {
	static long lastUpdate;
	static long lastTime;
	static long nextPingTime;

	/** The particles of one ClientContext that passed the frame's culling (Particle.checkAndAdd). */
	ParticleList particles = new ParticleList();

	/** Notes the time of this update. */
	static void tick(int unused) {
		// The old stamp is saved first, so lastTime stays one update behind; both are scaled.
		lastTime = lastUpdate;
		lastUpdate = System.currentTimeMillis() * 2951088051003068083L;
	}

	/**
	 * Adds an effect to the tile's loc group, keyed like the cache: plane at bit 28, y at bit 14,
	 * x in the low bits. A tile without a group gets an empty one.
	 */
	static void addEffect(int plane, int x, int y, LocEffect effect, byte unused) {
		// Without the cache the effect is dropped.
		if (client.locGroupCache == null) {
			return;
		}
		// The int shift needs plane below 8, and y and x below 16384, or the fields overlap. Plane
		// 1, y 2, x 3 gives 268468227.
		long key = plane << 28 | y << 14 | x;
		LocGroup group = (LocGroup) client.locGroupCache.get(key);
		if (group == null) {
			group = new LocGroup(new int[0], new byte[0]);
			// The empty group is stored first, so later effects for this tile join it.
			client.locGroupCache.put(group, key);
		}
		group.effects.addLast(effect, 0);
	}

	/** Places a loc on a tile's layer by queueing the object change. */
	static void placeObject(int level, int layer, int x, int y, int id, int rotation, int shape, int animation, int extra, byte unused) {
		// Only level, position, layer, id, rotation and shape reach the queue; animation and extra
		// are dropped.
		Scroller.queueObjectChange(level, x, y, layer, id, rotation, shape, unused);
	}

	/** Gives a loc that has no animator of its own a new animation: it is placed again. */
	static void addLocAnimation(int plane, int layer, int x, int y, int id, int rotation, int shape, int animation, int extra, byte unused) {
		placeObject(plane, layer, x, y, id, rotation, shape, animation, extra, unused);
	}
}
