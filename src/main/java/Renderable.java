import java.util.Stack;

public class Renderable {
	/** The record's screen offset for the pick (testCollisionAt); nothing sets one, so it is 0. */
	BaseHeight baseHeight = new BaseHeight();
	/**
	 * The entity these models were drawn for (its proximity capsules are what testCollisionAt
	 * picks against); the pool clears it on release. First-commit type Transform, which has none
	 * of the members read here.
	 */
	public SceneObject transform;
	boolean flag;
	/**
	 * Shared free list. Every access synchronizes on the pool object itself.
	 */
	static Stack pool = new Stack();

	/**
	 * Reuses a pooled instance when one exists. Only flag is reset; baseHeight keeps whatever
	 * value it held before release.
	 */
	public static Renderable obtain(boolean flag) {
		synchronized (pool) {
			Renderable renderable;
			if (pool.isEmpty()) {
				renderable = new Renderable();
			} else {
				renderable = (Renderable) pool.pop();
			}
			renderable.flag = flag;
			return renderable;
		}
	}

	/**
	 * Drops every pooled instance. Later calls construct new objects until release refills the
	 * pool.
	 */
	public static void resetPool() {
		synchronized (pool) {
			pool = new Stack();
		}
	}

	public static Renderable acquire(boolean flag) {
		synchronized (pool) {
			Renderable renderable;
			if (pool.isEmpty()) {
				renderable = new Renderable();
			} else {
				renderable = (Renderable) pool.pop();
			}
			renderable.flag = flag;
			return renderable;
		}
	}

	Renderable() {
	}

	public static Renderable borrow(boolean flag) {
		synchronized (pool) {
			Renderable renderable;
			if (pool.isEmpty()) {
				renderable = new Renderable();
			} else {
				renderable = (Renderable) pool.pop();
			}
			renderable.flag = flag;
			return renderable;
		}
	}

	/**
	 * Transform is cleared even when the pool is full, so a released instance never keeps its
	 * transform. The pool holds at most 200 instances, and extra ones are simply not retained.
	 */
	static void release(Renderable renderable) {
		renderable.transform = null;
		synchronized (pool) {
			if (pool.size() < 200) {
				pool.push(renderable);
			}
		}
	}

	/**
	 * Requires transform to be non-null. Null capsules give false. Each capsule radius is scaled up
	 * only for the test and shifted back on both exit paths. For example, radius 5 with shift 2
	 * becomes 20, then returns to 5. The restore is exact only if the left shift loses no high
	 * bits.
	 */
	public boolean testCollisionAt(Renderer renderer, int x, int y, int i) {
		int transformId = transform.getLinkedId(-1945333042);
		if (null != transform.proximityCapsules) {
			for (int index = 0; index < transform.proximityCapsules.length; index++) {
				transform.proximityCapsules[index].radius <<= transformId;
				// Because of short-circuit evaluation, isInsideBounds runs only when the offset
				// point lies near the capsule. It receives the raw x and y, not the offset ones.
				if (transform.proximityCapsules[index].isNear(x + baseHeight.offsetX * 2127924789, y + -2115225599 * baseHeight.offsetY) && transform.isInsideBounds(
						renderer, x, y, 156812752)) {
					transform.proximityCapsules[index].radius >>= transformId;
					return true;
				}
				transform.proximityCapsules[index].radius >>= transformId;
			}
		}
		return false;
	}

	public static Renderable take(boolean flag) {
		synchronized (pool) {
			Renderable renderable;
			if (pool.isEmpty()) {
				renderable = new Renderable();
			} else {
				renderable = (Renderable) pool.pop();
			}
			renderable.flag = flag;
			return renderable;
		}
	}

	public boolean testCollision(Renderer renderer, int x, int y) {
		int shift = transform.getLinkedId(1511596340);
		if (null != transform.proximityCapsules) {
			for (int i = 0; i < transform.proximityCapsules.length; i++) {
				transform.proximityCapsules[i].radius <<= shift;
				if (transform.proximityCapsules[i].isNear(x + baseHeight.offsetX * 2127924789, y + -2115225599 * baseHeight.offsetY) && transform.isInsideBounds(
						renderer, x, y, -1282852988)) {
					transform.proximityCapsules[i].radius >>= shift;
					return true;
				}
				transform.proximityCapsules[i].radius >>= shift;
			}
		}
		return false;
	}

	public boolean testCollisionAlt(Renderer renderer, int x, int y) {
		int shift = transform.getLinkedId(1012761940);
		if (null != transform.proximityCapsules) {
			for (int i = 0; i < transform.proximityCapsules.length; i++) {
				transform.proximityCapsules[i].radius <<= shift;
				if (transform.proximityCapsules[i].isNear(x + baseHeight.offsetX * 2127924789, y + -2115225599 * baseHeight.offsetY) && transform.isInsideBounds(
						renderer, x, y, -471638322)) {
					transform.proximityCapsules[i].radius >>= shift;
					return true;
				}
				transform.proximityCapsules[i].radius >>= shift;
			}
		}
		return false;
	}

	public boolean testCollisionFallback(Renderer renderer, int x, int y) {
		int shift = transform.getLinkedId(1703372987);
		if (null != transform.proximityCapsules) {
			for (int i = 0; i < transform.proximityCapsules.length; i++) {
				transform.proximityCapsules[i].radius <<= shift;
				if (transform.proximityCapsules[i].isNear(x + baseHeight.offsetX * 2127924789, y + -2115225599 * baseHeight.offsetY) && transform.isInsideBounds(
						renderer, x, y, -1849633750)) {
					transform.proximityCapsules[i].radius >>= shift;
					return true;
				}
				transform.proximityCapsules[i].radius >>= shift;
			}
		}
		return false;
	}

	static boolean checkSession(int i) {
		return CacheEntry.isInterfaceReady(InputBindings.current.secondaryAction, null, (short) 24697);
	}

	/**
	 * Action ids 1008 to 1012 map to the first through fifth slot options. Any other id does
	 * nothing.
	 */
	static void dispatchMenuAction(int actionId, int itemId, int slotId, byte b) {
		if (actionId == 1008) {
			StorageMode.updateSlot(SlotContext.FIRST_OPTION, itemId, slotId, -1865471261);
		} else if (1009 == actionId) {
			StorageMode.updateSlot(SlotContext.SECOND_OPTION, itemId, slotId, 1481952086);
		} else if (actionId == 1010) {
			StorageMode.updateSlot(SlotContext.THIRD_OPTION, itemId, slotId, -494533052);
		} else if (1011 == actionId) {
			StorageMode.updateSlot(SlotContext.FOURTH_OPTION, itemId, slotId, 821352050);
		} else if (actionId == 1012) {
			StorageMode.updateSlot(SlotContext.FIFTH_OPTION, itemId, slotId, -2127532940);
		}

	}

	/**
	 * Pushes one int: -2 before the friend list is sent (state 0), -1 while it loads (1), and the
	 * friend count otherwise.
	 */
	static final void pushClientState(ScriptState state, byte b) {
		if (0 == client.friendListState * 995972985) {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -2;
		} else if (client.friendListState * 995972985 == 1) {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
		} else {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1864493739 * client.friendCount;
		}

	}

	/**
	 * Returns null until the group is loaded. A passed config keeps its array, so decoded entries
	 * stay and only null slots are fetched. Files with no data stay null and are retried on a
	 * later call.
	 */
	public static ComponentConfig loadFrameSet(int groupId, int[] keys, ComponentConfig config, boolean enabled, int i) {
		if (!Archives.frameStore.isGroupLoaded(groupId, -1966926801)) {
			return null;
		} else {
			int fileCount = Archives.frameStore.getFileCount(groupId, (byte) 78);
			Component2[] components;
			if (fileCount == 0) {
				components = new Component2[0];
			} else if (config == null) {
				components = new Component2[fileCount];
			} else {
				components = config.components;
			}

			if (config == null) {
				config = new ComponentConfig(enabled, components);
			} else {
				config.components = components;
				config.enabled = enabled;
			}

			for (int fileId = 0; fileId < fileCount; ++fileId) {
				if (config.components[fileId] == null) {
					byte[] data = Archives.frameStore.getFileWithKeys(groupId, fileId, keys, -765830356);
					if (data != null) {
						Component2 component = config.components[fileId] = new Component2();
						// The group goes in the high 16 bits and the file in the low bits. For
						// example, group 3 and file 5 give 196613 before the multiplication.
						component.id = 2112466937 * (fileId + (groupId << 16));
						component.decode(new Buffer(data), 1995839443);
					}
				}
			}

			config.id = groupId;
			config.frames = config.components;
			return config;
		}
	}
}
