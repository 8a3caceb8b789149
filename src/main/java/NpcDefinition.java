/**
 * The definition of a non-player character, as DefinitionLoader2 decodes it: its models, colours,
 * name, options, combat level and the look it takes while the variables of its transforms say so.
 * Npc, the interface model of type 2 (ScriptFrame) and a player shown as an npc read it.
 */
public class NpcDefinition extends DualNode {
	public int id;
	DefinitionLoader2 loader;
	public String name = "null";
	public String[] options;
	String[] memberOptions;
	public int size = 1;
	public int[] primaryModelIds;
	public int[] secondaryModelIds;
	short[] recolourSources;
	public short[] recolours;
	short[] retextureSources;
	public short[] retextures;
	byte[] recolourPalette;
	public int level = 57420817;
	int scaleXZ = 128;
	int scaleY = 128;
	int ambient;
	int contrast;
	public boolean visible = true;
	public boolean interactable = true;
	public boolean slotBusy;
	public boolean tinted;
	public boolean castsShadow = true;
	/** Whether the walk step changes with turning and path length (AbstractPacketQueue.moveNpc); on unless a definition turns it off. */
	public boolean variableSpeed = true;
	public short shadowModel = -1;
	public byte shadowScale = -1;
	public short shadowColourA;
	public short shadowColourB;
	public byte shadowAlphaA;
	public byte shadowAlphaB;
	public int groundMode;
	public int pickMode = -890015567;
	public int clickRadius;
	public int renderId = -1594624725;
	public int overheadId = -1748863059;
	/**
	 * The prayer head icon drawn over the npc (Tracker.slots; OverheadRenderer reads it * 1359691531):
	 * -1, none. No opcode of this definition format carries it yet.
	 */
	public int iconIndex = 386001757;
	public int heightOverride = -1519969231;
	public int fadeDuration;
	public int defaultFacing;
	public int sizeScale = 306839267;
	int[][] modelOffsets;
	public int[] transforms;
	int transformVarbit = -1;
	int transformVarp = -1;
	public BoundingBox shape;
	public int mapIconId = 1053218729;
	public int actionMode;
	public int defaultPriority;
	int[] actionPriorities;
	LongHashTable params;
	public int idleSound = -221633419;
	public int walkSound = 191266753;
	public int runSound = -162857795;
	public int defaultSound = -2147474287;
	public int soundSize;
	public int soundHeight;
	public int soundTimer = -16711919;
	public int minSoundValue = -1215891712;
	public int maxSoundValue = -1575690496;

	/**
	 * Reads opcodes until a 0. Each opcode's payload is read by decodeOpcode.
	 */
	void decode(Buffer buffer, byte unused) {
		// Reads until opcode 0. An opcode with no branch in decodeOpcode reads no payload, so the
		// byte after it is read as the next opcode.
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) 12);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode);
		}
	}

	/**
	 * Applies one opcode's payload. A later opcode of the same kind overwrites the earlier one,
	 * except 249, which adds to the params table already made.
	 */
	void decodeOpcode(Buffer buffer, int opcode) {
		if (opcode == 1) {
			// A count of 0 leaves an empty but non-null array, so postDecode keeps the npc
			// interactable.
			int count = buffer.readUnsignedByte((byte) 33);
			primaryModelIds = new int[count];
			for (int i = 0; i < count; i++) {
				primaryModelIds[i] = buffer.readBigSmart(1262577587);
			}
		} else if (opcode == 2) {
			name = buffer.readString(1703023179);
		} else if (opcode == 12) {
			size = buffer.readUnsignedByte((byte) 40);
			// The turn rate is the size shifted left by 3 (EffectFactory).
			sizeScale = size * 306839267;
		} else if (opcode >= 30 && opcode < 35) {
			options[opcode - 30] = buffer.readString(1703023179);
			// An option named "Hidden" is not shown at all.
			if (options[opcode - 30].equalsIgnoreCase("Hidden")) {
				options[opcode - 30] = null;
			}
		} else if (opcode == 40) {
			// Sources and replacements pair by index: buildModel turns recolourSources[i] into
			// recolours[i].
			int count = buffer.readUnsignedByte((byte) 71);
			recolourSources = new short[count];
			recolours = new short[count];
			for (int i = 0; i < count; i++) {
				recolourSources[i] = (short) buffer.readUnsignedShort((byte) -21);
				recolours[i] = (short) buffer.readUnsignedShort((byte) -21);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte((byte) 71);
			retextureSources = new short[count];
			retextures = new short[count];
			for (int i = 0; i < count; i++) {
				retextureSources[i] = (short) buffer.readUnsignedShort((byte) -21);
				retextures[i] = (short) buffer.readUnsignedShort((byte) -21);
			}
		} else if (opcode == 42) {
			// The recolour slot of each index an interface may set (SceneTile.setItemParam).
			int count = buffer.readUnsignedByte((byte) 71);
			recolourPalette = new byte[count];
			for (int i = 0; i < count; i++) {
				recolourPalette[i] = buffer.readByte((byte) 0);
			}
		} else if (opcode == 60) {
			int count = buffer.readUnsignedByte((byte) 33);
			secondaryModelIds = new int[count];
			for (int i = 0; i < count; i++) {
				secondaryModelIds[i] = buffer.readBigSmart(1262577587);
			}
		} else if (opcode == 93) {
			visible = false;
		} else if (opcode == 95) {
			level = buffer.readUnsignedShort((byte) -21) * -57420817;
		} else if (opcode == 97) {
			scaleXZ = buffer.readUnsignedShort((byte) -21);
		} else if (opcode == 98) {
			scaleY = buffer.readUnsignedShort((byte) -21);
		} else if (opcode == 99) {
			slotBusy = true;
		} else if (opcode == 100) {
			ambient = buffer.readByte((byte) 0);
		} else if (opcode == 101) {
			contrast = buffer.readByte((byte) 0) * 5;
		} else if (opcode == 102) {
			overheadId = buffer.readUnsignedShort((byte) -21) * 1748863059;
		} else if (opcode == 106 || opcode == 118) {
			// The variable bit and variable (65535 for none), then, for 118, the look when the
			// value is out of range, then the look for each value.
			transformVarbit = buffer.readUnsignedShort((byte) -21);
			if (transformVarbit == 65535) {
				transformVarbit = -1;
			}
			transformVarp = buffer.readUnsignedShort((byte) -21);
			if (transformVarp == 65535) {
				transformVarp = -1;
			}
			int fallback = -1;
			if (opcode == 118) {
				fallback = buffer.readUnsignedShort((byte) -21);
				if (fallback == 65535) {
					fallback = -1;
				}
			}
			int count = buffer.readUnsignedByte((byte) 33);
			// Count + 1 looks go into slots 0 to count, and slot count + 1 holds the fallback.
			// With count 2, slots 0 to 2 are looks, slot 3 is the fallback and the length is 4, so
			// resolveTransform sends values of 3 and up, and negative values, to slot 3. For
			// opcode 106 the fallback is -1, so an out-of-range value gives no definition.
			transforms = new int[count + 2];
			for (int i = 0; i <= count; i++) {
				transforms[i] = buffer.readUnsignedShort((byte) -21);
				if (transforms[i] == 65535) {
					transforms[i] = -1;
				}
			}
			transforms[count + 1] = fallback;
		} else if (opcode == 107) {
			interactable = false;
		} else if (opcode == 111) {
			castsShadow = false;
		} else if (opcode == 113) {
			shadowColourA = (short) buffer.readUnsignedShort((byte) -21);
			shadowColourB = (short) buffer.readUnsignedShort((byte) -21);
		} else if (opcode == 114) {
			shadowAlphaA = buffer.readByte((byte) 0);
			shadowAlphaB = buffer.readByte((byte) 0);
		} else if (opcode == 115) {
			shadowModel = (short) buffer.readUnsignedShort((byte) -21);
			shadowScale = buffer.readByte((byte) 0);
		} else if (opcode == 119) {
			groundMode = buffer.readByte((byte) 0) * -1384514151;
		} else if (opcode == 121) {
			// Sized by primaryModelIds, so opcode 1 must come before 121 and each index must be
			// below its count. Parts with no entry stay null and are not moved.
			modelOffsets = new int[primaryModelIds.length][];
			int count = buffer.readUnsignedByte((byte) 33);
			for (int i = 0; i < count; i++) {
				int index = buffer.readUnsignedByte((byte) 33);
				int[] offset = modelOffsets[index] = new int[3];
				offset[0] = buffer.readByte((byte) 0);
				offset[1] = buffer.readByte((byte) 0);
				offset[2] = buffer.readByte((byte) 0);
			}
		} else if (opcode == 123) {
			heightOverride = buffer.readUnsignedShort((byte) -21) * 1519969231;
		} else if (opcode == 125) {
			defaultFacing = buffer.readByte((byte) 0) * -1384514151;
		} else if (opcode == 127) {
			renderId = buffer.readUnsignedShort((byte) -21) * 1594624725;
		} else if (opcode == 141) {
			tinted = true;
		} else if (opcode == 134) {
			// The idle, walk, run and default sounds (65535 for none), then the sound radius.
			idleSound = readSound(buffer) * 221633419;
			walkSound = readSound(buffer) * -191266753;
			runSound = readSound(buffer) * 162857795;
			defaultSound = readSound(buffer) * 2147474287;
			soundSize = buffer.readUnsignedByte((byte) 33) * 1324472061;
		} else if (opcode == 135) {
			soundHeight = buffer.readUnsignedByte((byte) 33) * -793624629;
		} else if (opcode == 136) {
			// The volume, 0 to 255.
			soundTimer = buffer.readUnsignedByte((byte) 33) * -269553681;
		} else if (opcode == 142) {
			minSoundValue = buffer.readUnsignedShort((byte) -21) * -1867020553;
			maxSoundValue = buffer.readUnsignedShort((byte) -21) * -777906977;
		} else if (opcode == 137) {
			mapIconId = buffer.readUnsignedShort((byte) -21) * -1053218729;
		} else if (opcode == 138) {
			actionMode = buffer.readUnsignedByte((byte) 33);
		} else if (opcode == 139) {
			defaultPriority = buffer.readUnsignedShort((byte) -21) * 449105627;
		} else if (opcode == 140) {
			// One priority per option slot; 65535 keeps the slot's default.
			actionPriorities = new int[5];
			for (int i = 0; i < 5; i++) {
				actionPriorities[i] = buffer.readUnsignedShort((byte) -21);
				if (actionPriorities[i] == 65535) {
					actionPriorities[i] = -1;
				}
			}
		} else if (opcode == 249) {
			// Each entry is a type byte (1 for a string), a 3-byte key, then the value.
			int count = buffer.readUnsignedByte((byte) 72);
			// The table is made once, sized to the power of two for the first block's count. A
			// later 249 block adds to that same table.
			if (params == null) {
				params = new LongHashTable(TextureSizes.nextPowerOfTwo(count, (short) 851));
			}
			for (int i = 0; i < count; i++) {
				// Any type byte other than 1 is read as a 4-byte int.
				boolean isString = buffer.readUnsignedByte((byte) -51) == 1;
				int key = buffer.readMedium((byte) 2);
				LinkedNode node;
				if (isString) {
					node = new ObjectNode(buffer.readString(1703023179));
				} else {
					node = new Value(buffer.readInt(1291920724));
				}
				params.put(node, key);
			}
		} else if (opcode >= 150 && opcode < 155) {
			// Options only members see; postDecode moves them into options.
			if (memberOptions == null) {
				// Five slots, one for each of opcodes 150 to 154.
				memberOptions = new String[5];
			}
			memberOptions[opcode - 150] = buffer.readString(1703023179);
		} else if (opcode == 165) {
			pickMode = buffer.readByte((byte) 0) * 890015567;
		} else if (opcode == 168) {
			clickRadius = buffer.readUnsignedShort((byte) -21) * -376853293;
		} else if (opcode == 169) {
			fadeDuration = buffer.readUnsignedShort((byte) -21) * 765728853;
		} else if (opcode == 170) {
			shape = new BoundingBox();
			shape.minX = buffer.readShort((byte) 0);
			shape.maxX = buffer.readShort((byte) 0);
			shape.minZ = buffer.readShort((byte) 0);
			shape.maxZ = buffer.readShort((byte) 0);
			shape.bottomY = buffer.readShort((byte) 0);
			shape.topY = buffer.readShort((byte) 0);
		}
	}

	/**
	 * Whether an npc of this definition has an ambient sound emitter (AmbientEffect): it has a
	 * sound of its own, or transforms whose definition may have one (the emitter re-reads those).
	 * GameState2 removes the emitter of an npc that leaves, ConfigStore2.reset places one for an
	 * npc that comes into view.
	 */
	boolean isDirty(byte unused) {
		if (transforms != null) {
			return true;
		}
		// A sound counts as absent when it decoded as -1, which readSound gives for 65535.
		return idleSound * -1015516125 != -1 || walkSound * 1973579711 != -1 || runSound * -1750851221 != -1 || defaultSound * 185590671 != -1;
	}

	static int readSound(Buffer buffer) {
		int id = buffer.readUnsignedShort((byte) -21);
		// 65535 is the no-sound marker and is returned as -1.
		return id == 65535 ? -1 : id;
	}

	/**
	 * Members' options take their slots only while the loader is in members mode, and a
	 * definition with no models of its own has no click box.
	 */
	void postDecode(int unused) {
		// Members' options are copied only when a loader is set and in members mode. A null member
		// slot keeps the option already in that slot.
		if (memberOptions != null && loader != null && loader.members) {
			for (int i = 0; i < memberOptions.length; i++) {
				if (memberOptions[i] != null) {
					options[i] = memberOptions[i];
				}
			}
		}
		// This is checked after the option merge. An empty model array does not count as having no
		// models.
		if (primaryModelIds == null) {
			interactable = false;
		}
	}

	/**
	 * The menu priority of an option slot, or -1 for the slot's default.
	 */
	public final int getActionPriority(int slot, int unused) {
		// Without opcode 140 the priorities are null, and with it there are always 5 of them. A
		// slot outside 0 to 4 also gives -1.
		if (actionPriorities == null || slot < 0 || slot >= actionPriorities.length) {
			return -1;
		}
		return actionPriorities[slot];
	}

	/**
	 * The int param under key, or defaultValue when the definition has none.
	 */
	public final int getTargetValue(int key, int defaultValue, int unused) {
		if (params == null) {
			return defaultValue;
		}
		// A string param is stored as an ObjectNode, so only int params can be read through this
		// cast.
		Value node = (Value) params.get(key);
		return node == null ? defaultValue : 1627367037 * node.value;
	}

	/**
	 * The definition the variables choose: the value of the variable bit, else of the variable,
	 * indexes transforms; a value out of range takes the last entry. Null for a look of -1.
	 */
	public final NpcDefinition resolveTransform(VarProvider values, VarProvider types, int unused) {
		// Call this only on a definition with transforms, because the length read needs the array.
		// buildModel calls it only in that case.
		int value = -1;
		// The variable bit is tried first, and the variable is read only when there is no bit.
		// With neither, value stays -1 and the fallback slot is chosen.
		if (transformVarbit != -1) {
			value = values.getVarBitValue(types.getVarBitAlt(transformVarbit, (byte) -103), 1940301843);
		} else if (transformVarp != -1) {
			value = values.getVarValue(types.getVarModel(VarpTable.PLAYER, transformVarp, 325033394), 1593934294);
		}
		int next;
		if (value < 0 || value >= transforms.length - 1) {
			next = transforms[transforms.length - 1];
		} else {
			next = transforms[value];
		}
		return next == -1 ? null : loader.loadDefinition(next, (short) -3649);
	}

	/**
	 * Whether every model of the definition, or of the interface frame that replaces them, is
	 * loaded.
	 */
	/** Whether the definition's own models are loaded (no interface frame replaces them). */
	public final boolean isReady(int unused) {
		return isReady((ScriptFrame) null);
	}

	public final boolean isReady(ScriptFrame frame) {
		// The frame's models replace the definition's only when the frame has a model list.
		int[] modelIds = frame != null && frame.modelIds != null ? frame.modelIds : primaryModelIds;
		if (modelIds == null) {
			// A definition with no models at all counts as ready.
			return true;
		}
		boolean ready = true;
		// The store's lock is held across every check.
		synchronized (loader.fallbackStore) {
			for (int i = 0; i < modelIds.length; i++) {
				if (!loader.fallbackStore.isFileLoaded(modelIds[i], 0, 1592339998)) {
					ready = false;
				}
			}
		}
		return ready;
	}

	/**
	 * The posed model: the definition's models (or those of frame), merged, recoloured and scaled,
	 * built once per renderer and flags and kept in the loader's model cache; then a copy posed
	 * by the render animation's slot transforms, the per-slot animators with their turns, and the
	 * sequence and movement animators. Null while a model is still loading.
	 */
	public final Model buildModel(Renderer renderer, int flags, DefinitionLoader renderLoader, VarProvider values, VarProvider types, Animator primaryAnimator, Animator secondaryAnimator, Animator[] slotAnimators, int[] slotTurns, int facing, ScriptFrame frame, int definitionId, boolean separateCaching, byte unused) {
		// The resolved definition builds with the same arguments. A null resolution gives no model
		// at all.
		if (transforms != null) {
			NpcDefinition resolved = resolveTransform(values, types, -1442289357);
			return resolved == null ? null : resolved.buildModel(renderer, flags, renderLoader, values, types, primaryAnimator, secondaryAnimator, slotAnimators, slotTurns, facing, frame, definitionId, separateCaching, (byte) 0);
		}
		int modelFlags = flags;
		if (primaryAnimator != null) {
			modelFlags |= primaryAnimator.getPlayerFlags(1587716061);
		}
		if (secondaryAnimator != null) {
			modelFlags |= secondaryAnimator.getPlayerFlags(-1702568562);
		}
		boolean posed = primaryAnimator != null || secondaryAnimator != null;
		int slotCount = slotAnimators != null ? slotAnimators.length : 0;
		for (int i = 0; i < slotCount; i++) {
			if (slotAnimators[i] != null) {
				modelFlags |= slotAnimators[i].getPlayerFlags(805450860);
				posed = true;
			}
		}
		boolean turned = false;
		if (slotTurns != null) {
			for (int i = 0; i < slotTurns.length; i++) {
				if (slotTurns[i] != -1) {
					// Flag 32 is added whenever any slot has a turn.
					modelFlags |= 32;
					turned = true;
				}
			}
		}
		// 128 on both axes means unscaled. Any other scale adds flags 0x7 here, and scale is
		// called below.
		if (scaleXZ != 128 || scaleY != 128) {
			modelFlags |= 0x7;
		}
		// The key holds the id in the low bits, the renderer type from bit 16 and, when there is a
		// frame, the frame key from bit 24. Each renderer and frame therefore gets its own cached
		// model.
		long key = (long) (id * -944421581) | (long) renderer.rendererType << 16;
		if (frame != null) {
			key |= frame.key * -1906511586336878591L << 24;
		}
		Model cached;
		synchronized (loader.sideCache) {
			cached = (Model) loader.sideCache.get(key);
		}
		// The model is rebuilt when it is missing or when its flags differ from those asked for.
		// The asked flags are merged with the cached ones, so the new entry covers both.
		if (cached == null || renderer.compareFlags(cached.getFlags(), modelFlags) != 0) {
			if (cached != null) {
				modelFlags = renderer.mergeFlags(modelFlags, cached.getFlags());
			}
			int[] modelIds = frame != null && frame.modelIds != null ? frame.modelIds : primaryModelIds;
			if (modelIds == null || !isReady(frame)) {
				return null;
			}
			Model2[] parts = new Model2[modelIds.length];
			synchronized (loader.fallbackStore) {
				for (int i = 0; i < modelIds.length; i++) {
					parts[i] = Model2.load(loader.fallbackStore, modelIds[i], 0);
				}
			}
			for (int i = 0; i < parts.length; i++) {
				// Parts older than version 13 are upgraded before their offsets are applied.
				if (parts[i] != null && parts[i].version < 13) {
					parts[i].upgrade(2);
				}
				// Offset i moves part i before the parts are merged.
				if (parts[i] != null && modelOffsets != null && i < modelOffsets.length && modelOffsets[i] != null) {
					parts[i].translate(modelOffsets[i][0], modelOffsets[i][1], modelOffsets[i][2]);
				}
			}
			// A single part is used as it is, so a single part that failed to load gives null
			// below.
			Model2 mesh = parts.length == 1 ? parts[0] : new Model2(parts, parts.length);
			if (mesh == null) {
				return null;
			}
			int loadFlags = modelFlags;
			if (recolours != null) {
				loadFlags |= 0x4000;
			}
			if (retextures != null) {
				loadFlags |= 0x8000;
			}
			cached = renderer.createModel(mesh, loadFlags, DrawContext.modelScale * 2036523625, 64 + ambient, 850 + contrast);
			// A frame's recolours replace only the targets; the sources are always the
			// definition's. The pairs stop at the shorter array, and retextures follow the same
			// rule.
			short[] to = frame != null && frame.recolours != null ? frame.recolours : recolours;
			if (recolourSources != null && to != null) {
				for (int i = 0; i < recolourSources.length && i < to.length; i++) {
					cached.recolour(recolourSources[i], to[i]);
				}
			}
			to = frame != null && frame.retextures != null ? frame.retextures : retextures;
			if (retextureSources != null && to != null) {
				for (int i = 0; i < retextureSources.length && i < to.length; i++) {
					cached.retexture(retextureSources[i], to[i]);
				}
			}
			if (scaleXZ != 128 || scaleY != 128) {
				cached.scale(scaleXZ, scaleY, scaleXZ);
			}
			cached.postProcess();
			cached.applyFlags(modelFlags);
			synchronized (loader.sideCache) {
				// Only the unposed model is cached.
				loader.sideCache.add(cached, key);
			}
		}
		// Posing works on this copy, so the cached model is never changed by it.
		Model copy = cached.copy((byte) 4, modelFlags, true);
		if (!posed && !turned) {
			return copy;
		}
		Matrix4[] slotTransforms = null;
		if (renderLoader != null && renderId * -1210917251 != -1) {
			ObjectDefinition3 render = renderLoader.getDefinitionD(renderId * -1210917251, -1860894322);
			if (render != null) {
				slotTransforms = render.getModelTransforms(857492754);
			}
		}
		// The slot transforms are applied here, before the slot animators, and again after the
		// turns. The flag is true the first time and false the second.
		if (turned && slotTransforms != null) {
			for (int i = 0; i < slotTurns.length && i < slotTransforms.length; i++) {
				if (slotTransforms[i] != null) {
					copy.applyTransform(slotTransforms[i], 1 << i, true);
				}
			}
		}
		// Animator i owns the parts whose mask bit is 1 << i.
		for (int i = 0, mask = 1; i < slotCount; i++, mask <<= 1) {
			if (slotAnimators[i] != null) {
				slotAnimators[i].renderSequenceScaled(copy, 0, mask, 1292068019);
			}
		}
		if (turned) {
			for (int i = 0; i < slotTurns.length; i++) {
				if (slotTurns[i] != -1) {
					Matrix4 transform = new Matrix4();
					// The turn is taken relative to facing in 14-bit units. A turn of 1000 with
					// facing 16000 gives (1000 - 16000) & 0x3fff = 1384.
					transform.setRotation(0.0F, 1.0F, 0.0F, Trig.unitsToRadians(slotTurns[i] - facing & 0x3fff));
					copy.applyTransform(transform, 1 << i, false);
				}
			}
			if (slotTransforms != null) {
				for (int i = 0; i < slotTurns.length && i < slotTransforms.length; i++) {
					if (slotTransforms[i] != null) {
						copy.applyTransform(slotTransforms[i], 1 << i, false);
					}
				}
			}
		}
		// When both animators are present they are linked on the model rather than drawn one after
		// the other.
		if (primaryAnimator != null && secondaryAnimator != null) {
			AnimatorLinker.queueLinkBetween(copy, primaryAnimator, secondaryAnimator, -922950840);
		} else if (primaryAnimator != null) {
			primaryAnimator.drawSequence(copy, 0, (byte) 122);
		} else if (secondaryAnimator != null) {
			secondaryAnimator.drawSequence(copy, 0, (byte) 120);
		}
		return copy;
	}

	/**
	 * A player shown as this npc, posed by one animator only.
	 */
	public final Model buildBasicModel(Renderer renderer, int flags, TextureLoader textures, ResourceLoader resources, Animator animator, ScriptFrame frame, int unused) {
		// Uses the client's variables for both providers, no slot animators or turns, and facing
		// 0. The textures and resources arguments are not used.
		return buildModel(renderer, flags, ViewFactory.defLoader, Opcode.varProvider, Opcode.varProvider, animator, null, null, null, 0, frame, id * -944421581, false, (byte) 0);
	}

	/**
	 * A player shown as this npc: buildModel with the client's variables.
	 */
	public final Model buildAnimatedModel(Renderer renderer, int flags, DefinitionLoader renderLoader, TextureLoader textures, ResourceLoader resources, Animator primaryAnimator, Animator secondaryAnimator, Animator[] slotAnimators, int[] slotTurns, int facing, ScriptFrame frame, int unused) {
		// The textures and resources arguments are not used.
		return buildModel(renderer, flags, renderLoader, Opcode.varProvider, Opcode.varProvider, primaryAnimator, secondaryAnimator, slotAnimators, slotTurns, facing, frame, id * -944421581, false, (byte) 0);
	}
}
