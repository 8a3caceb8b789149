/**
 * Holds the decoded settings of one model definition and turns them into Model instances for a
 * Renderer. The readOps loops read opcodes from a PacketBuffer and pass each one to decodeOpA.
 * decodeOpA fills in the model id, scale, rotation, offsets, translucency, the recolor and
 * retexture tables and two bit-mask index maps. The build methods look in the shared
 * DefinitionCache modelCache for a model that matches the renderer and flags, load and recolor one
 * from modelArchive on a miss, then apply animation, scale, rotation and optional ground blending
 * to a copy. Numeric fields are stored as the decoded value times one constant and multiplied by a
 * second constant wherever read, so any edit must keep each field's write and read constants
 * paired. Decoding must finish, and definitionCache must be assigned, before any build or
 * readiness call.
 */
public class LocDefinition {
	/**
	 * Supplies modelArchive, modelCache and version to every readiness and build method; while it
	 * is null those methods throw NullPointerException.
	 */
	DefinitionCache definitionCache;
	/**
	 * Set by opcode 1 from a smart int. Wherever it is read it is multiplied by -675327395, and a
	 * product of -1 means the definition has no model.
	 */
	int modelId;
	/**
	 * Overwritten by opcode 2 from a smart int.
	 */
	public int recolorSeed = 1068154943;
	/**
	 * Parallel to recolorReplace: opcode 40 allocates both from one count, and entry i of this
	 * table is replaced by entry i of the other.
	 */
	short[] recolorFind;
	short[] recolorReplace;
	/**
	 * Set by opcode 4. The decoded value scales both the X and Z axes, and 128 is the value at
	 * which scaling is skipped.
	 */
	int scaleX = 1793116800;
	/**
	 * Set by opcode 5. A decoded value other than 128 adds flag 0x2 and triggers the scale step.
	 */
	int scaleY = -1128360832;
	/**
	 * Set by opcode 6. Any nonzero value adds flag 0x5, but only 90, 180 and 270 change the Y
	 * rotation angle.
	 */
	int rotation = 0;
	/**
	 * Set by opcode 7 from one unsigned byte, so the decoded value is 0..255. It is added to 64 in
	 * the createModel call.
	 */
	int offsetX = 0;
	int offsetY = 0;
	/**
	 * Set by opcode 10 and never cleared by any decode method.
	 */
	public boolean flagTen = false;
	/**
	 * Zero unless opcode 9, 15 or 16 sets it to 3. Blending needs it to be nonzero, and the
	 * wrapper builders pass pitch, roll and yOffset through only when it is 3.
	 */
	byte translucencyType = 0;
	/**
	 * Opcode 9 sets a fixed value, opcode 15 an unsigned short and opcode 16 a signed short. The
	 * decoded value is handed to blendWithGround.
	 */
	int translucency = -1292791637;
	static final int FLAG_MASK = 8224;
	/**
	 * Key for modelCache. Each get and put rebuilds it from its own value and the renderer type
	 * and writes the result back into this field.
	 */
	int cacheKey;
	/**
	 * Parallel to textureReplace, and allocated from one count by opcode 41.
	 */
	short[] textureFind;
	short[] textureReplace;
	/**
	 * Filled by opcode 44 from a bit mask; indexMapB is filled the same way by opcode 45.
	 */
	byte[] indexMapA;
	byte[] indexMapB;

	/**
	 * The archive is queried only when a model id is present; a definition without a model is
	 * always reported ready.
	 */
	public final boolean isModelReady() {
		if (-1 == -675327395 * this.modelId) {
			return true;
		} else {
			return this.definitionCache.modelArchive.isFileLoaded(-675327395 * this.modelId, 0, -1294378848);
		}
	}

	/**
	 * Reads opcodes until a zero byte. Opcodes that decodeOpA does not handle read no operand
	 * bytes, so the next byte is taken as the next opcode.
	 */
	void readOps(PacketBuffer buffer, int dummy) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -28);
			if (0 == opcode) {
				break;
			}
			this.decodeOpA(buffer, opcode, -1389145808);
		}
	}

	/**
	 * Decodes one opcode's operands into fields. A repeated opcode overwrites the earlier value or
	 * replaces the earlier arrays.
	 */
	void decodeOpA(PacketBuffer buffer, int opcode, int dummy) {
		if (opcode == 1) {
			// Opcodes 1 and 2 read smart ints; opcodes 4 to 6 read unsigned shorts; opcodes 7 and
			// 8 read single unsigned bytes.
			this.modelId = buffer.readSmartInt(1262577587) * -1136258571;
		} else if (2 == opcode) {
			this.recolorSeed = buffer.readSmartInt(1262577587) * -1068154943;
		} else if (4 == opcode) {
			this.scaleX = buffer.readUnsignedShort((byte) -71) * -1428831851;
		} else if (5 == opcode) {
			this.scaleY = buffer.readUnsignedShort((byte) -124) * -1585873623;
		} else if (opcode == 6) {
			this.rotation = buffer.readUnsignedShort((byte) -19) * -1103004213;
		} else if (7 == opcode) {
			this.offsetX = buffer.readUnsignedByte((byte) -56) * -54216045;
		} else if (8 == opcode) {
			this.offsetY = buffer.readUnsignedByte((byte) 11) * -1493100619;
		} else if (10 == opcode) {
			this.flagTen = true;
		} else if (opcode == 9) {
			// Opcodes 9, 15 and 16 all set translucencyType to 3 and differ only in where the
			// translucency value comes from: a constant, an unsigned short, or a signed short.
			this.translucencyType = 3;
			this.translucency = 1874365088;
		} else if (opcode == 15) {
			this.translucencyType = 3;
			this.translucency = buffer.readUnsignedShort((byte) -1) * 1292791637;
		} else if (16 == opcode) {
			this.translucencyType = 3;
			this.translucency = buffer.readShort(1527966364) * 1292791637;
		} else if (40 == opcode) {
			// The count is a single unsigned byte, so there are at most 255 pairs. A count of 0
			// still leaves non-null empty arrays, which adds the 0x4000 load flag.
			int count = buffer.readUnsignedByte((byte) -72);
			this.recolorFind = new short[count];
			this.recolorReplace = new short[count];
			for (int index = 0; index < count; index++) {
				// The (short) cast turns values above 32767 into negative shorts; the full 16 bits
				// are kept.
				this.recolorFind[index] = (short) buffer.readUnsignedShort((byte) -11);
				this.recolorReplace[index] = (short) buffer.readUnsignedShort((byte) -3);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte((byte) -44);
			this.textureFind = new short[count];
			this.textureReplace = new short[count];
			for (int index = 0; index < count; index++) {
				this.textureFind[index] = (short) buffer.readUnsignedShort((byte) -89);
				this.textureReplace[index] = (short) buffer.readUnsignedShort((byte) -55);
			}
		} else if (44 == opcode) {
			// The mask is 16 bits, so the map has at most 16 entries and next stays inside byte
			// range.
			int mask = buffer.readUnsignedShort((byte) -40);
			int length = 0;
			// The loop counts up to the highest set bit. For example, mask 0x000B (binary 1011)
			// gives length 4 and the map {0, 1, -1, 2}; mask 0 gives an empty array.
			for (int bits = mask; bits > 0; bits >>= 1) {
				length++;
			}
			// each set bit gets the next index, unset bits map to -1
			this.indexMapA = new byte[length];
			byte next = 0;
			for (int bit = 0; bit < length; bit++) {
				// The shift binds tighter than &, so this tests bit number bit of the mask.
				if ((mask & 1 << bit) > 0) {
					this.indexMapA[bit] = next;
					next++;
				} else {
					this.indexMapA[bit] = -1;
				}
			}
		} else if (45 == opcode) {
			// Same layout as opcode 44, stored in indexMapB.
			int mask = buffer.readUnsignedShort((byte) -27);
			int length = 0;
			for (int bits = mask; bits > 0; bits >>= 1) {
				length++;
			}
			this.indexMapB = new byte[length];
			byte next = 0;
			for (int bit = 0; bit < length; bit++) {
				if ((mask & 1 << bit) > 0) {
					this.indexMapB[bit] = next;
					next++;
				} else {
					this.indexMapB[bit] = -1;
				}
			}
		}
	}

	/**
	 * No blending, no height maps and an angle of 0, so only animation, scale and the definition's
	 * own rotation are applied.
	 */
	public final Model buildModel(Renderer renderer, int flags, Animator animator, byte copyType, int dummy) {
		return buildModelCached(renderer, flags, false, null, null, 0, 0, 0, 0, 0, 0, 0, animator, copyType, -167830782);
	}

	public final Model buildModelOffset(Renderer renderer, int flags, int angle, int pitch, int roll, int yOffset, Animator animator, byte copyType, int dummy) {
		// Unless the translucency type is 3, blending is off and pitch, roll and yOffset are
		// replaced by 0; angle is always passed through.
		if (this.translucencyType != 3) {
			return this.buildModelCached(renderer, flags, false, null, null, 0, 0, 0, angle, 0, 0, 0, animator, copyType, -1274476245);
		} else {
			return this.buildModelCached(renderer, flags, true, null, null, 0, 0, 0, angle, pitch, roll, yOffset, animator, copyType, -289597767);
		}
	}

	/**
	 * Fields keep their declared initial values, and definitionCache stays null until it is
	 * assigned.
	 */
	LocDefinition() {
	}

	/**
	 * Returns null when the model data cannot be loaded. The dummy argument is not read.
	 */
	final Model buildModelCached(Renderer renderer, int flags, boolean blend, CollisionMap heightMap, CollisionMap upperHeightMap, int x, int y, int z, int angle, int pitch, int roll, int yOffset, Animator animator, byte copyType, int dummy) {
		int modelFlags = flags;
		// Precedence makes this blend & (translucencyType != 0), so blending needs both the
		// caller's request and a nonzero type.
		blend = blend & 0 != this.translucencyType;
		// Animator flags are added first so the cache lookup and the copy both request what the
		// animation needs.
		if (null != animator) {
			modelFlags = flags | animator.getRequiredFlags(741795749);
		}
		if (128 != this.scaleY * 481193753) {
			modelFlags |= 0x2;
		}
		if (1645511101 * this.scaleX != 128 || 0 != this.rotation * -1428570141) {
			modelFlags |= 0x5;
		}
		// 0x7 contains the 0x2 and 0x5 bits, so blending requests both of those as well.
		if (blend) {
			modelFlags |= 0x7;
		}

		Model model;
		// the renderer type goes into the top bits of the cache key
		synchronized (this.definitionCache.modelCache) {
			// The renderer type is ORed into the stored key and the result is written back before
			// the lookup, so lookups for different renderer types use different keys.
			model = (Model) this.definitionCache.modelCache.get((this.cacheKey = (this.cacheKey * -1787079995 | -587811495 * renderer.rendererType << 29) * 1927699469) * -1787079995);
		}
		// A miss, or a cached model whose flags compareFlags rates nonzero against modelFlags,
		// takes the rebuild path; a match goes straight to the copy.
		if (model == null || renderer.compareFlags(model.getFlags(), modelFlags) != 0) {
			if (model != null) {
				// The merged flags become modelFlags, so the rebuilt entry is created with bits
				// from both the cached model and the current request.
				modelFlags = renderer.mergeFlags(modelFlags, model.getFlags());
			}
			int loadFlags = modelFlags;
			// 0x4000 and 0x8000 are passed only to createModel; the modelFlags used for
			// applyFlags, the cache and copy stay without them.
			if (null != this.recolorFind) {
				loadFlags = modelFlags | 0x4000;
			}

			if (this.textureFind != null) {
				loadFlags |= 0x8000;
			}

			// The load reads modelArchive using the decoded model id.
			Model2 modelData = Model2.load(this.definitionCache.modelArchive, this.modelId * -675327395, 0);
			// A failed load ends the whole build with null, and nothing is put into the cache.
			if (modelData == null) {
				return null;
			}

			// Model data below format version 13 gets upgradeScale(2) before the renderer sees it.
			if (modelData.formatVersion < 13) {
				modelData.upgradeScale(2);
			}

			// The last two arguments are 64 and 850 plus the decoded offsets from opcodes 7 and 8.
			model = renderer.createModel(modelData, loadFlags, this.definitionCache.version * -87251207, 64 + this.offsetX * -880708709, 850 + this.offsetY * -1155506531);
			if (this.recolorFind != null) {
				for (int index = 0; index < this.recolorFind.length; index++) {
					// Indexes both tables by the find table's length; every decode method sizes
					// the two tables from one count.
					model.recolor(this.recolorFind[index], this.recolorReplace[index]);
				}
			}

			if (null != this.textureFind) {
				for (int index = 0; index < this.textureFind.length; index++) {
					model.retexture(this.textureFind[index], this.textureReplace[index]);
				}
			}

			// Flags are applied before the put, so the cached entry carries the flags that
			// compareFlags tests on the next call.
			model.applyFlags(modelFlags);
			synchronized (this.definitionCache.modelCache) {
				// The key is rebuilt the same way as for the get and stored back, so the put lands
				// under the key for this renderer type.
				this.definitionCache.modelCache.put(model, (this.cacheKey = 1927699469 * (this.cacheKey * -1787079995 | -587811495 * renderer.rendererType << 29)) * -1787079995);
			}
		}

		// Everything after this works on the model returned by copy, called with the widened
		// modelFlags, rather than on the reference just put in modelCache.
		model = model.copy(copyType, modelFlags, true);
		if (null != animator) {
			// Animation runs before scaling and rotation.
			animator.apply(model, 0, (byte) 17);
		}
		// Scaling is skipped only when both decoded factors are 128; scaleX is given for both the
		// X and Z axes.
		if (1645511101 * this.scaleX != 128 || 128 != this.scaleY * 481193753) {
			model.scale(1645511101 * this.scaleX, this.scaleY * 481193753, 1645511101 * this.scaleX);
		}
		// Rotation 90, 180 or 270 adds 4096, 8192 or 12288. For example, rotation 270 with angle
		// 14000 gives 26288, which the mask below wraps to 9904.
		if (this.rotation * -1428570141 != 0) {
			if (90 == -1428570141 * this.rotation) {
				angle += 4096;
			}

			if (-1428570141 * this.rotation == 180) {
				angle += 8192;
			}

			if (270 == this.rotation * -1428570141) {
				angle += 12288;
			}
		}
		if (0 != angle) {
			// Masking with 0x3fff keeps the angle in 0..16383 and also maps negative angles into
			// that range; for example, -4096 becomes 12288.
			model.rotateY(angle & 0x3fff);
		}
		if (blend) {
			// With a height map, the type, the decoded translucency, both maps and x, y, z go to
			// blendWithGround, and pitch, roll and yOffset are not used.
			if (null != heightMap) {
				model.blendWithGround(this.translucencyType, this.translucency * 1060247037, heightMap, upperHeightMap, x, y, z);
			} else {
				// Without a height map, the order is X rotation, then Z rotation, then vertical
				// translation, and each step is skipped when its value is zero.
				if (0 != pitch) {
					model.rotateX(pitch);
				}
				if (0 != roll) {
					model.rotateZ(roll);
				}
				if (0 != yOffset) {
					model.translate(0, yOffset, 0);
				}
			}
		}
		// applyFlags is called last with the caller's original flags rather than the widened
		// modelFlags.
		model.applyFlags(flags);
		return model;
	}

	/**
	 * Same steps as buildModelCached, including reading and filling modelCache; it only lacks the
	 * dummy argument.
	 */
	final Model buildModelUncached(Renderer renderer, int flags, boolean blend, CollisionMap heightMap, CollisionMap upperHeightMap, int x, int y, int z, int angle, int pitch, int roll, int yOffset, Animator animator, byte copyType) {
		int modelFlags = flags;
		blend = blend & 0 != this.translucencyType;
		if (null != animator) {
			modelFlags = flags | animator.getRequiredFlags(940330225);
		}
		if (128 != this.scaleY * 481193753) {
			modelFlags |= 0x2;
		}
		if (1645511101 * this.scaleX != 128 || 0 != this.rotation * -1428570141) {
			modelFlags |= 0x5;
		}
		if (blend) {
			modelFlags |= 0x7;
		}

		Model model;
		synchronized (this.definitionCache.modelCache) {
			model = (Model) this.definitionCache.modelCache.get((this.cacheKey = (this.cacheKey * -1787079995 | -587811495 * renderer.rendererType << 29) * 1927699469) * -1787079995);
		}
		if (model == null || renderer.compareFlags(model.getFlags(), modelFlags) != 0) {
			if (model != null) {
				modelFlags = renderer.mergeFlags(modelFlags, model.getFlags());
			}

			int loadFlags = modelFlags;
			if (null != this.recolorFind) {
				loadFlags = modelFlags | 0x4000;
			}

			if (this.textureFind != null) {
				loadFlags |= 0x8000;
			}

			Model2 modelData = Model2.load(this.definitionCache.modelArchive, this.modelId * -675327395, 0);
			if (null == modelData) {
				return null;
			}
			if (modelData.formatVersion < 13) {
				modelData.upgradeScale(2);
			}

			model = renderer.createModel(modelData, loadFlags, this.definitionCache.version * -87251207, 64 + this.offsetX * -880708709, 850 + this.offsetY * -1155506531);
			if (this.recolorFind != null) {
				for (int index = 0; index < this.recolorFind.length; index++) {
					model.recolor(this.recolorFind[index], this.recolorReplace[index]);
				}
			}
			if (this.textureFind != null) {
				for (int index = 0; index < this.textureFind.length; index++) {
					model.retexture(this.textureFind[index], this.textureReplace[index]);
				}
			}

			model.applyFlags(modelFlags);
			synchronized (this.definitionCache.modelCache) {
				this.definitionCache.modelCache.put(model, (this.cacheKey = 1927699469 * (this.cacheKey * -1787079995 | -587811495 * renderer.rendererType << 29)) * -1787079995);
			}
		}
		model = model.copy(copyType, modelFlags, true);
		if (null != animator) {
			animator.apply(model, 0, (byte) 117);
		}
		if (1645511101 * this.scaleX != 128 || 128 != this.scaleY * 481193753) {
			model.scale(1645511101 * this.scaleX, this.scaleY * 481193753, 1645511101 * this.scaleX);
		}
		if (this.rotation * -1428570141 != 0) {
			if (90 == -1428570141 * this.rotation) {
				angle += 4096;
			}
			if (-1428570141 * this.rotation == 180) {
				angle += 8192;
			}
			if (270 == this.rotation * -1428570141) {
				angle += 12288;
			}
		}
		if (0 != angle) {
			model.rotateY(angle & 0x3fff);
		}
		if (blend) {
			if (null != heightMap) {
				model.blendWithGround(this.translucencyType, this.translucency * 1060247037, heightMap, upperHeightMap, x, y, z);
			} else {
				if (0 != pitch) {
					model.rotateX(pitch);
				}
				if (0 != roll) {
					model.rotateZ(roll);
				}
				if (0 != yOffset) {
					model.translate(0, yOffset, 0);
				}
			}
		}
		model.applyFlags(flags);
		return model;
	}

	/**
	 * Same loop as readOps, dispatching to decodeOpA.
	 */
	void readOpsA(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 78);
			if (0 == opcode) {
				break;
			}
			this.decodeOpA(buffer, opcode, -518321061);
		}
	}

	/**
	 * Same zero-terminated loop; opcodes are handled by decodeOpA.
	 */
	void readOpsB(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 13);
			if (0 == opcode) {
				break;
			}

			this.decodeOpA(buffer, opcode, 1023918208);
		}
	}

	/**
	 * Same zero-terminated loop over decodeOpA.
	 */
	void readOpsC(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 7);
			if (0 == opcode) {
				break;
			}
			this.decodeOpA(buffer, opcode, 1546644256);
		}
	}

	/**
	 * Same zero-terminated loop over decodeOpA.
	 */
	void readOpsD(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 4);
			if (0 == opcode) {
				break;
			}
			this.decodeOpA(buffer, opcode, -1118184880);
		}
	}

	/**
	 * Same branch on translucency type 3 as buildModelOffset, delegating to buildModelCached.
	 */
	public final Model buildModelScaled(Renderer renderer, int flags, int angle, int pitch, int roll, int yOffset, Animator animator, byte copyType) {
		if (this.translucencyType != 3) {
			return this.buildModelCached(renderer, flags, false, null, null, 0, 0, 0, angle, 0, 0, 0, animator, copyType, -721433877);
		} else {
			return this.buildModelCached(renderer, flags, true, null, null, 0, 0, 0, angle, pitch, roll, yOffset, animator, copyType, -450774118);
		}
	}


	/**
	 * Same opcode table and operand widths as decodeOpA.
	 */
	void decodeOpD(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readSmartInt(1262577587) * -1136258571;
		} else if (2 == opcode) {
			this.recolorSeed = buffer.readSmartInt(1262577587) * -1068154943;
		} else if (4 == opcode) {
			this.scaleX = buffer.readUnsignedShort((byte) -59) * -1428831851;
		} else if (5 == opcode) {
			this.scaleY = buffer.readUnsignedShort((byte) -31) * -1585873623;
		} else if (opcode == 6) {
			this.rotation = buffer.readUnsignedShort((byte) -44) * -1103004213;
		} else if (7 == opcode) {
			this.offsetX = buffer.readUnsignedByte((byte) -73) * -54216045;
		} else if (8 == opcode) {
			this.offsetY = buffer.readUnsignedByte((byte) -18) * -1493100619;
		} else if (10 == opcode) {
			this.flagTen = true;
		} else if (opcode == 9) {
			this.translucencyType = 3;
			this.translucency = 1874365088;
		} else if (opcode == 15) {
			this.translucencyType = 3;
			this.translucency = buffer.readUnsignedShort((byte) -47) * 1292791637;
		} else if (16 == opcode) {
			this.translucencyType = 3;
			this.translucency = buffer.readShort(1826255825) * 1292791637;
		} else if (40 == opcode) {
			int count = buffer.readUnsignedByte((byte) 75);
			this.recolorFind = new short[count];
			this.recolorReplace = new short[count];

			for (int index = 0; index < count; index++) {
				this.recolorFind[index] = (short) buffer.readUnsignedShort((byte) -77);
				this.recolorReplace[index] = (short) buffer.readUnsignedShort((byte) -88);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte((byte) -78);
			this.textureFind = new short[count];
			this.textureReplace = new short[count];

			for (int index = 0; index < count; index++) {
				this.textureFind[index] = (short) buffer.readUnsignedShort((byte) -54);
				this.textureReplace[index] = (short) buffer.readUnsignedShort((byte) -21);
			}
		} else if (44 == opcode) {
			// The mask gives the map length through its highest set bit; set bits are numbered in
			// order and clear bits get -1.
			int mask = buffer.readUnsignedShort((byte) -50);
			int length = 0;

			for (int bits = mask; bits > 0; bits >>= 1) {
				length++;
			}

			this.indexMapA = new byte[length];
			byte next = 0;

			for (int bit = 0; bit < length; bit++) {
				if ((mask & 1 << bit) > 0) {
					this.indexMapA[bit] = next;
					next++;
				} else {
					this.indexMapA[bit] = -1;
				}
			}
		} else if (45 == opcode) {
			int mask = buffer.readUnsignedShort((byte) -91);
			int length = 0;
			for (int bits = mask; bits > 0; bits >>= 1) {
				length++;
			}
			this.indexMapB = new byte[length];
			byte next = 0;
			for (int bit = 0; bit < length; bit++) {
				if ((mask & 1 << bit) > 0) {
					this.indexMapB[bit] = next;
					next++;
				} else {
					this.indexMapB[bit] = -1;
				}
			}
		}
	}

	/**
	 * Same test as isModelReady: true when there is no model id, otherwise the archive's answer.
	 */
	public final boolean isModelLoadedFor(int dummy) {
		if (-1 == -675327395 * this.modelId) {
			return true;
		} else {
			return this.definitionCache.modelArchive.isFileLoaded(-675327395 * this.modelId, 0, -1206185262);
		}
	}

	/**
	 * Same readiness test as isModelReady.
	 */
	public final boolean isAvailable() {
		if (-1 == -675327395 * this.modelId) {
			return true;
		} else {
			return this.definitionCache.modelArchive.isFileLoaded(-675327395 * this.modelId, 0, -1082153348);
		}
	}

	/**
	 * Same as buildModelOffset: pitch, roll and yOffset take effect only for translucency type 3.
	 */
	public final Model buildModelRotated(Renderer renderer, int flags, int angle, int pitch, int roll, int yOffset, Animator animator, byte copyType) {
		if (this.translucencyType != 3) {
			return this.buildModelCached(renderer, flags, false, null, null, 0, 0, 0, angle, 0, 0, 0, animator, copyType, -640800506);
		} else {
			return this.buildModelCached(renderer, flags, true, null, null, 0, 0, 0, angle, pitch, roll, yOffset, animator, copyType, -381351179);
		}
	}

	/**
	 * Same translucency-type-3 branch as buildModelOffset.
	 */
	public final Model buildModelTinted(Renderer renderer, int flags, int angle, int pitch, int roll, int yOffset, Animator animator, byte copyType) {
		if (this.translucencyType != 3) {
			return this.buildModelCached(renderer, flags, false, null, null, 0, 0, 0, angle, 0, 0, 0, animator, copyType, -814656328);
		} else {
			return this.buildModelCached(renderer, flags, true, null, null, 0, 0, 0, angle, pitch, roll, yOffset, animator, copyType, -1253684664);
		}
	}

	/**
	 * Same translucency-type-3 branch as buildModelOffset.
	 */
	public final Model buildModelShaded(Renderer renderer, int flags, int angle, int pitch, int roll, int yOffset, Animator animator, byte copyType) {
		if (this.translucencyType != 3) {
			return this.buildModelCached(renderer, flags, false, null, null, 0, 0, 0, angle, 0, 0, 0, animator, copyType, -1314312724);
		} else {
			return this.buildModelCached(renderer, flags, true, null, null, 0, 0, 0, angle, pitch, roll, yOffset, animator, copyType, -1267650349);
		}
	}

	/**
	 * Same readiness test as isModelReady.
	 */
	public final boolean isModelReadyNow() {
		if (-1 == -675327395 * this.modelId) {
			return true;
		} else {
			return this.definitionCache.modelArchive.isFileLoaded(-675327395 * this.modelId, 0, -1834366443);
		}
	}

	/**
	 * Requests blending with height maps, so the result is ground-blended only when
	 * translucencyType is nonzero; otherwise just animation, scale and rotation apply.
	 */
	public final Model buildModelBlended(Renderer renderer, int flags, int angle, CollisionMap heightMap, CollisionMap upperHeightMap, int x, int y, int z, Animator animator, byte copyType) {
		return this.buildModelCached(renderer, flags, true, heightMap, upperHeightMap, x, y, z, angle, 0, 0, 0, animator, copyType, -1199020710);
	}

	/**
	 * Same readiness test as isModelReady.
	 */
	public final boolean isModelReadyCheck() {
		if (-1 == -675327395 * this.modelId) {
			return true;
		} else {
			return this.definitionCache.modelArchive.isFileLoaded(-675327395 * this.modelId, 0, -1084650664);
		}
	}

	/**
	 * Same pipeline as buildModelCached: flag widening, cache lookup, load on miss, then
	 * transforms on the copy.
	 */
	final Model buildModelVariantA(Renderer renderer, int flags, boolean blend, CollisionMap heightMap, CollisionMap upperHeightMap, int x, int y, int z, int angle, int pitch, int roll, int yOffset, Animator animator, byte copyType) {
		int modelFlags = flags;
		blend &= 0 != this.translucencyType;
		if (null != animator) {
			modelFlags |= animator.getRequiredFlags(-348946808);
		}
		if (128 != this.scaleY * 481193753) {
			modelFlags |= 0x2;
		}
		if (1645511101 * this.scaleX != 128 || 0 != this.rotation * -1428570141) {
			modelFlags |= 0x5;
		}
		if (blend) {
			modelFlags |= 0x7;
		}
		Model model;
		synchronized(this.definitionCache.modelCache) {
			// The lookup key is rebuilt from cacheKey and the renderer type, exactly as in
			// buildModelCached.
			model = (Model) this.definitionCache.modelCache.get((this.cacheKey = (this.cacheKey * -1787079995 | -587811495 * renderer.rendererType << 29) * 1927699469) * -1787079995);
		}
		if (model == null || renderer.compareFlags(model.getFlags(), modelFlags) != 0) {
			if (model != null) {
				modelFlags = renderer.mergeFlags(modelFlags, model.getFlags());
			}
			int loadFlags = modelFlags;
			if (null != this.recolorFind) {
				loadFlags = modelFlags | 0x4000;
			}
			if (this.textureFind != null) {
				loadFlags |= 0x8000;
			}
			Model2 modelData = Model2.load(this.definitionCache.modelArchive, this.modelId * -675327395, 0);
			if (null == modelData) {
				return null;
			}
			if (modelData.formatVersion < 13) {
				modelData.upgradeScale(2);
			}
			model = renderer.createModel(modelData, loadFlags, this.definitionCache.version * -87251207, 64 + this.offsetX * -880708709, 850 + this.offsetY * -1155506531);
			if (this.recolorFind != null) {
				for (int index = 0; index < this.recolorFind.length; index++) {
					model.recolor(this.recolorFind[index], this.recolorReplace[index]);
				}
			}
			if (this.textureFind != null) {
				for (int index = 0; index < this.textureFind.length; index++) {
					model.retexture(this.textureFind[index], this.textureReplace[index]);
				}
			}
			model.applyFlags(modelFlags);
			synchronized(this.definitionCache.modelCache) {
				this.definitionCache.modelCache.put(model, (this.cacheKey = 1927699469 * (this.cacheKey * -1787079995 | -587811495 * renderer.rendererType << 29)) * -1787079995);
			}
		}
		model = model.copy(copyType, modelFlags, true);
		if (null != animator) {
			animator.apply(model, 0, (byte) 71);
		}
		// scaleX scales both the X and Z axes.
		if (1645511101 * this.scaleX != 128 || 128 != this.scaleY * 481193753) {
			model.scale(1645511101 * this.scaleX, this.scaleY * 481193753, 1645511101 * this.scaleX);
		}
		if (this.rotation * -1428570141 != 0) {
			if (90 == -1428570141 * this.rotation) {
				angle += 4096;
			}
			if (-1428570141 * this.rotation == 180) {
				angle += 8192;
			}
			if (270 == this.rotation * -1428570141) {
				angle += 12288;
			}
		}
		if (0 != angle) {
			model.rotateY(angle & 0x3fff);
		}
		if (blend) {
			if (null != heightMap) {
				model.blendWithGround(this.translucencyType, this.translucency * 1060247037, heightMap, upperHeightMap, x, y, z);
			} else {
				if (0 != pitch) {
					model.rotateX(pitch);
				}
				if (0 != roll) {
					model.rotateZ(roll);
				}
				if (0 != yOffset) {
					model.translate(0, yOffset, 0);
				}
			}
		}
		model.applyFlags(flags);
		return model;
	}

	/**
	 * Same pipeline as buildModelCached; it returns null if the model data fails to load.
	 */
	final Model buildModelVariantB(Renderer renderer, int flags, boolean blend, CollisionMap heightMap, CollisionMap upperHeightMap, int x, int y, int z, int angle, int pitch, int roll, int yOffset, Animator animator, byte copyType) {
		int modelFlags = flags;
		blend &= 0 != this.translucencyType;
		if (null != animator) {
			modelFlags |= animator.getRequiredFlags(813414970);
		}
		if (128 != this.scaleY * 481193753) {
			modelFlags |= 0x2;
		}
		if (1645511101 * this.scaleX != 128 || 0 != this.rotation * -1428570141) {
			modelFlags |= 0x5;
		}
		if (blend) {
			modelFlags |= 0x7;
		}
		Model model;
		synchronized(this.definitionCache.modelCache) {
			// Same key rebuild and lookup as buildModelCached.
			model = (Model) this.definitionCache.modelCache.get((this.cacheKey = (this.cacheKey * -1787079995 | -587811495 * renderer.rendererType << 29) * 1927699469) * -1787079995);
		}
		if (model == null || renderer.compareFlags(model.getFlags(), modelFlags) != 0) {
			if (model != null) {
				modelFlags = renderer.mergeFlags(modelFlags, model.getFlags());
			}
			int loadFlags = modelFlags;
			if (null != this.recolorFind) {
				loadFlags = modelFlags | 0x4000;
			}
			if (this.textureFind != null) {
				loadFlags |= 0x8000;
			}
			Model2 modelData = Model2.load(this.definitionCache.modelArchive, this.modelId * -675327395, 0);
			if (null == modelData) {
				return null;
			}
			if (modelData.formatVersion < 13) {
				modelData.upgradeScale(2);
			}
			model = renderer.createModel(modelData, loadFlags, this.definitionCache.version * -87251207, 64 + this.offsetX * -880708709, 850 + this.offsetY * -1155506531);
			if (this.recolorFind != null) {
				for (int index = 0; index < this.recolorFind.length; index++) {
					model.recolor(this.recolorFind[index], this.recolorReplace[index]);
				}
			}
			if (this.textureFind != null) {
				for (int index = 0; index < this.textureFind.length; index++) {
					model.retexture(this.textureFind[index], this.textureReplace[index]);
				}
			}
			model.applyFlags(modelFlags);
			synchronized(this.definitionCache.modelCache) {
				this.definitionCache.modelCache.put(model, (this.cacheKey = 1927699469 * (this.cacheKey * -1787079995 | -587811495 * renderer.rendererType << 29)) * -1787079995);
			}
		}
		model = model.copy(copyType, modelFlags, true);
		if (null != animator) {
			animator.apply(model, 0, (byte) 73);
		}
		if (1645511101 * this.scaleX != 128 || 128 != this.scaleY * 481193753) {
			model.scale(1645511101 * this.scaleX, this.scaleY * 481193753, 1645511101 * this.scaleX);
		}
		if (this.rotation * -1428570141 != 0) {
			if (90 == -1428570141 * this.rotation) {
				angle += 4096;
			}
			if (-1428570141 * this.rotation == 180) {
				angle += 8192;
			}
			if (270 == this.rotation * -1428570141) {
				angle += 12288;
			}
		}
		// As in the other builders, the angle is wrapped into 0..16383 before rotateY.
		if (0 != angle) {
			model.rotateY(angle & 0x3fff);
		}
		if (blend) {
			if (null != heightMap) {
				model.blendWithGround(this.translucencyType, this.translucency * 1060247037, heightMap, upperHeightMap, x, y, z);
			} else {
				if (0 != pitch) {
					model.rotateX(pitch);
				}
				if (0 != roll) {
					model.rotateZ(roll);
				}
				if (0 != yOffset) {
					model.translate(0, yOffset, 0);
				}
			}
		}
		model.applyFlags(flags);
		return model;
	}

	/**
	 * Same call as buildModelBlended; the dummy argument is not read.
	 */
	public final Model buildModelSized(Renderer renderer, int flags, int angle, CollisionMap heightMap, CollisionMap upperHeightMap, int x, int y, int z, Animator animator, byte copyType, short dummy) {
		return this.buildModelCached(renderer, flags, true, heightMap, upperHeightMap, x, y, z, angle, 0, 0, 0, animator, copyType, -1165628148);
	}

	/**
	 * Same call as buildModelBlended.
	 */
	public final Model buildModelPlaced(Renderer renderer, int flags, int angle, CollisionMap heightMap, CollisionMap upperHeightMap, int x, int y, int z, Animator animator, byte copyType) {
		return this.buildModelCached(renderer, flags, true, heightMap, upperHeightMap, x, y, z, angle, 0, 0, 0, animator, copyType, -1476476645);
	}

	/**
	 * Same opcode table as decodeOpA.
	 */
	void decodeOpB(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readSmartInt(1262577587) * -1136258571;
		} else if (2 == opcode) {
			this.recolorSeed = buffer.readSmartInt(1262577587) * -1068154943;
		} else if (4 == opcode) {
			this.scaleX = buffer.readUnsignedShort((byte) -50) * -1428831851;
		} else if (5 == opcode) {
			this.scaleY = buffer.readUnsignedShort((byte) -92) * -1585873623;
		} else if (opcode == 6) {
			this.rotation = buffer.readUnsignedShort((byte) -86) * -1103004213;
		} else if (7 == opcode) {
			this.offsetX = buffer.readUnsignedByte((byte) 88) * -54216045;
		} else if (8 == opcode) {
			this.offsetY = buffer.readUnsignedByte((byte) 57) * -1493100619;
		} else if (10 == opcode) {
			this.flagTen = true;
		} else if (opcode == 9) {
			this.translucencyType = 3;
			this.translucency = 1874365088;
		} else if (opcode == 15) {
			this.translucencyType = 3;
			this.translucency = buffer.readUnsignedShort((byte) -17) * 1292791637;
		} else if (16 == opcode) {
			this.translucencyType = 3;
			this.translucency = buffer.readShort(1790452812) * 1292791637;
		} else if (40 == opcode) {
			int count = buffer.readUnsignedByte((byte) 32);
			this.recolorFind = new short[count];
			this.recolorReplace = new short[count];
			for (int index = 0; index < count; index++) {
				this.recolorFind[index] = (short) buffer.readUnsignedShort((byte) -12);
				this.recolorReplace[index] = (short) buffer.readUnsignedShort((byte) -117);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte((byte) 18);
			this.textureFind = new short[count];
			this.textureReplace = new short[count];
			for (int index = 0; index < count; index++) {
				this.textureFind[index] = (short) buffer.readUnsignedShort((byte) -92);
				this.textureReplace[index] = (short) buffer.readUnsignedShort((byte) -92);
			}
		} else if (44 == opcode) {
			// Same index map construction as opcode 44 in decodeOpA.
			int mask = buffer.readUnsignedShort((byte) -21);
			int length = 0;
			for (int bits = mask; bits > 0; bits >>= 1) {
				length++;
			}
			this.indexMapA = new byte[length];
			byte next = 0;
			for (int bit = 0; bit < length; bit++) {
				if ((mask & 1 << bit) > 0) {
					this.indexMapA[bit] = next;
					next++;
				} else {
					this.indexMapA[bit] = -1;
				}
			}
		} else if (45 == opcode) {
			int mask = buffer.readUnsignedShort((byte) -101);
			int length = 0;
			for (int bits = mask; bits > 0; bits >>= 1) {
				length++;
			}
			this.indexMapB = new byte[length];
			byte next = 0;
			for (int bit = 0; bit < length; bit++) {
				if ((mask & 1 << bit) > 0) {
					this.indexMapB[bit] = next;
					next++;
				} else {
					this.indexMapB[bit] = -1;
				}
			}
		}
	}

	/**
	 * Same opcode table as decodeOpA.
	 */
	void decodeOpC(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readSmartInt(1262577587) * -1136258571;
		} else if (2 == opcode) {
			this.recolorSeed = buffer.readSmartInt(1262577587) * -1068154943;
		} else if (4 == opcode) {
			this.scaleX = buffer.readUnsignedShort((byte) -102) * -1428831851;
		} else if (5 == opcode) {
			this.scaleY = buffer.readUnsignedShort((byte) -78) * -1585873623;
		} else if (opcode == 6) {
			this.rotation = buffer.readUnsignedShort((byte) -28) * -1103004213;
		} else if (7 == opcode) {
			this.offsetX = buffer.readUnsignedByte((byte) 0) * -54216045;
		} else if (8 == opcode) {
			this.offsetY = buffer.readUnsignedByte((byte) 69) * -1493100619;
		} else if (10 == opcode) {
			this.flagTen = true;
		} else if (opcode == 9) {
			this.translucencyType = 3;
			this.translucency = 1874365088;
		} else if (opcode == 15) {
			this.translucencyType = 3;
			this.translucency = buffer.readUnsignedShort((byte) -44) * 1292791637;
		} else if (16 == opcode) {
			this.translucencyType = 3;
			this.translucency = buffer.readShort(2133373624) * 1292791637;
		} else if (40 == opcode) {
			int count = buffer.readUnsignedByte((byte) -67);
			this.recolorFind = new short[count];
			this.recolorReplace = new short[count];

			for (int index = 0; index < count; index++) {
				this.recolorFind[index] = (short) buffer.readUnsignedShort((byte) -83);
				this.recolorReplace[index] = (short) buffer.readUnsignedShort((byte) -13);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte((byte) -100);
			this.textureFind = new short[count];
			this.textureReplace = new short[count];

			for (int index = 0; index < count; index++) {
				this.textureFind[index] = (short) buffer.readUnsignedShort((byte) -5);
				this.textureReplace[index] = (short) buffer.readUnsignedShort((byte) -109);
			}
		} else if (44 == opcode) {
			// The highest set bit of the mask fixes the map length, as in decodeOpA.
			int mask = buffer.readUnsignedShort((byte) -95);
			int length = 0;

			for (int bits = mask; bits > 0; bits >>= 1) {
				length++;
			}

			this.indexMapA = new byte[length];
			byte next = 0;

			for (int bit = 0; bit < length; bit++) {
				if ((mask & 1 << bit) > 0) {
					this.indexMapA[bit] = next;
					next++;
				} else {
					this.indexMapA[bit] = -1;
				}
			}

		} else if (45 == opcode) {
			int mask = buffer.readUnsignedShort((byte) -37);
			int length = 0;

			for (int bits = mask; bits > 0; bits >>= 1) {
				length++;
			}

			this.indexMapB = new byte[length];
			byte next = 0;

			for (int bit = 0; bit < length; bit++) {
				if ((mask & 1 << bit) > 0) {
					this.indexMapB[bit] = next;
					next++;
				} else {
					this.indexMapB[bit] = -1;
				}
			}

		}
	}

	/**
	 * Same as buildModel: no blending, angle 0, and animation and the definition's own transforms
	 * only.
	 */
	public final Model buildModelSimple(Renderer renderer, int flags, Animator animator, byte copyType) {
		return this.buildModelCached(renderer, flags, false, null, null, 0, 0, 0, 0, 0, 0, 0, animator, copyType, -1617892672);
	}

	/**
	 * Takes one int off the script stack, moving intStackSize in the opposite direction to the
	 * pushes in pushDisplaySize, and pushes the parameter for that component.
	 */
	static final void pushModelParam(ScriptState state, int dummy) {
		int componentHash = state.intStack[((state.intStackSize -= -1158629699) * -117934955)];
		// The high 16 bits select the interface, for example 0x00050003 gives 5. The shift is
		// signed, so the hash must be non-negative for the array lookup below.
		int interfaceId = componentHash >> 16;
		Component2 component = ComponentLookup.getInterfaceComponent(componentHash, (byte) 108);
		// The config is chosen by interface id alone, while the component lookup uses the full
		// hash.
		ComponentConfig paramType = CacheEntry.componentConfigs[interfaceId];
		GameStatics.pushComponentParam(component, paramType, state, (byte) -128);
	}

	/**
	 * Pushes the menu's row count, then its group count on top.
	 */
	static final void pushDisplaySize(ScriptState state, int dummy) {
		// Each statement advances intStackSize before indexing size - 1, so the second value lands
		// one slot above the first.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1388493735 * Config.entryCount;
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 665002279 * Config.groupCount;
	}

	/**
	 * Nothing is returned, so the caller cannot tell whether the task was accepted.
	 */
	public static void submitTask(IdEnumA value, byte dummy) {
		// The value is wrapped in an IdEnumTask and handed to CollisionMap2.enqueueLimited.
		QueuedCallback task = new IdEnumTask(value);
		CollisionMap2.enqueueLimited(task, (byte) 0);
	}
}
