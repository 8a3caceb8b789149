/*
 * Decodes a definition record from a stream of opcode-tagged fields into frame lists, effect
 * arrays, scaled scalar fields and a keyed param table, then settles the animKind and resetMode
 * defaults. A caller sets loader first, then runs decode, which uses readOpcodesA to feed each
 * opcode to readOpcodeA until a 0 byte, and then postDecode. That order matters because the
 * default step reads the shadeTable that opcode 24 resolves through loader. The param getters read
 * the table that opcode 249 builds, and hasAllModels checks frameIds against loader. Static
 * helpers sit alongside: a menu action handler that records click feedback, sends outgoing packets
 * and sets a walk destination, a byte array converter, a script operation and a game state test.
 */
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Instances come from the package-private constructor and are filled by one of the read loops. The
 * static methods at the end cannot touch instance state.
 */
public class ObjectDefinition {
	/**
	 * Each scalar field holds the value read from the stream multiplied by a fixed per-field
	 * factor, and code that tests one multiplies it again, as applyDefaultsA does. The initial
	 * 20410395 is -1 times the factor opcode 6 multiplies by.
	 */
	public int overrideA = 20410395;

	/**
	 * Set by opcode 8. Its starting value is given in the constructor, not here.
	 */
	public int maxLoops;

	/**
	 * Filled by opcode 1 with count shorts. The same count sizes frameIds, so the two arrays have
	 * equal length. Null until opcode 1 appears.
	 */
	public int[] frameDurations;

	public int resetMode;

	/**
	 * Resolved by opcode 24 through loader.morphLoader. The default-settling methods test whether
	 * it and its flags are non-null.
	 */
	public MorphDefinition shadeTable;

	/**
	 * Created on the first opcode 249 and sized from that opcode's entry count, then shared by any
	 * later 249. It stays null when no 249 appears, and every getter treats that as "no params"
	 * and returns the caller's default.
	 */
	LongHashTable params;

	public int animKind;

	public int spare;

	public int[][] effectSounds;

	/**
	 * One entry per effectSounds row. Rows that no opcode 19 names keep the fill value 255.
	 */
	public int[] alphaValues;

	public int otherAlphaPercent;

	/**
	 * Starts as -1 times the factor opcode 2 multiplies by.
	 */
	public int loopFrameCount = 1421500269;

	public boolean interactive;

	/**
	 * Must be non-null before any opcode 24 is decoded and before hasAllModels runs, because both
	 * dereference it.
	 */
	ModelLoader loader;

	int id;

	public boolean usesSecondary;

	public boolean extraFlag;

	public boolean translucent;

	public boolean stopAtEnd;

	/** Set to make every animator treat its frames as advanced, whatever its definition says. */
	static boolean forceStop;

	/**
	 * minScales and maxScales are created together with every slot at 256, and each opcode 20
	 * writes the same slot in both.
	 */
	public int[] minScales;

	/**
	 * Each entry packs two shorts from opcode 1. With a low half of 5 and a high half of 3, the
	 * entry is 196613.
	 */
	public int[] frameIds;

	/**
	 * Same two-pass packing as frameIds, filled by opcode 12.
	 */
	public int[] secondaryFrameIds;

	public int[] maxScales;

	public int priority;

	public static boolean debugEnabled = false;

	public int overrideB;

	public int interactionType = 428625551;

	public boolean castsShadow;

	/**
	 * Decodes one opcode's payload into the fields; readOpcodesA has already read the opcode byte.
	 * Opcodes 16 and 18, and any value no branch matches, read no bytes. Opcode 23 reads a short
	 * and keeps nothing. The dummy parameter is not used.
	 */
	void readOpcodeA(Buffer buffer, int opcode, int dummy) {
		// Model list: a short count, then count model ids, then two passes over frameIds. The
		// first pass gives the low 16 bits and the second gives the high 16 bits. For example, 5
		// then 3 gives (3 << 16) + 5 = 196613.
		if(1 == opcode) {
			// A repeated opcode 1 replaces both arrays outright, so only the last model list in a
			// record survives.
			int count = buffer.readShort((byte)-63);
			this.frameDurations = new int[count];

			for(int index = 0; index < count; ++index) {
				this.frameDurations[index] = buffer.readShort((byte)-123);
			}

			// frameIds has the same length as frameDurations. Every ref is complete only after both
			// passes have run.
			this.frameIds = new int[count];

			for(int index = 0; index < count; ++index) {
				this.frameIds[index] = buffer.readShort((byte)-35);
			}

			for(int index = 0; index < count; ++index) {
				this.frameIds[index] += buffer.readShort((byte)-115) << 16;
			}
		} else if(2 == opcode) {
			// Opcodes 2 to 11 each read one value and store it times that field's factor. A
			// repeated opcode overwrites the earlier value.
			this.loopFrameCount = -1421500269 * buffer.readShort((byte)-46);
		} else if(5 == opcode) {
			this.interactionType = -773268349 * buffer.readByte((byte)-47);
		} else if(6 == opcode) {
			this.overrideA = buffer.readShort((byte)-120) * -20410395;
		} else if(opcode == 7) {
			this.overrideB = buffer.readShort((byte)-68) * -1567057241;
		} else if(8 == opcode) {
			this.maxLoops = buffer.readByte((byte)36) * -1605642967;
		} else if(9 == opcode) {
			this.animKind = 1734670483 * buffer.readByte((byte)41);
		} else if(10 == opcode) {
			this.resetMode = 776286869 * buffer.readByte((byte)-34);
		} else if(opcode == 11) {
			this.priority = 555240157 * buffer.readByte((byte)10);
		} else if(12 == opcode) {
			// Same two-pass layout as frameIds, but the count here is a single byte.
			int count = buffer.readByte((byte)-35);
			this.secondaryFrameIds = new int[count];

			for(int index = 0; index < count; ++index) {
				this.secondaryFrameIds[index] = buffer.readShort((byte)-84);
			}

			for(int index = 0; index < count; ++index) {
				this.secondaryFrameIds[index] += buffer.readShort((byte)-3) << 16;
			}
		} else if(opcode == 13) {
			// Each colour list starts with a medium value followed by shorts. A zero length leaves
			// that slot null, so users of effectSounds must allow null entries.
			int count = buffer.readShort((byte)-118);
			this.effectSounds = new int[count][];

			for(int index = 0; index < count; ++index) {
				int length = buffer.readByte((byte)-51);
				if(length > 0) {
					this.effectSounds[index] = new int[length];
					this.effectSounds[index][0] = buffer.readMedium((byte)-104);

					for(int slot = 1; slot < length; ++slot) {
						this.effectSounds[index][slot] = buffer.readShort((byte)-17);
					}
				}
			}
		} else if(14 == opcode) {
			// Opcodes 14 and 15 carry no payload and only raise a flag that the constructor starts
			// at false.
			this.interactive = true;
		} else if(opcode == 15) {
			this.castsShadow = true;
		} else if(16 != opcode && 18 != opcode) {
			// Opcodes 19 and 20 size their arrays from effectSounds. Opcode 13 must therefore come
			// earlier in the stream, or effectSounds.length throws NullPointerException.
			if(opcode == 19) {
				// The first opcode 19 fills every factor with 255. Later ones overwrite one slot
				// each. A slot index at or above effectSounds.length throws
				// ArrayIndexOutOfBoundsException.
				if(null == this.alphaValues) {
					this.alphaValues = new int[this.effectSounds.length];

					for(int index = 0; index < this.effectSounds.length; ++index) {
						this.alphaValues[index] = 255;
					}
				}

				// The stream order is the slot index byte first, then the value byte. The value
				// replaces the 255 fill for that one slot.
				this.alphaValues[buffer.readByte((byte)10)] = buffer.readByte((byte)-5);
			} else if(20 == opcode) {
				// If either array is missing, both are recreated at 256, which drops slots that an
				// earlier opcode 20 wrote into the surviving one.
				if(null == this.minScales || this.maxScales == null) {
					this.minScales = new int[this.effectSounds.length];
					this.maxScales = new int[this.effectSounds.length];

					for(int index = 0; index < this.effectSounds.length; ++index) {
						this.minScales[index] = 256;
						this.maxScales[index] = 256;
					}
				}

				// opcode is reused to hold the slot index, since the branch has already been
				// chosen. Both shorts that follow go to that same slot.
				opcode = buffer.readByte((byte)-83);
				this.minScales[opcode] = buffer.readShort((byte)-75);
				this.maxScales[opcode] = buffer.readShort((byte)-124);
			} else if(22 == opcode) {
				this.otherAlphaPercent = -185426489 * buffer.readByte((byte)-85);
			} else if(23 == opcode) {
				// The short is read only so that the next opcode byte is taken from the right
				// position.
				buffer.readShort((byte)-106);
			} else if(opcode == 24) {
				int morphIndex = buffer.readShort((byte)-3);
				// The shadeTable is resolved at read time, so loader and its morphLoader must be set
				// before decoding.
				this.shadeTable = this.loader.morphLoader.getMorph(morphIndex, 1288900630);
			} else if(249 == opcode) {
				// The count is read for each opcode 249, but only the first 249's count sizes the
				// table.
				int count = buffer.readByte((byte)16);
				if(null == this.params) {
					int size = TextureSizes.sizeFor(count, (short)851);
					this.params = new LongHashTable(size);
				}

				for(int index = 0; index < count; ++index) {
					// Each entry is a flag byte (1 means string), then a medium key, then a string
					// or an int payload.
					boolean isString = 1 == buffer.readByte((byte)-28);
					int key = buffer.readMedium((byte)28);
					LinkedNode node;
					if(isString) {
						node = new ObjectNode(buffer.readString(1703023179));
					} else {
						node = new IntNode(buffer.readInt(2052891211));
					}

					// The node type chosen here is the type the getters cast back to, so a key
					// must be read with the getter that matches its stored kind.
					this.params.put(node, key);
				}
			}
		}
	}

	/**
	 * True only when every model referenced by frameIds is available from the loader. No models
	 * at all counts as loaded. The lookup uses the high 16 bits of each ref, so the example 196613
	 * looks up 3.
	 */
	public boolean hasAllModels(int dummy) {
		if(this.frameIds == null) {
			return true;
		} else {
			// loaded is cleared on a miss, but the loop does not stop, so getModel is called for
			// every ref even after one is missing.
			boolean loaded = true;
			int[] refs = this.frameIds;

			for(int index = 0; index < refs.length; ++index) {
				int ref = refs[index];
				if(this.loader.getModel(ref >>> 16, -85992746) == null) {
					loaded = false;
				}
			}

			return loaded;
		}
	}

	/** Decodes a whole record, as readOpcodesA does. */
	void decode(Buffer buffer, int dummy) {
		readOpcodesA(buffer, dummy);
	}

	/** Runs after decode: settles the defaults, as applyDefaultsA does. */
	void postDecode(int dummy) {
		applyDefaultsA(dummy);
	}

	/**
	 * Reads opcode bytes until a 0 terminator and hands each nonzero opcode's payload to
	 * readOpcodeA. The loop exits only through that 0 byte or an exception from buffer.
	 */
	void readOpcodesA(Buffer buffer, int dummy) {
		while(true) {
			int opcode = buffer.readByte((byte)18);
			if(0 == opcode) {
				return;
			}

			this.readOpcodeA(buffer, opcode, -1891616641);
		}
	}

	/**
	 * Returns defaultValue when there is no table or no entry at key. Otherwise it returns the
	 * IntNode value multiplied by a fixed factor, while defaultValue comes back unscaled. A string
	 * entry at the key throws ClassCastException here.
	 */
	public int lookupIntParam(int key, int defaultValue, byte dummy) {
		if(null == this.params) {
			return defaultValue;
		} else {
			IntNode node = (IntNode) this.params.get(key);
			return null == node ? defaultValue : 1627367037 * node.value;
		}
	}

	/**
	 * Same lookup and result as lookupIntParam, without the byte parameter.
	 */
	public int getIntParam(int key, int defaultValue) {
		if(null == this.params) {
			return defaultValue;
		} else {
			IntNode node = (IntNode) this.params.get(key);
			return null == node ? defaultValue : 1627367037 * node.value;
		}
	}

	/**
	 * String counterpart of lookupIntParam. A missing table or key gives defaultValue, and an int
	 * entry at the key throws ClassCastException.
	 */
	public String getStringParam(int key, String defaultValue, int dummy) {
		if(null == this.params) {
			return defaultValue;
		} else {
			ObjectNode node = (ObjectNode) this.params.get(key);
			return null == node ? defaultValue : (String) node.value;
		}
	}

	/**
	 * Same lookup, scaling and default rule as lookupIntParam.
	 */
	public int getIntParamB(int key, int defaultValue) {
		if(null == this.params) {
			return defaultValue;
		} else {
			IntNode node = (IntNode) this.params.get(key);
			return null == node ? defaultValue : 1627367037 * node.value;
		}
	}

	/**
	 * Same lookup, scaling and default rule as lookupIntParam.
	 */
	public int getIntParamC(int key, int defaultValue) {
		if(null == this.params) {
			return defaultValue;
		} else {
			IntNode node = (IntNode) this.params.get(key);
			return null == node ? defaultValue : 1627367037 * node.value;
		}
	}

	/**
	 * Reads the same bytes, in the same order and into the same fields, as readOpcodeA.
	 */
	void readOpcodeB(Buffer buffer, int opcode) {
		if(1 == opcode) {
			int count = buffer.readShort((byte)-52);
			this.frameDurations = new int[count];

			// Once a branch is entered, the opcode parameter serves as the loop index, so later
			// code in that branch must not rely on its original value.
			for(opcode = 0; opcode < count; ++opcode) {
				this.frameDurations[opcode] = buffer.readShort((byte)-41);
			}

			this.frameIds = new int[count];

			for(opcode = 0; opcode < count; ++opcode) {
				this.frameIds[opcode] = buffer.readShort((byte)-61);
			}

			for(opcode = 0; opcode < count; ++opcode) {
				this.frameIds[opcode] += buffer.readShort((byte)-57) << 16;
			}
		} else if(2 == opcode) {
			this.loopFrameCount = -1421500269 * buffer.readShort((byte)-37);
		} else if(5 == opcode) {
			this.interactionType = -773268349 * buffer.readByte((byte)-2);
		} else if(6 == opcode) {
			this.overrideA = buffer.readShort((byte)-17) * -20410395;
		} else if(opcode == 7) {
			this.overrideB = buffer.readShort((byte)-3) * -1567057241;
		} else if(8 == opcode) {
			this.maxLoops = buffer.readByte((byte)62) * -1605642967;
		} else if(9 == opcode) {
			this.animKind = 1734670483 * buffer.readByte((byte)-30);
		} else if(10 == opcode) {
			this.resetMode = 776286869 * buffer.readByte((byte)5);
		} else if(opcode == 11) {
			this.priority = 555240157 * buffer.readByte((byte)-12);
		} else if(12 == opcode) {
			int count = buffer.readByte((byte)-22);
			this.secondaryFrameIds = new int[count];

			for(opcode = 0; opcode < count; ++opcode) {
				this.secondaryFrameIds[opcode] = buffer.readShort((byte)-95);
			}

			for(opcode = 0; opcode < count; ++opcode) {
				this.secondaryFrameIds[opcode] += buffer.readShort((byte)0) << 16;
			}
		} else if(opcode == 13) {
			int count = buffer.readShort((byte)-99);
			this.effectSounds = new int[count][];

			for(opcode = 0; opcode < count; ++opcode) {
				int length = buffer.readByte((byte)-61);
				if(length > 0) {
					this.effectSounds[opcode] = new int[length];
					this.effectSounds[opcode][0] = buffer.readMedium((byte)78);

					for(int slot = 1; slot < length; ++slot) {
						this.effectSounds[opcode][slot] = buffer.readShort((byte)-29);
					}
				}
			}
		} else if(14 == opcode) {
			this.interactive = true;
		} else if(opcode == 15) {
			this.castsShadow = true;
		} else if(16 != opcode && 18 != opcode) {
			if(opcode == 19) {
				if(null == this.alphaValues) {
					this.alphaValues = new int[this.effectSounds.length];

					for(opcode = 0; opcode < this.effectSounds.length; ++opcode) {
						this.alphaValues[opcode] = 255;
					}
				}

				this.alphaValues[buffer.readByte((byte)6)] = buffer.readByte((byte)29);
			} else if(20 == opcode) {
				if(null == this.minScales || this.maxScales == null) {
					this.minScales = new int[this.effectSounds.length];
					this.maxScales = new int[this.effectSounds.length];

					for(opcode = 0; opcode < this.effectSounds.length; ++opcode) {
						this.minScales[opcode] = 256;
						this.maxScales[opcode] = 256;
					}
				}

				int slot = buffer.readByte((byte)68);
				this.minScales[slot] = buffer.readShort((byte)-73);
				this.maxScales[slot] = buffer.readShort((byte)-91);
			} else if(22 == opcode) {
				this.otherAlphaPercent = -185426489 * buffer.readByte((byte)1);
			} else if(23 == opcode) {
				buffer.readShort((byte)-23);
			} else if(opcode == 24) {
				int morphIndex = buffer.readShort((byte)-80);
				this.shadeTable = this.loader.morphLoader.getMorph(morphIndex, -1256402561);
			} else if(249 == opcode) {
				int count = buffer.readByte((byte)83);
				if(null == this.params) {
					// opcode temporarily holds the table size here, then becomes the entry index
					// in the loop below.
					opcode = TextureSizes.sizeFor(count, (short)851);
					this.params = new LongHashTable(opcode);
				}

				for(opcode = 0; opcode < count; ++opcode) {
					boolean isString = 1 == buffer.readByte((byte)64);
					int key = buffer.readMedium((byte)-76);
					LinkedNode node;
					if(isString) {
						node = new ObjectNode(buffer.readString(1703023179));
					} else {
						node = new IntNode(buffer.readInt(2107454939));
					}

					this.params.put(node, key);
				}
			}
		}
	}

	/**
	 * Settles animKind and resetMode when they still hold their unset value, which the comparison
	 * below checks after multiplying. If the shadeTable has flags, each field gets a fixed product.
	 * Otherwise it becomes 0. Run this after decoding, because the shadeTable comes from opcode 24.
	 */
	void applyDefaultsA(int dummy) {
		if(-1 == 431416731 * this.animKind) {
			if(this.shadeTable != null && this.shadeTable.flags != null) {
				// The case with flags stores a fixed constant already in scaled form. The other
				// case stores 0, which is 0 in any scaling.
				this.animKind = -825626330;
			} else {
				this.animKind = 0;
			}
		}

		if(-1 == -1614739267 * this.resetMode) {
			if(null != this.shadeTable && this.shadeTable.flags != null) {
				this.resetMode = 1552573738;
			} else {
				this.resetMode = 0;
			}
		}

	}

	/**
	 * Same checks and assignments as applyDefaultsA, without the parameter.
	 */
	void applyDefaultsB() {
		if(-1 == 431416731 * this.animKind) {
			if(this.shadeTable != null && this.shadeTable.flags != null) {
				this.animKind = -825626330;
			} else {
				this.animKind = 0;
			}
		}

		if(-1 == -1614739267 * this.resetMode) {
			if(null != this.shadeTable && this.shadeTable.flags != null) {
				this.resetMode = 1552573738;
			} else {
				this.resetMode = 0;
			}
		}

	}

	/**
	 * Same checks and assignments as applyDefaultsA. It needs shadeTable to be resolved first to
	 * choose the non-zero case.
	 */
	void resolveMorphDefaults() {
		if(-1 == 431416731 * this.animKind) {
			if(this.shadeTable != null && this.shadeTable.flags != null) {
				this.animKind = -825626330;
			} else {
				this.animKind = 0;
			}
		}

		if(-1 == -1614739267 * this.resetMode) {
			if(null != this.shadeTable && this.shadeTable.flags != null) {
				this.resetMode = 1552573738;
			} else {
				this.resetMode = 0;
			}
		}

	}

	/**
	 * Same loop as readOpcodesA, and it also passes each payload to readOpcodeA, so both read
	 * loops decode a record identically.
	 */
	void readOpcodesB(Buffer buffer) {
		while(true) {
			int opcode = buffer.readByte((byte)10);
			if(0 == opcode) {
				return;
			}

			this.readOpcodeA(buffer, opcode, -1891616641);
		}
	}

	/**
	 * Gives the scalar fields their starting values. animKind and resetMode start as -1 times the
	 * factors that opcodes 9 and 10 multiply by, and overrideB and otherAlphaPercent as -1 times
	 * those of opcodes 7 and 22.
	 */
	ObjectDefinition() {
		this.overrideB = 1567057241;
		this.maxLoops = -44863781;
		this.animKind = -1734670483;
		this.resetMode = -776286869;
		this.priority = 1110480314;
		this.interactive = false;
		this.castsShadow = false;
		this.otherAlphaPercent = 185426489;
	}

	/**
	 * Decodes a single opcode exactly as readOpcodeB does, including the reuse of opcode as a loop
	 * index inside branches.
	 */
	void readOpcodeC(Buffer buffer, int opcode) {
		if(1 == opcode) {
			int count = buffer.readShort((byte)-7);
			this.frameDurations = new int[count];

			for(opcode = 0; opcode < count; ++opcode) {
				this.frameDurations[opcode] = buffer.readShort((byte)-60);
			}

			this.frameIds = new int[count];

			for(opcode = 0; opcode < count; ++opcode) {
				this.frameIds[opcode] = buffer.readShort((byte)-30);
			}

			for(opcode = 0; opcode < count; ++opcode) {
				this.frameIds[opcode] += buffer.readShort((byte)-119) << 16;
			}
		} else if(2 == opcode) {
			this.loopFrameCount = -1421500269 * buffer.readShort((byte)-67);
		} else if(5 == opcode) {
			this.interactionType = -773268349 * buffer.readByte((byte)-36);
		} else if(6 == opcode) {
			this.overrideA = buffer.readShort((byte)-91) * -20410395;
		} else if(opcode == 7) {
			this.overrideB = buffer.readShort((byte)-114) * -1567057241;
		} else if(8 == opcode) {
			this.maxLoops = buffer.readByte((byte)42) * -1605642967;
		} else if(9 == opcode) {
			this.animKind = 1734670483 * buffer.readByte((byte)-59);
		} else if(10 == opcode) {
			this.resetMode = 776286869 * buffer.readByte((byte)-12);
		} else if(opcode == 11) {
			this.priority = 555240157 * buffer.readByte((byte)56);
		} else if(12 == opcode) {
			int count = buffer.readByte((byte)-31);
			this.secondaryFrameIds = new int[count];

			for(opcode = 0; opcode < count; ++opcode) {
				this.secondaryFrameIds[opcode] = buffer.readShort((byte)-53);
			}

			for(opcode = 0; opcode < count; ++opcode) {
				this.secondaryFrameIds[opcode] += buffer.readShort((byte)-91) << 16;
			}
		} else if(opcode == 13) {
			int count = buffer.readShort((byte)-92);
			this.effectSounds = new int[count][];

			for(opcode = 0; opcode < count; ++opcode) {
				int length = buffer.readByte((byte)-70);
				if(length > 0) {
					this.effectSounds[opcode] = new int[length];
					this.effectSounds[opcode][0] = buffer.readMedium((byte)-1);

					for(int slot = 1; slot < length; ++slot) {
						this.effectSounds[opcode][slot] = buffer.readShort((byte)-25);
					}
				}
			}
		} else if(14 == opcode) {
			this.interactive = true;
		} else if(opcode == 15) {
			this.castsShadow = true;
		} else if(16 != opcode && 18 != opcode) {
			if(opcode == 19) {
				if(null == this.alphaValues) {
					this.alphaValues = new int[this.effectSounds.length];

					for(opcode = 0; opcode < this.effectSounds.length; ++opcode) {
						this.alphaValues[opcode] = 255;
					}
				}

				this.alphaValues[buffer.readByte((byte)40)] = buffer.readByte((byte)53);
			} else if(20 == opcode) {
				if(null == this.minScales || this.maxScales == null) {
					this.minScales = new int[this.effectSounds.length];
					this.maxScales = new int[this.effectSounds.length];

					for(opcode = 0; opcode < this.effectSounds.length; ++opcode) {
						this.minScales[opcode] = 256;
						this.maxScales[opcode] = 256;
					}
				}

				int slot = buffer.readByte((byte)27);
				this.minScales[slot] = buffer.readShort((byte)-58);
				this.maxScales[slot] = buffer.readShort((byte)-6);
			} else if(22 == opcode) {
				this.otherAlphaPercent = -185426489 * buffer.readByte((byte)-2);
			} else if(23 == opcode) {
				buffer.readShort((byte)-110);
			} else if(opcode == 24) {
				int morphIndex = buffer.readShort((byte)-81);
				this.shadeTable = this.loader.morphLoader.getMorph(morphIndex, 957777880);
			} else if(249 == opcode) {
				int count = buffer.readByte((byte)26);
				if(null == this.params) {
					opcode = TextureSizes.sizeFor(count, (short)851);
					this.params = new LongHashTable(opcode);
				}

				for(opcode = 0; opcode < count; ++opcode) {
					boolean isString = 1 == buffer.readByte((byte)-60);
					int key = buffer.readMedium((byte)-22);
					LinkedNode node;
					if(isString) {
						node = new ObjectNode(buffer.readString(1703023179));
					} else {
						node = new IntNode(buffer.readInt(1432529742));
					}

					this.params.put(node, key);
				}
			}
		}
	}

	/**
	 * Decodes a single opcode exactly as readOpcodeB does. The stream layout for every branch
	 * matches readOpcodeA.
	 */
	void readOpcodeD(Buffer buffer, int opcode) {
		if(1 == opcode) {
			int count = buffer.readShort((byte)-43);
			this.frameDurations = new int[count];

			for(opcode = 0; opcode < count; ++opcode) {
				this.frameDurations[opcode] = buffer.readShort((byte)-69);
			}

			this.frameIds = new int[count];

			for(opcode = 0; opcode < count; ++opcode) {
				this.frameIds[opcode] = buffer.readShort((byte)-8);
			}

			for(opcode = 0; opcode < count; ++opcode) {
				this.frameIds[opcode] += buffer.readShort((byte)-92) << 16;
			}
		} else if(2 == opcode) {
			this.loopFrameCount = -1421500269 * buffer.readShort((byte)-89);
		} else if(5 == opcode) {
			this.interactionType = -773268349 * buffer.readByte((byte)53);
		} else if(6 == opcode) {
			this.overrideA = buffer.readShort((byte)-29) * -20410395;
		} else if(opcode == 7) {
			this.overrideB = buffer.readShort((byte)-126) * -1567057241;
		} else if(8 == opcode) {
			this.maxLoops = buffer.readByte((byte)28) * -1605642967;
		} else if(9 == opcode) {
			this.animKind = 1734670483 * buffer.readByte((byte)46);
		} else if(10 == opcode) {
			this.resetMode = 776286869 * buffer.readByte((byte)90);
		} else if(opcode == 11) {
			this.priority = 555240157 * buffer.readByte((byte)17);
		} else if(12 == opcode) {
			int count = buffer.readByte((byte)-7);
			this.secondaryFrameIds = new int[count];

			for(opcode = 0; opcode < count; ++opcode) {
				this.secondaryFrameIds[opcode] = buffer.readShort((byte)-87);
			}

			for(opcode = 0; opcode < count; ++opcode) {
				this.secondaryFrameIds[opcode] += buffer.readShort((byte)-17) << 16;
			}
		} else if(opcode == 13) {
			int count = buffer.readShort((byte)-43);
			this.effectSounds = new int[count][];

			for(opcode = 0; opcode < count; ++opcode) {
				int length = buffer.readByte((byte)-98);
				if(length > 0) {
					this.effectSounds[opcode] = new int[length];
					this.effectSounds[opcode][0] = buffer.readMedium((byte)-40);

					for(int slot = 1; slot < length; ++slot) {
						this.effectSounds[opcode][slot] = buffer.readShort((byte)-69);
					}
				}
			}
		} else if(14 == opcode) {
			this.interactive = true;
		} else if(opcode == 15) {
			this.castsShadow = true;
		} else if(16 != opcode && 18 != opcode) {
			if(opcode == 19) {
				if(null == this.alphaValues) {
					this.alphaValues = new int[this.effectSounds.length];

					for(opcode = 0; opcode < this.effectSounds.length; ++opcode) {
						this.alphaValues[opcode] = 255;
					}
				}

				this.alphaValues[buffer.readByte((byte)-47)] = buffer.readByte((byte)-84);
			} else if(20 == opcode) {
				if(null == this.minScales || this.maxScales == null) {
					this.minScales = new int[this.effectSounds.length];
					this.maxScales = new int[this.effectSounds.length];

					for(opcode = 0; opcode < this.effectSounds.length; ++opcode) {
						this.minScales[opcode] = 256;
						this.maxScales[opcode] = 256;
					}
				}

				int slot = buffer.readByte((byte)64);
				this.minScales[slot] = buffer.readShort((byte)-47);
				this.maxScales[slot] = buffer.readShort((byte)-19);
			} else if(22 == opcode) {
				this.otherAlphaPercent = -185426489 * buffer.readByte((byte)112);
			} else if(23 == opcode) {
				buffer.readShort((byte)-116);
			} else if(opcode == 24) {
				int morphIndex = buffer.readShort((byte)-118);
				this.shadeTable = this.loader.morphLoader.getMorph(morphIndex, -1558513577);
			} else if(249 == opcode) {
				int count = buffer.readByte((byte)47);
				if(null == this.params) {
					opcode = TextureSizes.sizeFor(count, (short)851);
					this.params = new LongHashTable(opcode);
				}

				for(opcode = 0; opcode < count; ++opcode) {
					boolean isString = 1 == buffer.readByte((byte)-72);
					int key = buffer.readMedium((byte)54);
					LinkedNode node;
					if(isString) {
						node = new ObjectNode(buffer.readString(1703023179));
					} else {
						node = new IntNode(buffer.readInt(1730298408));
					}

					this.params.put(node, key);
				}
			}
		}
	}

	/**
	 * Same lookup, scaling and default rule as lookupIntParam.
	 */
	public int getIntParamD(int key, int defaultValue) {
		if(null == this.params) {
			return defaultValue;
		} else {
			IntNode node = (IntNode) this.params.get(key);
			return null == node ? defaultValue : 1627367037 * node.value;
		}
	}

	/**
	 * Same checks and assignments as applyDefaultsA.
	 */
	void applyDefaultsC() {
		if(-1 == 431416731 * this.animKind) {
			if(this.shadeTable != null && this.shadeTable.flags != null) {
				this.animKind = -825626330;
			} else {
				this.animKind = 0;
			}
		}

		if(-1 == -1614739267 * this.resetMode) {
			if(null != this.shadeTable && this.shadeTable.flags != null) {
				this.resetMode = 1552573738;
			} else {
				this.resetMode = 0;
			}
		}

	}

	/**
	 * Same checks and assignments as applyDefaultsA.
	 */
	void applyDefaultsD() {
		if(-1 == 431416731 * this.animKind) {
			if(this.shadeTable != null && this.shadeTable.flags != null) {
				this.animKind = -825626330;
			} else {
				this.animKind = 0;
			}
		}

		if(-1 == -1614739267 * this.resetMode) {
			if(null != this.shadeTable && this.shadeTable.flags != null) {
				this.resetMode = 1552573738;
			} else {
				this.resetMode = 0;
			}
		}

	}

	/**
	 * Decodes a single opcode exactly as readOpcodeB does. Any change to one branch's layout has
	 * to be repeated in each reader to keep them in step.
	 */
	void readOpcodeE(Buffer buffer, int opcode) {
		if(1 == opcode) {
			int count = buffer.readShort((byte)-59);
			this.frameDurations = new int[count];

			for(opcode = 0; opcode < count; ++opcode) {
				this.frameDurations[opcode] = buffer.readShort((byte)-92);
			}

			this.frameIds = new int[count];

			for(opcode = 0; opcode < count; ++opcode) {
				this.frameIds[opcode] = buffer.readShort((byte)-40);
			}

			for(opcode = 0; opcode < count; ++opcode) {
				this.frameIds[opcode] += buffer.readShort((byte)-87) << 16;
			}
		} else if(2 == opcode) {
			this.loopFrameCount = -1421500269 * buffer.readShort((byte)-41);
		} else if(5 == opcode) {
			this.interactionType = -773268349 * buffer.readByte((byte)-81);
		} else if(6 == opcode) {
			this.overrideA = buffer.readShort((byte)-100) * -20410395;
		} else if(opcode == 7) {
			this.overrideB = buffer.readShort((byte)-107) * -1567057241;
		} else if(8 == opcode) {
			this.maxLoops = buffer.readByte((byte)44) * -1605642967;
		} else if(9 == opcode) {
			this.animKind = 1734670483 * buffer.readByte((byte)-5);
		} else if(10 == opcode) {
			this.resetMode = 776286869 * buffer.readByte((byte)-52);
		} else if(opcode == 11) {
			this.priority = 555240157 * buffer.readByte((byte)-25);
		} else if(12 == opcode) {
			int count = buffer.readByte((byte)-47);
			this.secondaryFrameIds = new int[count];

			for(opcode = 0; opcode < count; ++opcode) {
				this.secondaryFrameIds[opcode] = buffer.readShort((byte)-39);
			}

			for(opcode = 0; opcode < count; ++opcode) {
				this.secondaryFrameIds[opcode] += buffer.readShort((byte)-75) << 16;
			}
		} else if(opcode == 13) {
			int count = buffer.readShort((byte)-60);
			this.effectSounds = new int[count][];

			for(opcode = 0; opcode < count; ++opcode) {
				int length = buffer.readByte((byte)-75);
				if(length > 0) {
					this.effectSounds[opcode] = new int[length];
					this.effectSounds[opcode][0] = buffer.readMedium((byte)17);

					for(int slot = 1; slot < length; ++slot) {
						this.effectSounds[opcode][slot] = buffer.readShort((byte)-93);
					}
				}
			}
		} else if(14 == opcode) {
			this.interactive = true;
		} else if(opcode == 15) {
			this.castsShadow = true;
		} else if(16 != opcode && 18 != opcode) {
			if(opcode == 19) {
				if(null == this.alphaValues) {
					this.alphaValues = new int[this.effectSounds.length];

					for(opcode = 0; opcode < this.effectSounds.length; ++opcode) {
						this.alphaValues[opcode] = 255;
					}
				}

				this.alphaValues[buffer.readByte((byte)19)] = buffer.readByte((byte)-95);
			} else if(20 == opcode) {
				if(null == this.minScales || this.maxScales == null) {
					this.minScales = new int[this.effectSounds.length];
					this.maxScales = new int[this.effectSounds.length];

					for(opcode = 0; opcode < this.effectSounds.length; ++opcode) {
						this.minScales[opcode] = 256;
						this.maxScales[opcode] = 256;
					}
				}

				int slot = buffer.readByte((byte)-12);
				this.minScales[slot] = buffer.readShort((byte)-118);
				this.maxScales[slot] = buffer.readShort((byte)-39);
			} else if(22 == opcode) {
				this.otherAlphaPercent = -185426489 * buffer.readByte((byte)37);
			} else if(23 == opcode) {
				buffer.readShort((byte)-125);
			} else if(opcode == 24) {
				int morphIndex = buffer.readShort((byte)-113);
				this.shadeTable = this.loader.morphLoader.getMorph(morphIndex, 840799747);
			} else if(249 == opcode) {
				int count = buffer.readByte((byte)5);
				if(null == this.params) {
					opcode = TextureSizes.sizeFor(count, (short)851);
					this.params = new LongHashTable(opcode);
				}

				for(opcode = 0; opcode < count; ++opcode) {
					boolean isString = 1 == buffer.readByte((byte)-85);
					int key = buffer.readMedium((byte)-73);
					LinkedNode node;
					if(isString) {
						node = new ObjectNode(buffer.readString(1703023179));
					} else {
						node = new IntNode(buffer.readInt(1783372336));
					}

					this.params.put(node, key);
				}
			}
		}
	}

	/**
	 * Same checks and assignments as applyDefaultsA.
	 */
	void applyDefaultsE() {
		if(-1 == 431416731 * this.animKind) {
			if(this.shadeTable != null && this.shadeTable.flags != null) {
				this.animKind = -825626330;
			} else {
				this.animKind = 0;
			}
		}

		if(-1 == -1614739267 * this.resetMode) {
			if(null != this.shadeTable && this.shadeTable.flags != null) {
				this.resetMode = 1552573738;
			} else {
				this.resetMode = 0;
			}
		}

	}

	/**
	 * Carries out a chosen menu entry. It unpacks the entry's arguments, maps its action code to a
	 * packet, click feedback, walk destination or local handler, and sends the packet on
	 * client.connection. Several independent if blocks are tested in turn, so each action code
	 * reaches only the blocks that name it.
	 */
	static void handleObjectOption(MenuEntry entry, int mouseX, int mouseY, byte dummy) {
		// Nothing happens for a null entry or for the entry that is Config.entries.head.
		if(null != entry && entry != Config.entries.head) {
			// x and y are local coordinates. Outgoing packets add the scaled base.x and base.y to
			// them to send world values.
			int x = -1231574925 * entry.argument1;
			int y = 882351213 * entry.argument2;
			int action = 522913343 * entry.opcode;
			// identifier keeps the low 32 bits of the scaled identifier. fullIdentifier keeps all
			// 64 bits so that object packets can send the high half.
			int identifier = (int)(3969863506068427945L * entry.identifier);
			long fullIdentifier = 3969863506068427945L * entry.identifier;
			// Subtracting 2000 folds the upper range onto the lower one. For example, 2003 is
			// handled as 3 and selects OBJECT_OPTION_1.
			if(action >= 2000) {
				action -= 2000;
			}

			// Every packet below offsets local coordinates with this base.
			PlayerLocation base = client.scene.getBase(711840831);
			// Action 2 records the click, then writes interface hash, slot, ready flag, world y,
			// high identifier half, world x and component id. The receiver depends on exactly that
			// order.
			if(2 == action) {
				client.clickX = mouseX * 354918383;
				client.clickY = mouseY * 467717951;
				// crossType 534328082 is used for entity actions. -1880319607 is used for actions
				// 59 and 60 and for the walk of action 23 when identifier is not 1. crossDuration
				// restarts at 0 each time.
				client.crossType = 534328082;
				client.crossDuration = 0;
				OutgoingPacket packet = PacketBuilder.create(Opcode.OBJECT_TARGET, client.connection.cipher, (short)255);
				packet.buffer.writeShortAdd(client.selectedInterfaceHash * -52254039, (byte)60);
				packet.buffer.writeShortLE(538726025 * client.selectedSlot, -2068522131);
				packet.buffer.writeByteAdd(ResourceRequest.isConnectionReady((byte)46) ? 1 : 0, 326714120);
				packet.buffer.writeShort(y + -1935870687 * base.y, (short)15435);
				// The unsigned shift takes the high 32 bits, and the mask clears their sign bit. A
				// high half of -1 is therefore sent as 2147483647.
				packet.buffer.writeInt((int)(fullIdentifier >>> 32) & Integer.MAX_VALUE, 735483131);
				packet.buffer.writeShortLEAdd(base.x * -1311746247 + x, 1698464294);
				packet.buffer.writeIntLE(-272779353 * SelectionState.componentId, (byte)0);
				client.connection.send(packet, (byte)105);
				DefinitionStore.setDestination(x, y, -970458176);
			}

			// Actions 1008 to 1012 go straight to dispatchMenuAction, with no packet built here.
			if(action == 1008 || action == 1009 || 1010 == action || 1011 == action || action == 1012) {
				Renderable.dispatchMenuAction(action, identifier, x, (byte)-97);
			}

			// Action 58 resumes the component looked up from argument2 and argument1, only when
			// one is found.
			if(58 == action) {
				Component2 component = SceneState.getComponent(y, x, -1889141185);
				if(null != component) {
					ComponentActions.resume(component, (byte)1);
				}
			}

			// Actions 57 and 1007 queue the option together with the entry's text.
			if(action == 57 || 1007 == action) {
				BitUtil.queueOptionAction(identifier, y, x, entry.text, (byte)-78);
			}

			if(59 == action) {
				// Action 59 writes interface hash, world y, slot, component id and world x, then
				// walks to the clicked spot.
				client.clickX = mouseX * 354918383;
				client.clickY = mouseY * 467717951;
				client.crossType = -1880319607;
				client.crossDuration = 0;
				OutgoingPacket packet = PacketBuilder.create(Opcode.TILE_TARGET, client.connection.cipher, (short)255);
				packet.buffer.writeShortAdd(client.selectedInterfaceHash * -52254039, (byte)33);
				packet.buffer.writeShort(y + base.y * -1935870687, (short)-5358);
				packet.buffer.writeShort(client.selectedSlot * 538726025, (short)15109);
				packet.buffer.writeIntLE(-272779353 * SelectionState.componentId, (byte)0);
				packet.buffer.writeShortLE(base.x * -1311746247 + x, -2068522131);
				client.connection.send(packet, (byte)101);
				DefinitionStore.setDestination(x, y, -750220055);
			}

			// If the player slot is empty, the action is dropped with no click feedback. Otherwise
			// the walk destination is the player's first path point, not x and y.
			if(15 == action) {
				Player player = client.players[identifier];
				if(null != player) {
					client.clickX = 354918383 * mouseX;
					client.clickY = 467717951 * mouseY;
					client.crossType = 534328082;
					client.crossDuration = 0;
					OutgoingPacket packet = PacketBuilder.create(Opcode.PLAYER_TARGET, client.connection.cipher, (short)255);
					packet.buffer.writeShortLE(client.selectedSlot * 538726025, -2068522131);
					packet.buffer.writeShortLE(client.selectedInterfaceHash * -52254039, -2068522131);
					packet.buffer.writeShortLEAdd(identifier, 452762728);
					packet.buffer.writeIntMiddle(SelectionState.componentId * -272779353, 308755580);
					packet.buffer.writeByte(ResourceRequest.isConnectionReady((byte)3) ? 1 : 0, 2092355561);
					client.connection.send(packet, (byte)21);
					DefinitionStore.setDestination(player.pathX[0], player.pathY[0], 1273126136);
				}
			}

			// Action 30 acts only while no target component is set. It selects first, then stores
			// and redraws the component it finds.
			if(30 == action && client.targetComponent == null) {
				ComponentSelection.select(y, x, 778727007);
				client.targetComponent = SceneState.getComponent(y, x, -1706079490);
				if(client.targetComponent != null) {
					CameraTools.redraw(client.targetComponent, 1481191054);
				}
			}

			// The if-else splits the method here. Action 25 ends after setting targetVerb and
			// targetName, so the selection clear and the pending redraw at the end run only for
			// other actions.
			if(action == 25) {
				Component2 component = SceneState.getComponent(y, x, -1447331753);
				if(null != component) {
					TargetMode.clear(-1592841470);
					ComponentSettings settings = client.getComponentSettings(component);
					AudioMixer.applySceneState(component, settings.getTargetMask(-1975543019), settings.targetParam * -456957325, -1503523516);
					client.targetVerb = ComponentNames.getTargetVerb(component, (byte)44);
					if(null == client.targetVerb) {
						client.targetVerb = "Null";
					}

					client.targetName = component.name + ColourTags.colourTag(16777215, (byte)29);
				}

			} else {
				// Action 16 sends the PLAYER_TARGET layout that action 15 uses but with the local
				// player's index, and sets no walk destination.
				if(action == 16) {
					client.clickX = mouseX * 354918383;
					client.clickY = mouseY * 467717951;
					client.crossType = 534328082;
					client.crossDuration = 0;
					OutgoingPacket packet = PacketBuilder.create(Opcode.PLAYER_TARGET, client.connection.cipher, (short)255);
					packet.buffer.writeShortLE(538726025 * client.selectedSlot, -2068522131);
					packet.buffer.writeShortLE(client.selectedInterfaceHash * -52254039, -2068522131);
					packet.buffer.writeShortLEAdd(-1644954021 * PlayerRef.localPlayer.index, 1303733018);
					packet.buffer.writeIntMiddle(-272779353 * SelectionState.componentId, 1450239275);
					packet.buffer.writeByte(ResourceRequest.isConnectionReady((byte)124) ? 1 : 0, 732788994);
					client.connection.send(packet, (byte)125);
				}

				// Object options 1 to 6 share one payload: ready flag, world x, high identifier
				// half, world y. Only the packet opcode differs.
				Opcode objectOpcode = null;
				if(3 == action) {
					objectOpcode = Opcode.OBJECT_OPTION_1;
				} else if(action == 4) {
					objectOpcode = Opcode.OBJECT_OPTION_2;
				} else if(action == 5) {
					objectOpcode = Opcode.OBJECT_OPTION_3;
				} else if(6 == action) {
					objectOpcode = Opcode.OBJECT_OPTION_4;
				} else if(1001 == action) {
					objectOpcode = Opcode.OBJECT_OPTION_5;
				} else if(action == 1002) {
					objectOpcode = Opcode.OBJECT_OPTION_6;
				}

				if(objectOpcode != null) {
					client.clickX = mouseX * 354918383;
					client.clickY = mouseY * 467717951;
					client.crossType = 534328082;
					client.crossDuration = 0;
					OutgoingPacket packet = PacketBuilder.create(objectOpcode, client.connection.cipher, (short)255);
					packet.buffer.writeByteNeg(ResourceRequest.isConnectionReady((byte)98) ? 1 : 0, (byte)-44);
					packet.buffer.writeShort(x + base.x * -1311746247, (short)-30882);
					packet.buffer.writeInt((int)(fullIdentifier >>> 32) & Integer.MAX_VALUE, 735483131);
					packet.buffer.writeShortAdd(-1935870687 * base.y + y, (byte)14);
					client.connection.send(packet, (byte)72);
					DefinitionStore.setDestination(x, y, -1407644321);
				}

				// Ground item options share one payload: world y, item identifier, ready flag,
				// world x.
				Opcode groundItemOpcode = null;
				if(18 == action) {
					groundItemOpcode = Opcode.GROUND_ITEM_OPTION_1;
				} else if(action == 19) {
					groundItemOpcode = Opcode.GROUND_ITEM_OPTION_2;
				} else if(action == 20) {
					groundItemOpcode = Opcode.GROUND_ITEM_OPTION_3;
				} else if(action == 21) {
					groundItemOpcode = Opcode.GROUND_ITEM_OPTION_4;
				} else if(22 == action) {
					groundItemOpcode = Opcode.GROUND_ITEM_OPTION_5;
				} else if(1004 == action) {
					groundItemOpcode = Opcode.GROUND_ITEM_OPTION_6;
				}

				if(groundItemOpcode != null) {
					client.clickX = mouseX * 354918383;
					client.clickY = mouseY * 467717951;
					client.crossType = 534328082;
					client.crossDuration = 0;
					OutgoingPacket packet = PacketBuilder.create(groundItemOpcode, client.connection.cipher, (short)255);
					packet.buffer.writeShortAdd(-1935870687 * base.y + y, (byte)71);
					packet.buffer.writeShortAdd(identifier, (byte)106);
					packet.buffer.writeByteNeg(ResourceRequest.isConnectionReady((byte)95) ? 1 : 0, (byte)-68);
					packet.buffer.writeShortAdd(x + -1311746247 * base.x, (byte)5);
					client.connection.send(packet, (byte)104);
					DefinitionStore.setDestination(x, y, -1575350236);
				}

				if(action == 23) {
					// With rights above 0 and teleport allowed, action 23 jumps straight to the
					// world tile on the player's level. Otherwise it sends a walk packet.
					if(1155697075 * client.playerRights > 0 && Loader.isTeleportAllowed((byte)53)) {
						DebugTeleport.teleport(PlayerRef.localPlayer.level, x + base.x * -1311746247, -1935870687 * base.y + y, (byte)-108);
					} else {
						OutgoingPacket packet = IntValueDelta.createWalkPacket(x, y, identifier, 654108693);
						// Identifier 1 appends minimap state after the walk fields: two -1 bytes,
						// rotation, 57, angle offset, zoom, 89, the local player's x and z, and
						// 63. This path shows no click marker.
						if(identifier == 1) {
							packet.buffer.writeByte(-1, 647193957);
							packet.buffer.writeByte(-1, 577782403);
							packet.buffer.writeShort((int)client.minimapRotation, (short)23354);
							packet.buffer.writeByte(57, -1232965909);
							packet.buffer.writeByte(client.minimapAngleOffset * -301202637, 125958509);
							packet.buffer.writeByte(client.minimapZoom * -703526097, 826470132);
							packet.buffer.writeByte(89, -1715528);
							Position position = PlayerRef.localPlayer.getTransform().position;
							packet.buffer.writeShort((int)position.x, (short)8587);
							packet.buffer.writeShort((int)position.z, (short)-4340);
							packet.buffer.writeByte(63, 655492776);
						} else {
							// Other identifiers show the click marker instead of adding the extra
							// bytes.
							client.clickX = mouseX * 354918383;
							client.clickY = 467717951 * mouseY;
							client.crossType = -1880319607;
							client.crossDuration = 0;
						}

						// Both branches send the packet and set the walk destination to the local
						// x and y.
						client.connection.send(packet, (byte)27);
						DefinitionStore.setDestination(x, y, 141892874);
					}
				}

				// Action 17 targets a ground item using the current slot, interface hash and
				// component id, together with world x, item identifier and world y.
				if(17 == action) {
					client.clickX = mouseX * 354918383;
					client.clickY = mouseY * 467717951;
					client.crossType = 534328082;
					client.crossDuration = 0;
					OutgoingPacket packet = PacketBuilder.create(Opcode.GROUND_ITEM_TARGET, client.connection.cipher, (short)255);
					packet.buffer.writeShortLE(client.selectedSlot * 538726025, -2068522131);
					packet.buffer.writeShortAdd(-52254039 * client.selectedInterfaceHash, (byte)84);
					packet.buffer.writeShortAdd(base.x * -1311746247 + x, (byte)124);
					packet.buffer.writeByte(ResourceRequest.isConnectionReady((byte)1) ? 1 : 0, 1977822439);
					packet.buffer.writeShortAdd(identifier, (byte)36);
					packet.buffer.writeIntMiddle(-272779353 * SelectionState.componentId, 1865705270);
					packet.buffer.writeShortAdd(base.y * -1935870687 + y, (byte)80);
					client.connection.send(packet, (byte)114);
					DefinitionStore.setDestination(x, y, -622335748);
				}

				// Actions 44 to 53 map in order to player options 1 to 10, so 47 gives
				// PLAYER_OPTION_4. Each sends only the ready flag and the player index.
				Opcode playerOpcode = null;
				if(action == 44) {
					playerOpcode = Opcode.PLAYER_OPTION_1;
				} else if(45 == action) {
					playerOpcode = Opcode.PLAYER_OPTION_2;
				} else if(action == 46) {
					playerOpcode = Opcode.PLAYER_OPTION_3;
				} else if(47 == action) {
					playerOpcode = Opcode.PLAYER_OPTION_4;
				} else if(action == 48) {
					playerOpcode = Opcode.PLAYER_OPTION_5;
				} else if(action == 49) {
					playerOpcode = Opcode.PLAYER_OPTION_6;
				} else if(action == 50) {
					playerOpcode = Opcode.PLAYER_OPTION_7;
				} else if(51 == action) {
					playerOpcode = Opcode.PLAYER_OPTION_8;
				} else if(action == 52) {
					playerOpcode = Opcode.PLAYER_OPTION_9;
				} else if(action == 53) {
					playerOpcode = Opcode.PLAYER_OPTION_10;
				}

				if(null != playerOpcode) {
					Player player = client.players[identifier];
					if(null != player) {
						client.clickX = 354918383 * mouseX;
						client.clickY = mouseY * 467717951;
						client.crossType = 534328082;
						client.crossDuration = 0;
						OutgoingPacket packet = PacketBuilder.create(playerOpcode, client.connection.cipher, (short)255);
						packet.buffer.writeByte(ResourceRequest.isConnectionReady((byte)94) ? 1 : 0, -463100050);
						packet.buffer.writeShort(identifier, (short)-2164);
						client.connection.send(packet, (byte)55);
						DefinitionStore.setDestination(player.pathX[0], player.pathY[0], 243708777);
					}
				}

				// NPCs are found in npcTable by identifier, and the node's value is cast to Npc. A
				// missing node sends nothing.
				if(8 == action) {
					ObjectNode node = (ObjectNode) client.npcTable.get(identifier);
					if(null != node) {
						Npc npc = (Npc) node.value;
						client.clickX = 354918383 * mouseX;
						client.clickY = mouseY * 467717951;
						client.crossType = 534328082;
						client.crossDuration = 0;
						OutgoingPacket packet = PacketBuilder.create(Opcode.NPC_TARGET, client.connection.cipher, (short)255);
						packet.buffer.writeIntInverseMiddle(SelectionState.componentId * -272779353, -214456472);
						packet.buffer.writeShortLE(identifier, -2068522131);
						packet.buffer.writeShort(client.selectedSlot * 538726025, (short)-4529);
						packet.buffer.writeByte(ResourceRequest.isConnectionReady((byte)17) ? 1 : 0, 1383861676);
						packet.buffer.writeShortLEAdd(client.selectedInterfaceHash * -52254039, -1987814966);
						client.connection.send(packet, (byte)99);
						DefinitionStore.setDestination(npc.pathX[0], npc.pathY[0], -791448048);
					}
				}

				// Actions 9 to 13 map to NPC options 1 to 5, and 1003 maps to option 6. Each sends
				// the ready flag and the NPC identifier.
				Opcode npcOpcode = null;
				if(9 == action) {
					npcOpcode = Opcode.NPC_OPTION_1;
				} else if(action == 10) {
					npcOpcode = Opcode.NPC_OPTION_2;
				} else if(11 == action) {
					npcOpcode = Opcode.NPC_OPTION_3;
				} else if(action == 12) {
					npcOpcode = Opcode.NPC_OPTION_4;
				} else if(13 == action) {
					npcOpcode = Opcode.NPC_OPTION_5;
				} else if(1003 == action) {
					npcOpcode = Opcode.NPC_OPTION_6;
				}

				if(null != npcOpcode) {
					ObjectNode node = (ObjectNode) client.npcTable.get(identifier);
					if(node != null) {
						Npc npc = (Npc) node.value;
						client.clickX = 354918383 * mouseX;
						client.clickY = mouseY * 467717951;
						client.crossType = 534328082;
						client.crossDuration = 0;
						OutgoingPacket packet = PacketBuilder.create(npcOpcode, client.connection.cipher, (short)255);
						packet.buffer.writeByteNeg(ResourceRequest.isConnectionReady((byte)112) ? 1 : 0, (byte)-46);
						packet.buffer.writeShortLEAdd(identifier, -1583755985);
						client.connection.send(packet, (byte)111);
						DefinitionStore.setDestination(npc.pathX[0], npc.pathY[0], 311354623);
					}
				}

				// Unlike action 23, the TILE_OPTION packet carries only world x and world y, and
				// no walk destination is set.
				if(action == 60) {
					if(1155697075 * client.playerRights > 0 && Loader.isTeleportAllowed((byte)107)) {
						DebugTeleport.teleport(PlayerRef.localPlayer.level, -1311746247 * base.x + x, base.y * -1935870687 + y, (byte)-35);
					} else {
						client.clickX = mouseX * 354918383;
						client.clickY = mouseY * 467717951;
						client.crossType = -1880319607;
						client.crossDuration = 0;
						OutgoingPacket packet = PacketBuilder.create(Opcode.TILE_OPTION, client.connection.cipher, (short)255);
						packet.buffer.writeShortLEAdd(-1311746247 * base.x + x, -680784785);
						packet.buffer.writeShort(y + -1935870687 * base.y, (short)-14845);
						client.connection.send(packet, (byte)26);
					}
				}

				// This step and the next run for every action except 25.
				if(client.selectionActive) {
					TargetMode.clear(-1348359303);
				}

				// Redraws the pending component only when the scaled componentTimer is 0.
				if(null != SpriteStore.pendingComponent && 1763646805 * client.componentTimer == 0) {
					CameraTools.redraw(SpriteStore.pendingComponent, 1481191054);
				}

			}
		} else {
			return;
		}
	}

	/**
	 * Returns null for null, and returns a byte[] itself or, when copy is true, a full-length
	 * copy. A ByteBuffer always gives a new array of its capacity, and copy is ignored. Any other
	 * type throws IllegalArgumentException.
	 */
	public static byte[] toByteArray(Object value, boolean copy, int dummy2) {
		if(value == null) {
			return null;
		} else if(value instanceof byte[]) {
			byte[] bytes = (byte[]) value;
			return copy ? Arrays.copyOf(bytes, bytes.length) : bytes;
		} else if(value instanceof ByteBuffer) {
			ByteBuffer byteBuffer = (ByteBuffer)value;
			byte[] bytes = new byte[byteBuffer.capacity()];
			byteBuffer.position(0);
			// The read starts at position 0 whatever the limit, and leaves the buffer positioned
			// at the end. A limit below capacity makes get throw BufferUnderflowException.
			byteBuffer.get(bytes);
			return bytes;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Takes one int from the script's int stack and applies it with component1 through
	 * applyToComponentRange. It then flushes CacheStore and clears settingsChanged, in that order.
	 */
	static final void executeScriptOp(ScriptState state, byte dummy) {
		// The compound assignment runs before the multiply, so the index read is the updated stack
		// size after scaling.
		GameState.preferences.applyToComponentRange(GameState.preferences.component1, state.intStack[(state.intStackSize -= -1158629699) * -117934955], 126215893);
		CacheStore.flush(156108876);
		client.settingsChanged = false;
	}

	/**
	 * True only for 8, 10 and 14. The dummy parameter is ignored.
	 */
	public static boolean matchesOpcode(int opcode, int dummy) {
		return 8 == opcode || 14 == opcode || 10 == opcode;
	}

	/** Whether the game state is one of those matchesOpcode accepts: 8, 10 and 14. */
	public static boolean isActiveState(int gameState, int dummy) {
		return matchesOpcode(gameState, dummy);
	}

	/**
	 * Same test as isActiveState, also delegated to matchesOpcode.
	 */
	public static boolean isStateActive(int gameState, int dummy) {
		return matchesOpcode(gameState, dummy);
	}

}
