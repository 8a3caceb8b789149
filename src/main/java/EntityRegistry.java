import java.awt.Component;

/**
 * The loading stages, in the order LoadingStateManager runs them, each with the share of the
 * progress bar it covers (slot to priority, in percent) and the texts shown while it runs and
 * when it is done; and the flags that say whether the client window is active and focused.
 * The int fields are stored scaled: id is read as id * 125734501, slot as slot * -150404965 and
 * priority as priority * 1375836851.
 */
public class EntityRegistry {
	/**
	 * The stages tile the bar: each one's priority is the next one's slot, running from 0 to 100.
	 */
	static EntityRegistry stateInit = new EntityRegistry(0, 0, 1, false, false, NumberSuffix.loading);
	static EntityRegistry stateCheck = new EntityRegistry(1, 1, 2, false, false, NumberSuffix.loading);
	static EntityRegistry stateArchives = new EntityRegistry(2, 2, 5, true, true, NumberSuffix.loading);
	static EntityRegistry stateCount = new EntityRegistry(3, 5, 10, true, true, NumberSuffix.loading);
	static EntityRegistry stateWait = new EntityRegistry(4, 10, 20, true, true, NumberSuffix.loading);
	static EntityRegistry stateSprites = new EntityRegistry(5, 20, 30, true, true, NumberSuffix.loading);
	static EntityRegistry statePatch = new EntityRegistry(6, 30, 40, true, true, NumberSuffix.loading);
	static EntityRegistry stateConfig = new EntityRegistry(7, 40, 55, true, true, NumberSuffix.loading);
	static EntityRegistry stateWidgets = new EntityRegistry(8, 55, 65, true, true, NumberSuffix.loading);
	static EntityRegistry stateCache = new EntityRegistry(9, 65, 75, true, true, NumberSuffix.loading);
	static EntityRegistry stateServices = new EntityRegistry(10, 75, 85, true, true, NumberSuffix.loading);
	static EntityRegistry stateFinish = new EntityRegistry(11, 85, 90, true, true, NumberSuffix.loading);
	static EntityRegistry stateLink = new EntityRegistry(12, 90, 92, false, true, NumberSuffix.loading);
	static EntityRegistry stateFinish2 = new EntityRegistry(13, 92, 95, false, true, NumberSuffix.loading);
	static EntityRegistry stateWaitSprites = new EntityRegistry(14, 95, 98, false, true, NumberSuffix.loading);
	static EntityRegistry stateReload = new EntityRegistry(15, 98, 99, false, true, NumberSuffix.loading);
	static EntityRegistry stateExit = new EntityRegistry(16, 99, 100, false, true, NumberSuffix.loading);
	/**
	 * The failed stage spans 100 to 100, so it moves the bar no further.
	 */
	static EntityRegistry stateFailed = new EntityRegistry(17, 100, 100, false, false, NumberSuffix.loading);

	/** True while the client window has the keyboard focus (and so takes input); true from the canvas's creation. */
	static boolean hasFocus;
	/** True once loading is over and the client runs its states. */
	static boolean initialized;
	/** Set when the canvas must be redrawn whole. */
	static boolean dirty;

	int id;
	int slot;
	int priority;
	/** Whether the shown percent runs from slot to priority while the stage works. */
	boolean usesSlot;
	boolean showPercent;
	/** Shown while the stage works, and when it has just ended. */
	NumberSuffix labelDone;
	NumberSuffix labelProgress;

	EntityRegistry(int id, int slot, int priority, boolean usesSlot, boolean showPercent, NumberSuffix label) {
		// Each factor here pairs with the read factor in the class comment; change both together
		// or the stored values read wrong.
		this.id = id * 1932424045;
		this.slot = slot * 612296083;
		this.priority = priority * -1251957637;
		this.usesSlot = usesSlot;
		this.showPercent = showPercent;
		// Both labels start as the same text.
		this.labelDone = label;
		this.labelProgress = label;
	}

	/** Every stage, indexed by its id. */
	static EntityRegistry[] getValuesIndexed(int unused) {
		// A fresh array on every call. Its order must match ids 0 to 17, since callers index it by
		// id.
		return new EntityRegistry[] { stateInit, stateCheck, stateArchives, stateCount, stateWait, stateSprites,
				statePatch, stateConfig, stateWidgets, stateCache, stateServices, stateFinish, stateLink,
				stateFinish2, stateWaitSprites, stateReload, stateExit, stateFailed };
	}

	/** A keyboard listening to component; the one the client then reads keys from. */
	static KeyBindings wrapComponent(Component component, int unused) {
		KeyBindings keyboard = new KeyBindings(component);
		KeyBindings.use(keyboard);
		return keyboard;
	}

	/**
	 * Empties the three registries of ambient sound emitters attached to the world's locs, npcs and
	 * objs (AmbientEffect), stopping and handing back each one's sounds as their single removals
	 * do, when the world is left: nothing else empties them. (This client's reading of the
	 * game-state reset's call.)
	 */
	static void reset(int unused) {
		AmbientEffect effect;
		// Polling unlinks each effect before its release, so the loop ends once the registry is
		// empty.
		while ((effect = (AmbientEffect) AmbientEffect.locEffects.pollFirst(1731453989)) != null) {
			release(effect);
		}
		while ((effect = (AmbientEffect) AmbientEffect.npcEffects.pollFirst(1731453989)) != null) {
			release(effect);
		}
		// objEffects is walked by cursor instead of polled; each effect is released and then
		// unlinked.
		for (effect = (AmbientEffect) AmbientEffect.objEffects.first((short) 0); effect != null; effect = (AmbientEffect) AmbientEffect.objEffects.next(0)) {
			release(effect);
			effect.unlinkAt(813629120);
		}
	}

	private static void release(AmbientEffect effect) {
		// Effects with no sound playing are skipped.
		if (null != effect.moveContext) {
			// The sound is stopped before it leaves the sound engine. The reference is then
			// dropped, so a second release does nothing.
			effect.moveContext.stop(100, 1309705380);
			Loader.soundEngine.remove(effect.moveContext, 1841699344);
			effect.moveContext = null;
		}
	}
}
