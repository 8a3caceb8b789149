/**
 * Builds and caches renderable models for a look made of slots, per-slot TransformDefs, ten frame
 * values that pick recolours, and a mirror flag. Each slot holds either a location definition id
 * tagged with bit 30 or a model-part id tagged with bit 31. Each setter that changes an input then
 * calls recomputeHash, whose 64-bit CRC-style digest is the key the builders use in simpleCache
 * (static builds) and modelCache (animated builds), so the key always follows the inputs. A build
 * tries the cache first, then checks that every part is loaded, merges the meshes, recolours,
 * caches, and returns the model or an animated copy of it. When replacementId is set, buildModel,
 * buildModelSimple and the animated builders hand the whole job to the replacement definition.
 * Static helpers clear or expire both caches, change the global model scale, fit a flat square to
 * another model, and run a script arithmetic op.
 */
public class ModelCache2 {

	/**
	 * Per-slot TransformDef, indexed like slots; a null array or a null entry means that slot has
	 * no transform. Its vertex and face-group arrays feed the digest, so replacing it needs
	 * recomputeHash.
	 */
	TransformDef[] transformDefs;
	/**
	 * Bit 30 of a slot marks a location definition id held in the low 30 bits. Example: id 5
	 * stored as a location is 0x40000005. A slot of 0 is empty and adds no mesh.
	 */
	public static final int FLAG_LOCATION = 1073741824;
	/**
	 * Low 30 bits; every builder strips either flag with it before looking up a definition or
	 * part, so ids above 1073741823 cannot be stored.
	 */
	static final int LOCATION_MASK = 1073741823;
	/**
	 * Stored scaled: reads multiply by 1745269831 and writes by -281758345, and any new access
	 * must use the same factors. The read value is the first input to the digest and, when not -1,
	 * the definition id the animated builders look up.
	 */
	int hashSeed;
	/**
	 * Encoded part per slot, see FLAG_LOCATION. The animated builders copy it before applying
	 * sequence overrides, so only the setters change this array itself.
	 */
	int[] slots;
	/**
	 * Shared by all instances; holds animated builds keyed by the look digest, with override bits
	 * xored in. Every access locks on the cache object itself.
	 */
	static ObjectCache modelCache = new ObjectCache(260);
	/**
	 * Ten recolour indices, one per colour group in DefinitionConstants; recomputeHash and every
	 * builder read indices 0 to 9, so the array needs at least ten entries.
	 */
	public int[] frames;
	/**
	 * Shared cache for buildModel and buildModelSimple, keyed by the digest, and for the
	 * buildPartModel variants, keyed by packed part ids; both kinds of key share one key space.
	 */
	static ObjectCache simpleCache = new ObjectCache(5);
	/**
	 * Bit 31, the sign bit, so a slot tagged with it is a negative int; the builders test it with
	 * a mask, as new checks should.
	 */
	public static final int FLAG_MODEL = -2147483648;
	/**
	 * Current look digest, stored scaled: recomputeHash writes it through 1643988370278909299L and
	 * every reader multiplies by -6953984800274667589L before using it as a key.
	 */
	long hash;
	/**
	 * Key of the last animated build added to modelCache under separateCaching, stored scaled:
	 * written with -304557693183442381L and read with 7647247038315006203L. A read value of -1
	 * skips the fallback lookup.
	 */
	long fallbackKey;
	/**
	 * Maps the index passed to setModelSlot and setModelSlotAlt to a slot position: index 0 writes
	 * slot 8, index 2 writes slot 4, index 7 writes slot 0. The location setters index slots
	 * directly instead.
	 */
	static int[] slotIndices = { 8, 11, 4, 6, 9, 7, 10, 0 };
	/**
	 * Selects the mirrored vertex arrays in the digest and is passed to every mesh request, so a
	 * mirrored look and its unmirrored form hash and build apart.
	 */
	public boolean mirrored;
	/**
	 * Stored scaled: written through 1837475095 and read through 275112615. A read value of -1
	 * means the look is built from its own slots.
	 */
	public int replacementId;

	/** The id the look stands for: the npc the player appears as (replacementId), -1 for none. */
	public int getId(byte unused) {
		// Applies the same read factor the builders use when they test this field for -1; the byte
		// argument is ignored.
		return 275112615 * replacementId;
	}

	/**
	 * Empties both shared caches, taking each lock in turn, so the two locks are never held
	 * together.
	 */
	public static void clearCaches() {
	synchronized(modelCache) {
		modelCache.clear(2074083772);
	  }
	synchronized(simpleCache) {
		simpleCache.clear(2097458661);
	}
  }

	/**
	 * Stores replacementId in its scaled form. slots, frames and the digest stay unset until an
	 * applyModelData call, which must come before any setter or recomputeHash because those index
	 * the arrays.
	 */
	public ModelCache2() {
		replacementId = -1837475095;
	}

	/**
	 * Keeps the caller's arrays by reference, so later setters also change the caller's arrays.
	 * The seed is rewritten only when it differs from the current read value. recomputeHash runs
	 * last so the key covers all the new inputs at once.
	 */
	public void applyModelData(int hashSeed, int[] slots, TransformDef[] transformDefs, int[] frames, boolean mirrored,
			int replacementId, int dummy) {
		if(hashSeed != 1745269831 * this.hashSeed)
			this.hashSeed = hashSeed * -281758345;
		this.slots = slots;
		this.transformDefs = transformDefs;
		this.frames = frames;
		this.mirrored = mirrored;
		this.replacementId = 1837475095 * replacementId;
		recomputeHash(35044);
	}

	/**
	 * Maps slotIndex through slotIndices, then stores value tagged with FLAG_MODEL. If cacheStore
	 * returns no part for value, the slot and the digest stay as they were. Example: slotIndex 2
	 * with value 30 sets slots[4] to 30 | 0x80000000. Unlike the location setters, -1 has no
	 * special meaning here.
	 */
	public void setModelSlot(int slotIndex, int value, CameraTools cacheStore, int dummy) {
		int slot = slotIndices[slotIndex];
		if(cacheStore.getModelPart(value, (byte) 119) == null)
			return;
		slots[slot] = value | FLAG_MODEL;
		recomputeHash(35044);
	}

	/**
	 * Sets one colour-group index without a range check; a frame past a group's table is skipped
	 * later by the recolour loops, not rejected here.
	 */
	public void setFrame(int slotIndex, int value, int dummy) {
		frames[slotIndex] = value;
		recomputeHash(35044);
	}

	/**
	 * Passes time to expireEntries on both caches, locking each in turn; ObjectCache decides which
	 * entries go.
	 */
	public static void removeCached(int time) {
	synchronized(modelCache) {
		modelCache.expireEntries(time, -1452928908);
	   }
	synchronized(simpleCache) {
		simpleCache.expireEntries(time, -1153114066);
		}
	}

	/**
	 * A value of -1 empties the slot to 0. Any other value is stored with FLAG_LOCATION only when
	 * locTypeLoader returns a definition for it; otherwise nothing changes and the digest is not
	 * recomputed. slotIndex is a direct slot position, not mapped through slotIndices.
	 */
	public void setLocSlot(int slotIndex, int value, LocDefinitionLoader locTypeLoader, int dummy) {
		if(value == -1) {
			slots[slotIndex] = 0;
			recomputeHash(35044);
		} else {
			if(locTypeLoader.getLocDefinition(value, 1808115182) == null)
				return;
			slots[slotIndex] = value | FLAG_LOCATION;
			recomputeHash(35044);
		}
	}

	/**
	 * Same as setFrame without the unused argument; the recomputeHash call is what gives a frame
	 * change its own cache key.
	 */
	public void setFrameAt(int slotIndex, int value) {
		frames[slotIndex] = value;
		recomputeHash(35044);
	}

	// Table-driven 64-bit hash over the seed, slots, transforms, frames and mirror flag; used as cache key
	void recomputeHash(int dummy) {
		// Each step below feeds one byte b into a table-driven CRC update: read h = stored *
		// -6953984800274667589L, index the table with (h ^ b) & 255, xor that entry into h >>> 8,
		// and store the result scaled by 1643988370278909299L.
		long[] crc64 = Crc64Table.table;
		hash = -1643988370278909299L;
		// The seed enters as two bytes, bits 8 to 15 first and then bits 0 to 7; higher seed bits
		// do not reach the digest.
		hash = 1643988370278909299L
				* (hash * -6953984800274667589L >>> 8 ^ crc64[(int) ((hash * -6953984800274667589L ^ hashSeed * 1745269831 >> 8) & 255L)]);
		hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
				^ crc64[(int) ((hash * -6953984800274667589L ^ 1745269831 * hashSeed) & 255L)]);
		// Each slot adds four bytes, most significant first, so both flag bits and the whole id
		// reach the digest. An empty slot still adds four zero bytes, which keeps slot positions
		// apart.
		for(int i = 0; i < slots.length; i++) {
			hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8
					^ crc64[(int) ((hash * -6953984800274667589L ^ slots[i] >> 24) & 255L)]);
			hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
					^ crc64[(int) ((-6953984800274667589L * hash ^ slots[i] >> 16) & 255L)]);
			hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8
					^ crc64[(int) ((-6953984800274667589L * hash ^ slots[i] >> 8) & 255L)]);
			hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8
					^ crc64[(int) ((-6953984800274667589L * hash ^ slots[i]) & 255L)]);
		}
		// Only non-null TransformDefs contribute. For each one, the mirrored or plain vertex
		// arrays are chosen by the current mirrored flag, followed by face groups A and B. Each
		// value adds only its low 16 bits, as two bytes, high byte first.
		if(transformDefs != null)
			for(int i = 0; i < transformDefs.length; i++)
				if(null != transformDefs[i]) {
					int[] verticesA;
					int[] verticesB;
					if(mirrored) {
						verticesA = transformDefs[i].mirroredVertsA;
						verticesB = transformDefs[i].mirroredVertsB;
					} else {
						verticesA = transformDefs[i].vertsA;
						verticesB = transformDefs[i].vertsB;
					}
					if(null != verticesA)
						for(int j = 0; j < verticesA.length; j++) {
							hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
									^ crc64[(int) ((-6953984800274667589L * hash ^ verticesA[j] >> 8) & 255L)]);
							hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
									^ crc64[(int) ((-6953984800274667589L * hash ^ verticesA[j]) & 255L)]);
						}
					if(verticesB != null)
						for(int j = 0; j < verticesB.length; j++) {
							hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
									^ crc64[(int) ((-6953984800274667589L * hash ^ verticesB[j] >> 8) & 255L)]);
							hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8
									^ crc64[(int) ((-6953984800274667589L * hash ^ verticesB[j]) & 255L)]);
						}
					if(transformDefs[i].faceGroupsA != null)
						for(int j = 0; j < transformDefs[i].faceGroupsA.length; j++) {
							hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8
									^ crc64[(int) ((hash * -6953984800274667589L ^ transformDefs[i].faceGroupsA[j] >> 8) & 255L)]);
							hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
									^ crc64[(int) ((hash * -6953984800274667589L ^ transformDefs[i].faceGroupsA[j]) & 255L)]);
						}
					if(null != transformDefs[i].faceGroupsB)
						for(int j = 0; j < transformDefs[i].faceGroupsB.length; j++) {
							hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8 ^ crc64[(int) ((hash
									* -6953984800274667589L ^ transformDefs[i].faceGroupsB[j] >> 8) & 255L)]);
							hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8 ^ crc64[(int) ((hash
									* -6953984800274667589L ^ transformDefs[i].faceGroupsB[j]) & 255L)]);
						}
				}
		// Exactly ten frame entries, one byte each; only the low 8 bits of a frame reach the
		// digest.
		for(int i = 0; i < 10; i++)
			hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
					^ crc64[(int) ((hash * -6953984800274667589L ^ frames[i]) & 255L)]);
		// The mirror flag is the final byte, as 1 or 0.
		hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8
				^ crc64[(int) ((-6953984800274667589L * hash ^ (mirrored ? 1 : 0)) & 255L)]);
	}

	/**
	 * Builds the static look. With replacementId set it returns the replacement's basic model.
	 * Otherwise it returns a simpleCache entry keyed by the digest or a freshly merged model, and
	 * null while any slot's parts are still loading. With an animator the result is a copy
	 * carrying the drawn sequence, and the cached model stays unanimated.
	 */
	public Model buildModel(Renderer renderer, int shadeFlags, CameraTools cacheStore,
			DefinitionLoader2 modelReplacerLoader, LocDefinitionLoader locTypeLoader, TextureLoader textureLoader,
			ResourceLoader resourceLoader, Animator animator, byte dummy) {
		// In this path the replacement builder gets the caller's shadeFlags and animator
		// unchanged, and none of this look's slots, frames or caches are used.
		if(-1 != 275112615 * replacementId) {
			Model replacerModel = modelReplacerLoader.loadDefinition(replacementId * 275112615, (short) -13814)
					.buildBasicModel(renderer, shadeFlags, textureLoader, resourceLoader, animator, null, -1117033501);
			return replacerModel;
		}
		// Animator flags are added before the lookup, so a cached model without them fails the
		// flag test below.
		if(animator != null)
			shadeFlags |= animator.getPlayerFlags(306519682);
		Model cachedModel;
	synchronized(simpleCache) {
		cachedModel = (Model) simpleCache.get(-6953984800274667589L * hash);
	   }
		// Rebuilds when nothing is cached or compareFlags reports a difference. On a difference
		// the needed flags are first passed through mergeFlags together with the cached model's
		// flags, and the rebuilt entry uses the result.
		if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), shadeFlags) != 0) {
			if(null != cachedModel)
				shadeFlags = renderer.mergeFlags(shadeFlags, cachedModel.getFlags());
			// The first pass only checks readiness. A location slot asks its definition whether
			// the basic mesh is ready, with that slot's transform and the mirror flag. A model
			// slot asks whether its body models are loaded. One failure returns null, so a partial
			// model is never cached.
			int invalid = 0;
			for(int i = 0; i < slots.length; i++) {
				int slot = slots[i];
				TransformDef transformDef = null;
				if((slot & FLAG_LOCATION) != 0) {
					if(transformDefs != null && transformDefs[i] != null)
						transformDef = transformDefs[i];
					if(!locTypeLoader.getLocDefinition(slot & LOCATION_MASK, 2144810509).isBasicMeshReady(mirrored,
							transformDef, 454924268))
						invalid = 1;
				} else if(0 != (slot & FLAG_MODEL)
						&& !cacheStore.getModelPart(slot & LOCATION_MASK, (byte) 29).areBodyModelsLoaded(1413009599)) {
					invalid = 1;
				}
			}
			if(invalid != 0)
				return null;
			// The second pass collects meshes compactly: empty slots and null meshes are skipped,
			// so meshCount can be below slots.length and the meshes keep slot order.
			Model2[] meshes = new Model2[slots.length];
			int meshCount = 0;
			for(int i = 0; i < slots.length; i++) {
				int slot = slots[i];
				TransformDef transformDef = null;
				if(0 != (slot & FLAG_LOCATION)) {
					if(null != transformDefs && null != transformDefs[i])
						transformDef = transformDefs[i];
					Model2 mesh = locTypeLoader.getLocDefinition(slot & LOCATION_MASK, 1294203669).getBasicMesh(mirrored,
							transformDef, -1951497526);
					if(null != mesh)
						meshes[meshCount++] = mesh;
				} else if((slot & FLAG_MODEL) != 0) {
					Model2 mesh = cacheStore.getModelPart(slot & LOCATION_MASK, (byte) 110)
							.getBodyModel(82732989);
					if(null != mesh)
						meshes[meshCount++] = mesh;
				}
			}
			Model2 mesh = new Model2(meshes, meshCount);
			// Bit 0x4000 is added only for creation; applyFlags below receives shadeFlags without
			// it. The scale is DrawContext.modelScale read through its factor, which is why
			// setScaleAndClear must empty this cache.
			cachedModel = renderer.createModel(mesh, shadeFlags | 0x4000, 2036523625 * DrawContext.modelScale,
					64, 768);
			// For each of the ten colour groups, every key of the group is recoloured to the value
			// at the group's current frame. A key whose table is too short keeps its colour.
			// Example: frames[1] = 4 with a three-entry table leaves that key alone.
			for(int i = 0; i < 10; i++)
				for(int j = 0; j < DefinitionConstants.groupKeys[i].length; j++)
					if(frames[i] < DefinitionConstants.groupFrameValues[i][j].length)
						cachedModel.recolour(DefinitionConstants.groupKeys[i][j],
								DefinitionConstants.groupFrameValues[i][j][frames[i]]);
			cachedModel.applyFlags(shadeFlags);
		synchronized(simpleCache) {
			simpleCache.add(cachedModel, hash * -6953984800274667589L);
		   }
		}
		// Without an animator the cached instance itself is returned, the same object that later
		// hits return.
		if(animator == null)
			return cachedModel;
		// The copy takes the animation, so the cached instance stays as built for later hits.
		Model copy = cachedModel.copy((byte) 4, shadeFlags, true);
		animator.drawSequence(copy, 0, (byte) 15);
		return copy;
	}

	/**
	 * Same as setModelSlot without the unused argument: the slot is chosen through slotIndices,
	 * and the write is skipped when cacheStore has no part for value.
	 */
	public void setModelSlotAlt(int slotIndex, int value, CameraTools cacheStore) {
		int slot = slotIndices[slotIndex];
		if(cacheStore.getModelPart(value, (byte) 14) == null)
			return;
		slots[slot] = value | FLAG_MODEL;
		recomputeHash(35044);
	}

	/**
	 * Same assignments as applyModelData, in the same order, with the digest recomputed once at
	 * the end.
	 */
	public void applyModelDataB(int hashSeed, int[] slots, TransformDef[] transformDefs, int[] frames, boolean mirrored,
			int replacementId) {
		if(hashSeed != 1745269831 * this.hashSeed)
			this.hashSeed = hashSeed * -281758345;
		this.slots = slots;
		this.transformDefs = transformDefs;
		this.frames = frames;
		this.mirrored = mirrored;
		this.replacementId = 1837475095 * replacementId;
		recomputeHash(35044);
	}

	/**
	 * Switches the vertex arrays the digest reads and the meshes the builders request; the digest
	 * is recomputed even when the value does not change.
	 */
	public void setMirroredB(boolean mirrored) {
		this.mirrored = mirrored;
		recomputeHash(35044);
	}

	/**
	 * Same as applyModelData: the seed is compared in its read form and written scaled only when
	 * it differs.
	 */
	public void applyModelDataC(int hashSeed, int[] slots, TransformDef[] transformDefs, int[] frames, boolean mirrored,
			int replacementId) {
		if(hashSeed != 1745269831 * this.hashSeed)
			this.hashSeed = hashSeed * -281758345;
		this.slots = slots;
		this.transformDefs = transformDefs;
		this.frames = frames;
		this.mirrored = mirrored;
		this.replacementId = 1837475095 * replacementId;
		recomputeHash(35044);
	}

	/**
	 * Same as setMirroredB.
	 */
	public void setMirroredC(boolean mirrored) {
		this.mirrored = mirrored;
		recomputeHash(35044);
	}

	/**
	 * Same as applyModelData; the arrays are kept by reference, not copied.
	 */
	public void applyModelDataD(int hashSeed, int[] slots, TransformDef[] transformDefs, int[] frames, boolean mirrored,
			int replacementId) {
		if(hashSeed != 1745269831 * this.hashSeed)
			this.hashSeed = hashSeed * -281758345;
		this.slots = slots;
		this.transformDefs = transformDefs;
		this.frames = frames;
		this.mirrored = mirrored;
		this.replacementId = 1837475095 * replacementId;
		recomputeHash(35044);
	}

	/**
	 * Builds a model from three model-part ids given by the caller instead of the slots, cached in
	 * simpleCache under a key packed from the ids; frames still drive the recolouring.
	 * replacementId and modelLoader are not consulted. Returns null until all three parts report
	 * their body models loaded.
	 */
	public Model buildPartModel(Renderer renderer, int shadeFlags, CameraTools cacheStore, ModelLoader modelLoader,
			Animator animator, int part1, int part2, int part3, int dummy) {
		if(animator != null)
			shadeFlags |= animator.getPlayerFlags(-38703724);
		// Packs part3 into the upper 32 bits, part2 shifted by 16 and part1 below it. Example:
		// parts 1, 2 and 3 give the key 0x300020001.
		long key = (long) part3 << 32 | part2 << 16 | part1;
		Model cachedModel;
	synchronized(simpleCache) {
		 cachedModel = (Model) simpleCache.get(key);
	   }
		if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), shadeFlags) != 0) {
			if(null != cachedModel)
				shadeFlags = renderer.mergeFlags(shadeFlags, cachedModel.getFlags());
			Model2[] meshes = new Model2[3];
			int meshCount = 0;
			// All three readiness checks run before any mesh is fetched, so a missing part returns
			// null without caching anything.
			if(!cacheStore.getModelPart(part1, (byte) 82).areBodyModelsLoaded(1413009599)
					|| !cacheStore.getModelPart(part2, (byte) 126).areBodyModelsLoaded(1413009599)
					|| !cacheStore.getModelPart(part3, (byte) 24).areBodyModelsLoaded(1413009599))
				return null;
			// Parts that return no mesh are skipped, so the merged model holds zero to three
			// meshes in part order.
			Model2 mesh = cacheStore.getModelPart(part1, (byte) 82).getBodyModel(-809099812);
			if(mesh != null)
				meshes[meshCount++] = mesh;
			mesh = cacheStore.getModelPart(part2, (byte) 73).getBodyModel(-830734112);
			if(mesh != null)
				meshes[meshCount++] = mesh;
			mesh = cacheStore.getModelPart(part3, (byte) 41).getBodyModel(-1155272710);
			if(null != mesh)
				meshes[meshCount++] = mesh;
			mesh = new Model2(meshes, meshCount);
			cachedModel = renderer.createModel(mesh, shadeFlags | 0x4000,
					2036523625 * DrawContext.modelScale, 64, 768);
			for(int i = 0; i < 10; i++)
				for(int j = 0; j < DefinitionConstants.groupKeys[i].length; j++)
					if(frames[i] < DefinitionConstants.groupFrameValues[i][j].length)
						cachedModel.recolour(DefinitionConstants.groupKeys[i][j],
								DefinitionConstants.groupFrameValues[i][j][frames[i]]);
			cachedModel.applyFlags(shadeFlags);
			synchronized(simpleCache) {
				simpleCache.add(cachedModel, key);
			   }
			}
		// As in buildModel, an animator means an animated copy is returned; without one the cached
		// instance itself is returned.
		if(animator == null)
			return cachedModel;
		Model copy = cachedModel.copy((byte) 4, shadeFlags, true);
		animator.drawSequence(copy, 0, (byte) 41);
		return copy;
	}

	/**
	 * Same as setFrame.
	 */
	public void setFrameAtB(int slotIndex, int value) {
		frames[slotIndex] = value;
		recomputeHash(35044);
	}

	/**
	 * Same as setMirroredB.
	 */
	public void setMirroredD(boolean mirrored) {
		this.mirrored = mirrored;
		recomputeHash(35044);
	}

	/**
	 * Same as clearCaches: simpleCache is cleared after modelCache, each under its own lock.
	 */
	public static void clearCachesB() {
	synchronized(modelCache) {
		modelCache.clear(2071692236);
	  }
	synchronized(simpleCache) {
		simpleCache.clear(1956463718);
		}
	}

	/**
	 * Builds the animated look. It applies the primary animator's sequence overrides to a private
	 * copy of slots, gathers flags from all animators and yaw offsets, and looks up modelCache
	 * under the adjusted key. On a miss it rebuilds, or reuses the last separately cached build
	 * while parts load, and then animates and rotates a copy. The caller gets the result of copy
	 * on the cached model, never the cached instance; null means nothing usable was ready.
	 */
	public Model buildAnimatedModel(Renderer renderer, int shadeFlags, DefinitionLoader objectDefLoader,
			CameraTools cacheStore, DefinitionLoader2 modelReplacerLoader, LocDefinitionLoader locTypeLoader,
			TextureLoader textureLoader, ResourceLoader resourceLoader, Animator primaryAnimator,
			Animator secondaryAnimator, Animator[] priorityAnimators, int[] transformOffsets,
			int currentFacing, boolean separateCaching, ColourSlots overrides, byte dummy) {
		// Everything below is skipped; the replacement builder receives the animators, offsets and
		// facing as given.
		if(-1 != replacementId * 275112615) {
			Model replacerModel = modelReplacerLoader.loadDefinition(275112615 * replacementId, (short) -17807)
					.buildAnimatedModel(renderer, shadeFlags, objectDefLoader, textureLoader, resourceLoader, primaryAnimator,
							secondaryAnimator, priorityAnimators, transformOffsets, currentFacing, null, -1816291927);
			return replacerModel;
		}
		int flags = shadeFlags;
		// Starts from the look digest; the override steps xor extra bits into it, so overridden
		// builds get their own cache entries.
		long cacheHash = -6953984800274667589L * hash;
		int[] slots = this.slots;
		boolean usesPrimary = false;
		boolean usesSecondary = false;
		// Overrides come only from the primary animator's sequence: overrideA targets the primary
		// slot, overrideB the secondary slot, and a negative read value leaves that slot alone. A
		// -1 slot number in overrides also disables the override.
		if(primaryAnimator != null) {
			ObjectDefinition sequence = primaryAnimator.getSequence(1884647478);
			if(sequence != null && (-1608444435 * sequence.overrideA >= 0 || sequence.overrideB * -1389925097 >= 0)) {
				// slots is copied first, so overrides never write into the look's own array or the
				// caller's.
				slots = new int[this.slots.length];
				for(int i = 0; i < slots.length; i++)
					slots[i] = this.slots[i];
				if(-1608444435 * sequence.overrideA >= 0 && -1 != overrides.primarySlot * -1765772415) {
					usesPrimary = true;
					// 65535 empties the slot and its linked slots and flips all high 32 key bits.
					// Any other value installs the value as a location id, clears the links, and
					// xors the encoded slot into the high half. Example: overrideA 12 stores
					// 0x4000000C and xors 0x4000000C00000000L into the key.
					if(sequence.overrideA * -1608444435 == 65535) {
						slots[overrides.primarySlot * -1765772415] = 0;
						for(int i = 0; i < overrides.primarySlotLinks.length; i++)
							slots[overrides.primarySlotLinks[i]] = 0;
						cacheHash ^= 0xffffffff00000000L;
					} else {
						slots[overrides.primarySlot * -1765772415] = -1608444435 * sequence.overrideA
								| FLAG_LOCATION;
						for(int i = 0; i < overrides.primarySlotLinks.length; i++)
							slots[overrides.primarySlotLinks[i]] = 0;
						cacheHash ^= (long) slots[-1765772415 * overrides.primarySlot] << 32;
					}
				}
				// The secondary override works like the primary one on the low 32 key bits: 65535
				// xors 0xffffffffL, and any other value xors the encoded slot itself. When both
				// overrides name the same slot, the secondary write is the one kept.
				if(-1389925097 * sequence.overrideB >= 0 && 1636200615 * overrides.secondarySlot != -1) {
					usesSecondary = true;
					if(sequence.overrideB * -1389925097 == 65535) {
						slots[1636200615 * overrides.secondarySlot] = 0;
						for(int i = 0; i < overrides.secondarySlotLinks.length; i++)
							slots[overrides.secondarySlotLinks[i]] = 0;
						cacheHash ^= 0xffffffffL;
					} else {
						slots[1636200615 * overrides.secondarySlot] = -1389925097 * sequence.overrideB
								| FLAG_LOCATION;
						for(int i = 0; i < overrides.secondarySlotLinks.length; i++)
							slots[overrides.secondarySlotLinks[i]] = 0;
						cacheHash ^= (long) slots[1636200615 * overrides.secondarySlot];
					}
				}
			}
		}
		// usesPriorityAnimators becomes true for any non-null priority animator and also whenever
		// a primary or secondary animator is present, so the animation block at the end runs in
		// those cases too.
		boolean usesPriorityAnimators = false;
		// A null array counts as zero priority animators.
		int priorityCount = null != priorityAnimators ? priorityAnimators.length : 0;
		for(int i = 0; i < priorityCount; i++)
			if(priorityAnimators[i] != null) {
				flags |= priorityAnimators[i].getPlayerFlags(805450860);
				usesPriorityAnimators = true;
			}
		if(primaryAnimator != null) {
			flags |= primaryAnimator.getPlayerFlags(1587716061);
			usesPriorityAnimators = true;
		}
		if(null != secondaryAnimator) {
			flags |= secondaryAnimator.getPlayerFlags(-1702568562);
			usesPriorityAnimators = true;
		}
		// Each entry other than -1 adds flag 32 and turns on the yaw step; -1 entries are skipped
		// there as well.
		boolean usesTransformOffsets = false;
		if(null != transformOffsets) {
			for(int i = 0; i < transformOffsets.length; i++)
				if(-1 != transformOffsets[i]) {
					flags |= 32;
					usesTransformOffsets = true;
				}
		}
		Model cachedModel;
	synchronized(modelCache) {
		 cachedModel = (Model) modelCache.get(cacheHash);
	   }
		ObjectDefinition3 objectDef = null;
		// Fetched before the cache test because both the rebuild and the final transform step use
		// it; a read seed of -1 leaves it null and skips both.
		if(-1 != 1745269831 * hashSeed)
			objectDef = objectDefLoader.getDefinitionD(hashSeed * 1745269831, -1860894322);
		if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), flags) != 0) {
			if(null != cachedModel)
				flags = renderer.mergeFlags(flags, cachedModel.getFlags());
			// Readiness pass: a slot counts as masked when it is the primary or secondary override
			// slot or one of their links, and a masked location slot is checked without its
			// TransformDef.
			boolean invalidSlot = false;
			for(int i = 0; i < slots.length; i++) {
				int slot = slots[i];
				TransformDef transformDef = null;
				boolean primaryMask = false;
				if(usesPrimary) {
					if(-1765772415 * overrides.primarySlot != i) {
						for(int j = 0; j < overrides.primarySlotLinks.length; j++)
							if(i == overrides.primarySlotLinks[j]) {
								primaryMask = true;
								break;
							}
					} else
						primaryMask = true;
				}
				if(usesSecondary) {
					if(i != overrides.secondarySlot * 1636200615) {
						for(int j = 0; j < overrides.secondarySlotLinks.length; j++)
							if(overrides.secondarySlotLinks[j] == i) {
								primaryMask = true;
								break;
							}
					} else
						primaryMask = true;
				}
				// Location slots ask for the animated mesh rather than the basic one buildModel
				// uses; model slots use the same body-model check.
				if((slot & FLAG_LOCATION) != 0) {
					if(primaryMask == false && null != transformDefs && null != transformDefs[i])
						transformDef = transformDefs[i];
					if(!locTypeLoader.getLocDefinition(slot & LOCATION_MASK, 1123124941).isAnimatedMeshReady(mirrored,
							transformDef, (short) -6121))
						invalidSlot = true;
				} else if((slot & FLAG_MODEL) != 0
						&& !cacheStore.getModelPart(slot & LOCATION_MASK, (byte) 77).areBodyModelsLoaded(1158681852)) {
					invalidSlot = true;
				}
			}
			// Nothing is built or cached in this branch: the method either returns null or goes on
			// with cachedModel, animating it as usual.
			if(invalidSlot) {
				// fall back to the last fully built model while parts are still loading
				if(fallbackKey * 7647247038315006203L != -1L)
				synchronized(modelCache) {
					cachedModel = (Model) modelCache.get(7647247038315006203L * fallbackKey);
				}
				if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), flags) != 0)
					return null;
			} else {
				// Build pass: meshes keep their slot positions, with null gaps, unlike the compact
				// array in buildModel; the per-slot offsets below depend on that alignment.
				Model2[] meshes = new Model2[slots.length];
				for(int i = 0; i < slots.length; i++) {
					int slot = slots[i];
					TransformDef transformDef = null;
					// Here the withheld transform is decided by fixed indices: index 5 when a
					// primary override is active, index 3 when a secondary one is.
					boolean primaryMask = 5 == i && usesPrimary || 3 == i && usesSecondary;
					if(0 != (slot & FLAG_LOCATION)) {
						if(primaryMask == false && null != transformDefs && null != transformDefs[i])
							transformDef = transformDefs[i];
						Model2 mesh = locTypeLoader.getLocDefinition(slot & LOCATION_MASK, 1630857851)
								.getAnimatedMesh(mirrored, transformDef, -272716197);
						if(null != mesh)
							meshes[i] = mesh;
					} else if((slot & FLAG_MODEL) != 0) {
						Model2 mesh = cacheStore.getModelPart(slot & LOCATION_MASK, (byte) 67)
								.getBodyModel(-827055291);
						if(null != mesh)
							meshes[i] = mesh;
					}
				}
				// Applies the definition's per-slot offsets. The loop reads meshes[i] for each
				// row, so the definition must not list more rows than there are slots; a null row
				// changes nothing.
				if(null != objectDef && objectDef.transformOffsets != null)
					for(int i = 0; i < objectDef.transformOffsets.length; i++)
						if(meshes[i] != null) {
							// A row holds a translation in its first three values and a rotation
							// in its last three, the rotation multiplied by 8 through << 3.
							// Rotation runs before translation, and an all-zero triple skips its
							// call. Example: row {10, 0, -4, 2, 0, 0} rotates by (16, 0, 0) and
							// then moves by (10, 0, -4).
							int offsetA = 0;
							int offsetB = 0;
							int offsetC = 0;
							int offsetD = 0;
							int offsetE = 0;
							int offsetF = 0;
							if(null != objectDef.transformOffsets[i]) {
								offsetA = objectDef.transformOffsets[i][0];
								offsetB = objectDef.transformOffsets[i][1];
								offsetC = objectDef.transformOffsets[i][2];
								offsetD = objectDef.transformOffsets[i][3] << 3;
								offsetE = objectDef.transformOffsets[i][4] << 3;
								offsetF = objectDef.transformOffsets[i][5] << 3;
							}
							if(0 != offsetD || 0 != offsetE || 0 != offsetF)
								meshes[i].rotate(offsetD, offsetE, offsetF);
							if(0 != offsetA || 0 != offsetB || 0 != offsetC)
								meshes[i].translate(offsetA, offsetB, offsetC);
						}
				// Merges every slot entry, nulls included; creation passes 850 where the static
				// builders pass 768, and postProcess runs after the recolouring.
				Model2 mesh = new Model2(meshes, meshes.length);
				cachedModel = renderer.createModel(mesh, flags | 0x4000,
						DrawContext.modelScale * 2036523625, 64, 850);
				for(int i = 0; i < 10; i++)
					for(int j = 0; j < DefinitionConstants.groupKeys[i].length; j++)
						if(frames[i] < DefinitionConstants.groupFrameValues[i][j].length)
							cachedModel.recolour(DefinitionConstants.groupKeys[i][j],
									DefinitionConstants.groupFrameValues[i][j][frames[i]]);
				cachedModel.postProcess();
				// Only under separateCaching is the model flagged, stored under cacheHash and
				// remembered in fallbackKey; otherwise it is used for this call alone and a later
				// call rebuilds it.
				if(separateCaching) {
					cachedModel.applyFlags(flags);
				synchronized(modelCache) {
					modelCache.add(cachedModel, cacheHash);
				   }
					fallbackKey = -304557693183442381L * cacheHash;
				}
			}
		}
		// Every path animates a copy, so the cached or fallback model stays as built.
		Model copy = cachedModel.copy((byte) 4, flags, true);
		if(usesPriorityAnimators || usesTransformOffsets) {
			Matrix4[] transforms = null;
			if(objectDef != null)
				transforms = objectDef.getModelTransforms(857492754);
			// The definition's matrices are applied with true before the animators and yaw, and
			// again with false after them, each to mask 1 << i; keep this order. The loops index
			// transforms by transformOffsets, so transforms needs at least that many entries.
			if(usesTransformOffsets && null != transforms)
				for(int i = 0; i < transformOffsets.length; i++)
					if(null != transforms[i])
						copy.applyTransform(transforms[i], 1 << i, true);
			int i;
			int mask;
			// Each priority animator draws into its own mask bit: index 0 into 1, index 1 into 2,
			// index 2 into 4. A null entry still uses up its bit.
			for(i = 0, mask = 1; i < priorityCount; mask <<= 1) {
				if(priorityAnimators[i] != null)
					priorityAnimators[i].renderSequenceScaled(copy, 0, mask, 1292068019);
				i++;
			}
			if(usesTransformOffsets)
				for(int j = 0; j < transformOffsets.length; j++) {
					if(-1 != transformOffsets[j]) {
						// Yaw is the offset minus the current facing, wrapped into 0 to 16383 by &
						// 0x3fff before conversion. Example: offset 100 with facing 300 gives -200
						// & 0x3fff = 16184.
						int modifiedRotation = transformOffsets[j] - currentFacing & 0x3fff;
						Matrix4 transform = new Matrix4();
						transform.setRotation(0.0F, 1.0F, 0.0F, Trig.unitsToRadians(modifiedRotation));
						copy.applyTransform(transform, 1 << j, false);
					}
				}
			if(usesTransformOffsets && null != transforms)
				for(int j = 0; j < transformOffsets.length; j++)
					if(transforms[j] != null)
						copy.applyTransform(transforms[j], 1 << j, false);
			// Two animators are joined through AnimatorLinker, and a single one draws its sequence
			// directly; either way this runs after the priority animators and the transforms.
			if(null != primaryAnimator && secondaryAnimator != null)
				AnimatorLinker.queueLinkBetween(copy, primaryAnimator, secondaryAnimator, -922950840);
			else if(null != primaryAnimator)
				primaryAnimator.drawSequence(copy, 0, (byte) 122);
			else if(secondaryAnimator != null)
				secondaryAnimator.drawSequence(copy, 0, (byte) 120);
		}
		return copy;
	}

	/**
	 * Same as setLocSlot without the unused argument: -1 clears the slot, and an unknown
	 * definition leaves everything unchanged.
	 */
	public void setLocSlotB(int slotIndex, int value, LocDefinitionLoader locTypeLoader) {
		if(value == -1) {
			slots[slotIndex] = 0;
			recomputeHash(35044);
		} else {
			if(locTypeLoader.getLocDefinition(value, 1387777039) == null)
				return;
			slots[slotIndex] = value | FLAG_LOCATION;
			recomputeHash(35044);
		}
	}

	/**
	 * Same as setLocSlot; a successful write tags value with FLAG_LOCATION at the given position.
	 */
	public void setLocSlotC(int slotIndex, int value, LocDefinitionLoader locTypeLoader) {
		if(value == -1) {
			slots[slotIndex] = 0;
			recomputeHash(35044);
		} else {
			if(locTypeLoader.getLocDefinition(value, 1955461905) == null)
				return;
			slots[slotIndex] = value | FLAG_LOCATION;
			recomputeHash(35044);
		}
	}

	/**
	 * Same as setLocSlot; the digest is recomputed only when a slot actually changes.
	 */
	public void setLocSlotD(int slotIndex, int value, LocDefinitionLoader locTypeLoader) {
		if(value == -1) {
			slots[slotIndex] = 0;
			recomputeHash(35044);
		} else {
			if(locTypeLoader.getLocDefinition(value, 1253852224) == null)
				return;
			slots[slotIndex] = value | FLAG_LOCATION;
			recomputeHash(35044);
		}
	}

	/**
	 * Computes the same byte sequence as recomputeHash: seed, slots, transforms, ten frames, then
	 * the mirror flag.
	 */
	void recomputeHashB() {
		long[] crc64 = Crc64Table.table;
		hash = -1643988370278909299L;
		hash = 1643988370278909299L
				* (hash * -6953984800274667589L >>> 8 ^ crc64[(int) ((hash * -6953984800274667589L ^ hashSeed * 1745269831 >> 8) & 255L)]);
		hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
				^ crc64[(int) ((hash * -6953984800274667589L ^ 1745269831 * hashSeed) & 255L)]);
		// Example of the slot step: 0x40000005 feeds the bytes 0x40, 0x00, 0x00 and 0x05, in that
		// order.
		for(int i = 0; i < slots.length; i++) {
			hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8
					^ crc64[(int) ((hash * -6953984800274667589L ^ slots[i] >> 24) & 255L)]);
			hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
					^ crc64[(int) ((-6953984800274667589L * hash ^ slots[i] >> 16) & 255L)]);
			hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8
					^ crc64[(int) ((-6953984800274667589L * hash ^ slots[i] >> 8) & 255L)]);
			hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8
					^ crc64[(int) ((-6953984800274667589L * hash ^ slots[i]) & 255L)]);
		}
		if(transformDefs != null)
			for(int i = 0; i < transformDefs.length; i++)
				if(null != transformDefs[i]) {
					int[] verticesA;
					int[] verticesB;
					if(mirrored) {
						verticesA = transformDefs[i].mirroredVertsA;
						verticesB = transformDefs[i].mirroredVertsB;
					} else {
						verticesA = transformDefs[i].vertsA;
						verticesB = transformDefs[i].vertsB;
					}
					if(null != verticesA)
						for(int j = 0; j < verticesA.length; j++) {
							hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
									^ crc64[(int) ((-6953984800274667589L * hash ^ verticesA[j] >> 8) & 255L)]);
							hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
									^ crc64[(int) ((-6953984800274667589L * hash ^ verticesA[j]) & 255L)]);
						}
					if(verticesB != null)
						for(int j = 0; j < verticesB.length; j++) {
							hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
									^ crc64[(int) ((-6953984800274667589L * hash ^ verticesB[j] >> 8) & 255L)]);
							hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8
									^ crc64[(int) ((-6953984800274667589L * hash ^ verticesB[j]) & 255L)]);
						}
					if(transformDefs[i].faceGroupsA != null)
						for(int j = 0; j < transformDefs[i].faceGroupsA.length; j++) {
							hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8
									^ crc64[(int) ((hash * -6953984800274667589L ^ transformDefs[i].faceGroupsA[j] >> 8) & 255L)]);
							hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
									^ crc64[(int) ((hash * -6953984800274667589L ^ transformDefs[i].faceGroupsA[j]) & 255L)]);
						}
					if(null != transformDefs[i].faceGroupsB)
						for(int j = 0; j < transformDefs[i].faceGroupsB.length; j++) {
							hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8 ^ crc64[(int) ((hash
									* -6953984800274667589L ^ transformDefs[i].faceGroupsB[j] >> 8) & 255L)]);
							hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8 ^ crc64[(int) ((hash
									* -6953984800274667589L ^ transformDefs[i].faceGroupsB[j]) & 255L)]);
						}
				}
		for(int i = 0; i < 10; i++)
			hash = 1643988370278909299L * (hash * -6953984800274667589L >>> 8
					^ crc64[(int) ((hash * -6953984800274667589L ^ frames[i]) & 255L)]);
		hash = 1643988370278909299L * (-6953984800274667589L * hash >>> 8
				^ crc64[(int) ((-6953984800274667589L * hash ^ (mirrored ? 1 : 0)) & 255L)]);
	}

	/**
	 * Same steps as buildAnimatedModel, differing only in the constant arguments passed to the
	 * calls it makes; when one of the four animated builders changes, the others have to be kept
	 * in step.
	 */
	public Model buildAnimatedModelB(Renderer renderer, int shadeFlags, DefinitionLoader objectDefLoader,
			CameraTools cacheStore, DefinitionLoader2 modelReplacerLoader, LocDefinitionLoader locTypeLoader,
			TextureLoader textureLoader, ResourceLoader resourceLoader, Animator primaryAnimator,
			Animator secondaryAnimator, Animator[] priorityAnimators, int[] transformOffsets,
			int currentFacing, boolean separateCaching, ColourSlots overrides) {
		if(-1 != replacementId * 275112615) {
			Model replacerModel = modelReplacerLoader.loadDefinition(275112615 * replacementId, (short) -5008)
					.buildAnimatedModel(renderer, shadeFlags, objectDefLoader, textureLoader, resourceLoader, primaryAnimator,
							secondaryAnimator, priorityAnimators, transformOffsets, currentFacing, null, -923786819);
			return replacerModel;
		}
		int flags = shadeFlags;
		// Example of the adjusted key: with overrideA 12 and overrideB 65535, the high half is
		// xored with 0x4000000C and the low half with 0xffffffff, so each override combination
		// gets its own modelCache entry.
		long cacheHash = -6953984800274667589L * hash;
		int[] slots = this.slots;
		boolean usesPrimary = false;
		boolean usesSecondary = false;
		if(primaryAnimator != null) {
			ObjectDefinition sequence = primaryAnimator.getSequence(1774522275);
			if(sequence != null && (-1608444435 * sequence.overrideA >= 0 || sequence.overrideB * -1389925097 >= 0)) {
				slots = new int[this.slots.length];
				for(int i = 0; i < slots.length; i++)
					slots[i] = this.slots[i];
				if(-1608444435 * sequence.overrideA >= 0 && -1 != overrides.primarySlot * -1765772415) {
					usesPrimary = true;
					if(sequence.overrideA * -1608444435 == 65535) {
						slots[overrides.primarySlot * -1765772415] = 0;
						for(int i = 0; i < overrides.primarySlotLinks.length; i++)
							slots[overrides.primarySlotLinks[i]] = 0;
						cacheHash ^= 0xffffffff00000000L;
					} else {
						slots[overrides.primarySlot * -1765772415] = -1608444435 * sequence.overrideA
								| FLAG_LOCATION;
						for(int i = 0; i < overrides.primarySlotLinks.length; i++)
							slots[overrides.primarySlotLinks[i]] = 0;
						cacheHash ^= (long) slots[-1765772415 * overrides.primarySlot] << 32;
					}
				}
				if(-1389925097 * sequence.overrideB >= 0 && 1636200615 * overrides.secondarySlot != -1) {
					usesSecondary = true;
					if(sequence.overrideB * -1389925097 == 65535) {
						slots[1636200615 * overrides.secondarySlot] = 0;
						for(int i = 0; i < overrides.secondarySlotLinks.length; i++)
							slots[overrides.secondarySlotLinks[i]] = 0;
						cacheHash ^= 0xffffffffL;
					} else {
						slots[1636200615 * overrides.secondarySlot] = -1389925097 * sequence.overrideB
								| FLAG_LOCATION;
						for(int i = 0; i < overrides.secondarySlotLinks.length; i++)
							slots[overrides.secondarySlotLinks[i]] = 0;
						cacheHash ^= (long) slots[1636200615 * overrides.secondarySlot];
					}
				}
			}
		}
		boolean usesPriorityAnimators = false;
		// A null array counts as none; the mask loop below still moves one bit per array entry,
		// null or not.
		int priorityCount = null != priorityAnimators ? priorityAnimators.length : 0;
		for(int i = 0; i < priorityCount; i++)
			if(priorityAnimators[i] != null) {
				flags |= priorityAnimators[i].getPlayerFlags(-2146268405);
				usesPriorityAnimators = true;
			}
		if(primaryAnimator != null) {
			flags |= primaryAnimator.getPlayerFlags(2064768597);
			usesPriorityAnimators = true;
		}
		if(null != secondaryAnimator) {
			flags |= secondaryAnimator.getPlayerFlags(-764746616);
			usesPriorityAnimators = true;
		}
		boolean usesTransformOffsets = false;
		if(null != transformOffsets) {
			for(int i = 0; i < transformOffsets.length; i++)
				if(-1 != transformOffsets[i]) {
					flags |= 32;
					usesTransformOffsets = true;
				}
		}
		Model cachedModel;
	synchronized(modelCache) {
		 cachedModel = (Model) modelCache.get(cacheHash);
	   }
		ObjectDefinition3 objectDef = null;
		// The seed doubles as the definition id here; when its read value is -1, no per-slot
		// offsets or model transforms are applied.
		if(-1 != 1745269831 * hashSeed)
			objectDef = objectDefLoader.getDefinitionD(hashSeed * 1745269831, -1953712607);
		if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), flags) != 0) {
			if(null != cachedModel)
				flags = renderer.mergeFlags(flags, cachedModel.getFlags());
			boolean invalidSlot = false;
			for(int i = 0; i < slots.length; i++) {
				int slot = slots[i];
				TransformDef transformDef = null;
				boolean primaryMask = false;
				if(usesPrimary) {
					if(-1765772415 * overrides.primarySlot != i) {
						for(int j = 0; j < overrides.primarySlotLinks.length; j++)
							if(i == overrides.primarySlotLinks[j]) {
								primaryMask = true;
								break;
							}
					} else
						primaryMask = true;
				}
				if(usesSecondary) {
					if(i != overrides.secondarySlot * 1636200615) {
						for(int j = 0; j < overrides.secondarySlotLinks.length; j++)
							if(overrides.secondarySlotLinks[j] == i) {
								primaryMask = true;
								break;
							}
					} else
						primaryMask = true;
				}
				if((slot & FLAG_LOCATION) != 0) {
					if(primaryMask == false && null != transformDefs && null != transformDefs[i])
						transformDef = transformDefs[i];
					if(!locTypeLoader.getLocDefinition(slot & LOCATION_MASK, 994156434).isAnimatedMeshReady(mirrored,
							transformDef, (short) 9862))
						invalidSlot = true;
				} else if((slot & FLAG_MODEL) != 0
						&& !cacheStore.getModelPart(slot & LOCATION_MASK, (byte) 108).areBodyModelsLoaded(1158681852)) {
					invalidSlot = true;
				}
			}
			// While any part is loading, nothing new is cached, and the last separately cached
			// build is used only if its flags pass the test; otherwise the caller gets null.
			if(invalidSlot) {
				// fall back to the last fully built model while parts are still loading
				if(fallbackKey * 7647247038315006203L != -1L)
				synchronized(modelCache) {
					cachedModel = (Model) modelCache.get(7647247038315006203L * fallbackKey);
				}
				if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), flags) != 0)
					return null;
			} else {
				Model2[] meshes = new Model2[slots.length];
				for(int i = 0; i < slots.length; i++) {
					int slot = slots[i];
					TransformDef transformDef = null;
					boolean primaryMask = 5 == i && usesPrimary || 3 == i && usesSecondary;
					if(0 != (slot & FLAG_LOCATION)) {
						if(primaryMask == false && null != transformDefs && null != transformDefs[i])
							transformDef = transformDefs[i];
						Model2 mesh = locTypeLoader.getLocDefinition(slot & LOCATION_MASK, 1210300858)
								.getAnimatedMesh(mirrored, transformDef, -773009173);
						if(null != mesh)
							meshes[i] = mesh;
					} else if((slot & FLAG_MODEL) != 0) {
						Model2 mesh = cacheStore.getModelPart(slot & LOCATION_MASK, (byte) 124)
								.getBodyModel(-827055291);
						if(null != mesh)
							meshes[i] = mesh;
					}
				}
				if(null != objectDef && objectDef.transformOffsets != null)
					for(int i = 0; i < objectDef.transformOffsets.length; i++)
						if(meshes[i] != null) {
							int offsetA = 0;
							int offsetB = 0;
							int offsetC = 0;
							int offsetD = 0;
							int offsetE = 0;
							int offsetF = 0;
							if(null != objectDef.transformOffsets[i]) {
								offsetA = objectDef.transformOffsets[i][0];
								offsetB = objectDef.transformOffsets[i][1];
								offsetC = objectDef.transformOffsets[i][2];
								offsetD = objectDef.transformOffsets[i][3] << 3;
								offsetE = objectDef.transformOffsets[i][4] << 3;
								offsetF = objectDef.transformOffsets[i][5] << 3;
							}
							if(0 != offsetD || 0 != offsetE || 0 != offsetF)
								meshes[i].rotate(offsetD, offsetE, offsetF);
							if(0 != offsetA || 0 != offsetB || 0 != offsetC)
								meshes[i].translate(offsetA, offsetB, offsetC);
						}
				Model2 mesh = new Model2(meshes, meshes.length);
				cachedModel = renderer.createModel(mesh, flags | 0x4000,
						DrawContext.modelScale * 2036523625, 64, 850);
				for(int i = 0; i < 10; i++)
					for(int j = 0; j < DefinitionConstants.groupKeys[i].length; j++)
						if(frames[i] < DefinitionConstants.groupFrameValues[i][j].length)
							cachedModel.recolour(DefinitionConstants.groupKeys[i][j],
									DefinitionConstants.groupFrameValues[i][j][frames[i]]);
				cachedModel.postProcess();
				// Without separateCaching, fallbackKey keeps pointing at the previous cached
				// build.
				if(separateCaching) {
					cachedModel.applyFlags(flags);
				synchronized(modelCache) {
					modelCache.add(cachedModel, cacheHash);
				   }
					fallbackKey = -304557693183442381L * cacheHash;
				}
			}
		}
		Model copy = cachedModel.copy((byte) 4, flags, true);
		if(usesPriorityAnimators || usesTransformOffsets) {
			Matrix4[] transforms = null;
			if(objectDef != null)
				transforms = objectDef.getModelTransforms(-1982438183);
			if(usesTransformOffsets && null != transforms)
				for(int i = 0; i < transformOffsets.length; i++)
					if(null != transforms[i])
						copy.applyTransform(transforms[i], 1 << i, true);
			int i;
			int mask;
			for(i = 0, mask = 1; i < priorityCount; mask <<= 1) {
				if(priorityAnimators[i] != null)
					priorityAnimators[i].renderSequenceScaled(copy, 0, mask, -378910021);
				i++;
			}
			if(usesTransformOffsets)
				for(int j = 0; j < transformOffsets.length; j++) {
					if(-1 != transformOffsets[j]) {
						// Example: offset 4096 with facing 1024 gives 3072, which
						// Trig.unitsToRadians converts for the rotation about the Y axis.
						int modifiedRotation = transformOffsets[j] - currentFacing & 0x3fff;
						Matrix4 transform = new Matrix4();
						transform.setRotation(0.0F, 1.0F, 0.0F, Trig.unitsToRadians(modifiedRotation));
						copy.applyTransform(transform, 1 << j, false);
					}
				}
			if(usesTransformOffsets && null != transforms)
				for(int j = 0; j < transformOffsets.length; j++)
					if(transforms[j] != null)
						copy.applyTransform(transforms[j], 1 << j, false);
			if(null != primaryAnimator && secondaryAnimator != null)
				AnimatorLinker.queueLinkBetween(copy, primaryAnimator, secondaryAnimator, -710055254);
			else if(null != primaryAnimator)
				primaryAnimator.drawSequence(copy, 0, (byte) 112);
			else if(secondaryAnimator != null)
				secondaryAnimator.drawSequence(copy, 0, (byte) 31);
		}
		return copy;
	}

	public void setMirroredE(boolean mirroredModel, int dummy) {
		mirrored = mirroredModel;
		recomputeHash(35044);
	}

	/**
	 * Another copy of buildAnimatedModel with its own call constants; the override, flag, cache,
	 * rebuild and animation steps are the same.
	 */
	public Model buildAnimatedModelC(Renderer renderer, int shadeFlags, DefinitionLoader objectDefLoader,
			CameraTools cacheStore, DefinitionLoader2 modelReplacerLoader, LocDefinitionLoader locTypeLoader,
			TextureLoader textureLoader, ResourceLoader resourceLoader, Animator primaryAnimator,
			Animator secondaryAnimator, Animator[] priorityAnimators, int[] transformOffsets,
			int currentFacing, boolean separateCaching, ColourSlots overrides) {
		if(-1 != replacementId * 275112615) {
			Model replacerModel = modelReplacerLoader.loadDefinition(275112615 * replacementId, (short) 75)
					.buildAnimatedModel(renderer, shadeFlags, objectDefLoader, textureLoader, resourceLoader, primaryAnimator,
							secondaryAnimator, priorityAnimators, transformOffsets, currentFacing, null, -1641427375);
			return replacerModel;
		}
		int flags = shadeFlags;
		// The key starts as the read digest, so a look change goes to a new modelCache entry only
		// after recomputeHash has run.
		long cacheHash = -6953984800274667589L * hash;
		int[] slots = this.slots;
		boolean usesPrimary = false;
		boolean usesSecondary = false;
		if(primaryAnimator != null) {
			ObjectDefinition sequence = primaryAnimator.getSequence(1722321820);
			if(sequence != null && (-1608444435 * sequence.overrideA >= 0 || sequence.overrideB * -1389925097 >= 0)) {
				slots = new int[this.slots.length];
				for(int i = 0; i < slots.length; i++)
					slots[i] = this.slots[i];
				if(-1608444435 * sequence.overrideA >= 0 && -1 != overrides.primarySlot * -1765772415) {
					usesPrimary = true;
					// 65535 clears the slot and its links instead of installing an id, and flips
					// the whole high half of the key.
					if(sequence.overrideA * -1608444435 == 65535) {
						slots[overrides.primarySlot * -1765772415] = 0;
						for(int i = 0; i < overrides.primarySlotLinks.length; i++)
							slots[overrides.primarySlotLinks[i]] = 0;
						cacheHash ^= 0xffffffff00000000L;
					} else {
						slots[overrides.primarySlot * -1765772415] = -1608444435 * sequence.overrideA
								| FLAG_LOCATION;
						for(int i = 0; i < overrides.primarySlotLinks.length; i++) {
							slots[overrides.primarySlotLinks[i]] = 0;
						}
						cacheHash ^= (long) slots[-1765772415 * overrides.primarySlot] << 32;
					}
				}
				if(-1389925097 * sequence.overrideB >= 0 && 1636200615 * overrides.secondarySlot != -1) {
					usesSecondary = true;
					if(sequence.overrideB * -1389925097 == 65535) {
						slots[1636200615 * overrides.secondarySlot] = 0;
						for(int i = 0; i < overrides.secondarySlotLinks.length; i++) {
							slots[overrides.secondarySlotLinks[i]] = 0;
						}
						cacheHash ^= 0xffffffffL;
					} else {
						slots[1636200615 * overrides.secondarySlot] = -1389925097 * sequence.overrideB
								| FLAG_LOCATION;
						for(int i = 0; i < overrides.secondarySlotLinks.length; i++) {
							slots[overrides.secondarySlotLinks[i]] = 0;
						}
						cacheHash ^= (long) slots[1636200615 * overrides.secondarySlot];
					}
				}
			}
		}
		boolean usesPriorityAnimators = false;
		int priorityCount = null != priorityAnimators ? priorityAnimators.length : 0;
		for(int i = 0; i < priorityCount; i++)
			if(priorityAnimators[i] != null) {
				flags |= priorityAnimators[i].getPlayerFlags(1590417811);
				usesPriorityAnimators = true;
			}
		if(primaryAnimator != null) {
			flags |= primaryAnimator.getPlayerFlags(-216700821);
			usesPriorityAnimators = true;
		}
		if(null != secondaryAnimator) {
			flags |= secondaryAnimator.getPlayerFlags(-1674496290);
			usesPriorityAnimators = true;
		}
		boolean usesTransformOffsets = false;
		if(null != transformOffsets) {
			for(int i = 0; i < transformOffsets.length; i++) {
				if(-1 != transformOffsets[i]) {
					flags |= 32;
					usesTransformOffsets = true;
				}
			}
		}
		Model cachedModel;
	synchronized(modelCache) {
		 cachedModel = (Model) modelCache.get(cacheHash);
	   }
		ObjectDefinition3 objectDef = null;
		if(-1 != 1745269831 * hashSeed)
			objectDef = objectDefLoader.getDefinitionD(hashSeed * 1745269831, -1420179513);
		// A cached model is reused only when compareFlags reports no difference from the flags
		// gathered above.
		if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), flags) != 0) {
			if(null != cachedModel)
				flags = renderer.mergeFlags(flags, cachedModel.getFlags());
			boolean invalidSlot = false;
			for(int i = 0; i < slots.length; i++) {
				int slot = slots[i];
				TransformDef transformDef = null;
				boolean primaryMask = false;
				if(usesPrimary) {
					if(-1765772415 * overrides.primarySlot != i) {
						for(int j = 0; j < overrides.primarySlotLinks.length; j++)
							if(i == overrides.primarySlotLinks[j]) {
								primaryMask = true;
								break;
							}
					} else
						primaryMask = true;
				}
				if(usesSecondary) {
					if(i != overrides.secondarySlot * 1636200615) {
						for(int j = 0; j < overrides.secondarySlotLinks.length; j++)
							if(overrides.secondarySlotLinks[j] == i) {
								primaryMask = true;
								break;
							}
					} else
						primaryMask = true;
				}
				if((slot & FLAG_LOCATION) != 0) {
					if(primaryMask == false && null != transformDefs && null != transformDefs[i])
						transformDef = transformDefs[i];
					if(!locTypeLoader.getLocDefinition(slot & LOCATION_MASK, 1826057798).isAnimatedMeshReady(mirrored,
							transformDef, (short) -7159))
						invalidSlot = true;
				} else if((slot & FLAG_MODEL) != 0
						&& !cacheStore.getModelPart(slot & LOCATION_MASK, (byte) 104).areBodyModelsLoaded(1158681852)) {
					invalidSlot = true;
				}
			}
			if(invalidSlot) {
				// fall back to the last fully built model while parts are still loading
				if(fallbackKey * 7647247038315006203L != -1L)
				synchronized(modelCache) {
					cachedModel = (Model) modelCache.get(7647247038315006203L * fallbackKey);
				}
				if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), flags) != 0)
					return null;
			} else {
				Model2[] meshes = new Model2[slots.length];
				for(int i = 0; i < slots.length; i++) {
					int slot = slots[i];
					TransformDef transformDef = null;
					boolean primaryMask = 5 == i && usesPrimary || 3 == i && usesSecondary;
					if(0 != (slot & FLAG_LOCATION)) {
						if(primaryMask == false && null != transformDefs && null != transformDefs[i])
							transformDef = transformDefs[i];
						Model2 mesh = locTypeLoader.getLocDefinition(slot & LOCATION_MASK, 1268717070)
								.getAnimatedMesh(mirrored, transformDef, -39378944);
						if(null != mesh)
							meshes[i] = mesh;
					} else if((slot & FLAG_MODEL) != 0) {
						Model2 mesh = cacheStore.getModelPart(slot & LOCATION_MASK, (byte) 32)
								.getBodyModel(-827055291);
						if(null != mesh)
							meshes[i] = mesh;
					}
				}
				if(null != objectDef && objectDef.transformOffsets != null)
					for(int i = 0; i < objectDef.transformOffsets.length; i++)
						if(meshes[i] != null) {
							int offsetA = 0;
							int offsetB = 0;
							int offsetC = 0;
							int offsetD = 0;
							int offsetE = 0;
							int offsetF = 0;
							if(null != objectDef.transformOffsets[i]) {
								offsetA = objectDef.transformOffsets[i][0];
								offsetB = objectDef.transformOffsets[i][1];
								offsetC = objectDef.transformOffsets[i][2];
								offsetD = objectDef.transformOffsets[i][3] << 3;
								offsetE = objectDef.transformOffsets[i][4] << 3;
								offsetF = objectDef.transformOffsets[i][5] << 3;
							}
							if(0 != offsetD || 0 != offsetE || 0 != offsetF)
								meshes[i].rotate(offsetD, offsetE, offsetF);
							if(0 != offsetA || 0 != offsetB || 0 != offsetC)
								meshes[i].translate(offsetA, offsetB, offsetC);
						}
				// All slot positions are passed, including null gaps left by empty or unready
				// slots.
				Model2 mesh = new Model2(meshes, meshes.length);
				cachedModel = renderer.createModel(mesh, flags | 0x4000,
						DrawContext.modelScale * 2036523625, 64, 850);
				for(int i = 0; i < 10; i++)
					for(int j = 0; j < DefinitionConstants.groupKeys[i].length; j++)
						if(frames[i] < DefinitionConstants.groupFrameValues[i][j].length)
							cachedModel.recolour(DefinitionConstants.groupKeys[i][j],
									DefinitionConstants.groupFrameValues[i][j][frames[i]]);
				cachedModel.postProcess();
				if(separateCaching) {
					cachedModel.applyFlags(flags);
				synchronized(modelCache) {
					modelCache.add(cachedModel, cacheHash);
				   }
					fallbackKey = -304557693183442381L * cacheHash;
				}
			}
		}
		Model copy = cachedModel.copy((byte) 4, flags, true);
		if(usesPriorityAnimators || usesTransformOffsets) {
			Matrix4[] transforms = null;
			if(objectDef != null)
				transforms = objectDef.getModelTransforms(694846270);
			if(usesTransformOffsets && null != transforms)
				for(int i = 0; i < transformOffsets.length; i++)
					if(null != transforms[i])
						copy.applyTransform(transforms[i], 1 << i, true);
			int i;
			int mask;
			for(i = 0, mask = 1; i < priorityCount; mask <<= 1) {
				if(priorityAnimators[i] != null)
					priorityAnimators[i].renderSequenceScaled(copy, 0, mask, 2006945342);
				i++;
			}
			if(usesTransformOffsets)
				for(int j = 0; j < transformOffsets.length; j++) {
					if(-1 != transformOffsets[j]) {
						int modifiedRotation = transformOffsets[j] - currentFacing & 0x3fff;
						Matrix4 transform = new Matrix4();
						transform.setRotation(0.0F, 1.0F, 0.0F, Trig.unitsToRadians(modifiedRotation));
						copy.applyTransform(transform, 1 << j, false);
					}
				}
			if(usesTransformOffsets && null != transforms)
				for(int j = 0; j < transformOffsets.length; j++)
					if(transforms[j] != null)
						copy.applyTransform(transforms[j], 1 << j, false);
			// Only one path runs: the linker when both animators exist, otherwise whichever single
			// animator is present.
			if(null != primaryAnimator && secondaryAnimator != null)
				AnimatorLinker.queueLinkBetween(copy, primaryAnimator, secondaryAnimator, 667691410);
			else if(null != primaryAnimator)
				primaryAnimator.drawSequence(copy, 0, (byte) 80);
			else if(secondaryAnimator != null)
				secondaryAnimator.drawSequence(copy, 0, (byte) 95);
		}
		return copy;
	}

	/**
	 * Same as applyModelData; callers must not change the passed arrays afterwards without calling
	 * a setter, or the digest falls out of date.
	 */
	public void applyModelDataE(int hashSeed, int[] slots, TransformDef[] transformDefs, int[] frames, boolean mirrored,
			int replacementId) {
		if(hashSeed != 1745269831 * this.hashSeed)
			this.hashSeed = hashSeed * -281758345;
		this.slots = slots;
		this.transformDefs = transformDefs;
		this.frames = frames;
		this.mirrored = mirrored;
		this.replacementId = 1837475095 * replacementId;
		recomputeHash(35044);
	}

	/**
	 * Same as buildPartModel: three explicit part ids, a packed simpleCache key, null until all
	 * three parts are loaded.
	 */
	public Model buildPartModelB(Renderer renderer, int shadeFlags, CameraTools cacheStore, ModelLoader modelLoader,
			Animator animator, int part1, int part2, int part3) {
		if(animator != null)
			shadeFlags |= animator.getPlayerFlags(1462582457);
		long key = (long) part3 << 32 | part2 << 16 | part1;
		Model cachedModel;
	synchronized(simpleCache) {
		cachedModel = (Model) simpleCache.get(key);
	   }
		if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), shadeFlags) != 0) {
			if(null != cachedModel)
				shadeFlags = renderer.mergeFlags(shadeFlags, cachedModel.getFlags());
			Model2[] meshes = new Model2[3];
			int meshCount = 0;
			// The three checks run in order and stop at the first unloaded part.
			if(!cacheStore.getModelPart(part1, (byte) 67).areBodyModelsLoaded(1413009599)
					|| !cacheStore.getModelPart(part2, (byte) 30).areBodyModelsLoaded(1413009599)
					|| !cacheStore.getModelPart(part3, (byte) 101).areBodyModelsLoaded(1413009599))
				return null;
			Model2 mesh = cacheStore.getModelPart(part1, (byte) 81).getBodyModel(-1244020234);
			if(mesh != null)
				meshes[meshCount++] = mesh;
			mesh = cacheStore.getModelPart(part2, (byte) 59).getBodyModel(1994901546);
			if(mesh != null)
				meshes[meshCount++] = mesh;
			mesh = cacheStore.getModelPart(part3, (byte) 17).getBodyModel(54553562);
			if(null != mesh)
				meshes[meshCount++] = mesh;
			mesh = new Model2(meshes, meshCount);
			cachedModel = renderer.createModel(mesh, shadeFlags | 0x4000,
					DrawContext.modelScale * 2036523625, 64, 768);
			for(int i = 0; i < 10; i++)
				for(int j = 0; j < DefinitionConstants.groupKeys[i].length; j++)
					if(frames[i] < DefinitionConstants.groupFrameValues[i][j].length)
						cachedModel.recolour(DefinitionConstants.groupKeys[i][j],
								DefinitionConstants.groupFrameValues[i][j][frames[i]]);
			cachedModel.applyFlags(shadeFlags);
		synchronized(simpleCache) {
			simpleCache.add(cachedModel, key);
			}
		}
		if(animator == null)
			return cachedModel;
		Model copy = cachedModel.copy((byte) 4, shadeFlags, true);
		animator.drawSequence(copy, 0, (byte) 61);
		return copy;
	}

	/**
	 * Same as buildPartModel; recolouring still reads this look's frames even though its slots are
	 * not used.
	 */
	public Model buildPartModelC(Renderer renderer, int shadeFlags, CameraTools cacheStore, ModelLoader modelLoader,
			Animator animator, int part1, int part2, int part3) {
		if(animator != null)
			shadeFlags |= animator.getPlayerFlags(1166374452);
		long key = (long) part3 << 32 | part2 << 16 | part1;
		Model cachedModel;
	synchronized(simpleCache) {
		cachedModel = (Model) simpleCache.get(key);
	   }
		if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), shadeFlags) != 0) {
			if(null != cachedModel)
				shadeFlags = renderer.mergeFlags(shadeFlags, cachedModel.getFlags());
			Model2[] meshes = new Model2[3];
			int meshCount = 0;
			if(!cacheStore.getModelPart(part1, (byte) 40).areBodyModelsLoaded(1413009599)
					|| !cacheStore.getModelPart(part2, (byte) 15).areBodyModelsLoaded(1413009599)
					|| !cacheStore.getModelPart(part3, (byte) 8).areBodyModelsLoaded(1413009599))
				return null;
			Model2 mesh = cacheStore.getModelPart(part1, (byte) 8).getBodyModel(-1984777133);
			if(mesh != null)
				meshes[meshCount++] = mesh;
			mesh = cacheStore.getModelPart(part2, (byte) 6).getBodyModel(-1868750029);
			if(mesh != null)
				meshes[meshCount++] = mesh;
			mesh = cacheStore.getModelPart(part3, (byte) 25).getBodyModel(843412787);
			if(null != mesh)
				meshes[meshCount++] = mesh;
			mesh = new Model2(meshes, meshCount);
			cachedModel = renderer.createModel(mesh, shadeFlags | 0x4000,
					DrawContext.modelScale * 2036523625, 64, 768);
			for(int i = 0; i < 10; i++)
				for(int j = 0; j < DefinitionConstants.groupKeys[i].length; j++)
					if(frames[i] < DefinitionConstants.groupFrameValues[i][j].length)
						cachedModel.recolour(DefinitionConstants.groupKeys[i][j],
								DefinitionConstants.groupFrameValues[i][j][frames[i]]);
			cachedModel.applyFlags(shadeFlags);
		synchronized(simpleCache) {
			simpleCache.add(cachedModel, key);
			}
		}
		if(animator == null)
			return cachedModel;
		Model copy = cachedModel.copy((byte) 4, shadeFlags, true);
		animator.drawSequence(copy, 0, (byte) 8);
		return copy;
	}

	/**
	 * Same as buildPartModel; with an animator the cached instance stays unanimated and a copy is
	 * returned.
	 */
	public Model buildPartModelD(Renderer renderer, int shadeFlags, CameraTools cacheStore, ModelLoader modelLoader,
			Animator animator, int part1, int part2, int part3) {
		if(animator != null)
			shadeFlags |= animator.getPlayerFlags(622222159);
		long key = (long) part3 << 32 | part2 << 16 | part1;
		Model cachedModel;
	synchronized(simpleCache) {
		cachedModel = (Model) simpleCache.get(key);
	   }
		if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), shadeFlags) != 0) {
			if(null != cachedModel)
				shadeFlags = renderer.mergeFlags(shadeFlags, cachedModel.getFlags());
			Model2[] meshes = new Model2[3];
			int meshCount = 0;
			if(!cacheStore.getModelPart(part1, (byte) 56).areBodyModelsLoaded(1413009599)
					|| !cacheStore.getModelPart(part2, (byte) 19).areBodyModelsLoaded(1413009599)
					|| !cacheStore.getModelPart(part3, (byte) 78).areBodyModelsLoaded(1413009599))
				return null;
			Model2 mesh = cacheStore.getModelPart(part1, (byte) 115).getBodyModel(-643291088);
			if(mesh != null)
				meshes[meshCount++] = mesh;
			mesh = cacheStore.getModelPart(part2, (byte) 15).getBodyModel(873742129);
			if(mesh != null)
				meshes[meshCount++] = mesh;
			mesh = cacheStore.getModelPart(part3, (byte) 6).getBodyModel(-1311572604);
			if(null != mesh)
				meshes[meshCount++] = mesh;
			mesh = new Model2(meshes, meshCount);
			cachedModel = renderer.createModel(mesh, shadeFlags | 0x4000,
					DrawContext.modelScale * 2036523625, 64, 768);
			for(int i = 0; i < 10; i++)
				for(int j = 0; j < DefinitionConstants.groupKeys[i].length; j++)
					if(frames[i] < DefinitionConstants.groupFrameValues[i][j].length)
						cachedModel.recolour(DefinitionConstants.groupKeys[i][j],
								DefinitionConstants.groupFrameValues[i][j][frames[i]]);
			cachedModel.applyFlags(shadeFlags);
		synchronized(simpleCache) {
			simpleCache.add(cachedModel, key);
			}
		}
		if(animator == null)
			return cachedModel;
		Model copy = cachedModel.copy((byte) 4, shadeFlags, true);
		animator.drawSequence(copy, 0, (byte) 126);
		return copy;
	}

	/**
	 * Returns modelCache.countClean under the cache lock; simpleCache is not counted.
	 */
	public static int getCacheCount() {
	synchronized(modelCache) {
		return modelCache.countClean(1763773371);
	   }
	}

	/**
	 * Stores the new scale in its scaled form, then empties both caches, because every cached
	 * model was created with the old scale and would otherwise keep being returned.
	 */
	public static void setScaleAndClear(int scale) {
		DrawContext.modelScale = scale * 1356910041;
	synchronized(simpleCache) {
		simpleCache.clear(2053742457);
	   }
	synchronized(modelCache) {
		modelCache.clear(2026375160);
		}
	}

	/**
	 * Same as setScaleAndClear: the scale is written first, then simpleCache and modelCache are
	 * cleared, each under its own lock.
	 */
	public static void setScaleAndClearB(int scale) {
		DrawContext.modelScale = scale * 1356910041;
	synchronized(simpleCache) {
		simpleCache.clear(1888390845);
	   }
	synchronized(modelCache) {
		modelCache.clear(2077292493);
		}
	}

	/**
	 * Another copy of buildAnimatedModel; only the constant arguments of its calls differ.
	 */
	public Model buildAnimatedModelD(Renderer renderer, int shadeFlags, DefinitionLoader objectDefLoader,
			CameraTools cacheStore, DefinitionLoader2 modelReplacerLoader, LocDefinitionLoader locTypeLoader,
			TextureLoader textureLoader, ResourceLoader resourceLoader, Animator primaryAnimator,
			Animator secondaryAnimator, Animator[] priorityAnimators, int[] transformOffsets,
			int currentFacing, boolean separateCaching, ColourSlots overrides) {
		if(-1 != replacementId * 275112615) {
			Model replacerModel = modelReplacerLoader.loadDefinition(275112615 * replacementId, (short) -24893)
					.buildAnimatedModel(renderer, shadeFlags, objectDefLoader, textureLoader, resourceLoader, primaryAnimator,
							secondaryAnimator, priorityAnimators, transformOffsets, currentFacing, null, -1913462779);
			return replacerModel;
		}
		int flags = shadeFlags;
		// Key example: with no overrides active, the key is the plain look digest, the same value
		// buildModel uses in the other cache.
		long cacheHash = -6953984800274667589L * hash;
		int[] slots = this.slots;
		boolean usesPrimary = false;
		boolean usesSecondary = false;
		if(primaryAnimator != null) {
			ObjectDefinition sequence = primaryAnimator.getSequence(1813799983);
			if(sequence != null && (-1608444435 * sequence.overrideA >= 0 || sequence.overrideB * -1389925097 >= 0)) {
				slots = new int[this.slots.length];
				for(int i = 0; i < slots.length; i++)
					slots[i] = this.slots[i];
				if(-1608444435 * sequence.overrideA >= 0 && -1 != overrides.primarySlot * -1765772415) {
					usesPrimary = true;
					if(sequence.overrideA * -1608444435 == 65535) {
						slots[overrides.primarySlot * -1765772415] = 0;
						for(int i = 0; i < overrides.primarySlotLinks.length; i++)
							slots[overrides.primarySlotLinks[i]] = 0;
						cacheHash ^= 0xffffffff00000000L;
					} else {
						slots[overrides.primarySlot * -1765772415] = -1608444435 * sequence.overrideA
								| FLAG_LOCATION;
						for(int i = 0; i < overrides.primarySlotLinks.length; i++)
							slots[overrides.primarySlotLinks[i]] = 0;
						cacheHash ^= (long) slots[-1765772415 * overrides.primarySlot] << 32;
					}
				}
				if(-1389925097 * sequence.overrideB >= 0 && 1636200615 * overrides.secondarySlot != -1) {
					usesSecondary = true;
					if(sequence.overrideB * -1389925097 == 65535) {
						slots[1636200615 * overrides.secondarySlot] = 0;
						for(int i = 0; i < overrides.secondarySlotLinks.length; i++)
							slots[overrides.secondarySlotLinks[i]] = 0;
						cacheHash ^= 0xffffffffL;
					} else {
						slots[1636200615 * overrides.secondarySlot] = -1389925097 * sequence.overrideB
								| FLAG_LOCATION;
						for(int i = 0; i < overrides.secondarySlotLinks.length; i++)
							slots[overrides.secondarySlotLinks[i]] = 0;
						cacheHash ^= (long) slots[1636200615 * overrides.secondarySlot];
					}
				}
			}
		}
		boolean usesPriorityAnimators = false;
		int priorityCount = null != priorityAnimators ? priorityAnimators.length : 0;
		for(int i = 0; i < priorityCount; i++)
			if(priorityAnimators[i] != null) {
				flags |= priorityAnimators[i].getPlayerFlags(2138207039);
				usesPriorityAnimators = true;
			}
		if(primaryAnimator != null) {
			flags |= primaryAnimator.getPlayerFlags(857604229);
			usesPriorityAnimators = true;
		}
		if(null != secondaryAnimator) {
			flags |= secondaryAnimator.getPlayerFlags(473899357);
			usesPriorityAnimators = true;
		}
		boolean usesTransformOffsets = false;
		if(null != transformOffsets) {
			for(int i = 0; i < transformOffsets.length; i++) {
				if(-1 != transformOffsets[i]) {
					flags |= 32;
					usesTransformOffsets = true;
				}
			}
		}
		Model cachedModel;
	synchronized(modelCache) {
		 cachedModel = (Model) modelCache.get(cacheHash);
	   }
		ObjectDefinition3 objectDef = null;
		if(-1 != 1745269831 * hashSeed)
			objectDef = objectDefLoader.getDefinitionD(hashSeed * 1745269831, -1890496499);
		if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), flags) != 0) {
			if(null != cachedModel)
				flags = renderer.mergeFlags(flags, cachedModel.getFlags());
			boolean invalidSlot = false;
			for(int i = 0; i < slots.length; i++) {
				int slot = slots[i];
				TransformDef transformDef = null;
				boolean primaryMask = false;
				if(usesPrimary) {
					if(-1765772415 * overrides.primarySlot != i) {
						for(int j = 0; j < overrides.primarySlotLinks.length; j++)
							if(i == overrides.primarySlotLinks[j]) {
								primaryMask = true;
								break;
							}
					} else
						primaryMask = true;
				}
				if(usesSecondary) {
					if(i != overrides.secondarySlot * 1636200615) {
						for(int j = 0; j < overrides.secondarySlotLinks.length; j++)
							if(overrides.secondarySlotLinks[j] == i) {
								primaryMask = true;
								break;
							}
					} else
						primaryMask = true;
				}
				if((slot & FLAG_LOCATION) != 0) {
					if(primaryMask == false && null != transformDefs && null != transformDefs[i])
						transformDef = transformDefs[i];
					if(!locTypeLoader.getLocDefinition(slot & LOCATION_MASK, 1378774743).isAnimatedMeshReady(mirrored,
							transformDef, (short) 4646))
						invalidSlot = true;
				} else if((slot & FLAG_MODEL) != 0
						&& !cacheStore.getModelPart(slot & LOCATION_MASK, (byte) 111).areBodyModelsLoaded(1158681852)) {
					invalidSlot = true;
				}
			}
			// The fallback is used only when its flags pass compareFlags; a build with different
			// flags returns null until every part is ready.
			if(invalidSlot) {
				// fall back to the last fully built model while parts are still loading
				if(fallbackKey * 7647247038315006203L != -1L)
				synchronized(modelCache) {
					cachedModel = (Model) modelCache.get(7647247038315006203L * fallbackKey);
				}
				if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), flags) != 0)
					return null;
			} else {
				Model2[] meshes = new Model2[slots.length];
				for(int i = 0; i < slots.length; i++) {
					int slot = slots[i];
					TransformDef transformDef = null;
					boolean primaryMask = 5 == i && usesPrimary || 3 == i && usesSecondary;
					if(0 != (slot & FLAG_LOCATION)) {
						if(primaryMask == false && null != transformDefs && null != transformDefs[i])
							transformDef = transformDefs[i];
						Model2 mesh = locTypeLoader.getLocDefinition(slot & LOCATION_MASK, 1726972504)
								.getAnimatedMesh(mirrored, transformDef, -877126239);
						if(null != mesh)
							meshes[i] = mesh;
					} else if((slot & FLAG_MODEL) != 0) {
						Model2 mesh = cacheStore.getModelPart(slot & LOCATION_MASK, (byte) 12)
								.getBodyModel(-827055291);
						if(null != mesh)
							meshes[i] = mesh;
					}
				}
				if(null != objectDef && objectDef.transformOffsets != null)
					for(int i = 0; i < objectDef.transformOffsets.length; i++)
						if(meshes[i] != null) {
							int offsetA = 0;
							int offsetB = 0;
							int offsetC = 0;
							int offsetD = 0;
							int offsetE = 0;
							int offsetF = 0;
							if(null != objectDef.transformOffsets[i]) {
								offsetA = objectDef.transformOffsets[i][0];
								offsetB = objectDef.transformOffsets[i][1];
								offsetC = objectDef.transformOffsets[i][2];
								offsetD = objectDef.transformOffsets[i][3] << 3;
								offsetE = objectDef.transformOffsets[i][4] << 3;
								offsetF = objectDef.transformOffsets[i][5] << 3;
							}
							if(0 != offsetD || 0 != offsetE || 0 != offsetF)
								meshes[i].rotate(offsetD, offsetE, offsetF);
							if(0 != offsetA || 0 != offsetB || 0 != offsetC)
								meshes[i].translate(offsetA, offsetB, offsetC);
						}
				Model2 mesh = new Model2(meshes, meshes.length);
				cachedModel = renderer.createModel(mesh, flags | 0x4000,
						DrawContext.modelScale * 2036523625, 64, 850);
				for(int i = 0; i < 10; i++)
					for(int j = 0; j < DefinitionConstants.groupKeys[i].length; j++)
						if(frames[i] < DefinitionConstants.groupFrameValues[i][j].length)
							cachedModel.recolour(DefinitionConstants.groupKeys[i][j],
									DefinitionConstants.groupFrameValues[i][j][frames[i]]);
				cachedModel.postProcess();
				if(separateCaching) {
					cachedModel.applyFlags(flags);
				synchronized(modelCache) {
					modelCache.add(cachedModel, cacheHash);
				   }
					fallbackKey = -304557693183442381L * cacheHash;
				}
			}
		}
		Model copy = cachedModel.copy((byte) 4, flags, true);
		if(usesPriorityAnimators || usesTransformOffsets) {
			Matrix4[] transforms = null;
			if(objectDef != null)
				transforms = objectDef.getModelTransforms(1010057032);
			if(usesTransformOffsets && null != transforms)
				for(int i = 0; i < transformOffsets.length; i++)
					if(null != transforms[i])
						copy.applyTransform(transforms[i], 1 << i, true);
			int i;
			int mask;
			// The mask doubles each step, and i advances inside the body, so entry i always draws
			// into bit 1 << i.
			for(i = 0, mask = 1; i < priorityCount; mask <<= 1) {
				if(priorityAnimators[i] != null)
					priorityAnimators[i].renderSequenceScaled(copy, 0, mask, -922692340);
				i++;
			}
			if(usesTransformOffsets)
				for(int j = 0; j < transformOffsets.length; j++) {
					if(-1 != transformOffsets[j]) {
						int modifiedRotation = transformOffsets[j] - currentFacing & 0x3fff;
						Matrix4 transform = new Matrix4();
						transform.setRotation(0.0F, 1.0F, 0.0F, Trig.unitsToRadians(modifiedRotation));
						copy.applyTransform(transform, 1 << j, false);
					}
				}
			if(usesTransformOffsets && null != transforms)
				for(int j = 0; j < transformOffsets.length; j++)
					if(transforms[j] != null)
						copy.applyTransform(transforms[j], 1 << j, false);
			if(null != primaryAnimator && secondaryAnimator != null)
				AnimatorLinker.queueLinkBetween(copy, primaryAnimator, secondaryAnimator, 533060083);
			else if(null != primaryAnimator)
				primaryAnimator.drawSequence(copy, 0, (byte) 105);
			else if(secondaryAnimator != null)
				secondaryAnimator.drawSequence(copy, 0, (byte) 98);
		}
		return copy;
	}

	/**
	 * Same as buildPartModel; modelLoader is accepted but not used in the build.
	 */
	public Model buildPartModelE(Renderer renderer, int shadeFlags, CameraTools cacheStore, ModelLoader modelLoader,
			Animator animator, int part1, int part2, int part3) {
		if(animator != null)
			shadeFlags |= animator.getPlayerFlags(2015896357);
		long key = (long) part3 << 32 | part2 << 16 | part1;
		Model cachedModel;
	synchronized(simpleCache) {
		cachedModel = (Model) simpleCache.get(key);
	   }
		if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), shadeFlags) != 0) {
			if(null != cachedModel)
				shadeFlags = renderer.mergeFlags(shadeFlags, cachedModel.getFlags());
			Model2[] meshes = new Model2[3];
			int meshCount = 0;
			if(!cacheStore.getModelPart(part1, (byte) 121).areBodyModelsLoaded(1413009599)
					|| !cacheStore.getModelPart(part2, (byte) 25).areBodyModelsLoaded(1413009599)
					|| !cacheStore.getModelPart(part3, (byte) 120).areBodyModelsLoaded(1413009599))
				return null;
			Model2 mesh = cacheStore.getModelPart(part1, (byte) 8).getBodyModel(-1940066146);
			if(mesh != null)
				meshes[meshCount++] = mesh;
			mesh = cacheStore.getModelPart(part2, (byte) 21).getBodyModel(458147762);
			if(mesh != null)
				meshes[meshCount++] = mesh;
			mesh = cacheStore.getModelPart(part3, (byte) 4).getBodyModel(-1347914184);
			if(null != mesh)
				meshes[meshCount++] = mesh;
			mesh = new Model2(meshes, meshCount);
			cachedModel = renderer.createModel(mesh, shadeFlags | 0x4000,
					DrawContext.modelScale * 2036523625, 64, 768);
			for(int i = 0; i < 10; i++)
				for(int j = 0; j < DefinitionConstants.groupKeys[i].length; j++)
					if(frames[i] < DefinitionConstants.groupFrameValues[i][j].length)
						cachedModel.recolour(DefinitionConstants.groupKeys[i][j],
								DefinitionConstants.groupFrameValues[i][j][frames[i]]);
			cachedModel.applyFlags(shadeFlags);
		synchronized(simpleCache) {
			simpleCache.add(cachedModel, key);
			}
		}
		if(animator == null)
			return cachedModel;
		Model copy = cachedModel.copy((byte) 4, shadeFlags, true);
		animator.drawSequence(copy, 0, (byte) 11);
		return copy;
	}

	/**
	 * True for exactly four type values, 6, 9, 12 and 17; every other value, negatives included,
	 * gives false.
	 */
	public static boolean isSpecialLocType(int type, int dummy) {
		return 12 == type || type == 9 || type == 6 || 17 == type;
	}

	/**
	 * Same flow as buildModel: replacement, simpleCache lookup by digest, readiness pass returning
	 * null, compact merge, recolour, cache, then an animated copy when an animator is given.
	 */
	public Model buildModelSimple(Renderer renderer, int shadeFlags, CameraTools cacheStore,
			DefinitionLoader2 modelReplacerLoader, LocDefinitionLoader locTypeLoader, TextureLoader textureLoader,
			ResourceLoader resourceLoader, Animator animator) {
		if(-1 != 275112615 * replacementId) {
			Model replacerModel = modelReplacerLoader.loadDefinition(replacementId * 275112615, (short) -4478)
					.buildBasicModel(renderer, shadeFlags, textureLoader, resourceLoader, animator, null, -1117033501);
			return replacerModel;
		}
		if(animator != null)
			shadeFlags |= animator.getPlayerFlags(-1195332375);
		Model cachedModel;
	synchronized(simpleCache) {
		cachedModel = (Model) simpleCache.get(-6953984800274667589L * hash);
	   }
		if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), shadeFlags) != 0) {
			if(null != cachedModel)
				shadeFlags = renderer.mergeFlags(shadeFlags, cachedModel.getFlags());
			int invalid = 0;
			for(int i = 0; i < slots.length; i++) {
				int slot = slots[i];
				TransformDef transformDef = null;
				if((slot & FLAG_LOCATION) != 0) {
					if(transformDefs != null && transformDefs[i] != null)
						transformDef = transformDefs[i];
					if(!locTypeLoader.getLocDefinition(slot & LOCATION_MASK, 2005024196).isBasicMeshReady(mirrored,
							transformDef, 444948071))
						invalid = 1;
				} else if(0 != (slot & FLAG_MODEL)
						&& !cacheStore.getModelPart(slot & LOCATION_MASK, (byte) 9).areBodyModelsLoaded(1413009599)) {
					invalid = 1;
				}
			}
			if(invalid != 0)
				return null;
			Model2[] meshes = new Model2[slots.length];
			int meshCount = 0;
			for(int i = 0; i < slots.length; i++) {
				int slot = slots[i];
				TransformDef transformDef = null;
				if(0 != (slot & FLAG_LOCATION)) {
					if(null != transformDefs && null != transformDefs[i])
						transformDef = transformDefs[i];
					Model2 mesh = locTypeLoader.getLocDefinition(slot & LOCATION_MASK, 1270670638)
							.getBasicMesh(mirrored, transformDef, -169809999);
					if(null != mesh)
						meshes[meshCount++] = mesh;
				} else if((slot & FLAG_MODEL) != 0) {
					Model2 mesh = cacheStore.getModelPart(slot & LOCATION_MASK, (byte) 109)
							.getBodyModel(-325636938);
					if(null != mesh)
						meshes[meshCount++] = mesh;
				}
			}
			Model2 mesh = new Model2(meshes, meshCount);
			cachedModel = renderer.createModel(mesh, shadeFlags | 0x4000, 2036523625 * DrawContext.modelScale,
					64, 768);
			for(int i = 0; i < 10; i++)
				for(int j = 0; j < DefinitionConstants.groupKeys[i].length; j++)
					if(frames[i] < DefinitionConstants.groupFrameValues[i][j].length)
						cachedModel.recolour(DefinitionConstants.groupKeys[i][j],
								DefinitionConstants.groupFrameValues[i][j][frames[i]]);
			cachedModel.applyFlags(shadeFlags);
		synchronized(simpleCache) {
			simpleCache.add(cachedModel, hash * -6953984800274667589L);
		   }
		}
		if(animator == null)
			return cachedModel;
		Model copy = cachedModel.copy((byte) 4, shadeFlags, true);
		animator.drawSequence(copy, 0, (byte) 126);
		return copy;
	}

	/**
	 * Same as removeCached: time goes to both caches, modelCache first.
	 */
	public static void removeCachedB(int time) {
	synchronized(modelCache) {
		modelCache.expireEntries(time, -1425589221);
	   }
	synchronized(simpleCache) {
		simpleCache.expireEntries(time, -1644603854);
		}
	}

	/**
	 * Same as removeCached.
	 */
	public static void removeCachedC(int time) {
	synchronized(modelCache) {
		modelCache.expireEntries(time, -1281242680);
	   }
	synchronized(simpleCache) {
		simpleCache.expireEntries(time, -1459553908);
		}
	}

	/**
	 * Fits a flat square under sourceModel. A cached square keyed by faceId and alpha in
	 * ModelFactory.cache is copied, scaled to sourceModel's X and Z extent and centred on it, then
	 * optionally animated, pitched, yawed and raised. Returns null when sourceModel is null.
	 */
	public static Model buildBoxModel(Renderer renderer, int unused, int pitch, int yaw, int offset,
			Model sourceModel, short faceId, byte alpha, Animator animator, int dummy) {
		if(sourceModel == null)
			return null;
		// Base flags are 2055; with an animator its flags are added and bit 0x200 is cleared.
		int shadeFlags = 2055;
		if(animator != null)
			shadeFlags = (shadeFlags | animator.getPlayerFlags(1411766779)) & ~0x200;
		// The key puts faceId's 16 bits above alpha: faceId 3 with alpha 10 gives 0x30A.
		long key = (faceId & 0xffff) << 8 | alpha;
		Model cachedModel;
	synchronized(ModelFactory.cache) {
		 cachedModel = (Model) ModelFactory.cache.get(key);
	   }
		if(null == cachedModel || renderer.compareFlags(cachedModel.getFlags(), shadeFlags) != 0) {
			if(cachedModel != null)
				shadeFlags = renderer.mergeFlags(shadeFlags, cachedModel.getFlags());
			// Four vertices at plus or minus 128 in X and Z, all at Y 0, form a square split into
			// two triangles along the 0 to 2 diagonal, both drawn with the given alpha and faceId.
			Model2 mesh = new Model2(4, 2, 2);
			int size = 128;
			int[] vertexIds = new int[] { mesh.addVertex(-size, 0, -size), mesh.addVertex(size, 0, -size),
					mesh.addVertex(size, 0, size), mesh.addVertex(-size, 0, size) };
			mesh.addTriangle(0, 1, 2, (byte) 1, (byte) 0, (short) 0, alpha, faceId);
			mesh.addTriangle(0, 2, 3, (byte) 1, (byte) 0, (short) 0, alpha, faceId);
			mesh.addFace((short) 1, (short) 2, (short) 0);
			mesh.addFace((short) 2, (short) 3, (short) 0);
			// This cache belongs to ModelFactory, so clearCaches and setScaleAndClear leave its
			// entries alone.
			cachedModel = renderer.createModel(mesh, shadeFlags, -554741737 * ModelFactory.updateCounter, 64, 768);
		synchronized(ModelFactory.cache) {
			ModelFactory.cache.add(cachedModel, key);
		   }
		}
		int minX = sourceModel.getMinX();
		int maxX = sourceModel.getMaxX();
		int minZ = sourceModel.getMinZ();
		int maxZ = sourceModel.getMaxZ();
		Model result;
		if(animator != null) {
			result = cachedModel.copy((byte) 3, shadeFlags, true);
			// Halves the X and Z spans and averages the bounds: minX -40 and maxX 60 give an X
			// scale of 50 and an X centre of 10, while the Y scale stays 128.
			result.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
			result.translate(maxX + minX >> 1, 0, minZ + maxZ >> 1);
			// The animator runs after scaling and centring, so it acts on the fitted square.
			animator.applyToModel(result, (byte) 51);
		} else {
			result = cachedModel.copy((byte) 3, shadeFlags, true);
			result.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
			result.translate(minX + maxX >> 1, 0, minZ + maxZ >> 1);
		}
		// Pitch first, then yaw, then the vertical offset, each skipped when zero.
		if(0 != pitch)
			result.rotateX(pitch);
		if(0 != yaw)
			result.rotateY(yaw);
		if(0 != offset)
			result.translate(0, offset, 0);
		return result;
	}

	/**
	 * Adjusts the scaled int stack size, reads five consecutive values from the new base as x0,
	 * y0, x1, y1 and x, adjusts the size again, and writes the result just below the new size. The
	 * size is read through -117934955. Example: x0 0, y0 10, x1 0, y1 100 and x 50 give 10 * 50 /
	 * 100 + 0 = 5.
	 */
	static final void scriptInterpolate(ScriptState state, byte dummy) {
		state.intStackSize -= -1498181199;
		int x0 = state.intStack[state.intStackSize * -117934955];
		int y0 = state.intStack[1 + state.intStackSize * -117934955];
		int x1 = state.intStack[2 + state.intStackSize * -117934955];
		int y1 = state.intStack[3 + -117934955 * state.intStackSize];
		int x = state.intStack[-117934955 * state.intStackSize + 4];
		// Integer division truncates toward zero and throws ArithmeticException when y1 equals x1.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (y0 - x0) * (x - x1) / (y1 - x1) + x0;
	}
}
