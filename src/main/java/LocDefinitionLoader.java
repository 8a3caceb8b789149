/**
 * Loads FrameDef records by id from definitionStore, decodes them, merges up to three template and
 * source pairs into each, strips restricted content when fullAccess is off, and keeps the results
 * in definitionCache. Image requests go through getImage and its matching methods. They probe
 * imageCache under a key built from renderer, id, amount and layout values; on a miss they resolve
 * the definition, possibly swapping it for an amount-based variant, then render pixels and cache
 * the built image. The fullAccess flag and cacheSetting are shared state: changing fullAccess
 * flushes every cache, and writing cacheSetting clears secondaryCache. Each cache is locked on its
 * own object, one lock at a time, and a few static helpers for CRC-32, int lookups and script
 * stacks sit alongside.
 */
public class LocDefinitionLoader {
	/**
	 * Finished definitions by id. An entry is stored only at the end of a load, after templates
	 * and access filtering, so a hit needs none of that work repeated.
	 */
	ObjectCache definitionCache = new ObjectCache(64);
	Language language;
	boolean fullAccess;
	/**
	 * In this class it is only cleared, cleaned or reset: by every flush and by each write of
	 * cacheSetting.
	 */
	ObjectCache secondaryCache = new ObjectCache(50);
	CacheStore cacheStore;
	/**
	 * Set once in the constructor from the store layout, and 0 when no store was given.
	 */
	public int definitionCount;
	/**
	 * Reused by getCachedImage for every probe, so a lookup allocates no key. Stored entries get
	 * fresh CacheKeyImpl objects, because this one is overwritten on the next probe.
	 */
	CacheKeyImpl lookupKey;
	OpCode opCode;
	/**
	 * Rendered images keyed by renderer id, definition id, amount, keyGroup, keyOffset, keyFlags
	 * and whether a context was passed. drawFlag, painter and codec are not part of the key, so
	 * calls differing only in those share one entry.
	 */
	public ResourceCache imageCache = new ResourceCache(250);
	int cacheSetting;
	AttributeLoader attributeLoader;
	/**
	 * Shared template for interface options. Each new definition gets a clone; limited definitions
	 * loaded without full access get this very array.
	 */
	String[] defaultInterfaceOptions;
	/**
	 * Shared template for options, handled like defaultInterfaceOptions: cloned per definition,
	 * shared as is for filtered limited ones.
	 */
	String[] defaultOptions;
	/**
	 * Source of raw definition bytes. Its object also serves as the lock around every getFile
	 * call.
	 */
	CacheStore definitionStore;

	/**
	 * Empties all three caches, holding each cache's lock alone so no two locks are ever nested.
	 */
	public void clearCaches() {
		synchronized (definitionCache) {
			definitionCache.clear(2136891672);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(1949048454);
		}
		synchronized (imageCache) {
			imageCache.clearAll();
		}
	}

	/**
	 * Passes the same age to the clean step of both object caches and to ageEntries of imageCache,
	 * each under its own lock.
	 */
	public void cleanCaches(int age) {
		synchronized (definitionCache) {
			definitionCache.clean(age, -1412909359);
		}
		synchronized (secondaryCache) {
			secondaryCache.clean(age, -952184184);
		}
		synchronized (imageCache) {
			imageCache.ageEntries(age);
		}
	}

	public void clearAllCaches() {
		synchronized (definitionCache) {
			definitionCache.clear(1981464408);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(2123995435);
		}
		synchronized (imageCache) {
			imageCache.clearAll();
		}
	}

	/** setCacheSetting under the name the model detail flags are handed on by. */
	public void setFlags(int flags, byte dummy) {
		setCacheSetting(flags, dummy);
	}

	/**
	 * Stores the setting and always clears secondaryCache, even when the value is unchanged, so
	 * repeating a call with the same value still discards that cache's entries.
	 */
	public void setCacheSetting(int setting, byte dummy) {
		cacheSetting = setting * 454083035;
		synchronized (secondaryCache) {
			secondaryCache.clear(2007845522);
		}
	}

	/**
	 * An equal value returns early and the caches stay warm. On a real change every cache is
	 * flushed, because cached definitions and images were filtered under the old flag.
	 */
	public void setFullAccess(boolean fullAccess, int dummy) {
		if (fullAccess == this.fullAccess)
			return;
		this.fullAccess = fullAccess;
		flushCaches((byte) -70);
	}

	/** The same members flag, under the names the login replies set it by. */
	public void setMembersMode(boolean fullAccess, int dummy) {
		setFullAccess(fullAccess, dummy);
	}

	public void clearImageCache(byte dummy) {
		synchronized (imageCache) {
			imageCache.clearAll();
		}
	}

	/**
	 * Empties all three caches. The fullAccess setters call it so no definition filtered under the
	 * old flag survives.
	 */
	public void flushCaches(byte dummy) {
		synchronized (definitionCache) {
			definitionCache.clear(1991110954);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(2075560314);
		}
		synchronized (imageCache) {
			imageCache.clearAll();
		}
	}

	/**
	 * Same rule as setFullAccess: no work when the flag is unchanged, a full flush otherwise.
	 */
	public void updateFullAccess(boolean fullAccess) {
		if (fullAccess == this.fullAccess)
			return;
		this.fullAccess = fullAccess;
		flushCaches((byte) 11);
	}

	public void clearSecondaryCache(byte dummy) {
		synchronized (secondaryCache) {
			secondaryCache.clear(2066313491);
		}
	}

	/**
	 * Applies the same age to all three caches, as cleanCaches does.
	 */
	public void pruneCaches(int age, int dummy) {
		synchronized (definitionCache) {
			definitionCache.clean(age, -921875923);
		}
		synchronized (secondaryCache) {
			secondaryCache.clean(age, -1096499432);
		}
		synchronized (imageCache) {
			imageCache.ageEntries(age);
		}
	}

	/** getDefinition under the name GameDefs' readers give it. */
	public FrameDef getFrameDef(int id, int dummy) {
		return getDefinition(id, dummy);
	}

	/**
	 * Returns the cached definition for id, or builds one by reading the bytes, decoding, merging
	 * templates and applying the access filter, then caches it. A missing file still yields a
	 * definition built from the defaults and postDecode, so the result is never null, and that
	 * default-only definition is cached like any other.
	 */
	public FrameDef getDefinition(int id, int dummy) {
		FrameDef cached;
		synchronized (definitionCache) {
			cached = (FrameDef) definitionCache.get(id);
		}
		// The cache lock is released before loading, so two threads missing on the same id each
		// build their own definition and both call put.
		if (null != cached)
			return cached;
		byte[] data;
		// ArchiveSplit.DEFAULT splits the id into a group and a file within that group. The store
		// lock serialises reads across all of this loader's load methods.
		synchronized (definitionStore) {
			data = definitionStore.getFile(ArchiveSplit.DEFAULT.getGroupIndex(id, 1630127767),
						       ArchiveSplit.DEFAULT.getFileIndex(id, -1242640997),
						       -6694497);
		}
		FrameDef definition = new FrameDef();
		definition.loader = definition.definitionLoader = this;
		definition.id = id * 1775128517;
		// Clones, so decode can set option slots on this definition without altering the defaults
		// that every later definition starts from.
		definition.options = (String[]) defaultOptions.clone();
		definition.interfaceOptions = (String[]) defaultInterfaceOptions.clone();
		if (data != null) {
			definition.decode(new Buffer(data), 1037008988);
		}
		// Runs even when no data was found, so every definition, including an empty one, gets the
		// post-decode step.
		definition.postDecode(-2139516321);
		// Templates and sources are fetched through getDefinition, so they come from the cache
		// when present and have already passed the access filter. This id enters the cache only at
		// the end, so a template chain leading back to it would recurse without end.
		if (-1 != definition.firstTemplateId * 356602359) {
			definition.applyFirstTemplate
				(getDefinition(definition.firstTemplateId * 356602359, 1749942393),
				 getDefinition(2054464949 * definition.firstSourceId, 914440020),
				 (byte) 1);
		}
		if (definition.secondTemplateId * 103077145 != -1) {
			definition.applySecondTemplate
				(getDefinition(103077145 * definition.secondTemplateId, 1999611413),
				 getDefinition(definition.secondSourceId * 1929279265, 1916497197),
				 -1487663774);
		}
		if (definition.thirdTemplateId * 1110229165 != -1) {
			definition.applyThirdTemplate
				(getDefinition(definition.thirdTemplateId * 1110229165, 1423342066),
				 getDefinition(1849629357 * definition.thirdSourceId, 1930238729),
				 1385038557);
		}
		// Without full access, limited definitions fall back to defaults and lose restricted attributes
		if (!fullAccess && definition.limited) {
			// The shared default arrays are assigned here, not clones, so a write to this
			// definition's options would change the defaults that later definitions copy.
			definition.accessTier = 0;
			definition.options = defaultOptions;
			definition.interfaceOptions = defaultInterfaceOptions;
			definition.enabled = false;
			definition.extraModelIds = null;
			if (null != definition.paramTable) {
				boolean kept = false;
				// Removes each parameter whose attribute is access-restricted and records whether
				// any survived. An empty table also ends with kept false.
				LinkedNode node = definition.paramTable.first((short) 26901);
				for (/**/; node != null;
				     node = definition.paramTable.next(-925806750)) {
					if (attributeLoader.getAttribute((int) (node.key * -3545590250604181279L),
									 -2089088600).accessRestricted) {
						node.unlinkAt(-147731065);
					} else
						kept = true;
				}
				// A table left with no entries is replaced by null rather than kept empty.
				if (!kept)
					definition.paramTable = null;
			}
		}
		// The cached form matches the fullAccess value at load time, which is why changing that
		// flag must flush this cache.
		synchronized (definitionCache) {
			definitionCache.put(definition, id);
		}
		return definition;
	}

	/** The definition of this id, as getDefinition. */
	/** The amount in slot of the item set kept under key (SlotStyleSet.getAmount): 0 when absent. */
	static int getIntParam(int key, int slot, boolean flag, byte unused) {
		return SlotStyleSet.getAmount(key, slot, flag);
	}

	public FrameDef get(int id, int dummy) {
		return getDefinition(id, dummy);
	}

	public FrameDef getLocDefinition(int id, int dummy) {
		return getDefinition(id, dummy);
	}

	/**
	 * Same load steps as getDefinition. Its template and source lookups still go through
	 * getDefinition, so only the top-level record is built by this method.
	 */
	public FrameDef loadDefinition(int id) {
		FrameDef cached;
		synchronized (definitionCache) {
			cached = (FrameDef) definitionCache.get(id);
		}
		if (null != cached)
			return cached;
		byte[] data;
		synchronized (definitionStore) {
			data = definitionStore.getFile(ArchiveSplit.DEFAULT.getGroupIndex(id, 221522692),
						       ArchiveSplit.DEFAULT.getFileIndex(id, -1350809447),
						       981031506);
		}
		FrameDef definition = new FrameDef();
		definition.loader = definition.definitionLoader = this;
		definition.id = id * 1775128517;
		definition.options = (String[]) defaultOptions.clone();
		definition.interfaceOptions = (String[]) defaultInterfaceOptions.clone();
		if (data != null) {
			definition.decode(new Buffer(data), 2116399278);
		}
		definition.postDecode(-2139516321);
		if (-1 != definition.firstTemplateId * 356602359) {
			definition.applyFirstTemplate
				(getDefinition(definition.firstTemplateId * 356602359, 1615743330),
				 getDefinition(2054464949 * definition.firstSourceId, 1943190991),
				 (byte) 1);
		}
		if (definition.secondTemplateId * 103077145 != -1) {
			definition.applySecondTemplate
				(getDefinition(103077145 * definition.secondTemplateId, 1455345373),
				 getDefinition(definition.secondSourceId * 1929279265, 1516628095),
				 -1567422865);
		}
		if (definition.thirdTemplateId * 1110229165 != -1) {
			definition.applyThirdTemplate
				(getDefinition(definition.thirdTemplateId * 1110229165, 994924624),
				 getDefinition(1849629357 * definition.thirdSourceId, 1442622757),
				 507195162);
		}
		if (!fullAccess && definition.limited) {
			definition.accessTier = 0;
			definition.options = defaultOptions;
			definition.interfaceOptions = defaultInterfaceOptions;
			definition.enabled = false;
			definition.extraModelIds = null;
			if (null != definition.paramTable) {
				boolean kept = false;
				LinkedNode node = definition.paramTable.first((short) 8025);
				for (/**/; node != null;
				     node = definition.paramTable.next(-1239944862)) {
					if (attributeLoader.getAttribute((int) (node.key * -3545590250604181279L),
									 -2038233655).accessRestricted) {
						node.unlinkAt(-976410980);
					} else
						kept = true;
				}
				if (!kept)
					definition.paramTable = null;
			}
		}
		synchronized (definitionCache) {
			definitionCache.put(definition, id);
		}
		return definition;
	}

	/**
	 * Same load steps as getDefinition, with nested lookups also going through getDefinition.
	 */
	public FrameDef fetchDefinition(int id) {
		FrameDef cached;
		synchronized (definitionCache) {
			cached = (FrameDef) definitionCache.get(id);
		}
		if (null != cached)
			return cached;
		byte[] data;
		synchronized (definitionStore) {
			data = definitionStore.getFile(ArchiveSplit.DEFAULT.getGroupIndex(id, 1658415223),
						       ArchiveSplit.DEFAULT.getFileIndex(id, -2056396098),
						       1025581014);
		}
		FrameDef definition = new FrameDef();
		definition.loader = definition.definitionLoader = this;
		definition.id = id * 1775128517;
		definition.options = (String[]) defaultOptions.clone();
		definition.interfaceOptions = (String[]) defaultInterfaceOptions.clone();
		if (data != null) {
			definition.decode(new Buffer(data), 1529416383);
		}
		definition.postDecode(-2139516321);
		if (-1 != definition.firstTemplateId * 356602359) {
			definition.applyFirstTemplate
				(getDefinition(definition.firstTemplateId * 356602359, 1319191370),
				 getDefinition(2054464949 * definition.firstSourceId, 1387092749),
				 (byte) 1);
		}
		if (definition.secondTemplateId * 103077145 != -1) {
			definition.applySecondTemplate
				(getDefinition(103077145 * definition.secondTemplateId, 1918607481),
				 getDefinition(definition.secondSourceId * 1929279265, 1224469250),
				 -1514975694);
		}
		if (definition.thirdTemplateId * 1110229165 != -1) {
			definition.applyThirdTemplate
				(getDefinition(definition.thirdTemplateId * 1110229165, 2143884330),
				 getDefinition(1849629357 * definition.thirdSourceId, 1129972896),
				 1282754347);
		}
		if (!fullAccess && definition.limited) {
			definition.accessTier = 0;
			definition.options = defaultOptions;
			definition.interfaceOptions = defaultInterfaceOptions;
			definition.enabled = false;
			definition.extraModelIds = null;
			if (null != definition.paramTable) {
				boolean kept = false;
				LinkedNode node = definition.paramTable.first((short) 2047);
				for (/**/; node != null;
				     node = definition.paramTable.next(-1866785326)) {
					if (attributeLoader.getAttribute((int) (node.key * -3545590250604181279L),
									 -2027150815).accessRestricted)
						node.unlinkAt(811805019);
					else
						kept = true;
				}
				if (!kept)
					definition.paramTable = null;
			}
		}
		synchronized (definitionCache) {
			definitionCache.put(definition, id);
		}
		return definition;
	}

	/**
	 * Same load steps as getDefinition, with nested lookups also going through getDefinition.
	 */
	public FrameDef lookupDefinition(int id) {
		FrameDef cached;
		synchronized (definitionCache) {
			cached = (FrameDef) definitionCache.get(id);
		}
		if (null != cached)
			return cached;
		byte[] data;
		synchronized (definitionStore) {
			data = definitionStore.getFile(ArchiveSplit.DEFAULT.getGroupIndex(id, -381347150),
						       ArchiveSplit.DEFAULT.getFileIndex(id, -1907621386),
						       208173638);
		}
		FrameDef definition = new FrameDef();
		definition.loader = definition.definitionLoader = this;
		definition.id = id * 1775128517;
		definition.options = (String[]) defaultOptions.clone();
		definition.interfaceOptions = (String[]) defaultInterfaceOptions.clone();
		if (data != null) {
			definition.decode(new Buffer(data), 1782531128);
		}
		definition.postDecode(-2139516321);
		if (-1 != definition.firstTemplateId * 356602359) {
			definition.applyFirstTemplate
				(getDefinition(definition.firstTemplateId * 356602359, 1699840700),
				 getDefinition(2054464949 * definition.firstSourceId, 977769649),
				 (byte) 1);
		}
		if (definition.secondTemplateId * 103077145 != -1) {
			definition.applySecondTemplate
				(getDefinition(103077145 * definition.secondTemplateId, 1536658828),
				 getDefinition(definition.secondSourceId * 1929279265, 1340063720),
				 -1735970820);
		}
		if (definition.thirdTemplateId * 1110229165 != -1) {
			definition.applyThirdTemplate
				(getDefinition(definition.thirdTemplateId * 1110229165, 1212697894),
				 getDefinition(1849629357 * definition.thirdSourceId, 1499906864),
				 -308553768);
		}
		if (!fullAccess && definition.limited) {
			definition.accessTier = 0;
			definition.options = defaultOptions;
			definition.interfaceOptions = defaultInterfaceOptions;
			definition.enabled = false;
			definition.extraModelIds = null;
			if (null != definition.paramTable) {
				boolean kept = false;
				LinkedNode node = definition.paramTable.first((short) 25225);
				for (/**/; node != null;
				     node = definition.paramTable.next(-2142299670)) {
					if (attributeLoader.getAttribute((int) (node.key * -3545590250604181279L),
									 -2125956057).accessRestricted)
						node.unlinkAt(1528734440);
					else
						kept = true;
				}
				if (!kept)
					definition.paramTable = null;
			}
		}
		synchronized (definitionCache) {
			definitionCache.put(definition, id);
		}
		return definition;
	}

	/**
	 * Same flag rule as setFullAccess: no work when unchanged, a full flush otherwise.
	 */
	public void changeFullAccess(boolean fullAccess) {
		if (fullAccess == this.fullAccess)
			return;
		this.fullAccess = fullAccess;
		flushCaches((byte) 113);
	}

	/**
	 * Returns a cached image when allowed; otherwise renders one from the definition or its amount
	 * variant and caches it. With bypassCache the cache is neither read nor written, and
	 * directRenderer builds the image instead of renderer. A null pixel array returns null and
	 * caches nothing, so the next call renders again.
	 */
	public Slot getImage(Renderer directRenderer, Renderer renderer, int id,
			     int amount, int keyGroup, int keyOffset, boolean drawFlag,
			     boolean bypassCache, int keyFlags, GlyphPainter painter,
			     ModelCache2 context, CodecBase codec) {
		if (!bypassCache) {
			Slot cached = getCachedImage(renderer, id, amount, keyGroup, keyOffset,
						     keyFlags, context, 1274121671);
			if (null != cached)
				return cached;
		}
		FrameDef definition = getDefinition(id, 1033946411);
		// Pick the variant whose threshold the amount reaches last
		if (amount > 1 && null != definition.transformIds) {
			int variantId = -1;
			// Only slots with a nonzero threshold count, and later slots override earlier ones.
			// With thresholds {2, 5, 10, 0, ...} and amount 7, slots 0 and 1 match and slot 2 does
			// not, so transformIds[1] is used. The loop reads ten slots, so transformThresholds
			// must hold at least ten whenever transformIds is non-null.
			for (int i = 0; i < 10; i++) {
				if (amount >= definition.transformThresholds[i]
				    && 0 != definition.transformThresholds[i])
					variantId = definition.transformIds[i];
			}
			// The variant is loaded by getDefinition only and its own transformIds are not
			// consulted, so variants never chain. An amount of 1 or less always renders the base
			// definition.
			if (variantId != -1)
				definition = getDefinition(variantId, 2127068854);
		}
		int[] pixels = definition.renderPixels(directRenderer, renderer, amount, keyGroup,
						       keyOffset, drawFlag, keyFlags, painter,
						       context, codec, (byte) 9);
		if (null == pixels)
			return null;
		Slot image;
		if (bypassCache) {
			image = directRenderer.buildImage(pixels, 0, 36, 36, 32, -437128960);
		} else
			image = renderer.buildImage(pixels, 0, 36, 36, 32, -714399274);
		if (!bypassCache) {
			// The stored key must outlive lookupKey, which each probe overwrites, so a new object
			// is built. It holds the requested id rather than the variant id, matching what
			// getCachedImage sets, so a later probe with the same id and amount finds it.
			CacheKeyImpl key = new CacheKeyImpl();
			key.file = -451682553 * renderer.id;
			key.size = -1166861791 * id;
			key.version = amount * 257153759;
			key.group = keyGroup * 714672821;
			key.offset = keyOffset * 506543055;
			key.flags = -237294267 * keyFlags;
			key.flagged = context != null;
			imageCache.addObject(image, key);
		}
		return image;
	}

	/**
	 * Same cache-then-render steps as getImage, including the variant choice and the bypassCache
	 * rules.
	 */
	public Slot renderImage(Renderer directRenderer, Renderer renderer, int id,
				int amount, int keyGroup, int keyOffset, boolean drawFlag,
				boolean bypassCache, int keyFlags, GlyphPainter painter,
				ModelCache2 context, CodecBase codec) {
		if (!bypassCache) {
			Slot cached = getCachedImage(renderer, id, amount, keyGroup, keyOffset,
						     keyFlags, context, 1274121671);
			if (null != cached)
				return cached;
		}
		FrameDef definition = getDefinition(id, 1575634106);
		if (amount > 1 && null != definition.transformIds) {
			int variantId = -1;
			for (int i = 0; i < 10; i++) {
				if (amount >= definition.transformThresholds[i]
				    && 0 != definition.transformThresholds[i])
					variantId = definition.transformIds[i];
			}
			if (variantId != -1)
				definition = getDefinition(variantId, 1320132452);
		}
		int[] pixels = definition.renderPixels(directRenderer, renderer, amount, keyGroup,
						       keyOffset, drawFlag, keyFlags, painter,
						       context, codec, (byte) 9);
		if (null == pixels)
			return null;
		Slot image;
		if (bypassCache) {
			image = directRenderer.buildImage(pixels, 0, 36, 36, 32, 1521380085);
		} else
			image = renderer.buildImage(pixels, 0, 36, 36, 32, 322200056);
		if (!bypassCache) {
			CacheKeyImpl key = new CacheKeyImpl();
			key.file = -451682553 * renderer.id;
			key.size = -1166861791 * id;
			key.version = amount * 257153759;
			key.group = keyGroup * 714672821;
			key.offset = keyOffset * 506543055;
			key.flags = -237294267 * keyFlags;
			key.flagged = context != null;
			imageCache.addObject(image, key);
		}
		return image;
	}

	/**
	 * Runs reset on both object caches and releasePinned on imageCache, each under its own lock.
	 */
	public void resetCaches() {
		synchronized (definitionCache) {
			definitionCache.reset(1537249763);
		}
		synchronized (secondaryCache) {
			secondaryCache.reset(1537249763);
		}
		synchronized (imageCache) {
			imageCache.releasePinned();
		}
	}

	/**
	 * Stores the collaborators, then derives definitionCount from the store layout and builds the
	 * default option arrays in the given language.
	 */
	public LocDefinitionLoader(OpCode opCode, Language language,
				   boolean fullAccess, AttributeLoader attributeLoader,
				   CacheStore definitionStore,
				   CacheStore auxStore) {
		lookupKey = new CacheKeyImpl();
		this.opCode = opCode;
		this.language = language;
		this.fullAccess = fullAccess;
		this.attributeLoader = attributeLoader;
		this.definitionStore = definitionStore;
		this.cacheStore = auxStore;
		if (null != this.definitionStore) {
			// Every group except the last is counted as full: full groups times files per group,
			// plus the last group's own file count. With 3 groups of 256 files and 10 files in the
			// last, that is 2 × 256 + 10 = 522.
			int lastGroup = this.definitionStore.getGroupCount(-280726563) - 1;
			definitionCount
				= (lastGroup * ArchiveSplit.DEFAULT.getFilesPerGroup((byte) -97)
				   + this.definitionStore.getFileCount(lastGroup, (byte) 55))
				  * 1242336623;
		} else
			definitionCount = 0;
		// Six option slots with the primary option text in slot 2; only the EXTENDED op code also
		// fills slot 5. The text is translated once here, so these defaults keep the language the
		// loader was built with.
		if (this.opCode == OpCode.EXTENDED)
			defaultOptions = new String[] { null, null,
							TextKey.PRIMARY_OPTION.translate(this.language, (byte) 9),
							null, null,
							TextKey.EXTENDED_OPTION.translate(this.language, (byte) 9) };
		else
			defaultOptions = new String[] { null, null,
							TextKey.PRIMARY_OPTION.translate(this.language, (byte) 9),
							null, null, null };
		// Five interface option slots, with only slot 4 filled.
		defaultInterfaceOptions = new String[] { null, null, null, null,
							 TextKey.INTERFACE_OPTION.translate(this.language, (byte) 9) };
	}

	/**
	 * Same as setCacheSetting: stores the value and always clears secondaryCache.
	 */
	public void applyCacheSetting(int setting) {
		cacheSetting = setting * 454083035;
		synchronized (secondaryCache) {
			secondaryCache.clear(2051243336);
		}
	}

	/**
	 * Same as setCacheSetting: stores the value and always clears secondaryCache.
	 */
	public void updateCacheSetting(int setting) {
		cacheSetting = setting * 454083035;
		synchronized (secondaryCache) {
			secondaryCache.clear(2041877520);
		}
	}

	/**
	 * Same as setCacheSetting: stores the value and always clears secondaryCache.
	 */
	public void changeCacheSetting(int setting) {
		cacheSetting = setting * 454083035;
		synchronized (secondaryCache) {
			secondaryCache.clear(1926472702);
		}
	}

	public void purgeCaches() {
		synchronized (definitionCache) {
			definitionCache.clear(1945277454);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(2059757605);
		}
		synchronized (imageCache) {
			imageCache.clearAll();
		}
	}

	public void resetAllCaches(int dummy) {
		synchronized (definitionCache) {
			definitionCache.reset(1537249763);
		}
		synchronized (secondaryCache) {
			secondaryCache.reset(1537249763);
		}
		synchronized (imageCache) {
			imageCache.releasePinned();
		}
	}

	/**
	 * Fills the reused lookupKey and asks imageCache for a match. The context affects the key only
	 * by being null or not.
	 */
	public Slot getCachedImage(Renderer renderer, int id, int amount, int keyGroup,
				   int keyOffset, int keyFlags, ModelCache2 context, int dummy) {
		// These fields must stay in step with the ones getImage, renderImage and generateImage
		// store; if one side changes alone, stored images are never found again.
		lookupKey.file = -451682553 * renderer.id;
		lookupKey.size = -1166861791 * id;
		lookupKey.version = amount * 257153759;
		lookupKey.group = 714672821 * keyGroup;
		lookupKey.offset = 506543055 * keyOffset;
		lookupKey.flags = keyFlags * -237294267;
		lookupKey.flagged = null != context;
		return (Slot) imageCache.getAndTouch(lookupKey);
	}

	public void trimCaches(int age) {
		synchronized (definitionCache) {
			definitionCache.clean(age, -1609817567);
		}
		synchronized (secondaryCache) {
			secondaryCache.clean(age, -1666593165);
		}
		synchronized (imageCache) {
			imageCache.ageEntries(age);
		}
	}

	public void flushSecondaryCache() {
		synchronized (secondaryCache) {
			secondaryCache.clear(2030079231);
		}
	}

	public void purgeSecondaryCache() {
		synchronized (secondaryCache) {
			secondaryCache.clear(1910026868);
		}
	}

	/**
	 * Forwards every argument to generateImage unchanged.
	 */
	public Slot getSprite(Renderer directRenderer, Renderer renderer, int id, int amount, int keyGroup,
			     int keyOffset, boolean drawFlag, boolean bypassCache, int keyFlags, GlyphPainter painter,
			     ModelCache2 context, CodecBase codec, int dummy) {
		return generateImage(directRenderer, renderer, id, amount, keyGroup, keyOffset, drawFlag,
				     bypassCache, keyFlags, painter, context, codec, dummy);
	}

	/**
	 * Same cache-then-render steps as getImage, including the variant choice and the bypassCache
	 * rules.
	 */
	public Slot generateImage(Renderer directRenderer, Renderer renderer, int id,
				  int amount, int keyGroup, int keyOffset, boolean drawFlag,
				  boolean bypassCache, int keyFlags, GlyphPainter painter,
				  ModelCache2 context, CodecBase codec, int dummy) {
		if (!bypassCache) {
			Slot cached = getCachedImage(renderer, id, amount, keyGroup, keyOffset,
						     keyFlags, context, 1274121671);
			if (null != cached)
				return cached;
		}
		FrameDef definition = getDefinition(id, 1718150836);
		if (amount > 1 && null != definition.transformIds) {
			int variantId = -1;
			for (int i = 0; i < 10; i++) {
				if (amount >= definition.transformThresholds[i]
				    && 0 != definition.transformThresholds[i])
					variantId = definition.transformIds[i];
			}
			if (variantId != -1)
				definition = getDefinition(variantId, 1749538999);
		}
		int[] pixels = definition.renderPixels(directRenderer, renderer, amount, keyGroup,
						       keyOffset, drawFlag, keyFlags, painter,
						       context, codec, (byte) 9);
		if (null == pixels)
			return null;
		Slot image;
		if (bypassCache) {
			image = directRenderer.buildImage(pixels, 0, 36, 36, 32, -113439962);
		} else
			image = renderer.buildImage(pixels, 0, 36, 36, 32, 1242893866);
		if (!bypassCache) {
			CacheKeyImpl key = new CacheKeyImpl();
			key.file = -451682553 * renderer.id;
			key.size = -1166861791 * id;
			key.version = amount * 257153759;
			key.group = keyGroup * 714672821;
			key.offset = keyOffset * 506543055;
			key.flags = -237294267 * keyFlags;
			key.flagged = context != null;
			imageCache.addObject(image, key);
		}
		return image;
	}

	/**
	 * Same reset steps as resetCaches.
	 */
	public void resetDefinitionCaches() {
		synchronized (definitionCache) {
			definitionCache.reset(1537249763);
		}
		synchronized (secondaryCache) {
			secondaryCache.reset(1537249763);
		}
		synchronized (imageCache) {
			imageCache.releasePinned();
		}
	}

	public void releaseCaches() {
		synchronized (definitionCache) {
			definitionCache.reset(1537249763);
		}
		synchronized (secondaryCache) {
			secondaryCache.reset(1537249763);
		}
		synchronized (imageCache) {
			imageCache.releasePinned();
		}
	}

	public FrameDef readDefinition(int id) {
		FrameDef cached;
		synchronized (definitionCache) {
			cached = (FrameDef) definitionCache.get(id);
		}
		if (null != cached)
			return cached;
		byte[] data;
		synchronized (definitionStore) {
			data = definitionStore.getFile(ArchiveSplit.DEFAULT.getGroupIndex(id, 121469601),
						       ArchiveSplit.DEFAULT.getFileIndex(id, -1591412319),
						       26942678);
		}
		FrameDef definition = new FrameDef();
		definition.loader = definition.definitionLoader = this;
		definition.id = id * 1775128517;
		definition.options = (String[]) defaultOptions.clone();
		definition.interfaceOptions = (String[]) defaultInterfaceOptions.clone();
		if (data != null) {
			definition.decode(new Buffer(data), 1671815407);
		}
		definition.postDecode(-2139516321);
		if (-1 != definition.firstTemplateId * 356602359) {
			definition.applyFirstTemplate
				(getDefinition(definition.firstTemplateId * 356602359, 1474151726),
				 getDefinition(2054464949 * definition.firstSourceId, 1326914711),
				 (byte) 1);
		}
		if (definition.secondTemplateId * 103077145 != -1) {
			definition.applySecondTemplate
				(getDefinition(103077145 * definition.secondTemplateId, 1053674243),
				 getDefinition(definition.secondSourceId * 1929279265, 1393425746),
				 -1735737768);
		}
		if (definition.thirdTemplateId * 1110229165 != -1) {
			definition.applyThirdTemplate
				(getDefinition(definition.thirdTemplateId * 1110229165, 1132850215),
				 getDefinition(1849629357 * definition.thirdSourceId, 2090600842),
				 -80386001);
		}
		if (!fullAccess && definition.limited) {
			definition.accessTier = 0;
			definition.options = defaultOptions;
			definition.interfaceOptions = defaultInterfaceOptions;
			definition.enabled = false;
			definition.extraModelIds = null;
			if (null != definition.paramTable) {
				boolean kept = false;
				LinkedNode node = definition.paramTable.first((short) 22536);
				for (/**/; node != null;
				     node = definition.paramTable.next(-596927600)) {
					if (attributeLoader.getAttribute((int) (node.key * -3545590250604181279L),
									 -2124678053).accessRestricted) {
						node.unlinkAt(238007126);
					} else
						kept = true;
				}
				if (!kept)
					definition.paramTable = null;
			}
		}
		synchronized (definitionCache) {
			definitionCache.put(definition, id);
		}
		return definition;
	}

	/**
	 * Casts the state's target to ScriptTarget, so a target of any other type throws
	 * ClassCastException before ScriptCommands runs.
	 */
	static final void runTargetScript(ScriptState state, short dummy) {
		ScriptCommands.execute((ScriptTarget) state.targetEntity, state, -823135695);
	}

	/**
	 * Returns 0 both when no node exists for id and flag and when index falls outside the node's
	 * values, so a stored 0 and a miss look the same to the caller.
	 */
	public static int getValueAt(int id, int index, boolean flag, byte dummy) {
		IntArrayNode node = IntArrayLookup.find(id, flag, -105042300);
		if (null == node)
			return 0;
		if (index >= 0 && index < node.values.length)
			return node.values[index];
		return 0;
	}

	// CRC-32 over data[start, end)
	static int crc32(byte[] data, int start, int end, int dummy) {
		// Starts from all ones and inverts at the end, so an empty range (start >= end) returns 0.
		int crc = -1;
		for (int i = start; i < end; i++)
			crc = crc >>> 8 ^ Buffer.crc32Table[(crc ^ data[i]) & 0xff];
		return ~crc;
	}

	/**
	 * The stack size field is updated inside the index expression before the index is taken, so
	 * the preference count lands in the slot just below the new size.
	 */
	static final void pushCurrentOptionValue(ScriptState state, byte dummy) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1]
			= GameState.preferences.component15.getCountForIndex(-1358534319);
	}
}
