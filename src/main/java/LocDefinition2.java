/**
 * The definition of a loc (a scenery object), as Region.loadDefinition decodes it: its models per
 * shape type, size, actions, map icon, animations, variants, ambient sound and flags, and the
 * building of its model for a placement (shape type, rotation, ground heights).
 *
 * The opcodes are this client's own (nothing else in the tree decodes locs), read up to a 0:
 * 1 models by shape (count byte; shape byte and model int each), 2 models of the centrepiece shape
 * 10 (count byte; model int each), 3 and 4 size in tiles x and y (byte each), 5 interaction type
 * (byte, 0 none), 6 an action (index byte, string), 7 recolours and 8 retextures (count byte; from
 * and to short each), 9 model scale x, y, z (short each, 128 is 1), 10 model offset x, y, z (signed
 * short each), 11 ground contouring (type byte, depth short), 12 ambient and contrast (signed byte
 * each), 13 map sprite id (short), 14 map element id (short), 15 animations (count byte; sequence
 * short and weight short each), 16 variants (varbit short, varp short, 65535 none; count byte, the
 * ids as shorts, 65535 none; then the fallback short), 17 ambient sound (sound short, size byte,
 * timer short, min and max delay short each, min and max volume short each, count byte and that
 * many random sound shorts), 18 flags (short: 1 members, 2 mirrored, 4 rotates, 8 tinted,
 * 16 has effects, 32 always placed, 64 animates only with the setting, 128 restarts on change,
 * 256 hides its animation, 512 animatable, 1024 hidden from the map), 19 mode (byte), 20 render mode (byte),
 * 249 params (count byte; per param a type byte, 1 for a string, a medium key, then the string or
 * an int: the param block FrameDef decodes, read by the loc-param script op).
 *
 * Ints are stored scaled as their readers multiply them back; fields read under several names
 * (interaction type, map sprite, size, id, variants) are set together.
 */
public class LocDefinition2 {
	static BoundingBox boundingBox;
	static short[] colours;
	String[] actions;
	boolean animatableFlag;
	int animationId;
	int definitionId;
	boolean forceInclude;
	boolean hasEffects;
	boolean hasMirror;
	boolean hasRotation;
	boolean hideAnimation;
	/** Left off the map unless the client shows hidden locs (ElementArrayDecoder.queueIfValid). */
	boolean hidden;
	int id;
	int interactType;
	int interactionType;
	int mapIconId;
	int mapSceneId;
	int maxSoundDelay;
	int maxSoundValue;
	boolean membersOnly;
	int minSoundDelay;
	int minSoundValue;
	boolean mirror;
	int mode;
	Object optionIds;
	int poolType;
	/** What ModelSceneLoc hands its SceneLoc as placeC (read * -318420327; placeC is read by nothing); no opcode carries it. */
	int priority;
	int[] randomSounds;
	LongHashTable params;
	Region region;
	int renderMode;
	boolean requiresCheck;
	boolean resetOnChange;
	int scaleX;
	int scaleY;
	int shadeFlag;
	int sizeX;
	int sizeY;
	int soundId;
	int soundSize;
	int soundTimer;
	int spriteId;
	int targetId;
	boolean tinted;
	int[] variantIds;
	int[] variants;

	int[] modelIds;
	/** The state the server last set for this loc type (SET_LOC_STATE); a change redraws the interfaces. */
	int state;

	void setState(int state, byte unused) {
		// Only a real change redraws, so setting the same state again does nothing.
		if (this.state != state) {
			this.state = state;
			CameraTools.redrawAll();
		}
	}
	/** The shape type of each model; null when every model is the centrepiece (shape 10). */
	int[] modelShapes;
	short[] recolourFrom;
	short[] recolourTo;
	short[] retextureFrom;
	short[] retextureTo;
	int modelScaleX = 128;
	int modelScaleY = 128;
	int modelScaleZ = 128;
	int offsetX;
	int offsetY;
	int offsetZ;
	int contourType;
	int contourDepth;
	int ambient;
	int contrast;
	int[] animationIds;
	int[] animationWeights;
	int variantVarbit = -1;
	int variantVarp = -1;

	LocDefinition2() {
		// A default size of 1 by 1, in the scaled form opcodes 3 and 4 store (1 times each
		// multiplier).
		sizeX = scaleX = 486574833;
		sizeY = scaleY = 1992886253;
		// A default interaction type of 2, in opcode 5's scaled form, under all four names.
		interactType = interactionType = shadeFlag = poolType = 2 * -1088791149;
		// -1 (no map sprite) in opcode 13's scaled form: -1 times -1301645265.
		mapSceneId = mapIconId = spriteId = 1301645265;
		// This and soundId hold -1 in the scaled forms opcodes 14 and 17 store.
		targetId = 93040703;
		soundId = 312986031;
	}

	void decode(Buffer buffer, int unused) {
		// Each opcode must read all of its own bytes, since an opcode decodeOpcode does not list
		// reads nothing.
		for (int opcode = buffer.readUnsignedByte((byte) 0); opcode != 0; opcode = buffer.readUnsignedByte((byte) 0)) {
			decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(Buffer buffer, int opcode) {
		if (opcode == 1) {
			int count = buffer.readUnsignedByte((byte) 0);
			// A later opcode 1 or 2 replaces the model list instead of adding to it.
			modelIds = new int[count];
			modelShapes = new int[count];
			for (int i = 0; i < count; i++) {
				modelShapes[i] = buffer.readUnsignedByte((byte) 0);
				modelIds[i] = buffer.readInt(0);
			}
		} else if (opcode == 2) {
			int count = buffer.readUnsignedByte((byte) 0);
			modelIds = new int[count];
			// Null shapes mean every model is the centrepiece; supportsType and loadModel depend
			// on this.
			modelShapes = null;
			for (int i = 0; i < count; i++) {
				modelIds[i] = buffer.readInt(0);
			}
		} else if (opcode == 3) {
			sizeX = scaleX = buffer.readUnsignedByte((byte) 0) * 486574833;
		} else if (opcode == 4) {
			sizeY = scaleY = buffer.readUnsignedByte((byte) 0) * 1992886253;
		} else if (opcode == 5) {
			interactType = interactionType = shadeFlag = poolType = buffer.readUnsignedByte((byte) 0) * -1088791149;
		} else if (opcode == 6) {
			int index = buffer.readUnsignedByte((byte) 0);
			String action = buffer.readString(0);
			// The action is kept only where actions already has a slot for its index; otherwise it
			// is read and dropped.
			if (actions != null && index < actions.length) {
				actions[index] = action;
			}
		} else if (opcode == 7 || opcode == 8) {
			int count = buffer.readUnsignedByte((byte) 0);
			short[] from = new short[count];
			short[] to = new short[count];
			for (int i = 0; i < count; i++) {
				// Read unsigned, then narrowed: 40000 is kept as the short -25536.
				from[i] = (short) buffer.readUnsignedShort((byte) 0);
				to[i] = (short) buffer.readUnsignedShort((byte) 0);
			}
			if (opcode == 7) {
				recolourFrom = from;
				recolourTo = to;
			} else {
				retextureFrom = from;
				retextureTo = to;
			}
		} else if (opcode == 9) {
			// 128 means unscaled; placeModel skips scaling when all three are 128.
			modelScaleX = buffer.readUnsignedShort((byte) 0);
			modelScaleY = buffer.readUnsignedShort((byte) 0);
			modelScaleZ = buffer.readUnsignedShort((byte) 0);
		} else if (opcode == 10) {
			offsetX = buffer.readShort((byte) 0);
			offsetY = buffer.readShort((byte) 0);
			offsetZ = buffer.readShort((byte) 0);
		} else if (opcode == 11) {
			contourType = buffer.readUnsignedByte((byte) 0);
			contourDepth = buffer.readUnsignedShort((byte) 0);
		} else if (opcode == 12) {
			ambient = buffer.readByte((byte) 0);
			// Signed, and added to the base lighting in loadModel: an ambient of -10 gives 54.
			contrast = buffer.readByte((byte) 0);
		} else if (opcode == 13) {
			mapSceneId = mapIconId = spriteId = readOptional(buffer) * -1301645265;
		} else if (opcode == 14) {
			targetId = readOptional(buffer) * -93040703;
		} else if (opcode == 15) {
			int count = buffer.readUnsignedByte((byte) 0);
			animationIds = new int[count];
			animationWeights = new int[count];
			for (int i = 0; i < count; i++) {
				animationIds[i] = readOptional(buffer);
				animationWeights[i] = buffer.readUnsignedShort((byte) 0);
			}
		} else if (opcode == 16) {
			variantVarbit = readOptional(buffer);
			variantVarp = readOptional(buffer);
			int count = buffer.readUnsignedByte((byte) 0);
			// One slot more than count, holding the fallback read last; with count 0 the array
			// holds only the fallback.
			int[] ids = new int[count + 1];
			for (int i = 0; i < count; i++) {
				ids[i] = readOptional(buffer);
			}
			ids[count] = readOptional(buffer);
			variantIds = variants = ids;
		} else if (opcode == 17) {
			soundId = readOptional(buffer) * -312986031;
			soundSize = buffer.readUnsignedByte((byte) 0) * 1618349655;
			soundTimer = buffer.readUnsignedShort((byte) 0) * -1354677665;
			minSoundDelay = buffer.readUnsignedShort((byte) 0) * 98526613;
			maxSoundDelay = buffer.readUnsignedShort((byte) 0) * 1920330283;
			minSoundValue = buffer.readUnsignedShort((byte) 0) * -2048273639;
			maxSoundValue = buffer.readUnsignedShort((byte) 0) * 1360544137;
			int count = buffer.readUnsignedByte((byte) 0);
			// A count of 0 leaves randomSounds null rather than empty.
			randomSounds = count == 0 ? null : new int[count];
			for (int i = 0; i < count; i++) {
				randomSounds[i] = buffer.readUnsignedShort((byte) 0);
			}
		} else if (opcode == 18) {
			int flags = buffer.readUnsignedShort((byte) 0);
			membersOnly = (flags & 1) != 0;
			hasMirror = mirror = (flags & 2) != 0;
			hasRotation = (flags & 4) != 0;
			tinted = (flags & 8) != 0;
			hasEffects = (flags & 16) != 0;
			forceInclude = (flags & 32) != 0;
			requiresCheck = (flags & 64) != 0;
			resetOnChange = (flags & 128) != 0;
			hideAnimation = (flags & 256) != 0;
			animatableFlag = (flags & 512) != 0;
			hidden = (flags & 1024) != 0;
		} else if (opcode == 19) {
			mode = buffer.readUnsignedByte((byte) 0) * -1074786751;
		} else if (opcode == 20) {
			renderMode = buffer.readUnsignedByte((byte) 0) * -1080169229;
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte((byte) 0);
			if (params == null) {
				// Sized from the first 249 block's count; a later block adds to the same table.
				params = new LongHashTable(TableSizes.forEntries(count, (short) 851));
			}
			for (int i = 0; i < count; i++) {
				// A type byte of 1 means a string; any other value means an int.
				boolean isString = buffer.readUnsignedByte((byte) 0) == 1;
				int key = buffer.readMedium((byte) 0);
				params.put(isString ? new StringValueNode(buffer.readString(1703023179)) : new IntValueNode(buffer.readInt(1651857412)), key);
			}
		}
	}

	/** The string param of this key, or base where the loc has none. */
	public String getStringValue(int key, String base, byte unused) {
		if (params == null) {
			return base;
		}
		StringValueNode param = (StringValueNode) params.get(key);
		// base covers both a loc with no params at all and a key the loc lacks.
		return param == null ? base : (String) param.value;
	}

	/** The int param of this key, or base where the loc has none. */
	public int getIntValue(int key, int base, int unused) {
		if (params == null) {
			return base;
		}
		IntValueNode param = (IntValueNode) params.get(key);
		return param == null ? base : param.value * 1627367037;
	}

	/** An unsigned short where 65535 means none (-1). */
	static int readOptional(Buffer buffer) {
		int value = buffer.readUnsignedShort((byte) 0);
		// 65535 stands for none, so the ids it can give are 0 to 65534, or -1.
		return value == 65535 ? -1 : value;
	}

	/** Fills what decoding leaves: the id under the name the scenery reads it by. */
	void postDecode(int unused) {
		// Copies id as stored, so id must be set before this runs.
		definitionId = id;
		if (animationIds != null && animationIds.length > 0) {
			animationId = animationIds[0];
		}
	}

	/**
	 * The definition the variant var selects (as NpcDefinition.resolveTransform): an out-of-range
	 * value takes the fallback, and an id of -1 gives null. A loc without variants is its own
	 * (AmbientEffect resolves every loc it sounds for).
	 */
	LocDefinition2 resolveVariant(VarTypeProvider types, VarProvider values, int unused) {
		if (variantIds == null) {
			return this;
		}
		int value = -1;
		// The varbit wins over the varp; with neither set, value stays -1 and the fallback is
		// used.
		if (variantVarbit != -1) {
			value = values.getVarBitValue(types.getVarBitAlt(variantVarbit, (byte) 0), 0);
		} else if (variantVarp != -1) {
			value = values.getVarValue(types.getVarModel(VarpTable.PLAYER, variantVarp, 0), 0);
		}
		int next;
		// The last slot is the fallback, so values 0 to length-2 index directly: with three ids
		// plus the fallback, -1 or 3 takes the fallback.
		if (value < 0 || value >= variantIds.length - 1) {
			next = variantIds[variantIds.length - 1];
		} else {
			next = variantIds[value];
		}
		// A selected id of -1 gives no definition.
		return next == -1 ? null : region.loadDefinition(next, -1069770506);
	}

	/**
	 * Whether every model of the loc is fetched in the region's model store (asking for the
	 * missing ones), so the loc can be built (EffectHandlerEntry counts the locs of a map that are
	 * not). The holder the caller passes along is not read.
	 */
	boolean isAvailable(RandomHelper helper, int unused) {
		if (modelIds == null) {
			return true;
		}
		boolean available = true;
		synchronized (region.secondaryStore) {
			for (int i = 0; i < modelIds.length; i++) {
				// &= keeps asking after a miss, so every missing model is requested in the same
				// pass.
				available &= region.secondaryStore.isLoaded(modelIds[i], 0);
			}
		}
		return available;
	}

	/** Whether the loc has animations of its own to play. */
	boolean hasModels(int unused) {
		return animationIds != null && animationIds.length > 0;
	}

	/** Whether seq is one of the loc's animations, so a running one may go on. */
	boolean supportsSequence(int seq, int unused) {
		if (animationIds != null) {
			for (int i = 0; i < animationIds.length; i++) {
				if (animationIds[i] == seq) {
					return true;
				}
			}
		}
		return false;
	}

	/** One of the animations, drawn by weight. */
	int getAnimationId(int unused) {
		if (animationIds == null || animationIds.length == 0) {
			return -1;
		}
		int total = 0;
		for (int i = 0; i < animationWeights.length; i++) {
			total += animationWeights[i];
		}
		// If all weights are 0, the first animation is used.
		if (total <= 0) {
			return animationIds[0];
		}
		// pick runs from 0 to total-1: weights 10 and 30 give the first animation for picks 0-9
		// and the second for 10-39.
		int pick = (int) (Math.random() * total);
		for (int i = 0; i < animationIds.length; i++) {
			pick -= animationWeights[i];
			if (pick < 0) {
				return animationIds[i];
			}
		}
		return animationIds[animationIds.length - 1];
	}

	/**
	 * A single animation loops; one of several plays once, so that the next is drawn when it ends.
	 */
	boolean isLooped(int unused) {
		return animationIds != null && animationIds.length == 1;
	}

	/** Whether the loc has a model for the shape type. */
	/** The loc's multi-loc ids (opcode 16's list, -1 for none), as a staged scene's loc checks them (ObjectSpawnState). */
	int[] getMultiLocIds(int unused) {
		return variantIds;
	}

	/** Whether the loc's models are all fetched (isAvailable), as ObjectSpawnState asks of each multi-loc id. */
	boolean isActive(int unused) {
		return isAvailable(null, unused);
	}

	boolean supportsType(int type, byte unused) {
		if (modelIds == null) {
			return false;
		}
		if (modelShapes == null) {
			// Without a shape list, only shape 10, the centrepiece, is supported.
			return type == 10;
		}
		for (int i = 0; i < modelShapes.length; i++) {
			if (modelShapes[i] == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The shared model of the shape type, loaded, merged, recoloured and kept in the region's model
	 * cache per renderer; null while a model part is loading or when the loc has none for the type.
	 */
	Model loadModel(Renderer renderer, int flags, int type) {
		if (!supportsType(type, (byte) 0)) {
			return null;
		}
		// Packs id, shape and renderer type: id 7, shape 10 and renderer 2 give 7168 | 320 | 2 =
		// 7490. Shape and renderer type must stay below 32 for the keys to stay apart.
		long key = (long) (id * -694892475) << 10 | (long) type << 5 | (long) renderer.rendererType;
		Model cached;
		synchronized (region.modelCache) {
			cached = (Model) region.modelCache.get(key);
		}
		int modelFlags = flags;
		if (recolourFrom != null) {
			modelFlags |= 0x4000;
		}
		if (retextureFrom != null) {
			modelFlags |= 0x8000;
		}
		// The cached model is reused when compareFlags gives 0; otherwise it is rebuilt with the
		// merged flags, so the new one serves both the old and the new request.
		if (cached != null && renderer.compareFlags(cached.getFlags(), modelFlags) == 0) {
			return cached;
		}
		if (cached != null) {
			modelFlags = renderer.mergeFlags(modelFlags, cached.getFlags());
		}
		int count = 0;
		for (int i = 0; i < modelIds.length; i++) {
			if (modelShapes == null || modelShapes[i] == type) {
				count++;
			}
		}
		Model2[] parts = new Model2[count];
		count = 0;
		synchronized (region.secondaryStore) {
			for (int i = 0; i < modelIds.length; i++) {
				if (modelShapes == null || modelShapes[i] == type) {
					parts[count] = Model2.load(region.secondaryStore, modelIds[i], 0);
					if (parts[count] == null) {
						// A part still loading ends the build with nothing cached, so a later call
						// tries again.
						return null;
					}
					count++;
				}
			}
		}
		// A single part is used as it is; several are merged into one mesh.
		Model2 mesh = parts.length == 1 ? parts[0] : new Model2(parts, parts.length);
		cached = renderer.createModel(mesh, modelFlags, DrawContext.modelScale * 2036523625, 64 + ambient, 850 + contrast);
		if (recolourFrom != null) {
			for (int i = 0; i < recolourFrom.length; i++) {
				cached.recolour(recolourFrom[i], recolourTo[i]);
			}
		}
		if (retextureFrom != null) {
			for (int i = 0; i < retextureFrom.length; i++) {
				cached.retexture(retextureFrom[i], retextureTo[i]);
			}
		}
		cached.applyFlags(modelFlags);
		synchronized (region.modelCache) {
			region.modelCache.add(cached, key);
		}
		return cached;
	}

	/**
	 * A copy of the shape's model placed for rotation (quarter turns) at (x, y, z): scaled, offset,
	 * and fitted to the ground heights when the loc contours; posed by animator when one is given.
	 */
	Model placeModel(Renderer renderer, int flags, int type, int rotation, CollisionMap heightMap, CollisionMap upperHeightMap, int x, int y, int z, Animator animator) {
		int modelFlags = flags;
		if (animator != null) {
			modelFlags |= animator.getRequiredFlags(0);
		}
		// Scaling, rotation and contouring add 0x7 to the flags, so both the shared model and its
		// copy are made with those bits.
		if (modelScaleX != 128 || modelScaleY != 128 || modelScaleZ != 128 || rotation != 0) {
			modelFlags |= 0x7;
		}
		if (contourType != 0) {
			modelFlags |= 0x7;
		}
		Model shared = loadModel(renderer, modelFlags, type);
		if (shared == null) {
			return null;
		}
		// Changes go to a copy, so the shared cached model stays as it was loaded.
		Model model = shared.copy((byte) 4, modelFlags, true);
		if (animator != null) {
			animator.apply(model, 0, (byte) 0);
		}
		if (modelScaleX != 128 || modelScaleY != 128 || modelScaleZ != 128) {
			model.scale(modelScaleX, modelScaleY, modelScaleZ);
		}
		if ((rotation & 3) != 0) {
			// Only the low two bits count: rotation 5 is one quarter turn, 4096 units.
			model.rotateY((rotation & 3) * 4096);
		}
		if (offsetX != 0 || offsetY != 0 || offsetZ != 0) {
			model.translate(offsetX, offsetY, offsetZ);
		}
		// With no height map, contouring is skipped even for a loc that contours.
		if (contourType != 0 && heightMap != null) {
			model.blendWithGround((byte) contourType, contourDepth, heightMap, upperHeightMap, x, y, z);
		}
		model.applyFlags(flags);
		return model;
	}

	/** The posed model for an animated loc; the anchor is not read. */
	Model buildAnimatedModel(Renderer renderer, int flags, int type, int rotation, CollisionMap heightMap, CollisionMap upperHeightMap, int x, int y, int z, Animator animator, AssignedAnchor anchor, int unused) {
		return placeModel(renderer, flags, type, rotation, heightMap, upperHeightMap, x, y, z, animator);
	}

	/**
	 * The attachment the static model casts on the tiles it stands on (Model.attach), when asked
	 * for, and the model, as first and second (the order SceneryObject and ModelSceneLoc read);
	 * null while loading.
	 */
	ObjectPair buildModelPair(Renderer renderer, int flags, int type, int rotation, CollisionMap heightMap, CollisionMap upperHeightMap, int x, int y, int z, boolean attach, AssignedAnchor anchor, int unused) {
		Model model = placeModel(renderer, flags, type, rotation, heightMap, upperHeightMap, x, y, z, null);
		if (model == null) {
			return null;
		}
		// The attachment is made only when asked for, so first may be null.
		return new ObjectPair(attach ? model.attach(null) : null, model);
	}

	ObjectPair getModelEntry(Renderer renderer, int flags, byte type, byte rotation, CollisionMap heightMap, CollisionMap upperHeightMap, int x, int y, int z, boolean attach, AssignedAnchor anchor, int unused) {
		return buildModelPair(renderer, flags, type, rotation, heightMap, upperHeightMap, x, y, z, attach, anchor, unused);
	}
}
