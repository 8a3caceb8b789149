/**
 * Encodes and decodes bytes with a prefix code built from a per-symbol bit-length table. The
 * constructor gives each symbol with a nonzero length a code, left-aligned in an int so that its
 * first bit is bit 31. At the same time it builds a flat decoding tree. The four encode methods
 * share identical logic that packs those codes most-significant-bit first into a byte array, and
 * decode walks the tree one bit at a time. Encoder and decoder agree only when built from the same
 * length table. The static methods work on script state and do not touch the codec fields.
 */
public class HuffmanCodec {
	/**
	 * Bit length per symbol, indexed by byte value. A length of 0 means the symbol has no code,
	 * and encoding it throws.
	 */
	byte[] codeLengths;
	/**
	 * Each symbol's code, left-aligned so that bit 31 is its first bit.
	 */
	int[] codes;
	/**
	 * A negative entry ~s is a leaf for symbol s. Otherwise the entry is the index reached on a 1
	 * bit, and a 0 bit moves to the next index.
	 */
	int[] tree;
	static SharedResource sharedResource;

	/**
	 * Writes the codes for buffer[offset, offset+length) starting at byte dstOffset. It returns
	 * the number of bytes touched, counting a partly filled last byte.
	 */
	int encode(byte[] buffer, int offset, int length, byte[] dst, int dstOffset) {
		int value = 0;
		int bitOffset = dstOffset << 3;
		int end = length + offset;
		for (int i = offset; i < end; i++) {
			int symbol = buffer[i] & 0xff;
			int c = codes[symbol];
			int cLength = codeLengths[symbol];
			if (cLength == 0)
				throw new RuntimeException("" + symbol);
			int index = bitOffset >> 3;
			int shiftBits = bitOffset & 0x7;
			// Keeps the partly filled byte when a code starts mid-byte. At a byte boundary, -0 >>
			// 31 is 0, which clears value so that bits left from an earlier call are not ORed in.
			// For example, shiftBits 3 gives -3 >> 31 = -1, which keeps value.
			value &= -shiftBits >> 31;
			// Index of the last byte the code touches. For example, shiftBits 3 and length 7 give
			// index + (9 >> 3) = index + 1.
			int lastIndex = index + (shiftBits + cLength - 1 >> 3);
			// With 24 added, c >>> shiftBits places the code's top bits into the free low bits of
			// the first byte. For shiftBits 3 the shift is 27, which leaves the top 5 code bits.
			// Each later byte shifts 8 less.
			shiftBits += 24;
			dst[index] = (byte) (value |= (c >>> shiftBits));
			if (index < lastIndex) {
				index++;
				shiftBits -= 8;
				dst[index] = (byte) (value = (c >>> shiftBits));
				if (index < lastIndex) {
					index++;
					shiftBits -= 8;
					dst[index] = (byte) (value = (c >>> shiftBits));
					if (index < lastIndex) {
						index++;
						shiftBits -= 8;
						dst[index] = (byte) (value = (c >>> shiftBits));
						if (index < lastIndex) {
							index++;
							shiftBits -= 8;
							// By the fifth byte the shift has gone negative (the original
							// shiftBits minus 8), so the remaining code bits are shifted left
							// instead.
							dst[index] = (byte) (value = (c << -shiftBits));
						}
					}
				}
			}
			bitOffset += cLength;
		}
		// Rounds the final bit position up to whole bytes. For example, ending at bit 20 with
		// dstOffset 0 returns 3.
		return (7 + bitOffset >> 3) - dstOffset;
	}

	/**
	 * Packs the same way as encode and returns the same byte count.
	 */
	int encodeAt(byte[] buffer, int offset, int length, byte[] dst, int dstOffset, int dummy) {
		int value = 0;
		int bitOffset = dstOffset << 3;
		int end = length + offset;
		for (int i = offset; i < end; i++) {
			int symbol = buffer[i] & 0xff;
			int c = codes[symbol];
			int cLength = codeLengths[symbol];
			if (cLength == 0)
				throw new RuntimeException("" + symbol);
			int index = bitOffset >> 3;
			int shiftBits = bitOffset & 0x7;
			value &= -shiftBits >> 31;
			int lastIndex = index + (shiftBits + cLength - 1 >> 3);
			shiftBits += 24;
			dst[index] = (byte) (value |= (c >>> shiftBits));
			if (index < lastIndex) {
				index++;
				shiftBits -= 8;
				dst[index] = (byte) (value = (c >>> shiftBits));
				if (index < lastIndex) {
					index++;
					shiftBits -= 8;
					dst[index] = (byte) (value = (c >>> shiftBits));
					if (index < lastIndex) {
						index++;
						shiftBits -= 8;
						dst[index] = (byte) (value = (c >>> shiftBits));
						if (index < lastIndex) {
							index++;
							shiftBits -= 8;
							dst[index] = (byte) (value = (c << -shiftBits));
						}
					}
				}
			}
			bitOffset += cLength;
		}
		return (7 + bitOffset >> 3) - dstOffset;
	}

	/**
	 * Decodes exactly length symbols into dst from dstOffset, reading src from srcOffset. It
	 * returns the number of source bytes consumed, including the byte where the last symbol ended.
	 * A zero length returns 0 without reading src.
	 */
	int decode(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length, byte dummy) {
		if (length == 0)
			return 0;
		int curIndex = 0;
		int end = length + dstOffset;
		int i = srcOffset;
		for (;;) {
			byte b = src[i];
			// Java bytes are signed, so a negative byte means bit 0x80 is set. This test and the
			// seven after it walk the bits from most to least significant.
			if (b < 0)
				curIndex = tree[curIndex];
			else
				curIndex++;
			int c;
			// A negative tree entry is a leaf: ~c recovers the symbol, and the walk restarts at
			// the root, index 0.
			if ((c = tree[curIndex]) < 0) {
				dst[dstOffset++] = (byte) ~c;
				// Breaking here leaves i on the current byte, which the return value still counts.
				if (dstOffset >= end)
					break;
				curIndex = 0;
			}

			if ((b & 0x40) != 0)
				curIndex = tree[curIndex];
			else
				curIndex++;
			if ((c = tree[curIndex]) < 0) {
				dst[dstOffset++] = (byte) ~c;
				if (dstOffset >= end)
					break;
				curIndex = 0;
			}

			if ((b & 0x20) != 0)
				curIndex = tree[curIndex];
			else
				curIndex++;
			if ((c = tree[curIndex]) < 0) {
				dst[dstOffset++] = (byte) ~c;
				if (dstOffset >= end)
					break;
				curIndex = 0;
			}

			if (0 != (b & 0x10))
				curIndex = tree[curIndex];
			else
				curIndex++;
			if ((c = tree[curIndex]) < 0) {
				dst[dstOffset++] = (byte) ~c;
				if (dstOffset >= end)
					break;
				curIndex = 0;
			}

			if ((b & 0x8) != 0)
				curIndex = tree[curIndex];
			else
				curIndex++;
			if ((c = tree[curIndex]) < 0) {
				dst[dstOffset++] = (byte) ~c;
				if (dstOffset >= end)
					break;
				curIndex = 0;
			}

			if ((b & 0x4) != 0)
				curIndex = tree[curIndex];
			else
				curIndex++;
			if ((c = tree[curIndex]) < 0) {
				dst[dstOffset++] = (byte) ~c;
				if (dstOffset >= end)
					break;
				curIndex = 0;
			}

			if (0 != (b & 0x2))
				curIndex = tree[curIndex];
			else
				curIndex++;
			if ((c = tree[curIndex]) < 0) {
				dst[dstOffset++] = (byte) ~c;
				if (dstOffset >= end)
					break;
				curIndex = 0;
			}

			if ((b & 0x1) != 0)
				curIndex = tree[curIndex];
			else
				curIndex++;
			if ((c = tree[curIndex]) < 0) {
				dst[dstOffset++] = (byte) ~c;
				if (dstOffset >= end)
					break;
				curIndex = 0;
			}
			// The next source byte is loaded only after all eight bits of this one are used. A
			// code may therefore span bytes, carrying curIndex across.
			i++;
		}
		return i + 1 - srcOffset;
	}

	/**
	 * Packs the same way as encode and returns the same byte count.
	 */
	int encodeCopy(byte[] buffer, int offset, int length, byte[] dst, int dstOffset) {
		int value = 0;
		int bitOffset = dstOffset << 3;
		int end = length + offset;
		for (int i = offset; i < end; i++) {
			int symbol = buffer[i] & 0xff;
			int c = codes[symbol];
			int cLength = codeLengths[symbol];
			if (cLength == 0)
				throw new RuntimeException("" + symbol);
			int index = bitOffset >> 3;
			int shiftBits = bitOffset & 0x7;
			value &= -shiftBits >> 31;
			int lastIndex = index + (shiftBits + cLength - 1 >> 3);
			shiftBits += 24;
			dst[index] = (byte) (value |= (c >>> shiftBits));
			if (index < lastIndex) {
				index++;
				shiftBits -= 8;
				dst[index] = (byte) (value = (c >>> shiftBits));
				if (index < lastIndex) {
					index++;
					shiftBits -= 8;
					dst[index] = (byte) (value = (c >>> shiftBits));
					if (index < lastIndex) {
						index++;
						shiftBits -= 8;
						dst[index] = (byte) (value = (c >>> shiftBits));
						if (index < lastIndex) {
							index++;
							shiftBits -= 8;
							dst[index] = (byte) (value = (c << -shiftBits));
						}
					}
				}
			}
			bitOffset += cLength;
		}
		return (7 + bitOffset >> 3) - dstOffset;
	}

	/**
	 * Each entry of lengths is expected to be 0 or from 1 to 32. The array is kept by reference
	 * rather than copied. baseCs[n] holds the next unused code of length n, left-aligned.
	 */
	public HuffmanCodec(byte[] lengths) {
		int cLength;
		int v;
		int symbol;
		int[] baseCs = new int[33];
		codes = new int[cLength = lengths.length];
		codeLengths = lengths;
		tree = new int[8];
		int nextNode = 0;
		for (symbol = 0; symbol < cLength; symbol++) {
			int curCodeLength = lengths[symbol];
			if (curCodeLength != 0) {
				// This is the position of the last bit in a code of this length. For example,
				// length 3 gives 1 << 29.
				int bit = 1 << 32 - curCodeLength;
				int baseCode = baseCs[curCodeLength];
				codes[symbol] = baseCode;
				// If the code's last bit is 0, the next code of this length is the same prefix
				// with that bit set. Shorter lengths whose next code matched this one are moved on
				// as well, so that a later shorter code never becomes a prefix of it.
				if ((baseCode & bit) == 0) {
					int shiftedCode = baseCode | bit;
					for (int i = curCodeLength - 1; i >= 1; i--) {
						int baseC = baseCs[i];
						if (baseCode == baseC) {
							int shiftedBit = 1 << 32 - i;
							if (0 != (baseC & shiftedBit)) {
								baseCs[i] = baseCs[i - 1];
								break;
							}
							baseCs[i] = baseC | shiftedBit;
						} else
							break;
					}
					v = shiftedCode;
				} else
					v = baseCs[curCodeLength - 1];
				// v is the next free code of this length. Longer lengths whose next code still
				// equals the code just taken are moved to v, since that code is now a used prefix.
				baseCs[curCodeLength] = v;
				for (int i = 1 + curCodeLength; i <= 32; i++) {
					if (baseCs[i] == baseCode)
						baseCs[i] = v;
				}
				// Walks the code's bits from the top to insert the symbol, creating a 1-branch at
				// nextNode the first time one is needed. An entry of 0 means no branch yet, which
				// works because no branch ever points back to the root.
				int curNode = 0;
				for (int i = 0; i < curCodeLength; i++) {
					bit = Integer.MIN_VALUE >>> i;
					if (0 != (baseCode & bit)) {
						if (tree[curNode] == 0)
							tree[curNode] = nextNode;
						curNode = tree[curNode];
					} else
						curNode++;
					// Doubles the tree, which starts at 8 entries, whenever the walk passes its
					// end.
					if (curNode >= tree.length) {
						int[] readjustedTree = new int[2 * tree.length];
						for (int j = 0; j < tree.length; j++)
							readjustedTree[j] = tree[j];
						tree = readjustedTree;
					}
					int nextBit = bit >>> 1;
				}
				// Stores the leaf as ~symbol, which is always negative; this is how decode tells
				// leaves from branch indexes. nextNode then moves past the leaf, so later branches
				// never overwrite it.
				tree[curNode] = ~symbol;
				if (curNode >= nextNode)
					nextNode = curNode + 1;
			}
		}
	}

	/**
	 * Packs the same way as encode and returns the same byte count.
	 */
	int encodeRaw(byte[] buffer, int offset, int length, byte[] dst, int dstOffset) {
		int value = 0;
		int bitOffset = dstOffset << 3;
		int end = length + offset;
		for (int i = offset; i < end; i++) {
			int symbol = buffer[i] & 0xff;
			int c = codes[symbol];
			int cLength = codeLengths[symbol];
			if (cLength == 0)
				throw new RuntimeException("" + symbol);
			int index = bitOffset >> 3;
			int shiftBits = bitOffset & 0x7;
			value &= -shiftBits >> 31;
			int lastIndex = index + (shiftBits + cLength - 1 >> 3);
			shiftBits += 24;
			dst[index] = (byte) (value |= (c >>> shiftBits));
			if (index < lastIndex) {
				index++;
				shiftBits -= 8;
				dst[index] = (byte) (value = (c >>> shiftBits));
				if (index < lastIndex) {
					index++;
					shiftBits -= 8;
					dst[index] = (byte) (value = (c >>> shiftBits));
					if (index < lastIndex) {
						index++;
						shiftBits -= 8;
						dst[index] = (byte) (value = (c >>> shiftBits));
						if (index < lastIndex) {
							index++;
							shiftBits -= 8;
							dst[index] = (byte) (value = (c << -shiftBits));
						}
					}
				}
			}
			bitOffset += cLength;
		}
		return (7 + bitOffset >> 3) - dstOffset;
	}

	static final void loadStringResource(Component2 component, ComponentConfig componentConfig, ScriptState state, int dummy) {
		// Pops a string id. If popIntArrayIfFlagged returns non-null, the id's last character is
		// dropped before the id is resolved.
		String id = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
		if (ResourceLookup.popIntArrayIfFlagged(id, state, (byte) -15) != null)
			id = id.substring(0, id.length() - 1);
		component.resolvedValue = StringResolver.resolve(id, state, -1162104649);
		component.resolved = true;
	}

	static final void applyDisplayMode(ScriptState state, byte dummy) {
		// Pops one int. Only modes 1 and 2 load a scene, and any other value is ignored without
		// error.
		int mode = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		if (mode >= 1 && mode <= 2)
			DisplayController.loadScene(mode, -1, -1, false, (byte) -64);
	}

	static ModeKind[] getDefaultModes(int dummy) {
		// Builds a new three-element array on each call, so callers may change it.
		return new ModeKind[] { ModeKind.MODE_0, ModeKind.MODE_1, ModeKind.MODE_2 };
	}

	static ModelKind[] getAllModes(int dummy) {
		// Builds a new array on each call holding KIND_0 to KIND_124, 125 entries, in order.
		return (new ModelKind[] { ModelKind.KIND_0, ModelKind.KIND_1, ModelKind.KIND_2, ModelKind.KIND_3, ModelKind.KIND_4, ModelKind.KIND_5, ModelKind.KIND_6, ModelKind.KIND_7, ModelKind.KIND_8, ModelKind.KIND_9, ModelKind.KIND_10, ModelKind.KIND_11, ModelKind.KIND_12, ModelKind.KIND_13, ModelKind.KIND_14, ModelKind.KIND_15,
				ModelKind.KIND_16, ModelKind.KIND_17, ModelKind.KIND_18, ModelKind.KIND_19, ModelKind.KIND_20, ModelKind.KIND_21, ModelKind.KIND_22, ModelKind.KIND_23, ModelKind.KIND_24, ModelKind.KIND_25, ModelKind.KIND_26, ModelKind.KIND_27, ModelKind.KIND_28, ModelKind.KIND_29, ModelKind.KIND_30, ModelKind.KIND_31, ModelKind.KIND_32, ModelKind.KIND_33, ModelKind.KIND_34, ModelKind.KIND_35, ModelKind.KIND_36,
				ModelKind.KIND_37, ModelKind.KIND_38, ModelKind.KIND_39, ModelKind.KIND_40, ModelKind.KIND_41, ModelKind.KIND_42, ModelKind.KIND_43, ModelKind.KIND_44, ModelKind.KIND_45, ModelKind.KIND_46, ModelKind.KIND_47, ModelKind.KIND_48, ModelKind.KIND_49, ModelKind.KIND_50, ModelKind.KIND_51, ModelKind.KIND_52, ModelKind.KIND_53, ModelKind.KIND_54, ModelKind.KIND_55, ModelKind.KIND_56, ModelKind.KIND_57,
				ModelKind.KIND_58, ModelKind.KIND_59, ModelKind.KIND_60, ModelKind.KIND_61, ModelKind.KIND_62, ModelKind.KIND_63, ModelKind.KIND_64, ModelKind.KIND_65, ModelKind.KIND_66, ModelKind.KIND_67, ModelKind.KIND_68, ModelKind.KIND_69, ModelKind.KIND_70, ModelKind.KIND_71, ModelKind.KIND_72, ModelKind.KIND_73, ModelKind.KIND_74, ModelKind.KIND_75, ModelKind.KIND_76, ModelKind.KIND_77,
				ModelKind.KIND_78, ModelKind.KIND_79, ModelKind.KIND_80, ModelKind.KIND_81, ModelKind.KIND_82, ModelKind.KIND_83, ModelKind.KIND_84, ModelKind.KIND_85, ModelKind.KIND_86, ModelKind.KIND_87, ModelKind.KIND_88, ModelKind.KIND_89, ModelKind.KIND_90, ModelKind.KIND_91, ModelKind.KIND_92, ModelKind.KIND_93, ModelKind.KIND_94, ModelKind.KIND_95, ModelKind.KIND_96, ModelKind.KIND_97,
				ModelKind.KIND_98, ModelKind.KIND_99, ModelKind.KIND_100, ModelKind.KIND_101, ModelKind.KIND_102, ModelKind.KIND_103, ModelKind.KIND_104, ModelKind.KIND_105, ModelKind.KIND_106, ModelKind.KIND_107, ModelKind.KIND_108, ModelKind.KIND_109, ModelKind.KIND_110, ModelKind.KIND_111, ModelKind.KIND_112, ModelKind.KIND_113, ModelKind.KIND_114, ModelKind.KIND_115, ModelKind.KIND_116, ModelKind.KIND_117,
				ModelKind.KIND_118, ModelKind.KIND_119, ModelKind.KIND_120, ModelKind.KIND_121, ModelKind.KIND_122, ModelKind.KIND_123, ModelKind.KIND_124 });
	}

	static final void pushVarValue(ScriptState state, byte dummy) {
		// Takes the component from the secondary or primary path according to useSecondary, then
		// pops a var id and fetches its definition.
		Component2 component = (state.useSecondary ? state.secondaryPath : state.primaryPath).component;
		int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		ParamDefinition varDefinition = DefinitionStore.packetSender.getAttribute(id, -2104188838);
		// string vars go to the object stack, all others to the int stack
		if (varDefinition.isString((byte) 77))
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = component.getStringValue(id, varDefinition.defaultString, 1280769767);
		else
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = component.getIntValue(id, 315478319 * varDefinition.defaultInt, -1418458192);
	}
}
;
