/*
 * Holds one definition record decoded from an opcode stream and turns it into models and into 36
 * by 32 icon pixels. Decoding reads a byte opcode and then its payload, stopping at opcode 0, and
 * stores most values in keyed form; a derived record instead takes its values from a source record
 * and a template record through copyFields. The model getters choose ids by the swap flag or by an
 * overlay's arrays, load them from the loader's cacheStore, merge them and recolour them, while
 * the readiness methods test those same ids with isFileLoaded. A scene model may first switch to
 * another definition by comparing a seed against thresholds, and it is kept in the loader's
 * secondaryCache. An icon is drawn through a Renderer, given an outline and a shadow, labelled
 * with a count, and made transparent wherever it is black; the static recolorLookup and the
 * loader's cache, language and settings are shared by all records.
 */
import java.util.Arrays;

public class FrameDef implements Definable {
	/** The recolour table shared with LocDefinition2 and the others; the login reset makes it anew. */
	static short[] colours;
	static StoreEntry setting;
	/** The machine the client runs on, as the login sends it. */
	static MachineInfo machineInfo = new MachineInfo();
	static CacheStore frameStore;
	int accessTier;
	boolean enabled;
	int firstSourceId;
	int firstTemplateId;
	int id;
	String[] interfaceOptions;
	boolean limited;
	LocDefinitionLoader loader;
	int secondSourceId;
	int secondTemplateId;
	int thirdSourceId;
	int thirdTemplateId;


	static final int VALUE_SIX = 6;

	public static final int VALUE_TWO = 2;

	public static final int VALUE_ONE = 1;

	public static final int FLAG_NONE = 0;

	static final int VALUE_FIVE = 5;

	public static SharedNode sharedNode;

	/**
	 * Recolour targets chosen through recolorIndex. Each index byte is masked to 0..255, which
	 * matches the 256 entries here, so that lookup cannot fall outside the table.
	 */
	public static short[] recolorLookup = new short[256];

	public static CacheStore sharedCache;

	/**
	 * Closing tag paired with the opening tags built by colourTag and ColourTags.colorTag.
	 */
	static String colourEnd = "</col>";
	static TimerNode timer;

	// Most int fields hold their value multiplied by a fixed key; every read multiplies by the inverse key.
	int modelId;

	/**
	 * Set by opcode 4. The icon renderers use its decoded value as the base camera distance (zoom)
	 * before the enlarged or outline factor and the shift by 2.
	 */
	public int scale = 310451536;

	/**
	 * Set by opcode 5. The icon renderers use this angle to rotate about the x axis, and also to
	 * index the sine and cosine tables that place the model along y and z.
	 */
	public int rotationYaw = 0;

	/**
	 * Set by opcode 6. This is the icon rotation about the y axis, applied second.
	 */
	public int rotationX = 0;

	/**
	 * Set by opcode 95. This is the icon rotation about the z axis; it is applied negated and
	 * first.
	 */
	public int rotationZ = 0;

	/**
	 * Set by opcode 7. It becomes the x part of the icon translation after a shift left by 2.
	 */
	public int offsetX;

	/**
	 * Set by opcode 8. After a shift left by 2 it is added to both the y part and the z part of
	 * the icon translation.
	 */
	public int offsetZ;

	/**
	 * Set by opcode 40. These are the colours to replace; each index pairs with recolorDst, or
	 * with recolorLookup where recolorIndex has an entry at that index.
	 */
	short[] recolorSrc;

	short[] recolorDst;

	/**
	 * Set by opcode 42. Each entry is a per-slot index into recolorLookup; any slot beyond the
	 * length of this array falls back to recolorDst.
	 */
	byte[] recolorIndex;

	/**
	 * Set by opcode 41. These are the textures to replace, paired by index with retextureDst.
	 */
	short[] retextureSrc;

	short[] retextureDst;

	/**
	 * Set by opcode 2. Until a record sets it, it holds the literal four-letter text null rather
	 * than a Java null.
	 */
	public String name = "null";

	/**
	 * Opcode 11 stores a fixed value here, and a plain copy stores the same value. renderIcon
	 * compares its decoded form with 1 when textMode is 2.
	 */
	public int minimapFunction;

	public int mapIconId;

	public int blockType;

	public int wallBlockFlags;

	public boolean flag16;

	/**
	 * Set by opcode 12 from a four-byte int. A plain copy takes it from the template; a styled
	 * copy sets it to 0.
	 */
	public int cost;

	public int interactionType;

	/**
	 * Set by opcode 94 from an unsigned short. Before any opcode it holds a keyed starting value
	 * rather than 0.
	 */
	public int category = 199192679;

	/**
	 * Opcodes 30 to 34 write slots 0 to 4. Decoding never creates this array, so it must already
	 * exist before any of those opcodes is read.
	 */
	public String[] options;

	/**
	 * Opcodes 35 to 39 fill slots 0 to 4 of a five-slot array made on first use. Styled copies
	 * rebuild it, copying slots 0 to 3 and generating slot 4.
	 */
	public String[] menuActions;

	/**
	 * Opcodes 23, 24, 25, 26, 78 and 79 fill anim1Id to anim6Id. The anim getters load these as
	 * model ids: anim1, anim2 and anim5 when swap is false, and anim3, anim4 and anim6 when swap
	 * is true.
	 */
	int anim1Id;

	int anim2Id;

	int anim3Id;

	int anim4Id;

	int anim5Id;

	int anim6Id;

	/**
	 * Opcode 125 sets the anim offsets, each a signed byte times 4, which the anim getters apply
	 * when swap is false. Opcode 126 sets the alt offsets, which they apply when swap is true.
	 */
	int animOffsetX;

	int altOffsetX;

	int animOffsetY;

	int altOffsetY;

	int animOffsetZ;

	int altOffsetZ;

	/**
	 * Opcodes 90 and 92 set modelIdC and modelIdD, the pair getModel uses when swap is false.
	 * Opcodes 91 and 93 set modelIdA and modelIdB, the pair it uses when swap is true.
	 */
	int modelIdC;

	int modelIdD;

	int modelIdA;

	int modelIdB;

	/**
	 * Set by opcode 97. When overlaySceneId (opcode 98) is not -1, the icon renderers fetch the
	 * sprite for this id and draw it above everything else.
	 */
	public int sceneId;

	public int overlaySceneId;

	/**
	 * Opcodes 100 to 109 each fill one of ten slots with a raw id and its threshold. A threshold
	 * of 0 marks a slot that no opcode filled.
	 */
	int[] transformIds;

	int[] transformThresholds;

	/**
	 * Set by opcodes 121, 122, 139 and 140. In the icon renderers, an altModelId2 other than -1
	 * draws the sprite of altModelId1 under the model, and failing that an altModelId4 other than
	 * -1 draws the sprite of altModelId3.
	 */
	int altModelId1;

	public int altModelId2;

	/**
	 * Opcodes 110 to 112 set scaleX, scaleY and scaleZ. A decoded value of 128 leaves that axis
	 * unscaled; any other value sets a build flag and scales the model.
	 */
	int scaleX;

	int scaleY;

	int scaleZ;

	/**
	 * Set by opcodes 113 and 114, each a signed byte. Each builder adds them to fixed bases in its
	 * createModel call.
	 */
	int offsetXShift;

	int offsetYShift;

	public int mapIconBack;

	public boolean flag65;

	/**
	 * Set by opcode 115 from one unsigned byte. Styled copies take it from the template.
	 */
	int fadeDistance;

	public int length;

	int altModelId3;

	public int altModelId4;

	/**
	 * Set by opcode 132: a count byte followed by that many unsigned shorts, stored unkeyed.
	 */
	public int[] extraModelIds;

	/**
	 * Opcodes 142 to 146 set slots 0 to 4 of a six-slot array that starts filled with -1, so slot
	 * 5 still holds -1 after decoding.
	 */
	int[] extraValues;

	/**
	 * Opcodes 150 to 154 set slots 0 to 4 of a five-slot array that starts filled with -1.
	 */
	int[] extraOptions;

	public boolean hasMapIconSprite;

	/**
	 * Opcode 43 sets this four-byte value and hasMapIconSprite together.
	 */
	public int mapIconSprite;

	/**
	 * Opcode 157: the ground model is drawn at a random rotation (StringSplitter's pile models). Of
	 * the two payload-less flags no code reads (65, 157), which one this is is a choice.
	 */
	public boolean randomRotation;

	/**
	 * Filled by opcode 249 with int or string params under three-byte keys. It stays null until
	 * that opcode is read, and styled copies share it by reference.
	 */
	LongHashTable paramTable;

	/**
	 * Supplies cacheStore, secondaryCache, language and cacheSetting to every builder, so it must
	 * be set before any model, icon or styled copy is made.
	 */
	LocDefinitionLoader definitionLoader;

	int cacheKeyBase;

	/**
	 * Filled by opcodes 44 and 45. Each bit position of a 16-bit mask maps to a running slot
	 * number, and clear bits map to -1.
	 */
	byte[] colourIndexA;

	byte[] colourIndexB;

	/**
	 * Reports whether every model the anim getters would load is present in cacheStore. With swap
	 * it uses overlay.animSetA when present, otherwise anim3, anim4 and anim6; without swap it
	 * uses overlay.animSetB, otherwise anim1, anim2 and anim5. A first id of -1 means there is
	 * nothing to load, so the result is true; later ids of -1 are skipped.
	 */
	public final boolean areAnimsLoaded(boolean swap, TransformDef overlay) {
		int animSetA;
		int animSetB;
		int animSetC;
		if (swap) {
			if (overlay != null && overlay.animSetA != null) {
				animSetA = overlay.animSetA[0];
				animSetB = overlay.animSetA[1];
				animSetC = overlay.animSetA[2];
			} else {
				animSetA = anim3Id * 2017753409;
				animSetB = anim4Id * 1379995231;
				animSetC = -557792965 * anim6Id;
			}
		} else if (overlay != null && overlay.animSetB != null) {
			animSetA = overlay.animSetB[0];
			animSetB = overlay.animSetB[1];
			animSetC = overlay.animSetB[2];
		} else {
			animSetA = anim1Id * -734219039;
			animSetB = anim2Id * 339677981;
			animSetC = -1135036719 * anim5Id;
		}

		if (animSetA == -1) {
			return true;
		}
		boolean loaded = true;
		if (!this.definitionLoader.cacheStore.isFileLoaded(animSetA, 0, -1844361564)) {
			loaded = false;
		}
		if (animSetB != -1 && !this.definitionLoader.cacheStore.isFileLoaded(animSetB, 0, -1335261608)) {
			loaded = false;
		}
		if (animSetC != -1 && !this.definitionLoader.cacheStore.isFileLoaded(animSetC, 0, -1498651910)) {
			loaded = false;
		}
		return loaded;
	}

	void resetPending(int unused) {
	}

	/** Decodes a whole record, as decodeLoop does, from a buffer over the record's bytes. */
	void decode(Buffer buffer, int check) {
		decodeLoop(new PacketBuffer(buffer.data));
	}

	/**
	 * Runs after decode. The loader reads the template references under its own names: opcodes
	 * 97/98 give the first source and template, 121/122 the second, 139/140 the third.
	 */
	void postDecode(int check) {
		// The raw keyed values are copied, so each source and template field has to be read with
		// the inverse key of the field it came from.
		firstSourceId = sceneId;
		firstTemplateId = overlaySceneId;
		secondSourceId = altModelId1;
		secondTemplateId = altModelId2;
		thirdSourceId = altModelId3;
		thirdTemplateId = altModelId4;
		resetPending(check);
	}

	/** Whether the one or two head models getBasicMesh builds from are loaded; see areModelsLoaded. */
	public final boolean isBasicMeshReady(boolean swap, TransformDef overlay, int check) {
		return areModelsLoadedAlt(swap, overlay, check);
	}

	/**
	 * Returns the one- or two-part model that isBasicMeshReady tests, built by getModel.
	 */
	public final Model2 getBasicMesh(boolean swap, TransformDef overlay, int check) {
		return getModel(swap, overlay, check);
	}

	/** Whether the worn models getAnimatedMesh builds from are loaded; see areAnimsLoaded. */
	public final boolean isAnimatedMeshReady(boolean swap, TransformDef overlay, short check) {
		return areAnimsLoadedAltTwo(swap, overlay, check);
	}

	/**
	 * Returns the merged model of up to three parts that isAnimatedMeshReady tests, built by
	 * getAnimModelAlt.
	 */
	public final Model2 getAnimatedMesh(boolean swap, TransformDef overlay, int check) {
		return getAnimModelAlt(swap, overlay, check);
	}

	/**
	 * First of three template steps, each copying from source and template through copyFields.
	 * This step copies plainly; the second uses DERIVED_OPTION and the third uses
	 * DERIVED_OPTION_ALT for the generated fifth menu action.
	 */
	void applyFirstTemplate(FrameDef source, FrameDef template, byte check) {
		copyPlainByte(source, template, check);
	}

	void applySecondTemplate(FrameDef source, FrameDef template, int check) {
		copyWithStyleA(source, template, check);
	}

	void applyThirdTemplate(FrameDef source, FrameDef template, int check) {
		copyWithStyleB(source, template, check);
	}

	/**
	 * Passes every argument on to renderIconAltThree; renderIcon describes the drawing steps.
	 */
	int[] renderPixels(Renderer renderer, Renderer altIcon, int amount, int outlineMode, int backgroundColour, boolean enlarged, int textMode, GlyphPainter painter, ModelCache2 context, CodecBase codec, byte check) {
		return renderIconAltThree(renderer, altIcon, amount, outlineMode, backgroundColour, enlarged, textMode, painter, context, codec, check);
	}

	/**
	 * Plain copy: with no style, the source supplies the recolour and retexture arrays.
	 */
	void copyPlain(FrameDef source, FrameDef template) {
		this.copyFields(source, template, null, -159564089);
	}

	/**
	 * Reads one opcode's payload from buffer and stores it, keyed, in the matching field. The
	 * caller has already consumed the opcode byte, so each branch must read exactly its payload or
	 * the next opcode is taken from the wrong place. An opcode that no branch matches reads
	 * nothing and changes nothing.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode, byte check) {
		if (1 == opcode) {
			modelId = buffer.readBigSmart(1262577587) * -244263463;
		} else if (opcode == 2) {
			name = buffer.readString(1703023179);
		} else if (4 == opcode) {
			scale = buffer.readUnsignedShort((byte) -99) * -1483755975;
		} else if (5 == opcode) {
			rotationYaw = buffer.readUnsignedShort((byte) -11) * -1096599281;
		} else if (6 == opcode) {
			rotationX = buffer.readUnsignedShort((byte) -87) * 683231883;
		} else if (7 == opcode) {
			offsetX = buffer.readUnsignedShort((byte) -117) * -287305215;
			// Only a decoded value above 32767 is adjusted; smaller values are stored as read.
			if (-899420671 * offsetX > 32767) {
				offsetX -= 302055424;
			}
		} else if (opcode == 8) {
			offsetZ = buffer.readUnsignedShort((byte) -36) * 1468091311;
			if (593554255 * offsetZ > 32767) {
				offsetZ -= 1269760000;
			}
		} else if (opcode == 11) {
			// Opcode 11 has no payload and stores a fixed keyed value.
			minimapFunction = -553836087;
		} else if (opcode == 12) {
			cost = buffer.readInt(1179294985) * -645103805;
		} else if (13 == opcode) {
			blockType = buffer.readUnsignedByte((byte) -37) * -2140474319;
		} else if (14 == opcode) {
			wallBlockFlags = buffer.readUnsignedByte((byte) -3) * -1513872467;
		} else if (16 == opcode) {
			// Opcodes 16, 65 and 157 carry no payload; each only sets a flag.
			flag16 = true;
		} else if (18 == opcode) {
			interactionType = buffer.readUnsignedShort((byte) -14) * -1708367165;
		} else if (opcode == 23) {
			anim1Id = buffer.readBigSmart(1262577587) * -1400664287;
		} else if (opcode == 24) {
			anim2Id = buffer.readBigSmart(1262577587) * 770983733;
		} else if (25 == opcode) {
			anim3Id = buffer.readBigSmart(1262577587) * -139127103;
		} else if (opcode == 26) {
			anim4Id = buffer.readBigSmart(1262577587) * 2058014111;
		} else if (opcode == 27) {
			mapIconId = buffer.readUnsignedByte((byte) 17) * 1374700175;
		} else if (opcode >= 30 && opcode < 35) {
			// The slot is the opcode minus 30, so opcode 30 fills slot 0 and opcode 34 fills slot
			// 4.
			options[opcode - 30] = buffer.readString(1703023179);
		} else if (opcode >= 35 && opcode < 40) {
			if (menuActions == null) {
				menuActions = new String[5];
			}
			menuActions[opcode - 35] = buffer.readString(1703023179);
		} else if (40 == opcode) {
			// A count of 0 leaves empty but non-null arrays, so the recolour loops in the builders
			// run zero times.
			int count = buffer.readUnsignedByte((byte) 15);
			recolorSrc = new short[count];
			recolorDst = new short[count];
			for (int index = 0; index < count; index++) {
				// The unsigned shorts are narrowed to short, so values of 32768 and above are
				// stored as negative numbers.
				recolorSrc[index] = (short) buffer.readUnsignedShort((byte) -101);
				recolorDst[index] = (short) buffer.readUnsignedShort((byte) -35);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte((byte) -74);
			retextureSrc = new short[count];
			retextureDst = new short[count];
			for (int index = 0; index < count; index++) {
				retextureSrc[index] = (short) buffer.readUnsignedShort((byte) -80);
				retextureDst[index] = (short) buffer.readUnsignedShort((byte) -80);
			}
		} else if (42 == opcode) {
			int count = buffer.readUnsignedByte((byte) -68);
			recolorIndex = new byte[count];
			for (int index = 0; index < count; index++) {
				// These are signed bytes. The builders mask them with 0xff, so a byte of -1
				// selects entry 255 of recolorLookup.
				recolorIndex[index] = buffer.readByte(126215893);
			}
		} else if (43 == opcode) {
			mapIconSprite = buffer.readInt(1681976332) * 2095751343;
			hasMapIconSprite = true;
		} else if (44 == opcode) {
			// Worked example: mask 11 (binary 1011) gives length 4, because the shift loop runs
			// for 11, 5, 2 and 1, and the resulting array is {0, 1, -1, 2}. A mask of 0 gives an
			// empty array.
			int mask = buffer.readUnsignedShort((byte) -114);
			int length = 0;
			for (int bits = mask; bits > 0; bits >>= 1) {
				length++;
			}
			// Each set bit gets the next slot number, clear bits get -1.
			colourIndexA = new byte[length];
			byte next = 0;
			for (int bit = 0; bit < length; bit++) {
				if ((mask & 1 << bit) > 0) {
					colourIndexA[bit] = next;
					next++;
				} else {
					colourIndexA[bit] = -1;
				}
			}
		} else if (45 == opcode) {
			// Uses the same bit-to-slot mapping as opcode 44, stored in colourIndexB instead.
			int mask = buffer.readUnsignedShort((byte) -64);
			int length = 0;
			for (int bits = mask; bits > 0; bits >>= 1) {
				length++;
			}
			colourIndexB = new byte[length];
			byte next = 0;
			for (int bit = 0; bit < length; bit++) {
				if ((mask & 1 << bit) > 0) {
					colourIndexB[bit] = next;
					next++;
				} else {
					colourIndexB[bit] = -1;
				}
			}
		} else if (opcode == 65) {
			flag65 = true;
		} else if (78 == opcode) {
			anim5Id = buffer.readBigSmart(1262577587) * -524721615;
		} else if (opcode == 79) {
			anim6Id = buffer.readBigSmart(1262577587) * 1036021747;
		} else if (opcode == 90) {
			modelIdC = buffer.readBigSmart(1262577587) * -2144982921;
		} else if (opcode == 91) {
			modelIdA = buffer.readBigSmart(1262577587) * 2087360531;
		} else if (92 == opcode) {
			modelIdD = buffer.readBigSmart(1262577587) * 1714366293;
		} else if (93 == opcode) {
			modelIdB = buffer.readBigSmart(1262577587) * 1136883173;
		} else if (opcode == 94) {
			category = buffer.readUnsignedShort((byte) -2) * -199192679;
		} else if (95 == opcode) {
			rotationZ = buffer.readUnsignedShort((byte) -9) * -1799727843;
		} else if (96 == opcode) {
			mapIconBack = buffer.readUnsignedByte((byte) -65) * -1092386797;
		} else if (opcode == 97) {
			sceneId = buffer.readUnsignedShort((byte) -50) * -359079779;
		} else if (98 == opcode) {
			overlaySceneId = buffer.readUnsignedShort((byte) -41) * 771669959;
		} else if (opcode >= 100 && opcode < 110) {
			// The ten-slot arrays are made on the first transform opcode. Slots that no opcode
			// fills keep threshold 0, which the transform scans skip.
			if (transformIds == null) {
				transformIds = new int[10];
				transformThresholds = new int[10];
			}
			// Ids and thresholds are stored unkeyed, unlike most fields, and the transform scans
			// read them as they are.
			transformIds[opcode - 100] = buffer.readUnsignedShort((byte) -20);
			transformThresholds[opcode - 100] = buffer.readUnsignedShort((byte) -119);
		} else if (opcode == 110) {
			scaleX = buffer.readUnsignedShort((byte) -96) * 662563533;
		} else if (111 == opcode) {
			scaleY = buffer.readUnsignedShort((byte) -16) * -38056303;
		} else if (opcode == 112) {
			scaleZ = buffer.readUnsignedShort((byte) 0) * 1452103199;
		} else if (113 == opcode) {
			offsetXShift = buffer.readByte(126215893) * -1964383067;
		} else if (opcode == 114) {
			offsetYShift = buffer.readByte(126215893) * -89851295;
		} else if (115 == opcode) {
			fadeDistance = buffer.readUnsignedByte((byte) -14) * -732767925;
		} else if (opcode == 121) {
			altModelId1 = buffer.readUnsignedShort((byte) -105) * -385102623;
		} else if (122 == opcode) {
			altModelId2 = buffer.readUnsignedShort((byte) -8) * -108153047;
		} else if (opcode == 125) {
			// Each offset is a signed byte shifted left by 2, so a byte of -3 becomes -12.
			animOffsetX = (buffer.readByte(126215893) << 2) * 84462661;
			animOffsetY = (buffer.readByte(126215893) << 2) * -1296196871;
			animOffsetZ = (buffer.readByte(126215893) << 2) * 1920287399;
		} else if (126 == opcode) {
			altOffsetX = (buffer.readByte(126215893) << 2) * -1814935325;
			altOffsetY = (buffer.readByte(126215893) << 2) * 651062963;
			altOffsetZ = (buffer.readByte(126215893) << 2) * 1266191261;
		} else if (opcode != 127 && opcode != 128 && 129 != opcode && opcode != 130) {
			if (132 == opcode) {
				int count = buffer.readUnsignedByte((byte) 22);
				extraModelIds = new int[count];
				for (int index = 0; index < count; index++) {
					extraModelIds[index] = buffer.readUnsignedShort((byte) -91);
				}
			} else if (134 == opcode) {
				length = buffer.readUnsignedByte((byte) -5) * 2038554607;
			} else if (opcode == 139) {
				altModelId3 = buffer.readUnsignedShort((byte) -94) * -1721280219;
			} else if (opcode == 140) {
				altModelId4 = buffer.readUnsignedShort((byte) -80) * -1652382939;
			} else if (opcode >= 142 && opcode < 147) {
				// The array is made and filled with -1 on the first opcode in 142..146, so unset
				// slots read -1 through getExtraValue.
				if (null == extraValues) {
					extraValues = new int[6];
					Arrays.fill(extraValues, -1);
				}
				extraValues[opcode - 142] = buffer.readUnsignedShort((byte) -121);
			} else if (opcode >= 150 && opcode < 155) {
				if (null == extraOptions) {
					extraOptions = new int[5];
					Arrays.fill(extraOptions, -1);
				}
				extraOptions[opcode - 150] = buffer.readUnsignedShort((byte) -2);
			} else if (opcode != 156) {
				if (157 == opcode) {
					randomRotation = true;
				} else if (opcode == 249) {
					// Param block layout: a count byte, then for each entry a type byte (1 means
					// string), a three-byte key and the value.
					int count = buffer.readUnsignedByte((byte) 5);
					if (paramTable == null) {
						// The table is sized from the first block's count only; a later opcode 249
						// adds its entries to the same table.
						int size = TableSizes.forEntries(count, (short) 851);
						paramTable = new LongHashTable(size);
					}
					for (int index = 0; index < count; index++) {
						boolean isString = buffer.readUnsignedByte((byte) -22) == 1;
						int key = buffer.readMedium((byte) -23);
						Node param;
						if (isString) {
							param = new StringValueNode(buffer.readString(1703023179));
						} else {
							param = new IntValueNode(buffer.readInt(1651857412));
						}
						paramTable.put(param, key);
					}
				}
			}
		} else {
			// Obsolete opcodes: the data is read and dropped.
			buffer.readUnsignedByte((byte) -47);
			buffer.readUnsignedShort((byte) -95);
		}
	}

	// Takes the display values from source and the rest from template; a non-null style
	// keeps template's recolours and supplies the fifth menu action.
	void copyFields(FrameDef source, FrameDef template, NumberSuffix style, int check) {
		modelId = source.modelId;
		scale = source.scale;
		rotationYaw = source.rotationYaw;
		rotationX = source.rotationX;
		rotationZ = source.rotationZ;
		offsetX = source.offsetX;
		offsetZ = source.offsetZ;
		boolean plain = null == style;
		// With no style the source's recolour and retexture arrays are used, and with a style the
		// template's. The arrays are shared by reference, not copied.
		FrameDef colours = plain ? source : template;
		recolorSrc = colours.recolorSrc;
		recolorDst = colours.recolorDst;
		recolorIndex = colours.recolorIndex;
		retextureSrc = colours.retextureSrc;
		retextureDst = colours.retextureDst;
		// In both modes the name and flag16 come from the template.
		name = template.name;
		flag16 = template.flag16;
		// Plain mode stops here: cost comes from the template, minimapFunction gets the fixed
		// opcode 11 value, and every other field keeps this record's own value.
		if (plain) {
			cost = template.cost;
			minimapFunction = -553836087;
			return;
		}
		cost = 0;
		minimapFunction = template.minimapFunction;
		blockType = template.blockType;
		wallBlockFlags = template.wallBlockFlags;
		mapIconId = template.mapIconId;
		anim1Id = template.anim1Id;
		anim2Id = template.anim2Id;
		anim5Id = template.anim5Id;
		anim3Id = template.anim3Id;
		anim4Id = template.anim4Id;
		anim6Id = template.anim6Id;
		animOffsetX = template.animOffsetX;
		altOffsetX = template.altOffsetX;
		animOffsetY = template.animOffsetY;
		altOffsetY = template.altOffsetY;
		animOffsetZ = template.animOffsetZ;
		altOffsetZ = template.altOffsetZ;
		modelIdC = template.modelIdC;
		modelIdD = template.modelIdD;
		modelIdA = template.modelIdA;
		modelIdB = template.modelIdB;
		category = template.category;
		fadeDistance = template.fadeDistance;
		// options and paramTable are shared by reference with the template, so later changes to
		// either array or table reach both records.
		options = template.options;
		paramTable = template.paramTable;
		// A fresh array, so writing slot 4 leaves the template's menuActions unchanged. If the
		// template has no menuActions, slots 0 to 3 stay null.
		menuActions = new String[5];
		if (null != template.menuActions) {
			for (int index = 0; index < 4; index++) {
				menuActions[index] = template.menuActions[index];
			}
		}
		// Reads definitionLoader.language, so definitionLoader must already be set when a styled
		// copy runs.
		menuActions[4] = style.translate(definitionLoader.language, (byte) 9);
	}

	void copyPlainByte(FrameDef source, FrameDef template, byte check) {
		this.copyFields(source, template, null, -159564089);
	}

	/**
	 * Styled copy: template recolours, cost 0, and DERIVED_OPTION translated into the fifth menu
	 * action.
	 */
	void copyWithStyleA(FrameDef source, FrameDef template, int check) {
		this.copyFields(source, template, NumberSuffix.DERIVED_OPTION, -159564089);
	}

	/**
	 * Works like copyWithStyleA, with DERIVED_OPTION_ALT as the fifth menu action.
	 */
	void copyWithStyleB(FrameDef source, FrameDef template, int check) {
		this.copyFields(source, template, NumberSuffix.DERIVED_OPTION_ALT, -159564089);
	}

	/**
	 * Builds the one- or two-part model for the chosen side. With swap it uses overlay.modelSetA
	 * or modelIdA and modelIdB; without swap it uses overlay.modelSetB or modelIdC and modelIdD. A
	 * first id of -1 returns null. Recolours and retextures keep this record's sources and take
	 * their targets from the overlay when it has them.
	 */
	public final Model2 getModel(boolean swap, TransformDef overlay, int isDynamic) {
		int modelIdA;
		int modelIdB;
		if (swap) {
			if (null != overlay && overlay.modelSetA != null) {
				modelIdA = overlay.modelSetA[0];
				modelIdB = overlay.modelSetA[1];
			} else {
				modelIdA = this.modelIdA * 251720219;
				modelIdB = 1096728557 * this.modelIdB;
			}
		} else if (overlay != null && overlay.modelSetB != null) {
			modelIdA = overlay.modelSetB[0];
			modelIdB = overlay.modelSetB[1];
		} else {
			modelIdA = -323735225 * this.modelIdC;
			modelIdB = this.modelIdD * -1993630211;
		}

		if (-1 == modelIdA) {
			return null;
		} else {
			// Model2.load receives the same cacheStore and ids that areModelsLoaded checks with
			// isFileLoaded.
			Model2 model2 = Model2.load(this.definitionLoader.cacheStore, modelIdA, 0);
			// Any model below version 13 is upgraded before use; every load in this class follows
			// the same rule.
			if (model2.version < 13) {
				model2.upgrade(2);
			}

			if (modelIdB != -1) {
				Model2 model2_2 = Model2.load(this.definitionLoader.cacheStore, modelIdB, 0);
				if (model2_2.version < 13) {
					model2_2.upgrade(2);
				}

				// Merging first yields one Model2, so the recolour and retexture passes that
				// follow cover both parts.
				Model2[] model2s = new Model2[]{model2, model2_2};
				model2 = new Model2(model2s, 2);
			}

			if (null != this.recolorSrc) {
				short[] recolorDst;
				// overlay.recolorTargets replaces only the targets. It is indexed alongside
				// recolorSrc, so it needs at least as many entries.
				if (null != overlay && overlay.recolorTargets != null) {
					recolorDst = overlay.recolorTargets;
				} else {
					recolorDst = this.recolorDst;
				}

				for (int i = 0; i < this.recolorSrc.length; ++i) {
					model2.recolour(this.recolorSrc[i], recolorDst[i]);
				}
			}

			if (null != this.retextureSrc) {
				short[] retextureDst;
				if (overlay != null && overlay.retextureTargets != null) {
					retextureDst = overlay.retextureTargets;
				} else {
					retextureDst = this.retextureDst;
				}

				for (int i = 0; i < this.retextureSrc.length; ++i) {
					model2.retexture(this.retextureSrc[i], retextureDst[i]);
				}
			}

			return model2;
		}
	}

	/**
	 * Returns -1 for any index when no opcode in 150..154 was read; otherwise index must be
	 * between 0 and 4.
	 */
	public int getExtraOption(int index) {
		return this.extraOptions == null ? -1 : this.extraOptions[index];
	}

	/**
	 * Chooses which definition to show for an amount. For amounts above 1, every slot whose
	 * nonzero threshold is at most the amount overwrites the choice, so the last such slot wins.
	 * Example: thresholds {2, 5, 10} with ids {7, 8, 9} give id 8 for amount 6 and id 9 for amount
	 * 12, and amount 1 returns this. When no slot matches, this record is returned.
	 */
	public FrameDef getTransform(int amount) {
		if (null != this.transformIds && amount > 1) {
			int newId = -1;

			for (int index = 0; index < 10; ++index) {
				if (amount >= this.transformThresholds[index] && 0 != this.transformThresholds[index]) {
					newId = this.transformIds[index];
				}
			}

			if (-1 != newId) {
				return this.definitionLoader.getLocDefinition(newId, 1434596839);
			}
		}

		return this;
	}

	// Returns a copy in which every empty pixel next to a filled one takes the outline colour.
	int[] expandOutline(int[] pixels, int outlineColour, byte unused) {
		// 36 by 32 pixels, the icon size, stored row by row.
		int[] outline = new int[1152];
		int offset = 0;

		for (int y = 0; y < 32; ++y) {
			for (int x = 0; x < 36; ++x) {
				// Neighbours are read from the input, never from the output, so one pass grows
				// shapes by exactly one pixel; outlineMode 2 runs two passes and gets a two-pixel
				// border.
				int pixel = pixels[offset];
				if (0 == pixel) {
					// The x and y bounds tests stop the ends of a row from reading a neighbour on
					// the row before or after.
					if (x > 0 && 0 != pixels[-1 + offset]) {
						pixel = outlineColour;
					} else if (y > 0 && 0 != pixels[offset - 36]) {
						pixel = outlineColour;
					} else if (x < 35 && 0 != pixels[1 + offset]) {
						pixel = outlineColour;
					} else if (y < 31 && 0 != pixels[offset + 36]) {
						pixel = outlineColour;
					}
				}

				outline[offset++] = pixel;
			}
		}

		return outline;
	}

	// Empty pixels whose upper-left neighbour is filled take the edge colour, giving a shadow.
	void fillEdges(int[] outline, int edgeColour, short unused) {
		// Rows run from 31 down to 1 and columns from 35 down to 1, so the up-left neighbour being
		// read is always visited later. A pixel filled during this pass is therefore never used as
		// a source, and the shadow stays one pixel deep. Row 0 and column 0 are never written.
		for (int row = 31; row > 0; --row) {
			int origin = 36 * row;
			for (int i = 35; i > 0; --i) {
				if (0 == outline[i + origin] && 0 != outline[i + origin - 1 - 36]) {
					outline[i + origin] = edgeColour;
				}
			}
		}
	}

	/**
	 * Readiness test for getModel, with the same id choice. A first id of -1 counts as ready, and
	 * a second id of -1 is not checked.
	 */
	public final boolean areModelsLoaded(boolean swap, TransformDef overlay) {
		int modelIdA;
		int modelIdB;
		if (swap) {
			if (overlay != null && overlay.modelSetA != null) {
				modelIdA = overlay.modelSetA[0];
				modelIdB = overlay.modelSetA[1];
			} else {
				modelIdA = this.modelIdA * 251720219;
				modelIdB = 1096728557 * this.modelIdB;
			}
		} else if (overlay != null && overlay.modelSetB != null) {
			modelIdA = overlay.modelSetB[0];
			modelIdB = overlay.modelSetB[1];
		} else {
			modelIdA = this.modelIdC * -323735225;
			modelIdB = this.modelIdD * -1993630211;
		}

		if (-1 == modelIdA) {
			return true;
		} else {
			boolean loaded = true;
			if (!this.definitionLoader.cacheStore.isFileLoaded(modelIdA, 0, -1619173725)) {
				loaded = false;
			}

			if (modelIdB != -1 && !this.definitionLoader.cacheStore.isFileLoaded(modelIdB, 0, -1427407988)) {
				loaded = false;
			}

			return loaded;
		}
	}

	void clearPending() {
	}

	/**
	 * Same test as areModelsLoaded; isBasicMeshReady passes through here.
	 */
	public final boolean areModelsLoadedAlt(boolean swap, TransformDef overlay, int check) {
		int modelIdA;
		int modelIdB;
		if (swap) {
			if (overlay != null && overlay.modelSetA != null) {
				modelIdA = overlay.modelSetA[0];
				modelIdB = overlay.modelSetA[1];
			} else {
				modelIdA = this.modelIdA * 251720219;
				modelIdB = 1096728557 * this.modelIdB;
			}
		} else if (overlay != null && overlay.modelSetB != null) {
			modelIdA = overlay.modelSetB[0];
			modelIdB = overlay.modelSetB[1];
		} else {
			modelIdA = this.modelIdC * -323735225;
			modelIdB = this.modelIdD * -1993630211;
		}

		if (-1 == modelIdA) {
			return true;
		} else {
			boolean loaded = true;
			if (!this.definitionLoader.cacheStore.isFileLoaded(modelIdA, 0, -1986301511)) {
				loaded = false;
			}

			if (modelIdB != -1 && !this.definitionLoader.cacheStore.isFileLoaded(modelIdB, 0, -1694209803)) {
				loaded = false;
			}

			return loaded;
		}
	}

	/**
	 * Same last-match selection as getTransform.
	 */
	public FrameDef getTransformB(int amount, byte unused) {
		if (null != this.transformIds && amount > 1) {
			int newId = -1;

			for (int index = 0; index < 10; ++index) {
				if (amount >= this.transformThresholds[index] && 0 != this.transformThresholds[index]) {
					newId = this.transformIds[index];
				}
			}

			if (-1 != newId) {
				return this.definitionLoader.getLocDefinition(newId, 1024835388);
			}
		}

		return this;
	}

	/**
	 * Returns base when there is no table or no entry for key; otherwise the stored keyed value is
	 * decoded by the multiply. The key must hold an int param, because the entry is cast to
	 * IntValueNode.
	 */
	public int getIntParam(int key, int base, byte unused) {
		if (null == this.paramTable) {
			return base;
		} else {
			IntValueNode param = (IntValueNode) this.paramTable.get(key);
			return null == param ? base : param.value * 1627367037;
		}
	}

	/**
	 * String counterpart of getIntParam. The entry is cast to StringValueNode, so key must hold a
	 * string param.
	 */
	public String getStringParamOr(int key, String base, int unused) {
		if (null == this.paramTable) {
			return base;
		} else {
			StringValueNode param = (StringValueNode) this.paramTable.get(key);
			return null == param ? base : (String) param.value;
		}
	}

	/**
	 * With no extra values, a framePriority of -1 throws IllegalStateException and any other value
	 * returns -1. Otherwise index must be between 0 and 5.
	 */
	public int getExtraValueOrThrow(int index, byte framePriority) {
		if (this.extraValues == null) {
			if (framePriority == -1) {
				throw new IllegalStateException();
			}
			return -1;
		}
		return this.extraValues[index];
	}

	/**
	 * Same result as getExtraOption.
	 */
	public int getExtraOptionOr(int index, int unused) {
		return this.extraOptions == null ? -1 : this.extraOptions[index];
	}

	/**
	 * Same lookup as getIntParam.
	 */
	public int getIntParamB(int key, int base) {
		if (null == this.paramTable) {
			return base;
		} else {
			IntValueNode param = (IntValueNode) this.paramTable.get(key);
			return null == param ? base : param.value * 1627367037;
		}
	}

	/**
	 * Chooses a colour and a unit by size. Below 100000 it shows the full count in the tint
	 * colour; below 10000000 it shows whole thousands with the THOUSANDS suffix in the mix colour;
	 * otherwise whole millions with the MILLIONS suffix in the blend colour. Examples: 54321 stays
	 * 54321, 250000 becomes 250 plus the suffix, and 12345678 becomes 12 plus the millions suffix.
	 * Negative counts take the first branch.
	 */
	static String formatCount(int count, Language language, CodecBase entityRuntimeData) {
		return count < 100000 ? ColourTags.colorTag(2060084751 * entityRuntimeData.colorTint, (byte) 5) + count + colourEnd : (count < 10000000 ? ColourTags.colorTag(entityRuntimeData.colorMix * 1336654819, (byte) 5) + count / 1000 + NumberSuffix.THOUSANDS.translate(language, (byte) 9) + colourEnd : ColourTags.colorTag(entityRuntimeData.colorBlend * 382980869, (byte) 5) + count / 1000000 + NumberSuffix.MILLIONS.translate(language, (byte) 9) + colourEnd);
	}

	void clearPendingAlt() {
	}

	/**
	 * Reads opcodes until a 0 byte, which is the loop's only normal exit, so every record must end
	 * with one.
	 */
	void decodeLoop(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 68);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, (byte) -39);
		}
	}

	/**
	 * Matches decodeOpcode opcode for opcode, with the same payload sizes and fields; keeping the
	 * two in step keeps records decoded the same way.
	 */
	void decodeOpcodeAlt(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			modelId = buffer.readBigSmart(1262577587) * -244263463;
		} else if (opcode == 2) {
			name = buffer.readString(1703023179);
		} else if (4 == opcode) {
			scale = buffer.readUnsignedShort((byte) -48) * -1483755975;
		} else if (5 == opcode) {
			rotationYaw = buffer.readUnsignedShort((byte) -65) * -1096599281;
		} else if (6 == opcode) {
			rotationX = buffer.readUnsignedShort((byte) -52) * 683231883;
		} else if (7 == opcode) {
			offsetX = buffer.readUnsignedShort((byte) -52) * -287305215;
			// Same threshold as in decodeOpcode: only a decoded value above 32767 is adjusted.
			if (-899420671 * offsetX > 32767) {
				offsetX -= 302055424;
			}
		} else if (opcode == 8) {
			offsetZ = buffer.readUnsignedShort((byte) -37) * 1468091311;
			if (593554255 * offsetZ > 32767) {
				offsetZ -= 1269760000;
			}
		} else if (opcode == 11) {
			minimapFunction = -553836087;
		} else if (opcode == 12) {
			cost = buffer.readInt(1395361124) * -645103805;
		} else if (13 == opcode) {
			blockType = buffer.readUnsignedByte((byte) 31) * -2140474319;
		} else if (14 == opcode) {
			wallBlockFlags = buffer.readUnsignedByte((byte) 102) * -1513872467;
		} else if (16 == opcode) {
			flag16 = true;
		} else if (18 == opcode) {
			interactionType = buffer.readUnsignedShort((byte) -124) * -1708367165;
		} else if (opcode == 23) {
			anim1Id = buffer.readBigSmart(1262577587) * -1400664287;
		} else if (opcode == 24) {
			anim2Id = buffer.readBigSmart(1262577587) * 770983733;
		} else if (25 == opcode) {
			anim3Id = buffer.readBigSmart(1262577587) * -139127103;
		} else if (opcode == 26) {
			anim4Id = buffer.readBigSmart(1262577587) * 2058014111;
		} else if (opcode == 27) {
			mapIconId = buffer.readUnsignedByte((byte) -45) * 1374700175;
		} else if (opcode >= 30 && opcode < 35) {
			// Like decodeOpcode, this branch writes into options without creating the array.
			options[opcode - 30] = buffer.readString(1703023179);
		} else if (opcode >= 35 && opcode < 40) {
			if (menuActions == null) {
				menuActions = new String[5];
			}
			menuActions[opcode - 35] = buffer.readString(1703023179);
		} else if (40 == opcode) {
			int count = buffer.readUnsignedByte((byte) 27);
			recolorSrc = new short[count];
			recolorDst = new short[count];
			for (int index = 0; index < count; index++) {
				recolorSrc[index] = (short) buffer.readUnsignedShort((byte) -72);
				recolorDst[index] = (short) buffer.readUnsignedShort((byte) -113);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte((byte) -20);
			retextureSrc = new short[count];
			retextureDst = new short[count];
			for (int index = 0; index < count; index++) {
				retextureSrc[index] = (short) buffer.readUnsignedShort((byte) -95);
				retextureDst[index] = (short) buffer.readUnsignedShort((byte) -60);
			}
		} else if (42 == opcode) {
			int count = buffer.readUnsignedByte((byte) -114);
			recolorIndex = new byte[count];
			for (int index = 0; index < count; index++) {
				recolorIndex[index] = buffer.readByte(126215893);
			}
		} else if (43 == opcode) {
			mapIconSprite = buffer.readInt(1457495463) * 2095751343;
			hasMapIconSprite = true;
		} else if (44 == opcode) {
			int mask = buffer.readUnsignedShort((byte) -78);
			int length = 0;
			// Same bit-length count as in decodeOpcode: mask 11 gives 4 slots.
			for (int bits = mask; bits > 0; bits >>= 1) {
				length++;
			}
			colourIndexA = new byte[length];
			byte next = 0;
			for (int bit = 0; bit < length; bit++) {
				if ((mask & 1 << bit) > 0) {
					colourIndexA[bit] = next;
					next++;
				} else {
					colourIndexA[bit] = -1;
				}
			}
		} else if (45 == opcode) {
			int mask = buffer.readUnsignedShort((byte) -100);
			int length = 0;
			for (int bits = mask; bits > 0; bits >>= 1) {
				length++;
			}
			colourIndexB = new byte[length];
			byte next = 0;
			for (int bit = 0; bit < length; bit++) {
				if ((mask & 1 << bit) > 0) {
					colourIndexB[bit] = next;
					next++;
				} else {
					colourIndexB[bit] = -1;
				}
			}
		} else if (opcode == 65) {
			flag65 = true;
		} else if (78 == opcode) {
			anim5Id = buffer.readBigSmart(1262577587) * -524721615;
		} else if (opcode == 79) {
			anim6Id = buffer.readBigSmart(1262577587) * 1036021747;
		} else if (opcode == 90) {
			modelIdC = buffer.readBigSmart(1262577587) * -2144982921;
		} else if (opcode == 91) {
			modelIdA = buffer.readBigSmart(1262577587) * 2087360531;
		} else if (92 == opcode) {
			modelIdD = buffer.readBigSmart(1262577587) * 1714366293;
		} else if (93 == opcode) {
			modelIdB = buffer.readBigSmart(1262577587) * 1136883173;
		} else if (opcode == 94) {
			category = buffer.readUnsignedShort((byte) -97) * -199192679;
		} else if (95 == opcode) {
			rotationZ = buffer.readUnsignedShort((byte) -101) * -1799727843;
		} else if (96 == opcode) {
			mapIconBack = buffer.readUnsignedByte((byte) -15) * -1092386797;
		} else if (opcode == 97) {
			sceneId = buffer.readUnsignedShort((byte) -76) * -359079779;
		} else if (98 == opcode) {
			overlaySceneId = buffer.readUnsignedShort((byte) -97) * 771669959;
		} else if (opcode >= 100 && opcode < 110) {
			if (transformIds == null) {
				transformIds = new int[10];
				transformThresholds = new int[10];
			}
			transformIds[opcode - 100] = buffer.readUnsignedShort((byte) -80);
			transformThresholds[opcode - 100] = buffer.readUnsignedShort((byte) -126);
		} else if (opcode == 110) {
			scaleX = buffer.readUnsignedShort((byte) -87) * 662563533;
		} else if (111 == opcode) {
			scaleY = buffer.readUnsignedShort((byte) -48) * -38056303;
		} else if (opcode == 112) {
			scaleZ = buffer.readUnsignedShort((byte) -52) * 1452103199;
		} else if (113 == opcode) {
			offsetXShift = buffer.readByte(126215893) * -1964383067;
		} else if (opcode == 114) {
			offsetYShift = buffer.readByte(126215893) * -89851295;
		} else if (115 == opcode) {
			fadeDistance = buffer.readUnsignedByte((byte) -28) * -732767925;
		} else if (opcode == 121) {
			altModelId1 = buffer.readUnsignedShort((byte) -127) * -385102623;
		} else if (122 == opcode) {
			altModelId2 = buffer.readUnsignedShort((byte) -23) * -108153047;
		} else if (opcode == 125) {
			animOffsetX = (buffer.readByte(126215893) << 2) * 84462661;
			animOffsetY = (buffer.readByte(126215893) << 2) * -1296196871;
			animOffsetZ = (buffer.readByte(126215893) << 2) * 1920287399;
		} else if (126 == opcode) {
			altOffsetX = (buffer.readByte(126215893) << 2) * -1814935325;
			altOffsetY = (buffer.readByte(126215893) << 2) * 651062963;
			altOffsetZ = (buffer.readByte(126215893) << 2) * 1266191261;
		} else if (opcode != 127 && opcode != 128 && 129 != opcode && opcode != 130) {
			if (132 == opcode) {
				int count = buffer.readUnsignedByte((byte) -45);
				extraModelIds = new int[count];
				for (int index = 0; index < count; index++) {
					extraModelIds[index] = buffer.readUnsignedShort((byte) -56);
				}
			} else if (134 == opcode) {
				length = buffer.readUnsignedByte((byte) 26) * 2038554607;
			} else if (opcode == 139) {
				altModelId3 = buffer.readUnsignedShort((byte) -121) * -1721280219;
			} else if (opcode == 140) {
				altModelId4 = buffer.readUnsignedShort((byte) -114) * -1652382939;
			} else if (opcode >= 142 && opcode < 147) {
				if (null == extraValues) {
					extraValues = new int[6];
					Arrays.fill(extraValues, -1);
				}
				extraValues[opcode - 142] = buffer.readUnsignedShort((byte) -43);
			} else if (opcode >= 150 && opcode < 155) {
				if (null == extraOptions) {
					extraOptions = new int[5];
					Arrays.fill(extraOptions, -1);
				}
				extraOptions[opcode - 150] = buffer.readUnsignedShort((byte) -104);
			} else if (opcode != 156) {
				if (157 == opcode) {
					randomRotation = true;
				} else if (opcode == 249) {
					// Same param block layout as in decodeOpcode: count, then type byte,
					// three-byte key and value per entry.
					int count = buffer.readUnsignedByte((byte) -51);
					if (paramTable == null) {
						int size = TableSizes.forEntries(count, (short) 851);
						paramTable = new LongHashTable(size);
					}
					for (int index = 0; index < count; index++) {
						boolean isString = buffer.readUnsignedByte((byte) -18) == 1;
						int key = buffer.readMedium((byte) -6);
						Node param;
						if (isString) {
							param = new StringValueNode(buffer.readString(1703023179));
						} else {
							param = new IntValueNode(buffer.readInt(1303662500));
						}
						paramTable.put(param, key);
					}
				}
			}
		} else {
			buffer.readUnsignedByte((byte) -38);
			buffer.readUnsignedShort((byte) -22);
		}
	}

	/**
	 * Follows the same rules as copyFields, which the copy helpers call instead.
	 */
	void copyFieldsA(FrameDef source, FrameDef template, NumberSuffix style) {
		modelId = source.modelId;
		scale = source.scale;
		rotationYaw = source.rotationYaw;
		rotationX = source.rotationX;
		rotationZ = source.rotationZ;
		offsetX = source.offsetX;
		offsetZ = source.offsetZ;
		boolean plain = null == style;
		FrameDef colours = plain ? source : template;
		recolorSrc = colours.recolorSrc;
		recolorDst = colours.recolorDst;
		recolorIndex = colours.recolorIndex;
		retextureSrc = colours.retextureSrc;
		retextureDst = colours.retextureDst;
		name = template.name;
		flag16 = template.flag16;
		if (plain) {
			cost = template.cost;
			minimapFunction = -553836087;
			return;
		}
		cost = 0;
		minimapFunction = template.minimapFunction;
		blockType = template.blockType;
		wallBlockFlags = template.wallBlockFlags;
		mapIconId = template.mapIconId;
		anim1Id = template.anim1Id;
		anim2Id = template.anim2Id;
		anim5Id = template.anim5Id;
		anim3Id = template.anim3Id;
		anim4Id = template.anim4Id;
		anim6Id = template.anim6Id;
		animOffsetX = template.animOffsetX;
		altOffsetX = template.altOffsetX;
		animOffsetY = template.animOffsetY;
		altOffsetY = template.altOffsetY;
		animOffsetZ = template.animOffsetZ;
		altOffsetZ = template.altOffsetZ;
		modelIdC = template.modelIdC;
		modelIdD = template.modelIdD;
		modelIdA = template.modelIdA;
		modelIdB = template.modelIdB;
		category = template.category;
		fadeDistance = template.fadeDistance;
		options = template.options;
		paramTable = template.paramTable;
		menuActions = new String[5];
		if (null != template.menuActions) {
			for (int index = 0; index < 4; index++) {
				menuActions[index] = template.menuActions[index];
			}
		}
		menuActions[4] = style.translate(definitionLoader.language, (byte) 9);
	}

	/**
	 * Starting values, in keyed form, for the fields that opcodes may override. No array is
	 * assigned here, so the recolour, transform, param and extra arrays start null.
	 */
	FrameDef() {
		offsetX = 0;
		offsetZ = 0;
		minimapFunction = 0;
		interactionType = 1708367165;
		cost = -645103805;
		flag16 = false;
		blockType = 2140474319;
		wallBlockFlags = 1513872467;
		mapIconId = -1374700175;
		anim1Id = 1400664287;
		anim2Id = -770983733;
		anim3Id = 139127103;
		anim4Id = -2058014111;
		anim5Id = 524721615;
		anim6Id = -1036021747;
		animOffsetX = 0;
		altOffsetX = 0;
		animOffsetY = 0;
		altOffsetY = 0;
		animOffsetZ = 0;
		altOffsetZ = 0;
		modelIdC = 2144982921;
		modelIdD = -1714366293;
		modelIdA = -2087360531;
		modelIdB = -1136883173;
		sceneId = 359079779;
		overlaySceneId = -771669959;
		altModelId1 = 385102623;
		altModelId2 = 108153047;
		scaleX = -1091213696;
		scaleY = -576239488;
		scaleZ = 1185615744;
		offsetXShift = 0;
		offsetYShift = 0;
		fadeDistance = 0;
		flag65 = false;
		mapIconBack = 0;
		length = 0;
		altModelId3 = 1721280219;
		altModelId4 = 1652382939;
		hasMapIconSprite = false;
		randomRotation = false;
	}

	/**
	 * Returns -1 when no opcode in 142..146 was read; otherwise index must be between 0 and 5, and
	 * slot 5 always holds -1.
	 */
	public int getExtraValue(int index) {
		return this.extraValues == null ? -1 : this.extraValues[index];
	}

	void copyPlainAlt(FrameDef source, FrameDef template) {
		this.copyFields(source, template, null, -159564089);
	}

	/**
	 * Same loop as decodeLoop, passing a different check value.
	 */
	void decodeLoopAlt(PacketBuffer buffer, int check) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 8);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, (byte) 41);
		}
	}

	/**
	 * Writes the hex digits without padding: 255 gives ff, and a negative value gives eight
	 * digits. Close the tag with colourEnd.
	 */
	static String colourTag(int hex) {
		return "<col=" + Integer.toHexString(hex) + ">";
	}

	/**
	 * Follows the same rules as copyFields.
	 */
	void copyFieldsB(FrameDef source, FrameDef template, NumberSuffix style) {
		modelId = source.modelId;
		scale = source.scale;
		rotationYaw = source.rotationYaw;
		rotationX = source.rotationX;
		rotationZ = source.rotationZ;
		offsetX = source.offsetX;
		offsetZ = source.offsetZ;
		boolean plain = null == style;
		FrameDef colours = plain ? source : template;
		recolorSrc = colours.recolorSrc;
		recolorDst = colours.recolorDst;
		recolorIndex = colours.recolorIndex;
		retextureSrc = colours.retextureSrc;
		retextureDst = colours.retextureDst;
		name = template.name;
		flag16 = template.flag16;
		if (plain) {
			cost = template.cost;
			minimapFunction = -553836087;
			return;
		}
		cost = 0;
		minimapFunction = template.minimapFunction;
		blockType = template.blockType;
		wallBlockFlags = template.wallBlockFlags;
		mapIconId = template.mapIconId;
		anim1Id = template.anim1Id;
		anim2Id = template.anim2Id;
		anim5Id = template.anim5Id;
		anim3Id = template.anim3Id;
		anim4Id = template.anim4Id;
		anim6Id = template.anim6Id;
		animOffsetX = template.animOffsetX;
		altOffsetX = template.altOffsetX;
		animOffsetY = template.animOffsetY;
		altOffsetY = template.altOffsetY;
		animOffsetZ = template.animOffsetZ;
		altOffsetZ = template.altOffsetZ;
		modelIdC = template.modelIdC;
		modelIdD = template.modelIdD;
		modelIdA = template.modelIdA;
		modelIdB = template.modelIdB;
		category = template.category;
		fadeDistance = template.fadeDistance;
		options = template.options;
		paramTable = template.paramTable;
		menuActions = new String[5];
		if (null != template.menuActions) {
			for (int index = 0; index < 4; index++) {
				menuActions[index] = template.menuActions[index];
			}
		}
		menuActions[4] = style.translate(definitionLoader.language, (byte) 9);
	}

	/**
	 * Same lookup as getIntParam.
	 */
	public int getIntParamC(int key, int base) {
		if (null == this.paramTable) {
			return base;
		} else {
			IntValueNode param = (IntValueNode) this.paramTable.get(key);
			return null == param ? base : param.value * 1627367037;
		}
	}

	/**
	 * Same result as colourTag.
	 */
	static String colourTagAlt(int hex) {
		return "<col=" + Integer.toHexString(hex) + ">";
	}

	/**
	 * Styled copy with DERIVED_OPTION_ALT, like copyWithStyleB; the next four methods do the same.
	 */
	void copyWithStyleBAltA(FrameDef source, FrameDef template) {
		this.copyFields(source, template, NumberSuffix.DERIVED_OPTION_ALT, -159564089);
	}

	void copyWithStyleBAltB(FrameDef source, FrameDef template) {
		this.copyFields(source, template, NumberSuffix.DERIVED_OPTION_ALT, -159564089);
	}

	void copyWithStyleBAltC(FrameDef source, FrameDef template) {
		this.copyFields(source, template, NumberSuffix.DERIVED_OPTION_ALT, -159564089);
	}

	void copyWithStyleBAltD(FrameDef source, FrameDef template) {
		this.copyFields(source, template, NumberSuffix.DERIVED_OPTION_ALT, -159564089);
	}

	void copyWithStyleBAltE(FrameDef source, FrameDef template) {
		this.copyFields(source, template, NumberSuffix.DERIVED_OPTION_ALT, -159564089);
	}

	/**
	 * Builds the scene model for this record, or takes it from secondaryCache, then works on a
	 * copy when the model must be animated or offset. A seed above 1 may first switch to a
	 * transform definition by the same scan getTransform uses. That definition is then built with
	 * seed 1, so it cannot switch again.
	 */
	public final Model createRenderedModel(Renderer renderer, int flags, int seed, ModelCache2 cache, Animator animator, int boundsOffsetX, int boundsOffsetY, int boundsOffsetZ, int adjustment) {
		if (this.transformIds != null && seed > 1) {
			int tid = -1;

			// Last-match-wins threshold scan: a later slot with a matching nonzero threshold
			// replaces an earlier one.
			for (int x = 0; x < 10; ++x) {
				if (seed >= this.transformThresholds[x] && 0 != this.transformThresholds[x]) {
					tid = this.transformIds[x];
				}
			}

			if (-1 != tid) {
				return this.definitionLoader.getLocDefinition(tid, 1967905330).createRenderedModelWithSeed(renderer, flags, 1, cache, animator, boundsOffsetX, boundsOffsetY, boundsOffsetZ, adjustment, -1369506741);
			}
		}

		int combinedFlags = flags;
		if (animator != null) {
			// The animator's flags join the request, so a cached model that lacks them gets
			// rebuilt.
			combinedFlags |= animator.getPlayerFlags(412150976);
		}

		Model model;
		// Only the get and the put hold the secondaryCache lock; the build between them runs
		// without it.
		synchronized (this.definitionLoader.secondaryCache) {
			// The cache key is the decoded id OR the decoded renderer id shifted left by
			// 29, so each renderer keeps its own entry. The id must fit in the low 29 bits
			// to avoid mixing with the renderer bits. For example, base 5 with renderer 1 gives 5
			// | 0x20000000.
			model = (Model) this.definitionLoader.secondaryCache.get(-1302178035 * this.id | renderer.rendererType * -587811495 << 29);
		}

		// A cached model is reused only when the renderer reports no flags missing from it.
		// Otherwise the model is rebuilt with the union of old and new flags, so the replacement
		// still serves earlier requests.
		if (null == model || renderer.missingFlags(model.getFlags(), combinedFlags) != 0) {
			if (null != model) {
				combinedFlags = renderer.combineFlags(combinedFlags, model.getFlags());
			}

			// Build flags add 0x8000 for retextures, 0x4000 for recolours or a palette cache, and
			// 1, 2 or 4 for each axis whose decoded scale is not 128. Example: only scaleY at 256
			// adds 2.
			int buildFlags = combinedFlags;
			if (null != this.retextureSrc) {
				buildFlags |= 0x8000;
			}

			if (null != this.recolorSrc || null != cache) {
				buildFlags |= 0x4000;
			}

			if (128 != this.scaleX * 1881674245) {
				buildFlags |= 1;
			}

			if (207237745 * this.scaleY != 128) {
				buildFlags |= 2;
			}

			if (1906353631 * this.scaleZ != 128) {
				buildFlags |= 4;
			}

			// A missing model returns null and nothing is cached, so the next call tries again.
			Model2 model2 = Model2.load(this.definitionLoader.cacheStore, modelId * 1369070185, 0);
			if (null == model2) {
				return null;
			}

			if (model2.version < 13) {
				model2.upgrade(2);
			}

			// The scene build passes the loader's cacheSetting, 64 plus the x shift and 850 plus
			// the y shift; the icon renderers pass different bases.
			model = renderer.createModel(model2, buildFlags, -365211053 * this.definitionLoader.cacheSetting, -420781267 * this.offsetXShift + 64, 910502305 * this.offsetYShift + 850);
			if (128 != 1881674245 * this.scaleX || 128 != this.scaleY * 207237745 || this.scaleZ * 1906353631 != 128) {
				model.scale(1881674245 * this.scaleX, this.scaleY * 207237745, 1906353631 * this.scaleZ);
			}

			if (null != this.recolorSrc) {
				for (int index = 0; index < this.recolorSrc.length; ++index) {
					// For each slot, recolorIndex wins where it has an entry. With three sources
					// and two index bytes, slots 0 and 1 use recolorLookup and slot 2 uses
					// recolorDst.
					if (null != this.recolorIndex && index < this.recolorIndex.length) {
						model.recolour(this.recolorSrc[index], recolorLookup[this.recolorIndex[index] & 0xff]);
					} else {
						model.recolour(this.recolorSrc[index], this.recolorDst[index]);
					}
				}
			}

			if (this.retextureSrc != null) {
				for (int index = 0; index < this.retextureSrc.length; ++index) {
					model.retexture(this.retextureSrc[index], this.retextureDst[index]);
				}
			}

			// For each of the ten palette rows, cache.frames picks the colour. A frame index past
			// the end of a palette leaves that part unchanged.
			if (cache != null) {
				for (int index = 0; index < 10; ++index) {
					for (int part = 0; part < SingleEntityFilter.recolourSources[index].length; ++part) {
						if (cache.frames[index] < SingleEntityFilter.recolourPalettes[index][part].length) {
							model.recolour(SingleEntityFilter.recolourSources[index][part], SingleEntityFilter.recolourPalettes[index][part][cache.frames[index]]);
						}
					}
				}
			}

			// Tags the cached model with the full flag set it was built for.
			model.updateFlags(combinedFlags);

			synchronized (this.definitionLoader.secondaryCache) {
				this.definitionLoader.secondaryCache.put(model, this.id * -1302178035 | renderer.rendererType * -587811495 << 29);
			}
		}

		// Animation and offsets go onto a copy, so the cached model stays as built for later
		// calls.
		if (animator != null || 0 != adjustment) {
			model = model.copy((byte) 1, combinedFlags, true);
			if (animator != null) {
				animator.renderSequenceAlt(model, 0, (byte) 18);
			}

			if (0 != adjustment) {
				model.applyOffset(boundsOffsetX, boundsOffsetY, boundsOffsetZ, adjustment);
			}
		}

		// The returned model is narrowed to the caller's own flags; when no copy was made, this is
		// the cached instance.
		model.updateFlags(flags);
		return model;
	}

	/**
	 * Same result as getExtraOption.
	 */
	public int getExtraOptionAlt(int index) {
		return this.extraOptions == null ? -1 : this.extraOptions[index];
	}

	/**
	 * Same last-match selection as getTransform.
	 */
	public FrameDef getTransformAlt(int amount) {
		if (null != this.transformIds && amount > 1) {
			int newId = -1;

			for (int index = 0; index < 10; ++index) {
				if (amount >= this.transformThresholds[index] && 0 != this.transformThresholds[index]) {
					newId = this.transformIds[index];
				}
			}

			if (-1 != newId) {
				return this.definitionLoader.getLocDefinition(newId, 1789440810);
			}
		}

		return this;
	}

	/**
	 * Draws this record's model into a 36 by 32 icon and returns its pixels. It returns null when
	 * the model, a needed sprite or the built model is not ready. Recolours are applied to the
	 * source model before building. The model is lit and placed using the rotation, offset and
	 * scale fields, and then the outline, shadow, sprites and count text are layered on.
	 */
	int[] renderIcon(Renderer renderer, Renderer altIcon, int amount, int outlineMode, int backgroundColour, boolean enlarged, int textMode, GlyphPainter mouseRecorder, ModelCache2 cache, CodecBase entityRuntimeData) {
		Model2 model2 = Model2.load(this.definitionLoader.cacheStore, 1369070185 * this.modelId, 0);
		if (null == model2) {
			return null;
		} else {
			if (model2.version < 13) {
				model2.upgrade(2);
			}

			if (null != this.recolorSrc) {
				for (int index = 0; index < this.recolorSrc.length; ++index) {
					if (this.recolorIndex != null && index < this.recolorIndex.length) {
						model2.recolour(this.recolorSrc[index], recolorLookup[this.recolorIndex[index] & 0xff]);
					} else {
						model2.recolour(this.recolorSrc[index], this.recolorDst[index]);
					}
				}
			}

			if (null != this.retextureSrc) {
				for (int index = 0; index < this.retextureSrc.length; ++index) {
					model2.retexture(this.retextureSrc[index], this.retextureDst[index]);
				}
			}

			if (cache != null) {
				for (int index = 0; index < 10; ++index) {
					for (int part = 0; part < SingleEntityFilter.recolourSources[index].length; ++part) {
						if (cache.frames[index] < SingleEntityFilter.recolourPalettes[index][part].length) {
							model2.recolour(SingleEntityFilter.recolourSources[index][part], SingleEntityFilter.recolourPalettes[index][part][cache.frames[index]]);
						}
					}
				}
			}

			// Icon builds always include 2048, plus 7 when any axis is scaled, instead of the
			// per-axis bits the scene build uses.
			int buildFlags = 2048;
			boolean scaling = false;
			if (128 != 1881674245 * this.scaleX || 128 != 207237745 * this.scaleY || this.scaleZ * 1906353631 != 128) {
				scaling = true;
				buildFlags |= 7;
			}

			Model model = renderer.createModel(model2, buildFlags, 64, 64 + this.offsetXShift * -420781267, this.offsetYShift * 910502305 + 768);
			// A model the renderer has not finished preparing gives null rather than a blank icon.
			if (!model.isReady()) {
				return null;
			} else {
				if (scaling) {
					model.scale(this.scaleX * 1881674245, this.scaleY * 207237745, this.scaleZ * 1906353631);
				}

				Slot icon = null;
				// Only one sprite is fetched, by priority: the scene pair first when opcode 98 is
				// set, then altModelId2, then altModelId4. The scene request passes 10, 1 and 0
				// where the other requests pass amount, outlineMode and backgroundColour.
				if (356602359 * this.overlaySceneId != -1) {
					icon = this.definitionLoader.getSprite(renderer, altIcon, this.sceneId * 2054464949, 10, 1, 0, true, true, 0, mouseRecorder, cache, entityRuntimeData, 2020763191);
					if (null == icon) {
						return null;
					}
				} else if (-1 != 103077145 * this.altModelId2) {
					icon = this.definitionLoader.getSprite(renderer, altIcon, this.altModelId1 * 1929279265, amount, outlineMode, backgroundColour, false, true, 0, mouseRecorder, cache, entityRuntimeData, 372483627);
					if (icon == null) {
						return null;
					}
				} else if (-1 != 1110229165 * this.altModelId4) {
					icon = this.definitionLoader.getSprite(renderer, altIcon, 1849629357 * this.altModelId3, amount, outlineMode, backgroundColour, false, true, 0, mouseRecorder, cache, entityRuntimeData, 1112258799);
					if (icon == null) {
						return null;
					}
				}

				// Zoom is the decoded scale, times 1.5 when enlarged or times 1.04 for outlineMode
				// 2, then times 4. A scale of 1000 gives 6000, 4160 or 4000, and enlarged takes
				// precedence over the outline factor.
				int zoom;
				if (enlarged) {
					zoom = (int) (1.5 * (scale * 1602871305)) << 2;
				} else if (2 == outlineMode) {
					zoom = (int) (scale * 1602871305 * 1.04) << 2;
				} else {
					zoom = scale * 1602871305 << 2;
				}

				// Only the projection is saved and restored; the viewport, camera, lights and clip
				// keep the values set here after the method returns.
				Matrix42 previousProjection = renderer.getProjection();
				Matrix42 projection = renderer.createProjection();
				projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E9F, renderer.getTarget(1074746673).getWidth(), renderer.getTarget(-13543261).getHeight());
				renderer.setProjection(projection);
				renderer.setViewport(0, 0, renderer.getTarget(1158371954).getWidth(), renderer.getTarget(-2138732379).getHeight());
				renderer.setCamera(new Matrix4());
				// Each light level is 0.95 plus a random amount from 0 up to 0.1, so two renders
				// of one record can differ slightly.
				renderer.setAmbientLight(0.95F + (float) (Math.random() / 10.0));
				renderer.setSunLight(16777215, 0.95F + (float) (Math.random() / 10.0), 0.95F + (float) (Math.random() / 10.0), -50.0F, -10.0F, -50.0F);
				Matrix4 transform = renderer.createTransform();
				// Angles are shifted left by 3 before use. The yaw also indexes the sine and
				// cosine tables, and each table value times zoom, shifted right by 14, places the
				// model along y and z.
				transform.setRotation(0.0F, 0.0F, 1.0F, Trig.unitsToRadians(-(946148661 * this.rotationZ) << 3));
				transform.rotate(0.0F, 1.0F, 0.0F, Trig.unitsToRadians(1956465955 * this.rotationX << 3));
				transform.translate(this.offsetX * -899420671 << 2, (Trig.sine[-1810328081 * this.rotationYaw << 3] * zoom >> 14) - model.getHeight() / 2 + (593554255 * this.offsetZ << 2), (593554255 * this.offsetZ << 2) + (Trig.cosine[-1810328081 * this.rotationYaw << 3] * zoom >> 14));
				transform.rotate(1.0F, 0.0F, 0.0F, Trig.unitsToRadians(-1810328081 * this.rotationYaw << 3));
				// Clipping, clearing, a zero fill and a depth clear give a blank 36 by 32 area
				// before the single draw.
				renderer.setClip(0, 0, 36, 32);
				renderer.clear(2, 0);
				renderer.fillRect(0, 0, 36, 32, 0, 0);
				renderer.clearDepth(0, -1, 0);
				model.draw(transform, null, 1);
				renderer.setProjection(previousProjection);
				// First read: the bare model, which the outline and shadow passes work on.
				int[] outline = renderer.readPixels(0, 0, 36, 32);
				// outlineMode 1 adds one ring in a fixed colour; outlineMode 2 adds a second ring
				// of -1 outside it.
				if (outlineMode >= 1) {
					outline = this.expandOutline(outline, -16777214, (byte) 74);
					if (outlineMode >= 2) {
						outline = this.expandOutline(outline, -1, (byte) 12);
					}
				}

				// A nonzero backgroundColour adds the down-right shadow that fillEdges draws.
				if (0 != backgroundColour) {
					this.fillEdges(outline, backgroundColour, (short) 463);
				}

				// Layering order: an alt sprite is drawn first, under the model; the outlined
				// model comes next; the scene sprite comes last, on top.
				if (-1 != this.altModelId2 * 103077145) {
					icon.drawSpriteAtAnchor(0, 0);
				} else if (-1 != 1110229165 * this.altModelId4) {
					icon.drawSpriteAtAnchor(0, 0);
				}

				renderer.createSprite(outline, 0, 36, 36, 32, 471799714).drawSpriteAtAnchor(0, 0);
				if (-1 != 356602359 * this.overlaySceneId) {
					icon.drawSpriteAtAnchor(0, 0);
				}

				// Text is always drawn for textMode 1. For textMode 2 it is drawn only when amount
				// is not -1 and either amount is not 1 or minimapFunction decodes to 1. Example:
				// textMode 2 with amount 1 and any other minimapFunction draws no text.
				if (1 == textMode || textMode == 2 && (1 == this.minimapFunction * 1128712313 || 1 != amount) && amount != -1) {
					mouseRecorder.drawString(BitUtil2.formatAmountWithSuffix(amount, this.definitionLoader.language, entityRuntimeData, -1230205026), 0, 9, -256, -16777215, 1190382952);
				}

				// Second read: the finished layers, including the text.
				int[] pixels = renderer.readPixels(0, 0, 36, 32);

				// Black becomes fully transparent and every other pixel becomes fully opaque:
				// 0x00123456 becomes 0xFF123456, while 0xFF000000 becomes 0.
				for (int index = 0; index < pixels.length; ++index) {
					if (0 == (pixels[index] & 0xffffff)) {
						pixels[index] = 0;
					} else {
						pixels[index] |= 0xff000000;
					}
				}

				return pixels;
			}
		}
	}

	/**
	 * Same steps and results as renderIcon, passing different check values.
	 */
	int[] renderIconAlt(Renderer renderer, Renderer altIcon, int amount, int outlineMode, int backgroundColour, boolean enlarged, int textMode, GlyphPainter mouseRecorder, ModelCache2 cache, CodecBase entityRuntimeData) {
		Model2 model2 = Model2.load(this.definitionLoader.cacheStore, 1369070185 * this.modelId, 0);
		if (null == model2) {
			return null;
		} else {
			if (model2.version < 13) {
				model2.upgrade(2);
			}

			if (null != this.recolorSrc) {
				for (int index = 0; index < this.recolorSrc.length; ++index) {
					if (this.recolorIndex != null && index < this.recolorIndex.length) {
						model2.recolour(this.recolorSrc[index], recolorLookup[this.recolorIndex[index] & 0xff]);
					} else {
						model2.recolour(this.recolorSrc[index], this.recolorDst[index]);
					}
				}
			}

			if (null != this.retextureSrc) {
				for (int index = 0; index < this.retextureSrc.length; ++index) {
					model2.retexture(this.retextureSrc[index], this.retextureDst[index]);
				}
			}

			if (cache != null) {
				for (int index = 0; index < 10; ++index) {
					for (int part = 0; part < SingleEntityFilter.recolourSources[index].length; ++part) {
						if (cache.frames[index] < SingleEntityFilter.recolourPalettes[index][part].length) {
							model2.recolour(SingleEntityFilter.recolourSources[index][part], SingleEntityFilter.recolourPalettes[index][part][cache.frames[index]]);
						}
					}
				}
			}

			int buildFlags = 2048;
			boolean scaling = false;
			if (128 != 1881674245 * this.scaleX || 128 != 207237745 * this.scaleY || this.scaleZ * 1906353631 != 128) {
				scaling = true;
				buildFlags |= 7;
			}

			// Same icon bases as renderIcon: 64, 64 plus the x shift and 768 plus the y shift.
			Model model = renderer.createModel(model2, buildFlags, 64, 64 + this.offsetXShift * -420781267, this.offsetYShift * 910502305 + 768);
			if (!model.isReady()) {
				return null;
			} else {
				if (scaling) {
					model.scale(this.scaleX * 1881674245, this.scaleY * 207237745, this.scaleZ * 1906353631);
				}

				Slot icon = null;
				if (356602359 * this.overlaySceneId != -1) {
					icon = this.definitionLoader.getSprite(renderer, altIcon, this.sceneId * 2054464949, 10, 1, 0, true, true, 0, mouseRecorder, cache, entityRuntimeData, 1623188643);
					if (null == icon) {
						return null;
					}
				} else if (-1 != 103077145 * this.altModelId2) {
					icon = this.definitionLoader.getSprite(renderer, altIcon, this.altModelId1 * 1929279265, amount, outlineMode, backgroundColour, false, true, 0, mouseRecorder, cache, entityRuntimeData, 203760219);
					if (icon == null) {
						return null;
					}
				} else if (-1 != 1110229165 * this.altModelId4) {
					icon = this.definitionLoader.getSprite(renderer, altIcon, 1849629357 * this.altModelId3, amount, outlineMode, backgroundColour, false, true, 0, mouseRecorder, cache, entityRuntimeData, 1859608724);
					if (icon == null) {
						return null;
					}
				}

				int zoom;
				if (enlarged) {
					zoom = (int) (1.5 * (scale * 1602871305)) << 2;
				} else if (2 == outlineMode) {
					zoom = (int) (scale * 1602871305 * 1.04) << 2;
				} else {
					zoom = scale * 1602871305 << 2;
				}

				Matrix42 previousProjection = renderer.getProjection();
				Matrix42 projection = renderer.createProjection();
				projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E9F, renderer.getTarget(-1504057155).getWidth(), renderer.getTarget(-717614083).getHeight());
				renderer.setProjection(projection);
				renderer.setViewport(0, 0, renderer.getTarget(-1785900149).getWidth(), renderer.getTarget(-383904489).getHeight());
				renderer.setCamera(new Matrix4());
				renderer.setAmbientLight(0.95F + (float) (Math.random() / 10.0));
				renderer.setSunLight(16777215, 0.95F + (float) (Math.random() / 10.0), 0.95F + (float) (Math.random() / 10.0), -50.0F, -10.0F, -50.0F);
				Matrix4 transform = renderer.createTransform();
				transform.setRotation(0.0F, 0.0F, 1.0F, Trig.unitsToRadians(-(946148661 * this.rotationZ) << 3));
				transform.rotate(0.0F, 1.0F, 0.0F, Trig.unitsToRadians(1956465955 * this.rotationX << 3));
				transform.translate(this.offsetX * -899420671 << 2, (Trig.sine[-1810328081 * this.rotationYaw << 3] * zoom >> 14) - model.getHeight() / 2 + (593554255 * this.offsetZ << 2), (593554255 * this.offsetZ << 2) + (Trig.cosine[-1810328081 * this.rotationYaw << 3] * zoom >> 14));
				transform.rotate(1.0F, 0.0F, 0.0F, Trig.unitsToRadians(-1810328081 * this.rotationYaw << 3));
				renderer.setClip(0, 0, 36, 32);
				renderer.clear(2, 0);
				renderer.fillRect(0, 0, 36, 32, 0, 0);
				renderer.clearDepth(0, -1, 0);
				model.draw(transform, null, 1);
				renderer.setProjection(previousProjection);
				// The outline and shadow passes work on this first read, as in renderIcon.
				int[] outline = renderer.readPixels(0, 0, 36, 32);
				if (outlineMode >= 1) {
					outline = this.expandOutline(outline, -16777214, (byte) 72);
					if (outlineMode >= 2) {
						outline = this.expandOutline(outline, -1, (byte) -20);
					}
				}

				if (0 != backgroundColour) {
					this.fillEdges(outline, backgroundColour, (short) 463);
				}

				if (-1 != this.altModelId2 * 103077145) {
					icon.drawSpriteAtAnchor(0, 0);
				} else if (-1 != 1110229165 * this.altModelId4) {
					icon.drawSpriteAtAnchor(0, 0);
				}

				renderer.createSprite(outline, 0, 36, 36, 32, -74237175).drawSpriteAtAnchor(0, 0);
				if (-1 != 356602359 * this.overlaySceneId) {
					icon.drawSpriteAtAnchor(0, 0);
				}

				if (1 == textMode || textMode == 2 && (1 == this.minimapFunction * 1128712313 || 1 != amount) && amount != -1) {
					mouseRecorder.drawString(BitUtil2.formatAmountWithSuffix(amount, this.definitionLoader.language, entityRuntimeData, -229394321), 0, 9, -256, -16777215, -981903047);
				}

				int[] pixels = renderer.readPixels(0, 0, 36, 32);

				for (int index = 0; index < pixels.length; ++index) {
					if (0 == (pixels[index] & 0xffffff)) {
						pixels[index] = 0;
					} else {
						pixels[index] |= 0xff000000;
					}
				}

				return pixels;
			}
		}
	}

	/**
	 * Same steps and results as renderIcon.
	 */
	int[] renderIconAltTwo(Renderer renderer, Renderer altIcon, int amount, int outlineMode, int backgroundColour, boolean enlarged, int textMode, GlyphPainter mouseRecorder, ModelCache2 cache, CodecBase entityRuntimeData) {
		Model2 model2 = Model2.load(this.definitionLoader.cacheStore, 1369070185 * this.modelId, 0);
		if (null == model2) {
			return null;
		} else {
			if (model2.version < 13) {
				model2.upgrade(2);
			}

			if (null != this.recolorSrc) {
				for (int index = 0; index < this.recolorSrc.length; ++index) {
					if (this.recolorIndex != null && index < this.recolorIndex.length) {
						model2.recolour(this.recolorSrc[index], recolorLookup[this.recolorIndex[index] & 0xff]);
					} else {
						model2.recolour(this.recolorSrc[index], this.recolorDst[index]);
					}
				}
			}

			if (null != this.retextureSrc) {
				for (int index = 0; index < this.retextureSrc.length; ++index) {
					model2.retexture(this.retextureSrc[index], this.retextureDst[index]);
				}
			}

			if (cache != null) {
				for (int index = 0; index < 10; ++index) {
					for (int part = 0; part < SingleEntityFilter.recolourSources[index].length; ++part) {
						if (cache.frames[index] < SingleEntityFilter.recolourPalettes[index][part].length) {
							model2.recolour(SingleEntityFilter.recolourSources[index][part], SingleEntityFilter.recolourPalettes[index][part][cache.frames[index]]);
						}
					}
				}
			}

			int buildFlags = 2048;
			boolean scaling = false;
			if (128 != 1881674245 * this.scaleX || 128 != 207237745 * this.scaleY || this.scaleZ * 1906353631 != 128) {
				scaling = true;
				buildFlags |= 7;
			}

			Model model = renderer.createModel(model2, buildFlags, 64, 64 + this.offsetXShift * -420781267, this.offsetYShift * 910502305 + 768);
			if (!model.isReady()) {
				return null;
			} else {
				if (scaling) {
					model.scale(this.scaleX * 1881674245, this.scaleY * 207237745, this.scaleZ * 1906353631);
				}

				Slot icon = null;
				// Same sprite priority as renderIcon: scene pair, then altModelId2, then
				// altModelId4.
				if (356602359 * this.overlaySceneId != -1) {
					icon = this.definitionLoader.getSprite(renderer, altIcon, this.sceneId * 2054464949, 10, 1, 0, true, true, 0, mouseRecorder, cache, entityRuntimeData, 2091766471);
					if (null == icon) {
						return null;
					}
				} else if (-1 != 103077145 * this.altModelId2) {
					icon = this.definitionLoader.getSprite(renderer, altIcon, this.altModelId1 * 1929279265, amount, outlineMode, backgroundColour, false, true, 0, mouseRecorder, cache, entityRuntimeData, 728165547);
					if (icon == null) {
						return null;
					}
				} else if (-1 != 1110229165 * this.altModelId4) {
					icon = this.definitionLoader.getSprite(renderer, altIcon, 1849629357 * this.altModelId3, amount, outlineMode, backgroundColour, false, true, 0, mouseRecorder, cache, entityRuntimeData, 905825098);
					if (icon == null) {
						return null;
					}
				}

				int zoom;
				if (enlarged) {
					zoom = (int) (1.5 * (scale * 1602871305)) << 2;
				} else if (2 == outlineMode) {
					zoom = (int) (scale * 1602871305 * 1.04) << 2;
				} else {
					zoom = scale * 1602871305 << 2;
				}

				Matrix42 previousProjection = renderer.getProjection();
				Matrix42 projection = renderer.createProjection();
				projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E9F, renderer.getTarget(-503937366).getWidth(), renderer.getTarget(-811042748).getHeight());
				renderer.setProjection(projection);
				renderer.setViewport(0, 0, renderer.getTarget(-509965266).getWidth(), renderer.getTarget(-620248699).getHeight());
				renderer.setCamera(new Matrix4());
				renderer.setAmbientLight(0.95F + (float) (Math.random() / 10.0));
				renderer.setSunLight(16777215, 0.95F + (float) (Math.random() / 10.0), 0.95F + (float) (Math.random() / 10.0), -50.0F, -10.0F, -50.0F);
				Matrix4 transform = renderer.createTransform();
				transform.setRotation(0.0F, 0.0F, 1.0F, Trig.unitsToRadians(-(946148661 * this.rotationZ) << 3));
				transform.rotate(0.0F, 1.0F, 0.0F, Trig.unitsToRadians(1956465955 * this.rotationX << 3));
				transform.translate(this.offsetX * -899420671 << 2, (Trig.sine[-1810328081 * this.rotationYaw << 3] * zoom >> 14) - model.getHeight() / 2 + (593554255 * this.offsetZ << 2), (593554255 * this.offsetZ << 2) + (Trig.cosine[-1810328081 * this.rotationYaw << 3] * zoom >> 14));
				transform.rotate(1.0F, 0.0F, 0.0F, Trig.unitsToRadians(-1810328081 * this.rotationYaw << 3));
				renderer.setClip(0, 0, 36, 32);
				renderer.clear(2, 0);
				renderer.fillRect(0, 0, 36, 32, 0, 0);
				renderer.clearDepth(0, -1, 0);
				model.draw(transform, null, 1);
				renderer.setProjection(previousProjection);
				int[] outline = renderer.readPixels(0, 0, 36, 32);
				if (outlineMode >= 1) {
					outline = this.expandOutline(outline, -16777214, (byte) 3);
					if (outlineMode >= 2) {
						outline = this.expandOutline(outline, -1, (byte) 29);
					}
				}

				if (0 != backgroundColour) {
					this.fillEdges(outline, backgroundColour, (short) 463);
				}

				if (-1 != this.altModelId2 * 103077145) {
					icon.drawSpriteAtAnchor(0, 0);
				} else if (-1 != 1110229165 * this.altModelId4) {
					icon.drawSpriteAtAnchor(0, 0);
				}

				renderer.createSprite(outline, 0, 36, 36, 32, 42774570).drawSpriteAtAnchor(0, 0);
				if (-1 != 356602359 * this.overlaySceneId) {
					icon.drawSpriteAtAnchor(0, 0);
				}

				if (1 == textMode || textMode == 2 && (1 == this.minimapFunction * 1128712313 || 1 != amount) && amount != -1) {
					mouseRecorder.drawString(BitUtil2.formatAmountWithSuffix(amount, this.definitionLoader.language, entityRuntimeData, 1598044776), 0, 9, -256, -16777215, 1155122316);
				}

				int[] pixels = renderer.readPixels(0, 0, 36, 32);

				for (int index = 0; index < pixels.length; ++index) {
					if (0 == (pixels[index] & 0xffffff)) {
						pixels[index] = 0;
					} else {
						pixels[index] |= 0xff000000;
					}
				}

				return pixels;
			}
		}
	}

	/**
	 * Same one-pixel pass as expandOutline.
	 */
	int[] expandOutlineA(int[] pixels, int outlineColour) {
		int[] outline = new int[1152];
		int offset = 0;

		for (int y = 0; y < 32; ++y) {
			for (int x = 0; x < 36; ++x) {
				int pixel = pixels[offset];
				if (0 == pixel) {
					if (x > 0 && 0 != pixels[offset - 1]) {
						pixel = outlineColour;
					} else if (y > 0 && 0 != pixels[offset - 36]) {
						pixel = outlineColour;
					} else if (x < 35 && 0 != pixels[offset + 1]) {
						pixel = outlineColour;
					} else if (y < 31 && 0 != pixels[offset + 36]) {
						pixel = outlineColour;
					}
				}

				outline[offset++] = pixel;
			}
		}

		return outline;
	}

	/**
	 * Same one-pixel pass as expandOutline.
	 */
	int[] expandOutlineB(int[] pixels, int outlineColour) {
		int[] outline = new int[1152];
		int offset = 0;

		for (int y = 0; y < 32; ++y) {
			for (int x = 0; x < 36; ++x) {
				int pixel = pixels[offset];
				if (0 == pixel) {
					if (x > 0 && 0 != pixels[offset - 1]) {
						pixel = outlineColour;
					} else if (y > 0 && 0 != pixels[offset - 36]) {
						pixel = outlineColour;
					} else if (x < 35 && 0 != pixels[offset + 1]) {
						pixel = outlineColour;
					} else if (y < 31 && 0 != pixels[offset + 36]) {
						pixel = outlineColour;
					}
				}

				outline[offset++] = pixel;
			}
		}

		return outline;
	}

	/**
	 * Same one-pixel pass as expandOutline.
	 */
	int[] expandOutlineC(int[] pixels, int outlineColour) {
		int[] outline = new int[1152];
		int offset = 0;

		for (int y = 0; y < 32; ++y) {
			for (int x = 0; x < 36; ++x) {
				int pixel = pixels[offset];
				if (0 == pixel) {
					if (x > 0 && 0 != pixels[offset - 1]) {
						pixel = outlineColour;
					} else if (y > 0 && 0 != pixels[offset - 36]) {
						pixel = outlineColour;
					} else if (x < 35 && 0 != pixels[offset + 1]) {
						pixel = outlineColour;
					} else if (y < 31 && 0 != pixels[offset + 36]) {
						pixel = outlineColour;
					}
				}

				outline[offset++] = pixel;
			}
		}

		return outline;
	}

	/**
	 * Same thresholds, colours and suffixes as formatCount.
	 */
	static String formatCountAlt(int count, Language language, CodecBase entityRuntimeData) {
		return count < 100000 ? ColourTags.colorTag(2060084751 * entityRuntimeData.colorTint, (byte) 5) + count + colourEnd : (count < 10000000 ? ColourTags.colorTag(entityRuntimeData.colorMix * 1336654819, (byte) 5) + count / 1000 + NumberSuffix.THOUSANDS.translate(language, (byte) 9) + colourEnd : ColourTags.colorTag(entityRuntimeData.colorBlend * 382980869, (byte) 5) + count / 1000000 + NumberSuffix.MILLIONS.translate(language, (byte) 9) + colourEnd);
	}

	/**
	 * Same steps as renderIcon; renderPixels passes through here.
	 */
	int[] renderIconAltThree(Renderer renderer, Renderer altIcon, int amount, int outlineMode, int backgroundColour, boolean enlarged, int textMode, GlyphPainter mouseRecorder, ModelCache2 cache, CodecBase entityRuntimeData, byte check) {
		Model2 model2 = Model2.load(this.definitionLoader.cacheStore, 1369070185 * this.modelId, 0);
		if (null == model2) {
			return null;
		} else {
			if (model2.version < 13) {
				model2.upgrade(2);
			}

			if (null != this.recolorSrc) {
				for (int index = 0; index < this.recolorSrc.length; ++index) {
					if (this.recolorIndex != null && index < this.recolorIndex.length) {
						model2.recolour(this.recolorSrc[index], recolorLookup[this.recolorIndex[index] & 0xff]);
					} else {
						model2.recolour(this.recolorSrc[index], this.recolorDst[index]);
					}
				}
			}

			if (null != this.retextureSrc) {
				for (int index = 0; index < this.retextureSrc.length; ++index) {
					model2.retexture(this.retextureSrc[index], this.retextureDst[index]);
				}
			}

			if (cache != null) {
				for (int index = 0; index < 10; ++index) {
					for (int part = 0; part < SingleEntityFilter.recolourSources[index].length; ++part) {
						if (cache.frames[index] < SingleEntityFilter.recolourPalettes[index][part].length) {
							model2.recolour(SingleEntityFilter.recolourSources[index][part], SingleEntityFilter.recolourPalettes[index][part][cache.frames[index]]);
						}
					}
				}
			}

			int buildFlags = 2048;
			boolean scaling = false;
			if (128 != 1881674245 * this.scaleX || 128 != 207237745 * this.scaleY || this.scaleZ * 1906353631 != 128) {
				scaling = true;
				buildFlags |= 7;
			}

			Model model = renderer.createModel(model2, buildFlags, 64, 64 + this.offsetXShift * -420781267, this.offsetYShift * 910502305 + 768);
			if (!model.isReady()) {
				return null;
			} else {
				if (scaling) {
					model.scale(this.scaleX * 1881674245, this.scaleY * 207237745, this.scaleZ * 1906353631);
				}

				Slot icon = null;
				if (356602359 * this.overlaySceneId != -1) {
					icon = this.definitionLoader.getSprite(renderer, altIcon, this.sceneId * 2054464949, 10, 1, 0, true, true, 0, mouseRecorder, cache, entityRuntimeData, 479437505);
					if (null == icon) {
						return null;
					}
				} else if (-1 != 103077145 * this.altModelId2) {
					icon = this.definitionLoader.getSprite(renderer, altIcon, this.altModelId1 * 1929279265, amount, outlineMode, backgroundColour, false, true, 0, mouseRecorder, cache, entityRuntimeData, 1951874992);
					if (icon == null) {
						return null;
					}
				} else if (-1 != 1110229165 * this.altModelId4) {
					icon = this.definitionLoader.getSprite(renderer, altIcon, 1849629357 * this.altModelId3, amount, outlineMode, backgroundColour, false, true, 0, mouseRecorder, cache, entityRuntimeData, 1328496925);
					if (icon == null) {
						return null;
					}
				}

				int zoom;
				if (enlarged) {
					zoom = (int) (1.5 * (scale * 1602871305)) << 2;
				} else if (2 == outlineMode) {
					zoom = (int) (scale * 1602871305 * 1.04) << 2;
				} else {
					zoom = scale * 1602871305 << 2;
				}

				Matrix42 previousProjection = renderer.getProjection();
				Matrix42 projection = renderer.createProjection();
				projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E9F, renderer.getTarget(-1047318152).getWidth(), renderer.getTarget(-204577245).getHeight());
				renderer.setProjection(projection);
				renderer.setViewport(0, 0, renderer.getTarget(113304453).getWidth(), renderer.getTarget(-1101423365).getHeight());
				renderer.setCamera(new Matrix4());
				renderer.setAmbientLight(0.95F + (float) (Math.random() / 10.0));
				renderer.setSunLight(16777215, 0.95F + (float) (Math.random() / 10.0), 0.95F + (float) (Math.random() / 10.0), -50.0F, -10.0F, -50.0F);
				Matrix4 transform = renderer.createTransform();
				transform.setRotation(0.0F, 0.0F, 1.0F, Trig.unitsToRadians(-(946148661 * this.rotationZ) << 3));
				transform.rotate(0.0F, 1.0F, 0.0F, Trig.unitsToRadians(1956465955 * this.rotationX << 3));
				transform.translate(this.offsetX * -899420671 << 2, (Trig.sine[-1810328081 * this.rotationYaw << 3] * zoom >> 14) - model.getHeight() / 2 + (593554255 * this.offsetZ << 2), (593554255 * this.offsetZ << 2) + (Trig.cosine[-1810328081 * this.rotationYaw << 3] * zoom >> 14));
				transform.rotate(1.0F, 0.0F, 0.0F, Trig.unitsToRadians(-1810328081 * this.rotationYaw << 3));
				renderer.setClip(0, 0, 36, 32);
				renderer.clear(2, 0);
				renderer.fillRect(0, 0, 36, 32, 0, 0);
				renderer.clearDepth(0, -1, 0);
				model.draw(transform, null, 1);
				renderer.setProjection(previousProjection);
				int[] outline = renderer.readPixels(0, 0, 36, 32);
				if (outlineMode >= 1) {
					outline = this.expandOutline(outline, -16777214, (byte) -28);
					if (outlineMode >= 2) {
						outline = this.expandOutline(outline, -1, (byte) 23);
					}
				}

				if (0 != backgroundColour) {
					this.fillEdges(outline, backgroundColour, (short) 463);
				}

				if (-1 != this.altModelId2 * 103077145) {
					icon.drawSpriteAtAnchor(0, 0);
				} else if (-1 != 1110229165 * this.altModelId4) {
					icon.drawSpriteAtAnchor(0, 0);
				}

				renderer.createSprite(outline, 0, 36, 36, 32, -231328002).drawSpriteAtAnchor(0, 0);
				if (-1 != 356602359 * this.overlaySceneId) {
					icon.drawSpriteAtAnchor(0, 0);
				}

				if (1 == textMode || textMode == 2 && (1 == this.minimapFunction * 1128712313 || 1 != amount) && amount != -1) {
					mouseRecorder.drawString(BitUtil2.formatAmountWithSuffix(amount, this.definitionLoader.language, entityRuntimeData, -1719191053), 0, 9, -256, -16777215, -114190085);
				}

				int[] pixels = renderer.readPixels(0, 0, 36, 32);

				// Same transparency rule as renderIcon: black becomes 0, and any other pixel gets
				// full alpha.
				for (int index = 0; index < pixels.length; ++index) {
					if (0 == (pixels[index] & 0xffffff)) {
						pixels[index] = 0;
					} else {
						pixels[index] |= 0xff000000;
					}
				}

				return pixels;
			}
		}
	}

	/**
	 * Styled copy with DERIVED_OPTION, like copyWithStyleA.
	 */
	void copyWithStyleAAlt(FrameDef source, FrameDef template) {
		this.copyFields(source, template, NumberSuffix.DERIVED_OPTION, -159564089);
	}

	/**
	 * Follows the same rules as copyFields.
	 */
	void copyFieldsC(FrameDef source, FrameDef template, NumberSuffix style) {
		modelId = source.modelId;
		scale = source.scale;
		rotationYaw = source.rotationYaw;
		rotationX = source.rotationX;
		rotationZ = source.rotationZ;
		offsetX = source.offsetX;
		offsetZ = source.offsetZ;
		boolean plain = null == style;
		FrameDef colours = plain ? source : template;
		recolorSrc = colours.recolorSrc;
		recolorDst = colours.recolorDst;
		recolorIndex = colours.recolorIndex;
		retextureSrc = colours.retextureSrc;
		retextureDst = colours.retextureDst;
		name = template.name;
		flag16 = template.flag16;
		if (plain) {
			cost = template.cost;
			minimapFunction = -553836087;
			return;
		}
		cost = 0;
		minimapFunction = template.minimapFunction;
		blockType = template.blockType;
		wallBlockFlags = template.wallBlockFlags;
		mapIconId = template.mapIconId;
		anim1Id = template.anim1Id;
		anim2Id = template.anim2Id;
		anim5Id = template.anim5Id;
		anim3Id = template.anim3Id;
		anim4Id = template.anim4Id;
		anim6Id = template.anim6Id;
		animOffsetX = template.animOffsetX;
		altOffsetX = template.altOffsetX;
		animOffsetY = template.animOffsetY;
		altOffsetY = template.altOffsetY;
		animOffsetZ = template.animOffsetZ;
		altOffsetZ = template.altOffsetZ;
		modelIdC = template.modelIdC;
		modelIdD = template.modelIdD;
		modelIdA = template.modelIdA;
		modelIdB = template.modelIdB;
		category = template.category;
		fadeDistance = template.fadeDistance;
		options = template.options;
		paramTable = template.paramTable;
		menuActions = new String[5];
		if (null != template.menuActions) {
			for (int index = 0; index < 4; index++) {
				menuActions[index] = template.menuActions[index];
			}
		}
		menuActions[4] = style.translate(definitionLoader.language, (byte) 9);
	}

	/** createRenderedModelWithSeed under the name the scene objects call it by. */
	public final Model buildModel(Renderer renderer, int flags, int seed, ModelCache2 cache, Animator animator, int boundsOffsetX, int boundsOffsetY, int boundsOffsetZ, int adjustment, int check) {
		return createRenderedModelWithSeed(renderer, flags, seed, cache, animator, boundsOffsetX, boundsOffsetY, boundsOffsetZ, adjustment, check);
	}

	/**
	 * Same build, cache and copy steps as createRenderedModel, including the transform switch.
	 */
	public final Model createRenderedModelWithSeed(Renderer renderer, int flags, int seed, ModelCache2 cache, Animator animator, int boundsOffsetX, int boundsOffsetY, int boundsOffsetZ, int adjustment, int check) {
		if (this.transformIds != null && seed > 1) {
			int tid = -1;

			for (int x = 0; x < 10; ++x) {
				if (seed >= this.transformThresholds[x] && 0 != this.transformThresholds[x]) {
					tid = this.transformIds[x];
				}
			}

			if (-1 != tid) {
				// Seed 1 fails the above-1 test, so the chosen definition is built as itself.
				return this.definitionLoader.getLocDefinition(tid, 1511312779).createRenderedModelWithSeed(renderer, flags, 1, cache, animator, boundsOffsetX, boundsOffsetY, boundsOffsetZ, adjustment, -103677170);
			}
		}

		int combinedFlags = flags;
		if (animator != null) {
			combinedFlags |= animator.getPlayerFlags(-1063907186);
		}

		Model model;
		// Uses the same id and renderer-type cache key as createRenderedModel.
		synchronized (this.definitionLoader.secondaryCache) {
			model = (Model) this.definitionLoader.secondaryCache.get(-1302178035 * this.id | renderer.rendererType * -587811495 << 29);
		}

		if (null == model || renderer.missingFlags(model.getFlags(), combinedFlags) != 0) {
			if (null != model) {
				combinedFlags = renderer.combineFlags(combinedFlags, model.getFlags());
			}

			int buildFlags = combinedFlags;
			if (null != this.retextureSrc) {
				buildFlags |= 0x8000;
			}

			if (null != this.recolorSrc || null != cache) {
				buildFlags |= 0x4000;
			}

			if (128 != this.scaleX * 1881674245) {
				buildFlags |= 1;
			}

			if (207237745 * this.scaleY != 128) {
				buildFlags |= 2;
			}

			if (1906353631 * this.scaleZ != 128) {
				buildFlags |= 4;
			}

			Model2 model2 = Model2.load(this.definitionLoader.cacheStore, modelId * 1369070185, 0);
			if (null == model2) {
				return null;
			}

			if (model2.version < 13) {
				model2.upgrade(2);
			}

			model = renderer.createModel(model2, buildFlags, -365211053 * this.definitionLoader.cacheSetting, -420781267 * this.offsetXShift + 64, 910502305 * this.offsetYShift + 850);
			if (128 != 1881674245 * this.scaleX || 128 != this.scaleY * 207237745 || this.scaleZ * 1906353631 != 128) {
				model.scale(1881674245 * this.scaleX, this.scaleY * 207237745, 1906353631 * this.scaleZ);
			}

			if (null != this.recolorSrc) {
				for (int index = 0; index < this.recolorSrc.length; ++index) {
					if (null != this.recolorIndex && index < this.recolorIndex.length) {
						model.recolour(this.recolorSrc[index], recolorLookup[this.recolorIndex[index] & 0xff]);
					} else {
						model.recolour(this.recolorSrc[index], this.recolorDst[index]);
					}
				}
			}

			if (this.retextureSrc != null) {
				for (int index = 0; index < this.retextureSrc.length; ++index) {
					model.retexture(this.retextureSrc[index], this.retextureDst[index]);
				}
			}

			if (cache != null) {
				for (int index = 0; index < 10; ++index) {
					for (int part = 0; part < SingleEntityFilter.recolourSources[index].length; ++part) {
						if (cache.frames[index] < SingleEntityFilter.recolourPalettes[index][part].length) {
							model.recolour(SingleEntityFilter.recolourSources[index][part], SingleEntityFilter.recolourPalettes[index][part][cache.frames[index]]);
						}
					}
				}
			}

			model.updateFlags(combinedFlags);

			synchronized (this.definitionLoader.secondaryCache) {
				this.definitionLoader.secondaryCache.put(model, this.id * -1302178035 | renderer.rendererType * -587811495 << 29);
			}
		}

		if (animator != null || 0 != adjustment) {
			model = model.copy((byte) 1, combinedFlags, true);
			if (animator != null) {
				animator.renderSequenceAlt(model, 0, (byte) 38);
			}

			if (0 != adjustment) {
				model.applyOffset(boundsOffsetX, boundsOffsetY, boundsOffsetZ, adjustment);
			}
		}

		model.updateFlags(flags);
		return model;
	}

	/**
	 * Same test as areAnimsLoaded.
	 */
	public final boolean areAnimsLoadedAlt(boolean swap, TransformDef overlay) {
		int animSetA;
		int animSetB;
		int animSetC;
		if (swap) {
			if (overlay != null && overlay.animSetA != null) {
				animSetA = overlay.animSetA[0];
				animSetB = overlay.animSetA[1];
				animSetC = overlay.animSetA[2];
			} else {
				animSetA = anim3Id * 2017753409;
				animSetB = anim4Id * 1379995231;
				animSetC = -557792965 * anim6Id;
			}
		} else if (overlay != null && overlay.animSetB != null) {
			animSetA = overlay.animSetB[0];
			animSetB = overlay.animSetB[1];
			animSetC = overlay.animSetB[2];
		} else {
			animSetA = anim1Id * -734219039;
			animSetB = anim2Id * 339677981;
			animSetC = -1135036719 * anim5Id;
		}

		if (animSetA == -1) {
			return true;
		}
		boolean loaded = true;
		if (!this.definitionLoader.cacheStore.isFileLoaded(animSetA, 0, -1771460222)) {
			loaded = false;
		}
		if (animSetB != -1 && !this.definitionLoader.cacheStore.isFileLoaded(animSetB, 0, -1211518292)) {
			loaded = false;
		}
		if (animSetC != -1 && !this.definitionLoader.cacheStore.isFileLoaded(animSetC, 0, -1778079769)) {
			loaded = false;
		}
		return loaded;
	}

	/**
	 * Loads and merges up to three models for the chosen side, with ids chosen as in
	 * areAnimsLoaded, moves them by that side's offset, and applies recolours and retextures using
	 * the overlay's targets when present. A first id of -1, or a first model that fails to load,
	 * gives null.
	 */
	public final Model2 getAnimModel(boolean swap, TransformDef overlay) {
		int animSetA;
		int animSetB;
		int animSetC;
		if (swap) {
			if (overlay != null && overlay.animSetA != null) {
				animSetA = overlay.animSetA[0];
				animSetB = overlay.animSetA[1];
				animSetC = overlay.animSetA[2];
			} else {
				animSetA = anim3Id * 2017753409;
				animSetB = 1379995231 * anim4Id;
				animSetC = -557792965 * anim6Id;
			}
		} else if (overlay != null && null != overlay.animSetB) {
			animSetA = overlay.animSetB[0];
			animSetB = overlay.animSetB[1];
			animSetC = overlay.animSetB[2];
		} else {
			animSetA = anim1Id * -734219039;
			animSetB = 339677981 * anim2Id;
			animSetC = -1135036719 * anim5Id;
		}

		if (animSetA == -1) {
			return null;
		}
		Model2 model2 = Model2.load(this.definitionLoader.cacheStore, animSetA, 0);
		if (null == model2) {
			return null;
		}
		if (model2.version < 13) {
			model2.upgrade(2);
		}
		// When the second id is -1 the third is not loaded, even if it is set, although the
		// readiness test still checks it.
		if (animSetB != -1) {
			Model2 second = Model2.load(this.definitionLoader.cacheStore, animSetB, 0);
			if (second.version < 13) {
				second.upgrade(2);
			}
			if (animSetC != -1) {
				Model2 third = Model2.load(this.definitionLoader.cacheStore, animSetC, 0);
				if (third.version < 13) {
					third.upgrade(2);
				}
				Model2[] parts = {model2, second, third};
				model2 = new Model2(parts, 3);
			} else {
				Model2[] parts = {model2, second};
				model2 = new Model2(parts, 2);
			}
		}
		// Without swap the opcode 125 offsets apply, and with swap the opcode 126 ones do. Offsets
		// that are all zero skip the translate.
		if (!swap && (0 != animOffsetX * -604739955 || 0 != animOffsetY * -1463679159 || 260064535 * animOffsetZ != 0)) {
			model2.translate(animOffsetX * -604739955, -1463679159 * animOffsetY, 260064535 * animOffsetZ);
		}
		if (swap && (0 != altOffsetX * -350667573 || 0 != altOffsetY * -715919237 || 0 != 640766645 * altOffsetZ)) {
			model2.translate(altOffsetX * -350667573, altOffsetY * -715919237, 640766645 * altOffsetZ);
		}
		if (null != this.recolorSrc) {
			short[] recolorDst;
			if (null != overlay && null != overlay.recolorTargets) {
				recolorDst = overlay.recolorTargets;
			} else {
				recolorDst = this.recolorDst;
			}
			for (int i = 0; i < this.recolorSrc.length; i++) {
				model2.recolour(this.recolorSrc[i], recolorDst[i]);
			}
		}
		// The overlay's retexture targets, when present, are indexed alongside retextureSrc, as
		// with the recolour targets.
		if (null != this.retextureSrc) {
			short[] retextureDst;
			if (null != overlay && overlay.retextureTargets != null) {
				retextureDst = overlay.retextureTargets;
			} else {
				retextureDst = this.retextureDst;
			}
			for (int i = 0; i < this.retextureSrc.length; i++) {
				model2.retexture(this.retextureSrc[i], retextureDst[i]);
			}
		}
		return model2;
	}

	void copyPlainAltTwo(FrameDef source, FrameDef template) {
		this.copyFields(source, template, null, -159564089);
	}

	/**
	 * Same test as areModelsLoaded.
	 */
	public final boolean areModelsLoadedAltTwo(boolean swap, TransformDef overlay) {
		int modelIdA;
		int modelIdB;
		if (swap) {
			if (overlay != null && overlay.modelSetA != null) {
				modelIdA = overlay.modelSetA[0];
				modelIdB = overlay.modelSetA[1];
			} else {
				modelIdA = this.modelIdA * 251720219;
				modelIdB = 1096728557 * this.modelIdB;
			}
		} else if (overlay != null && overlay.modelSetB != null) {
			modelIdA = overlay.modelSetB[0];
			modelIdB = overlay.modelSetB[1];
		} else {
			modelIdA = this.modelIdC * -323735225;
			modelIdB = this.modelIdD * -1993630211;
		}

		if (-1 == modelIdA) {
			return true;
		} else {
			boolean loaded = true;
			if (!this.definitionLoader.cacheStore.isFileLoaded(modelIdA, 0, -2117979474)) {
				loaded = false;
			}

			if (modelIdB != -1 && !this.definitionLoader.cacheStore.isFileLoaded(modelIdB, 0, -1065382690)) {
				loaded = false;
			}

			return loaded;
		}
	}

	/**
	 * Same test as areModelsLoaded.
	 */
	public final boolean areModelsLoadedAltThree(boolean swap, TransformDef overlay) {
		int modelIdA;
		int modelIdB;
		if (swap) {
			if (overlay != null && overlay.modelSetA != null) {
				modelIdA = overlay.modelSetA[0];
				modelIdB = overlay.modelSetA[1];
			} else {
				modelIdA = this.modelIdA * 251720219;
				modelIdB = 1096728557 * this.modelIdB;
			}
		} else if (overlay != null && overlay.modelSetB != null) {
			modelIdA = overlay.modelSetB[0];
			modelIdB = overlay.modelSetB[1];
		} else {
			modelIdA = this.modelIdC * -323735225;
			modelIdB = this.modelIdD * -1993630211;
		}

		if (-1 == modelIdA) {
			return true;
		} else {
			boolean loaded = true;
			if (!this.definitionLoader.cacheStore.isFileLoaded(modelIdA, 0, -1117771839)) {
				loaded = false;
			}

			if (modelIdB != -1 && !this.definitionLoader.cacheStore.isFileLoaded(modelIdB, 0, -1454678190)) {
				loaded = false;
			}

			return loaded;
		}
	}

	/**
	 * Same test as areModelsLoaded.
	 */
	public final boolean areModelsLoadedAltFour(boolean swap, TransformDef overlay) {
		int modelIdA;
		int modelIdB;
		if (swap) {
			if (overlay != null && overlay.modelSetA != null) {
				modelIdA = overlay.modelSetA[0];
				modelIdB = overlay.modelSetA[1];
			} else {
				modelIdA = this.modelIdA * 251720219;
				modelIdB = 1096728557 * this.modelIdB;
			}
		} else if (overlay != null && overlay.modelSetB != null) {
			modelIdA = overlay.modelSetB[0];
			modelIdB = overlay.modelSetB[1];
		} else {
			modelIdA = this.modelIdC * -323735225;
			modelIdB = this.modelIdD * -1993630211;
		}

		if (-1 == modelIdA) {
			return true;
		} else {
			boolean loaded = true;
			if (!this.definitionLoader.cacheStore.isFileLoaded(modelIdA, 0, -1546285542)) {
				loaded = false;
			}

			if (modelIdB != -1 && !this.definitionLoader.cacheStore.isFileLoaded(modelIdB, 0, -1772719178)) {
				loaded = false;
			}

			return loaded;
		}
	}

	/**
	 * Same build as getModel.
	 */
	public final Model2 getModelAlt(boolean swap, TransformDef overlay) {
		int modelIdA;
		int modelIdB;
		if (swap) {
			if (null != overlay && overlay.modelSetA != null) {
				modelIdA = overlay.modelSetA[0];
				modelIdB = overlay.modelSetA[1];
			} else {
				modelIdA = this.modelIdA * 251720219;
				modelIdB = 1096728557 * this.modelIdB;
			}
		} else if (overlay != null && overlay.modelSetB != null) {
			modelIdA = overlay.modelSetB[0];
			modelIdB = overlay.modelSetB[1];
		} else {
			modelIdA = -323735225 * this.modelIdC;
			modelIdB = this.modelIdD * -1993630211;
		}

		if (-1 == modelIdA) {
			return null;
		} else {
			Model2 model2 = Model2.load(this.definitionLoader.cacheStore, modelIdA, 0);
			if (model2.version < 13) {
				model2.upgrade(2);
			}

			if (modelIdB != -1) {
				Model2 model2_2 = Model2.load(this.definitionLoader.cacheStore, modelIdB, 0);
				if (model2_2.version < 13) {
					model2_2.upgrade(2);
				}

				Model2[] model2s = new Model2[]{model2, model2_2};
				model2 = new Model2(model2s, 2);
			}

			if (null != this.recolorSrc) {
				short[] recolorDst;
				if (null != overlay && overlay.recolorTargets != null) {
					recolorDst = overlay.recolorTargets;
				} else {
					recolorDst = this.recolorDst;
				}

				for (int i = 0; i < this.recolorSrc.length; ++i) {
					model2.recolour(this.recolorSrc[i], recolorDst[i]);
				}
			}

			if (null != this.retextureSrc) {
				short[] retextureDst;
				if (overlay != null && overlay.retextureTargets != null) {
					retextureDst = overlay.retextureTargets;
				} else {
					retextureDst = this.retextureDst;
				}

				for (int i = 0; i < this.retextureSrc.length; ++i) {
					model2.retexture(this.retextureSrc[i], retextureDst[i]);
				}
			}

			return model2;
		}
	}

	/**
	 * Same build as getModel.
	 */
	public final Model2 getModelAltTwo(boolean swap, TransformDef overlay) {
		int modelIdA;
		int modelIdB;
		if (swap) {
			if (null != overlay && overlay.modelSetA != null) {
				modelIdA = overlay.modelSetA[0];
				modelIdB = overlay.modelSetA[1];
			} else {
				modelIdA = this.modelIdA * 251720219;
				modelIdB = 1096728557 * this.modelIdB;
			}
		} else if (overlay != null && overlay.modelSetB != null) {
			modelIdA = overlay.modelSetB[0];
			modelIdB = overlay.modelSetB[1];
		} else {
			modelIdA = -323735225 * this.modelIdC;
			modelIdB = this.modelIdD * -1993630211;
		}

		if (-1 == modelIdA) {
			return null;
		} else {
			Model2 model2 = Model2.load(this.definitionLoader.cacheStore, modelIdA, 0);
			if (model2.version < 13) {
				model2.upgrade(2);
			}

			if (modelIdB != -1) {
				Model2 model2_2 = Model2.load(this.definitionLoader.cacheStore, modelIdB, 0);
				if (model2_2.version < 13) {
					model2_2.upgrade(2);
				}

				Model2[] model2s = new Model2[]{model2, model2_2};
				model2 = new Model2(model2s, 2);
			}

			if (null != this.recolorSrc) {
				short[] recolorDst;
				if (null != overlay && overlay.recolorTargets != null) {
					recolorDst = overlay.recolorTargets;
				} else {
					recolorDst = this.recolorDst;
				}

				for (int i = 0; i < this.recolorSrc.length; ++i) {
					model2.recolour(this.recolorSrc[i], recolorDst[i]);
				}
			}

			if (null != this.retextureSrc) {
				short[] retextureDst;
				if (overlay != null && overlay.retextureTargets != null) {
					retextureDst = overlay.retextureTargets;
				} else {
					retextureDst = this.retextureDst;
				}

				for (int i = 0; i < this.retextureSrc.length; ++i) {
					model2.retexture(this.retextureSrc[i], retextureDst[i]);
				}
			}

			return model2;
		}
	}

	/**
	 * Same lookup as getIntParam.
	 */
	public int getIntParamD(int key, int base) {
		if (null == this.paramTable) {
			return base;
		} else {
			IntValueNode param = (IntValueNode) this.paramTable.get(key);
			return null == param ? base : param.value * 1627367037;
		}
	}

	/**
	 * Same build as getAnimModel; getAnimatedMesh passes through here.
	 */
	public final Model2 getAnimModelAlt(boolean swap, TransformDef overlay, int check) {
		int animSetA;
		int animSetB;
		int animSetC;
		if (swap) {
			if (overlay != null && overlay.animSetA != null) {
				animSetA = overlay.animSetA[0];
				animSetB = overlay.animSetA[1];
				animSetC = overlay.animSetA[2];
			} else {
				animSetA = anim3Id * 2017753409;
				animSetB = 1379995231 * anim4Id;
				animSetC = -557792965 * anim6Id;
			}
		} else if (overlay != null && null != overlay.animSetB) {
			animSetA = overlay.animSetB[0];
			animSetB = overlay.animSetB[1];
			animSetC = overlay.animSetB[2];
		} else {
			animSetA = anim1Id * -734219039;
			animSetB = 339677981 * anim2Id;
			animSetC = -1135036719 * anim5Id;
		}

		if (animSetA == -1) {
			return null;
		}
		Model2 model2 = Model2.load(this.definitionLoader.cacheStore, animSetA, 0);
		if (null == model2) {
			return null;
		}
		if (model2.version < 13) {
			model2.upgrade(2);
		}
		if (animSetB != -1) {
			Model2 second = Model2.load(this.definitionLoader.cacheStore, animSetB, 0);
			if (second.version < 13) {
				second.upgrade(2);
			}
			// As in getAnimModel, the third id is loaded only when the second is not -1.
			if (animSetC != -1) {
				Model2 third = Model2.load(this.definitionLoader.cacheStore, animSetC, 0);
				if (third.version < 13) {
					third.upgrade(2);
				}
				Model2[] parts = {model2, second, third};
				model2 = new Model2(parts, 3);
			} else {
				Model2[] parts = {model2, second};
				model2 = new Model2(parts, 2);
			}
		}
		if (!swap && (0 != animOffsetX * -604739955 || 0 != animOffsetY * -1463679159 || 260064535 * animOffsetZ != 0)) {
			model2.translate(animOffsetX * -604739955, -1463679159 * animOffsetY, 260064535 * animOffsetZ);
		}
		if (swap && (0 != altOffsetX * -350667573 || 0 != altOffsetY * -715919237 || 0 != 640766645 * altOffsetZ)) {
			model2.translate(altOffsetX * -350667573, altOffsetY * -715919237, 640766645 * altOffsetZ);
		}
		if (null != this.recolorSrc) {
			short[] recolorDst;
			if (null != overlay && null != overlay.recolorTargets) {
				recolorDst = overlay.recolorTargets;
			} else {
				recolorDst = this.recolorDst;
			}
			for (int i = 0; i < this.recolorSrc.length; i++) {
				model2.recolour(this.recolorSrc[i], recolorDst[i]);
			}
		}
		if (null != this.retextureSrc) {
			short[] retextureDst;
			if (null != overlay && overlay.retextureTargets != null) {
				retextureDst = overlay.retextureTargets;
			} else {
				retextureDst = this.retextureDst;
			}
			for (int i = 0; i < this.retextureSrc.length; i++) {
				model2.retexture(this.retextureSrc[i], retextureDst[i]);
			}
		}
		return model2;
	}

	/**
	 * Same loop as decodeLoop, with 0 as the only normal exit.
	 */
	void decodeLoopAltTwo(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -7);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, (byte) -59);
		}
	}

	/**
	 * Same lookup as getStringParamOr.
	 */
	public String getStringParam(int key, String base) {
		if (null == this.paramTable) {
			return base;
		} else {
			StringValueNode param = (StringValueNode) this.paramTable.get(key);
			return null == param ? base : (String) param.value;
		}
	}

	/**
	 * Same result as getExtraValue.
	 */
	public int getExtraValueAlt(int index) {
		return this.extraValues == null ? -1 : this.extraValues[index];
	}

	/**
	 * Same test as areAnimsLoaded; isAnimatedMeshReady passes through here.
	 */
	public final boolean areAnimsLoadedAltTwo(boolean swap, TransformDef overlay, short unused) {
		int animSetA;
		int animSetB;
		int animSetC;
		if (swap) {
			if (overlay != null && overlay.animSetA != null) {
				animSetA = overlay.animSetA[0];
				animSetB = overlay.animSetA[1];
				animSetC = overlay.animSetA[2];
			} else {
				animSetA = anim3Id * 2017753409;
				animSetB = anim4Id * 1379995231;
				animSetC = -557792965 * anim6Id;
			}
		} else if (overlay != null && overlay.animSetB != null) {
			animSetA = overlay.animSetB[0];
			animSetB = overlay.animSetB[1];
			animSetC = overlay.animSetB[2];
		} else {
			animSetA = anim1Id * -734219039;
			animSetB = anim2Id * 339677981;
			animSetC = -1135036719 * anim5Id;
		}

		if (animSetA == -1) {
			return true;
		}
		boolean loaded = true;
		if (!this.definitionLoader.cacheStore.isFileLoaded(animSetA, 0, -1094604774)) {
			loaded = false;
		}
		if (animSetB != -1 && !this.definitionLoader.cacheStore.isFileLoaded(animSetB, 0, -1112548174)) {
			loaded = false;
		}
		if (animSetC != -1 && !this.definitionLoader.cacheStore.isFileLoaded(animSetC, 0, -1575227021)) {
			loaded = false;
		}
		return loaded;
	}

	void copyPlainAltThree(FrameDef source, FrameDef template) {
		this.copyFields(source, template, null, -159564089);
	}

	/**
	 * Same result as getExtraOption.
	 */
	public int getExtraOptionAltTwo(int index) {
		return this.extraOptions == null ? -1 : this.extraOptions[index];
	}

	/**
	 * Styled copy with DERIVED_OPTION, like copyWithStyleA.
	 */
	void copyWithStyleAAltPlain(FrameDef source, FrameDef template) {
		this.copyFields(source, template, NumberSuffix.DERIVED_OPTION, -159564089);
	}
}
