/**
 * Turns a view definition into a View, picking the class from the type the definition reports and
 * casting the definition to the matching config type. Key bindings get only the definition, info
 * panels get a render cache that is created on first request and reused afterwards, and every
 * other view gets the first cache store or both stores. A null definition or an unmatched type
 * yields null.
 */
public class ViewFactory {
	/** Built by LoadingStateManager once its archives are open. */
	static DefinitionLoader defLoader;
	/**
	 * Passed only to the views built from paired-store configs.
	 */
	CacheStore secondCacheStore;
	public static DefinitionLoader definitionLoader;
	/**
	 * Null until one of the three getters runs; all three share this one instance.
	 */
	RenderCache renderCache;
	CacheStore cacheStore;

	/**
	 * Creates the cache on the first call only; getCacheLazy and getCacheAt do the same, and
	 * getCacheAt ignores its argument.
	 */
	RenderCache getCache() {
		if (null == renderCache) {
			renderCache = new RenderCache();
		}

		return renderCache;
	}

	public ViewFactory(CacheStore cacheStore, CacheStore secondCacheStore) {
		this.cacheStore = cacheStore;
		this.secondCacheStore = secondCacheStore;
	}

	RenderCache getCacheLazy() {
		if (null == renderCache) {
			renderCache = new RenderCache();
		}

		return renderCache;
	}

	/**
	 * Same mapping as createView; the flag is never read. A definition whose class does not match
	 * its reported type fails with ClassCastException at the cast.
	 */
	public View createViewWithFlag(ViewDefinition definition, int flag) {
		if (null == definition) {
			return null;
		} else {
			PacketPriority type = definition.getType((short) 496);
			if (type == PacketPriority.KEY_BINDINGS) {
				return new KeyBindings((ConfigStore2) definition);
			} else if (type == PacketPriority.INFO_PANEL) {
				return new InfoPanel(this.getCacheAt(-330881901), (WindowConfig) definition);
			} else if (type == PacketPriority.TIMING) {
				return new Timing(cacheStore, (PlacementData) definition);
			} else if (type == PacketPriority.EXTENDED_TIMING) {
				return new ExtendedTiming(cacheStore, (PlacementDataExt) definition);
			} else if (type == PacketPriority.SHARED_STORE) {
				// Views given two stores always get cacheStore first and secondCacheStore second.
				// The two bars nothing else creates (framed colour bar, sprite-filled bar) are the
				// shared and linked store views; which is which no reader shows (a choice).
				return new FramedTimedTextOverlay(cacheStore, secondCacheStore, (ColouredBar) definition);
			} else if (type == PacketPriority.LINKED_STORE) {
				return new TimedTextOverlaySub1(cacheStore, secondCacheStore, (TextOverlayDefinitionSub3) definition);
			} else if (type == PacketPriority.PAIRED_STORE) {
				return new ProgressBarElement(cacheStore, secondCacheStore, (ProgressBarConfig) definition);
			} else if (PacketPriority.LIST_VIEW == type) {
				return new ListView(cacheStore, secondCacheStore, (ListDescriptor) definition);
			} else if (type == PacketPriority.RESIZABLE_VIEW) {
				// The resizable view gets only the first store.
				return new ResizableView(cacheStore, (OverlayLoader) definition);
			} else {
				// The last type is tested inline; any other type returns null.
				return (View) (PacketPriority.EXTENDED_PAIRED_STORE == type ? new ScrollingProgressBarElement(cacheStore, secondCacheStore, (ScrollingProgressBarConfig) definition) : null);
			}
		}
	}

	public View createView(ViewDefinition definition) {
		if (null == definition) {
			return null;
		} else {
			PacketPriority type = definition.getType((short) 496);
			if (type == PacketPriority.KEY_BINDINGS) {
				return new KeyBindings((ConfigStore2) definition);
			} else if (type == PacketPriority.INFO_PANEL) {
				// The argument differs from createViewWithFlag's, but getCacheAt ignores it, so
				// both return the same cache.
				return new InfoPanel(this.getCacheAt(16721731), (WindowConfig) definition);
			} else if (type == PacketPriority.TIMING) {
				return new Timing(cacheStore, (PlacementData) definition);
			} else if (type == PacketPriority.EXTENDED_TIMING) {
				return new ExtendedTiming(cacheStore, (PlacementDataExt) definition);
			} else if (type == PacketPriority.SHARED_STORE) {
				return new FramedTimedTextOverlay(cacheStore, secondCacheStore, (ColouredBar) definition);
			} else if (type == PacketPriority.LINKED_STORE) {
				return new TimedTextOverlaySub1(cacheStore, secondCacheStore, (TextOverlayDefinitionSub3) definition);
			} else if (type == PacketPriority.PAIRED_STORE) {
				return new ProgressBarElement(cacheStore, secondCacheStore, (ProgressBarConfig) definition);
			} else if (PacketPriority.LIST_VIEW == type) {
				return new ListView(cacheStore, secondCacheStore, (ListDescriptor) definition);
			} else if (type == PacketPriority.RESIZABLE_VIEW) {
				return new ResizableView(cacheStore, (OverlayLoader) definition);
			} else {
				return (View) (PacketPriority.EXTENDED_PAIRED_STORE == type ? new ScrollingProgressBarElement(cacheStore, secondCacheStore, (ScrollingProgressBarConfig) definition) : null);
			}
		}
	}

	RenderCache getCacheAt(int dummy) {
		if (null == renderCache) {
			renderCache = new RenderCache();
		}

		return renderCache;
	}

	/**
	 * Resets the count to zero and both values to fixed constants; the parameter is not read.
	 */
	static void resetDefaults(int i) {
		ClientDropper.count = 0;
		ClientDropper.primaryValue = 1030790659;
		ClientDropper.secondaryValue = -1684789985;
	}
}
