/**
 * Decompresses bzip2-format data from a byte array into a caller-supplied output array and returns
 * how many bytes were written. Each public entry point locks the static sharedState, resets its
 * bit reader and output cursors, then calls decodeBlock. decodeBlock pulls bits through readBits
 * and, for each block, rebuilds the byte map, selectors and Huffman tables. It then decodes
 * symbols through move-to-front and run expansion into the static Bzip2State.blockBuffer and links
 * that buffer for the inverse transform. An emit method follows the links, writing bytes and
 * expanding four-byte runs until the block ends or output fills, and saves every cursor back into
 * the state; each int field is loaded and stored through fixed multipliers that must stay matched
 * wherever that field is touched.
 */
public final class Bzip2Decoder {

	/**
	 * Row width of the symbol bitmap: byte value = group index * 16 + bit index, so bit 5 of group
	 * 3 marks byte 53.
	 */
	static final int BITMAP_ROWS = 16;
	static final int MAX_CODE_TABLES = 6;
	/**
	 * createHuffmanTables clears and prefix-sums this many entries of limit and base, so those
	 * arrays need at least 23 slots, and a code length above 21 would put its count outside the
	 * summed range.
	 */
	static final int SYMBOL_ALPHABET_SIZE = 23; // size of the per-code-length limit/base tables
	static final int ZERO_VALUE = 0;
	static final int BLOCK_BUFFER_SIZE = 4096;
	static final int ONE_VALUE = 1;
	static final int GROUP_SIZE = 50;
	/**
	 * Single state object behind both public entry points, which synchronize on it so only one
	 * decompression runs at a time; the block buffer it works on is a static field of Bzip2State
	 * and is shared as well.
	 */
	static Bzip2State sharedState = new Bzip2State();

	/**
	 * Writes decoded bytes by following the links in blockBuffer until the block ends or the
	 * output is full. Each entry holds an output byte in its low 8 bits and the index of the next
	 * entry above them. Because every cursor is saved back into state, a later call resumes
	 * exactly where this one stopped, including any copies of lastByte still owed.
	 */
	static void emitDecodedBytes(Bzip2State state) {
		byte lastByte = state.lastByte;
		// Each local is loaded through a multiplier that pairs with the one used to store the same
		// field at the end; change a field's constants only together.
		int copyLength = state.pending * 1131392967;
		int blockPos = state.blockPos * -434922637;
		int current = state.current * 415168243;
		int[] blockBuffer = Bzip2State.blockBuffer;
		int tIndex = state.tIndex * -687733565;
		byte[] output = state.output;
		int outPos = state.outPos * 1755059771;

		int localOutRemaining = state.outRemaining * 2100581651;
		// The difference between this and the final remaining count is the number of bytes written
		// by this call, which is added to totalOut.
		int startRemaining = localOutRemaining;

		// The bound compared with blockPos is one more than the stored value, so the added one
		// must stay in step with how decodeBlock sets blockPos and blockEnd.
		int blockEnd = state.blockEnd * -825535849 + 1;

		l1:
		while (true) {
			// Flush copies of lastByte still pending from the previous call
			if (copyLength > 0) {
				// copyLength is the number of copies of lastByte still owed; if output is full,
				// the labelled break keeps the count unchanged so the next call writes them first.
				while (true) {
					if (localOutRemaining == 0) {
						break l1;
					}
					// The last owed copy leaves the flush loop and the link walk carries on.
					// Example: copyLength 3 with room for 5 writes two bytes here, dropping
					// copyLength to 1, then writes one more below, leaving room for 2.
					if (copyLength == 1) {
						if (localOutRemaining == 0) {
							copyLength = 1;
							break l1;
						}
						output[outPos] = lastByte;
						outPos++;
						localOutRemaining--;
						break;
					}
					output[outPos] = lastByte;
					copyLength--;
					outPos++;
					localOutRemaining--;
				}
			}

			while (true) {
				// Reaching the end clears the owed count, which is what decodeBlock tests to
				// decide that the block was fully written.
				if (blockPos == blockEnd) {
					copyLength = 0;
					break;
				}

				// Output lags one entry behind the walk: lastByte is the byte about to be written,
				// while current already holds the following byte read ahead.
				lastByte = (byte) current;

				int entry = blockBuffer[tIndex];
				byte nextByte = (byte) entry;
				// The link sits in the bits above the low byte, so shifting by 8 gives the index
				// of the entry to read next.
				tIndex = entry >> 8;
				blockPos++;

				// A different byte ends any run, so lastByte is written once; if output is already
				// full, copyLength 1 makes the next call write it before walking on.
				if (nextByte != current) {
					current = nextByte;
					if (localOutRemaining == 0) {
						copyLength = 1;
						break;
					}
					output[outPos] = lastByte;
					outPos++;
					localOutRemaining--;
				} else {
					// Equal bytes are counted instead of written. copyLength becomes 2 after two
					// equal bytes and 3 after three, and each continue to l1 flushes that many
					// copies. Example: A A B sets copyLength 2, stores B in current and flushes A
					// twice.
					if (blockPos != blockEnd) {
						copyLength = 2;
						int entry1 = blockBuffer[tIndex];
						byte nextByte1 = (byte) entry1;
						tIndex = entry1 >> 8;

						if (++blockPos == blockEnd) {
							continue l1;
						}

						if (nextByte1 != current) {
							current = nextByte1;
							continue l1;
						}

						copyLength = 3;
						int entry2 = blockBuffer[tIndex];
						byte nextByte2 = (byte) entry2;
						tIndex = entry2 >> 8;

						if (++blockPos == blockEnd) {
							continue l1;
						}

						if (nextByte2 != current) {
							current = nextByte2;
							continue l1;
						}

						// Four equal bytes: the next byte holds the extra repeat count
						int entry3 = blockBuffer[tIndex];
						byte runByte = (byte) entry3;
						tIndex = entry3 >> 8;
						blockPos++;
						copyLength = (runByte & 255) + 4;
						int entry4 = blockBuffer[tIndex];
						current = (byte) entry4;
						tIndex = entry4 >> 8;
						blockPos++;
						continue l1;
					}
					// The equal byte was the block's last entry, so lastByte is written once
					// without any run check.
					if (localOutRemaining == 0) {
						copyLength = 1;
						break;
					}
					output[outPos] = lastByte;
					outPos++;
					localOutRemaining--;
				}
			}

			break;
		}

		// totalOut keeps a running count across calls; the wrap comparison has no effect on the
		// result.
		int prev = state.totalOut * 2010653877;
		state.totalOut += (startRemaining - localOutRemaining) * 1461627293;

		if (state.totalOut * 2010653877 < prev) {
			// counter wrapped; ignored
		}

		// Stores every cursor through its matching multiplier so this method or one of its copies
		// can resume from here.
		state.lastByte = lastByte;
		state.pending = copyLength * -616209929;
		state.blockPos = blockPos * -752483909;
		state.current = current * -1897917893;
		Bzip2State.blockBuffer = blockBuffer;
		state.tIndex = tIndex * 422956011;
		state.output = output;
		state.outPos = outPos * 2057851635;
		state.outRemaining = localOutRemaining * 1176812827;
	}

	/**
	 * Builds canonical Huffman decode tables from per-symbol code lengths. perm lists the symbols
	 * by increasing length, limit[n] is the largest n-bit code, and base[n] is subtracted from an
	 * n-bit code to index perm. Example: lengths {2,1,3,3} for symbols 0 to 3 give perm [1,0,2,3],
	 * limits 0, 2 and 7 for lengths 1 to 3, and bases 0, 1 and 4, so code 110 (6) decodes to
	 * perm[6-4], which is symbol 2.
	 */
	static void createHuffmanTables(int[] outLimit, int[] outBase, int[] outPerm, byte[] lengths, int minLen, int maxLen, int alphaSize) {
		int pp = 0;
		int i;

		// Fill perm with symbols in increasing code-length order.
		for (i = minLen; i <= maxLen; i++) {
			// Symbols of equal length keep ascending order, which fixes the order in which
			// canonical codes are assigned to them.
			for (int sym = 0; sym < alphaSize; sym++) {
				if (lengths[sym] == i) {
					outPerm[pp] = sym;
					pp++;
				}
			}
		}

		// Initialize base to zero
		for (i = 0; i < SYMBOL_ALPHABET_SIZE; i++) {
			outBase[i] = 0;
		}

		// Count the codes of each length into base[length + 1]
		for (i = 0; i < alphaSize; i++) {
			// Indexing by length + 1 makes the prefix sum below leave, in base[n], the number of
			// codes shorter than n.
			outBase[lengths[i] + 1]++;
		}

		// Prefix-sum so base[i] = number of codes with length < i
		for (i = 1; i < SYMBOL_ALPHABET_SIZE; i++) {
			outBase[i] += outBase[i - 1];
		}

		// Initialize limit table
		for (i = 0; i < SYMBOL_ALPHABET_SIZE; i++) {
			outLimit[i] = 0;
		}

		// Compute canonical codes and limits
		int vec = 0;
		for (i = minLen; i <= maxLen; i++) {
			// limit[i] is the largest code of length i
			int next = (vec + (outBase[i + 1] - outBase[i]));
			// Codes of one length are consecutive, so the last code is the first code plus that
			// length's count minus one; doubling the next value appends a zero bit to start the
			// following length.
			outLimit[i] = next - 1;
			vec = next << 1;
		}

		// base[i] becomes the offset subtracted from a code of length i to index perm
		for (i = minLen + 1; i <= maxLen; i++) {
			// Rewrites base as the first code of length i minus the perm position of that length's
			// first symbol, so code - base[i] lands in perm. base[minLen] keeps its prefix count,
			// which is zero because no symbol is shorter than minLen.
			outBase[i] = ((outLimit[i - 1] + 1) << 1) - outBase[i];
		}
	}

	/**
	 * Returns the next input bit, 0 or 1, from the buffer shared with readBits.
	 */
	static byte readOneBit(Bzip2State state) {
		// read a single bit using generic readBits
		return (byte) readBits(ONE_VALUE, state);
	}

	/**
	 * Decodes blocks from the state's input into its output. For each block it reads the header,
	 * byte bitmap, selectors and code lengths, decodes the symbol stream into blockBuffer, links
	 * the buffer for the inverse transform and passes it to emitDecodedBytesTwo. It returns when a
	 * block header starts with 23, or after a block whose bytes were not all written.
	 */
	static void decodeBlock(Bzip2State state) {
		// Huffman tables of the current selector group
		int localMinLen = 0;
		int[] localLimit = null;
		int[] localBase = null;
		int[] localPerm = null;

		// The block buffer length is derived from this fixed value; the buffer is allocated once
		// and then reused by every later call.
		state.maxBlockSize = 775626575;

		// Allocate the block buffer if necessary
		if (Bzip2State.blockBuffer == null) {
			Bzip2State.blockBuffer = new int[(state.maxBlockSize * 1152608096)];
		}

		// Stays non-zero only while each block's bytes were all written, as tested after emitting.
		int moreBlocks = ONE_VALUE; // non-zero while another block should be decoded

		while (moreBlocks != 0) {
			// Read magic bytes: first check for end marker
			int magicLetter = readByte(state);
			// Checked before anything else, so the end marker stops decoding without touching the
			// output.
			if (magicLetter == 23) {
				return; // end of stream marker
			}

			// Skip the rest of the block header and the block CRC
			readByte(state);
			// Together with the byte already read, these make ten header bytes, of which only the
			// first is examined.
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			// randomised-block flag, ignored
			if (readBit(state) != 0) {
			}

			// Read 24-bit origPointer
			state.origPointer = ZERO_VALUE;
			byte obIndex1 = readByte(state);
			// The three bytes form a big-endian 24-bit index, so bytes 0, 1 and 2 give 258; it
			// picks the entry where the inverse transform starts.
			state.origPointer = ((state.origPointer * 1623470499) << 8 | (obIndex1 & 255)) * 82872843;

			byte obIndex2 = readByte(state);
			state.origPointer = ((state.origPointer * 1623470499) << 8 | (obIndex2 & 255)) * 82872843;

			byte obIndex3 = readByte(state);
			state.origPointer = ((state.origPointer * 1623470499) << 8 | (obIndex3 & 255)) * 82872843;

			// Read inUseGroups bitmap (16 bits)
			for (int i = 0; i < 16; i++) {
				// Each of these 16 bits says whether a range of 16 byte values has its own 16-bit
				// row further on.
				if (readBit(state) == 1) {
					state.inUseGroups[i] = true;
				} else {
					state.inUseGroups[i] = false;
				}
			}

			// Clean and rebuild inUse bitmap
			for (int i = 0; i < 256; i++) {
				// Cleared for every block because only the ranges flagged above are read, and
				// bytes in other ranges must not keep marks from an earlier block.
				state.inUse[i] = false;
			}

			for (int groupIdx = 0; groupIdx < 16; groupIdx++) {
				if (state.inUseGroups[groupIdx]) {
					for (int bitIdx = 0; bitIdx < 16; bitIdx++) {
						// Rows are read in range order and then bit order, so inUse ends up
						// marking bytes in ascending value.
						if (readBit(state) == 1) {
							int symbolPos = groupIdx * BITMAP_ROWS + bitIdx;
							state.inUse[symbolPos] = true;
						}
					}
				}
			}

			// Map sequence numbers to the byte values in use
			buildSymbolMap(state);

			// alphaSize = numInUse + 2 (RUN_A, RUN_B + symbols)
			int alphaSize = state.numInUse * 140406285 + 2;

			// number of trees and number of selectors
			int nGroups = readBits(3, state);
			// Selectors choose which code table decodes each group of 50 symbols; nGroups is the
			// number of tables read below.
			int nSelectors = readBits(15, state);

			// Read selector list using MTF encoding
			for (int i = 0; i < nSelectors; i++) {
				int j = 0;
				while (true) {
					if (readBit(state) == 0) {
						break;
					}
					// Each selector is a unary count of 1-bits before a 0, so bits 1, 1, 0 give 2.
					j++;
				}
				state.selectorMtf[i] = (byte) j;
			}

			// Initialize MTF values for groups
			byte[] pos = new byte[MAX_CODE_TABLES];
			for (byte v = 0; v < nGroups; v++) {
				// pos starts as the identity list of table numbers for move-to-front decoding of
				// the selectors.
				pos[v] = v;
			}

			// Reconstruct selector assignments from MTF representation
			for (int selIdx = 0; selIdx < nSelectors; selIdx++) {
				byte tempValue = state.selectorMtf[selIdx];
				// The table at the given position is taken, the entries before it shift up one,
				// and it moves to the front. Example: with pos [0,1,2], values 2, 0, 1 give tables
				// 2, 2 and 0, leaving pos [0,2,1].
				byte groupValue = pos[tempValue];
				byte j = tempValue;

				int shiftIdx = j;
				while (shiftIdx > 0) {
					pos[shiftIdx] = pos[shiftIdx - 1];
					shiftIdx--;
				}
				pos[0] = groupValue;
				state.selectors[selIdx] = groupValue;
			}

			// Read Huffman tables for each group using delta encoding of code lengths
			for (int t = 0; t < nGroups; t++) {
				// Each table starts from a 5-bit length and changes it per symbol: a 1 followed by
				// 0 adds one, a 1 followed by 1 subtracts one, and a 0 ends that symbol. Example:
				// start 5 with bits 1,0,1,0,0 gives length 7, which then carries over to the next
				// symbol.
				int currVal = readBits(5, state);
				for (int i = 0; i < alphaSize; i++) {
					while (true) {
						if (readBit(state) == 0) {
							break;
						}
						int pp = readBit(state);
						if (pp == 0) {
							currVal++;
						} else {
							currVal--;
						}
					}
					state.lengths[t][i] = (byte) currVal;
				}
			}

			// Build Huffman tables (decoders) for each group from their code lengths
			for (int t = 0; t < nGroups; t++) {
				// minLen starts above any 5-bit starting length and maxLen starts at zero, so the
				// first symbol sets both.
				byte minLen = 32;
				byte maxLen = 0;
				for (int i = 0; i < alphaSize; i++) {
					if (state.lengths[t][i] > maxLen) {
						maxLen = state.lengths[t][i];
					}
					if (state.lengths[t][i] < minLen) {
						minLen = state.lengths[t][i];
					}
				}
				// minLens is kept per table because reading every symbol begins with minLen bits.
				createHuffmanTables(state.limit[t], state.base[t], state.perm[t], state.lengths[t], minLen, maxLen, alphaSize);
				state.minLens[t] = minLen;
			}

			// Compute EOB (end of block symbol)
			int EOB = state.numInUse * 140406285 + 1;

			// Initialize decode state for symbol stream
			int groupNo;
			// groupPos 0 together with at -1 makes the first symbol load the table of selector 0.
			int groupPos = 0;
			int at = -1;

			// Clear the per-byte counts
			for (int i = 0; i <= 255; i++) {
				// charCounts gathers how often each byte value occurs in the block, which the
				// inverse transform needs.
				state.charCounts[i] = 0;
			}

			// Initialize MTF list and MTF indices
			int j = 4095;
			// mtf holds 256 byte values as 16 segments of 16, packed at the top of a 4096-entry
			// array. mtfBase[k] is the start of segment k, initially 3840 + 16k. The free slots
			// below let values be put at the front without shifting the whole list.
			for (int k = 15; k >= 0; k--) {
				for (int i = 15; i >= 0; i--) {
					state.mtf[j] = (byte) (k * 16 + i);
					j--;
				}
				state.mtfBase[k] = j + 1;
			}

			// Decode symbol stream and build block array (blockSize counts the produced symbols)
			int blockSize = 0;

			// Loads the table for the first symbol; the same steps recur before every later
			// symbol.
			if (groupPos == 0) {
				at++;
				groupPos = 50;
				groupNo = state.selectors[at];
				localMinLen = state.minLens[groupNo];
				localLimit = state.limit[groupNo];
				localPerm = state.perm[groupNo];
				localBase = state.base[groupNo];
			}
			groupPos--;

			// Read Huffman coded symbol
			int nextSymCheck = localMinLen;
			// Reads minLen bits, then appends one bit at a time while the value exceeds that
			// length's limit; the value minus base then indexes perm. With the example table from
			// createHuffmanTables, bits 1, 1, 0 exceed limits 0 and 2 and stop at 6, which is
			// under limit 7.
			int nextSym = readBits(nextSymCheck, state);
			for (; nextSym > localLimit[nextSymCheck]; nextSymCheck++, nextSym = nextSym << 1 | readBit(state)) {
				// empty loop to extend code length
			}
			nextSym = localPerm[nextSym - localBase[nextSymCheck]];

			while (true) {
				// Stop at the end-of-block symbol
				if (nextSym == EOB) {
					// EOB is numInUse + 1, the last symbol of the alphabet. Symbols 0 and 1 are
					// run symbols, and 2 to numInUse stand for MTF positions 1 to numInUse - 1.
					break;
				}
				// MTF position 0 is reached only through runs, which repeat the front value.
				if (nextSym != 0 && nextSym != 1) {
					// Not a RUN operator, regular symbol
					int mtfIndex = nextSym + -1;
					byte nextSymValue;
					// Within the first 16 positions, the value is moved to the front by shifting,
					// four entries per step and then one at a time. Example: position 5 shifts
					// entries 4 down to 1 up in one step, then entry 0, and the value goes into
					// the front slot.
					if (mtfIndex < 16) {
						// Index within the first MTF segment
						int mtfPos = state.mtfBase[0];
						nextSymValue = state.mtf[mtfPos + mtfIndex];
						while (mtfIndex > 3) {
							int z = mtfPos + mtfIndex;
							state.mtf[z] = state.mtf[z - 1];
							state.mtf[z - 1] = state.mtf[z - 2];
							state.mtf[z - 2] = state.mtf[z - 3];
							state.mtf[z - 3] = state.mtf[z - 4];
							mtfIndex -= 4;
						}
						while (mtfIndex > 0) {
							state.mtf[mtfPos + mtfIndex] = state.mtf[mtfPos + mtfIndex - 1];
							mtfIndex--;
						}
						state.mtf[mtfPos] = nextSymValue;
					} else {
						// Index in a later MTF segment
						int mtfIndexLocal = mtfIndex;
						// Position 37, for example, is offset 5 of segment 2.
						int segmentIndex = mtfIndexLocal / 16;
						int segmentOffset = mtfIndexLocal % 16;
						int runPos = state.mtfBase[segmentIndex] + segmentOffset;
						nextSymValue = state.mtf[runPos];
						// rotate to front
						while (runPos > state.mtfBase[segmentIndex]) {
							state.mtf[runPos] = state.mtf[runPos - 1];
							runPos--;
						}
						// After the gap inside its segment is closed, every lower segment slides
						// one slot down and takes the last value of the segment before it. This
						// keeps every segment 16 long without shifting whole segments.
						state.mtfBase[segmentIndex]++;
						while (segmentIndex > 0) {
							state.mtfBase[segmentIndex]--;
							state.mtf[state.mtfBase[segmentIndex]] = state.mtf[state.mtfBase[segmentIndex - 1] + 16 - 1];
							segmentIndex--;
						}
						// Shift MTF for the first segment start
						state.mtfBase[0]--;
						// Segment 0 then grows by one slot at the front to receive the value, so
						// the list still holds 256 values.
						state.mtf[state.mtfBase[0]] = nextSymValue;
						// When the front reaches slot 0 there is no free room left, so all 256
						// values are copied back to the top and the bases are reset. Copying from
						// the top down works because segments only ever move toward lower slots,
						// so each source is read before its slot is overwritten.
						if (state.mtfBase[0] == 0) {
							int temp = 4095;
							for (int k = 15; k >= 0; k--) {
								for (int idx2 = 15; idx2 >= 0; idx2--) {
									state.mtf[temp] = state.mtf[state.mtfBase[k] + idx2];
									temp--;
								}
								state.mtfBase[k] = temp + 1;
							}
						}
					}

					// Count the produced byte and store it in the block
					state.charCounts[state.seqToUnseq[nextSymValue & 255] & 255]++;
					// seqToUnseq turns the MTF value, a sequence number among the bytes in use,
					// into the actual byte. Only the low 8 bits are filled now; the link is added
					// above them once the whole block is known.
					Bzip2State.blockBuffer[blockSize] = state.seqToUnseq[nextSymValue & 255] & 255;
					blockSize++;

					// Advance group position and possibly switch code tables
					if (groupPos == 0) {
						// Every 50 symbols, the next selector's table replaces the current one.
						at++;
						groupPos = 50;
						groupNo = state.selectors[at];
						localMinLen = state.minLens[groupNo];
						localLimit = state.limit[groupNo];
						localPerm = state.perm[groupNo];
						localBase = state.base[groupNo];
					}
					groupPos--;

					// Read next symbol
					nextSymCheck = localMinLen;
					nextSym = readBits(nextSymCheck, state);
					for (; nextSym > localLimit[nextSymCheck]; nextSymCheck++, nextSym = nextSym << 1 | readBit(state)) {
						// empty loop to extend code length
					}
					nextSym = localPerm[nextSym - localBase[nextSymCheck]];
					continue;
				}

				// Handle RUNA/RUNB sequences
				int runLength = -1;
				// Run symbols encode a length in bijective base 2: symbol 0 adds the current power
				// and symbol 1 adds twice it. Example: 0 then 1 give -1 + 1 + 4 = 4, and the
				// increment after the loop makes a run of 5.
				int powerIdx = 1;
				while (true) {
					if (nextSym == 0) {
						runLength = runLength + 1 * powerIdx;
					} else if (nextSym == 1) {
						runLength = runLength + 2 * powerIdx;
					}

					powerIdx *= 2;

					// Fetch next symbol from stream
					if (groupPos == 0) {
						at++;
						groupPos = 50;
						groupNo = state.selectors[at];
						localMinLen = state.minLens[groupNo];
						localLimit = state.limit[groupNo];
						localPerm = state.perm[groupNo];
						localBase = state.base[groupNo];
					}
					groupPos--;
					nextSymCheck = localMinLen;
					nextSym = readBits(nextSymCheck, state);
					for (; nextSym > localLimit[nextSymCheck]; nextSymCheck++, nextSym = nextSym << 1 | readBit(state)) {
						// empty loop to extend code length
					}
					nextSym = localPerm[nextSym - localBase[nextSymCheck]];

					// If symbol is RUNA/RUNB continue loop, otherwise break to emit run
					if (!(nextSym == 0 || nextSym == 1)) {
						// The symbol that ends the run is kept in nextSym and handled by the outer
						// loop next.
						break;
					}
				}

				runLength++; // runLength started at -1
				// A run repeats the value at the front of the MTF list and does not reorder the
				// list.
				byte repeatByte = state.seqToUnseq[state.mtf[state.mtfBase[0]] & 255];
				state.charCounts[repeatByte & 255] += runLength;

				// Each repeated byte is stored as its own entry, so blockSize grows by the run
				// length.
				while (runLength > 0) {
					Bzip2State.blockBuffer[blockSize] = repeatByte & 255;
					blockSize++;
					runLength--;
				}

				// After emitting run, continue to next symbol (outer loop)
			}

			// Pre-calculate cumulative frequencies (cftab) and set up initial pointer
			state.pending = ZERO_VALUE;
			// Cleared so the emitter does not flush bytes still owed from an earlier block.
			state.lastByte = ZERO_VALUE;
			state.cumulative[0] = 0;
			for (int idx = 1; idx <= 256; idx++) {
				// cumulative[v + 1] first takes the count of byte v, and the running sum then
				// leaves cumulative[v] as the number of bytes below v. Example: counts 2 for byte
				// 0 and 1 for byte 1 give cumulative [0, 2, 3, ...].
				state.cumulative[idx] = state.charCounts[idx - 1];
			}
			for (int idx = 1; idx <= 256; idx++) {
				state.cumulative[idx] += state.cumulative[idx - 1];
			}

			// Build tVec
			for (int idx = 0; idx < blockSize; idx++) {
				// A counting sort: the idx-th byte, value v, claims the next slot of v's range and
				// stores idx above that slot's own low byte. The OR works only because every entry
				// below blockSize was just written as a plain byte with zero upper bits.
				byte value = (byte) (Bzip2State.blockBuffer[idx] & 255);
				Bzip2State.blockBuffer[state.cumulative[value & 255]] |= (idx << 8);
				state.cumulative[value & 255]++;
			}

			// Initialize tIndex from origPointer
			state.tIndex = (Bzip2State.blockBuffer[state.origPointer * 1623470499] >> 8) * 422956011;
			state.blockPos = ZERO_VALUE;

			// Update read state
			state.tIndex = Bzip2State.blockBuffer[state.tIndex * -687733565] * 422956011;
			// The walk starts from the link stored in the entry at origPointer; the first linked
			// entry gives current its first byte and tIndex the link to follow.
			state.current = (byte) (state.tIndex * -687733565 & 255) * -1897917893;
			state.tIndex = (state.tIndex * -687733565 >> 8) * 422956011;
			state.blockPos -= 752483909;
			state.blockEnd = blockSize * 1797868839;

			// Emit decoded bytes
			emitDecodedBytesTwo(state);
			boolean condition;
			// After emitDecodedBytesTwo has written as much as output allows, the next block is
			// read only if the walk reached the end with no owed copies; otherwise the loop ends.
			if (state.blockPos * -434922637 == state.blockEnd * -825535849 + 1 && state.pending * 1131392967 == ZERO_VALUE) {
				condition = true;
			} else {
				condition = false;
			}
			moreBlocks = condition ? ONE_VALUE : ZERO_VALUE;
		}
	}

	/**
	 * Reads one bit, exactly as readBit does.
	 */
	static byte readBitAlt(Bzip2State state) {
		return (byte) readBits(1, state);
	}

	static byte readBit(Bzip2State state) {
		return (byte) readBits(ONE_VALUE, state);
	}

	/**
	 * Reads count bits, most significant first. Whole input bytes are shifted into the low end of
	 * bitBuffer until at least count bits wait, and the value is the oldest count of them.
	 * Example: with the 8 bits 10110010 buffered, count 3 returns 101, which is 5, and leaves 5
	 * bits buffered.
	 */
	static int readBits(int count, Bzip2State state) {
		while (true) {
			if (state.bitCount * -152686689 >= count) {
				// By Java precedence this is (buffer >> (bitCount - count)) & ((1 << count) - 1):
				// the shift drops newer bits not yet wanted, and the mask drops older bits already
				// returned.
				int value = state.bitBuffer * -409217817 >> state.bitCount * -152686689 - count & (1 << count) - 1;
				state.bitCount -= count * -1317327777;
				return value;
			}
			// Each refill shifts the buffer left by 8 and adds the byte at inputPos; the
			// adjustments that follow record the added byte in bitCount, inputPos and bytesRead.
			state.bitBuffer = (state.bitBuffer * -409217817 << 8 | state.input[state.inputPos * 1174604299] & 255) * 1789263575;
			state.bitCount -= 1948687624;
			state.inputPos -= 1195527773;
			state.bytesRead += 382646209;
			if (state.bytesRead * 1419335745 == 0) {
			}
		}
	}

	/**
	 * Lists the byte values marked in inUse in ascending order in seqToUnseq and sets numInUse to
	 * how many there are. Example: marks on 65, 66 and 200 give seqToUnseq [65, 66, 200] and a
	 * count of 3. It must run after inUse is rebuilt and before alphaSize and EOB are derived from
	 * numInUse.
	 */
	static void buildSymbolMap(Bzip2State state) {
		state.numInUse = 0;

		for (int i = 0; i < 256; i++) {
			if (state.inUse[i]) {
				state.seqToUnseq[state.numInUse * 140406285] = (byte) i;
				state.numInUse += 698781893;
			}
		}
	}

	/**
	 * Reads eight bits as one byte; values above 127 come back negative, so callers mask with 255
	 * where they need 0 to 255.
	 */
	static byte readByte(Bzip2State state) {
		return (byte) readBits(8, state);
	}

	/**
	 * Same steps as emitDecodedBytes; this is the copy that decodeBlock and decodeBlockTwo call
	 * after building each block, so its saved cursors are what those methods test.
	 */
	static void emitDecodedBytesTwo(Bzip2State state) {
		byte lastByte = state.lastByte;
		int copyLength = state.pending * 1131392967;
		int blockPos = state.blockPos * -434922637;
		int current = state.current * 415168243;
		int[] blockBuffer = Bzip2State.blockBuffer;
		int tIndex = state.tIndex * -687733565;
		byte[] output = state.output;
		int outPos = state.outPos * 1755059771;

		int localOutRemaining = state.outRemaining * 2100581651;
		int startRemaining = localOutRemaining;

		int blockEnd = state.blockEnd * -825535849 + 1;

		l1:
		while (true) {
			// Flush copies of lastByte still pending from the previous call
			if (copyLength > 0) {
				while (true) {
					if (localOutRemaining == 0) {
						break l1;
					}
					if (copyLength == 1) {
						if (localOutRemaining == 0) {
							copyLength = 1;
							break l1;
						}
						output[outPos] = lastByte;
						outPos++;
						localOutRemaining--;
						break;
					}
					// Owed copies are written one at a time here, each one lowering copyLength
					// until a single copy remains.
					output[outPos] = lastByte;
					copyLength--;
					outPos++;
					localOutRemaining--;
				}
			}

			while (true) {
				if (blockPos == blockEnd) {
					copyLength = 0;
					break;
				}

				lastByte = (byte) current;

				int entry = blockBuffer[tIndex];
				byte nextByte = (byte) entry;
				tIndex = entry >> 8;
				blockPos++;

				if (nextByte != current) {
					current = nextByte;
					if (localOutRemaining == 0) {
						copyLength = 1;
						break;
					}
					output[outPos] = lastByte;
					outPos++;
					localOutRemaining--;
				} else {
					if (blockPos != blockEnd) {
						copyLength = 2;
						int entry1 = blockBuffer[tIndex];
						byte nextByte1 = (byte) entry1;
						tIndex = entry1 >> 8;

						if (++blockPos == blockEnd) {
							continue l1;
						}

						if (nextByte1 != current) {
							current = nextByte1;
							continue l1;
						}

						copyLength = 3;
						int entry2 = blockBuffer[tIndex];
						byte nextByte2 = (byte) entry2;
						tIndex = entry2 >> 8;

						if (++blockPos == blockEnd) {
							continue l1;
						}

						if (nextByte2 != current) {
							current = nextByte2;
							continue l1;
						}

						// Four equal bytes: the next byte holds the extra repeat count
						int entry3 = blockBuffer[tIndex];
						byte runByte = (byte) entry3;
						tIndex = entry3 >> 8;
						blockPos++;
						copyLength = (runByte & 255) + 4;
						int entry4 = blockBuffer[tIndex];
						current = (byte) entry4;
						tIndex = entry4 >> 8;
						blockPos++;
						continue l1;
					}
					if (localOutRemaining == 0) {
						copyLength = 1;
						break;
					}
					output[outPos] = lastByte;
					outPos++;
					localOutRemaining--;
				}
			}

			break;
		}

		int prev = state.totalOut * 2010653877;
		state.totalOut += (startRemaining - localOutRemaining) * 1461627293;

		if (state.totalOut * 2010653877 < prev) {
			// counter wrapped; ignored
		}

		state.lastByte = lastByte;
		// A non-zero pending after this call means the block still owes copies of lastByte.
		state.pending = copyLength * -616209929;
		state.blockPos = blockPos * -752483909;
		state.current = current * -1897917893;
		Bzip2State.blockBuffer = blockBuffer;
		state.tIndex = tIndex * 422956011;
		state.output = output;
		state.outPos = outPos * 2057851635;
		state.outRemaining = localOutRemaining * 1176812827;
	}

	/**
	 * Same steps as decodeBlock: reads blocks from the state's input and emits each one through
	 * emitDecodedBytesTwo.
	 */
	static void decodeBlockTwo(Bzip2State state) {
		// Huffman tables of the current selector group
		int localMinLen = 0;
		int[] localLimit = null;
		int[] localBase = null;
		int[] localPerm = null;

		state.maxBlockSize = 775626575;

		// Allocate the block buffer if necessary
		if (Bzip2State.blockBuffer == null) {
			Bzip2State.blockBuffer = new int[(state.maxBlockSize * 1152608096)];
		}

		int moreBlocks = ONE_VALUE; // non-zero while another block should be decoded

		while (moreBlocks != 0) {
			// Read magic bytes: first check for end marker
			int magicLetter = readByte(state);
			if (magicLetter == 23) {
				return; // end of stream marker
			}

			// Skip the rest of the block header and the block CRC
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			// randomised-block flag, ignored
			if (readBit(state) != 0) {
			}

			// Read 24-bit origPointer
			state.origPointer = ZERO_VALUE;
			byte obIndex1 = readByte(state);
			state.origPointer = ((state.origPointer * 1623470499) << 8 | (obIndex1 & 255)) * 82872843;

			byte obIndex2 = readByte(state);
			state.origPointer = ((state.origPointer * 1623470499) << 8 | (obIndex2 & 255)) * 82872843;

			byte obIndex3 = readByte(state);
			state.origPointer = ((state.origPointer * 1623470499) << 8 | (obIndex3 & 255)) * 82872843;

			// Read inUseGroups bitmap (16 bits)
			for (int i = 0; i < 16; i++) {
				if (readBit(state) == 1) {
					state.inUseGroups[i] = true;
				} else {
					state.inUseGroups[i] = false;
				}
			}

			// Clean and rebuild inUse bitmap
			for (int i = 0; i < 256; i++) {
				state.inUse[i] = false;
			}

			for (int groupIdx = 0; groupIdx < 16; groupIdx++) {
				if (state.inUseGroups[groupIdx]) {
					for (int bitIdx = 0; bitIdx < 16; bitIdx++) {
						if (readBit(state) == 1) {
							int symbolPos = groupIdx * BITMAP_ROWS + bitIdx;
							state.inUse[symbolPos] = true;
						}
					}
				}
			}

			// Map sequence numbers to the byte values in use
			buildSymbolMap(state);

			// alphaSize = numInUse + 2 (RUN_A, RUN_B + symbols)
			int alphaSize = state.numInUse * 140406285 + 2;

			// number of trees and number of selectors
			int nGroups = readBits(3, state);
			// The 15-bit field allows up to 32767 selectors, each read by the loop below.
			int nSelectors = readBits(15, state);

			// Read selector list using MTF encoding
			for (int i = 0; i < nSelectors; i++) {
				int j = 0;
				while (true) {
					if (readBit(state) == 0) {
						break;
					}
					j++;
				}
				state.selectorMtf[i] = (byte) j;
			}

			// Initialize MTF values for groups
			byte[] pos = new byte[MAX_CODE_TABLES];
			for (byte v = 0; v < nGroups; v++) {
				pos[v] = v;
			}

			// Reconstruct selector assignments from MTF representation
			for (int selIdx = 0; selIdx < nSelectors; selIdx++) {
				byte tempValue = state.selectorMtf[selIdx];
				byte groupValue = pos[tempValue];
				byte j = tempValue;

				int shiftIdx = j;
				while (shiftIdx > 0) {
					pos[shiftIdx] = pos[shiftIdx - 1];
					shiftIdx--;
				}
				pos[0] = groupValue;
				state.selectors[selIdx] = groupValue;
			}

			// Read Huffman tables for each group using delta encoding of code lengths
			for (int t = 0; t < nGroups; t++) {
				int currVal = readBits(5, state);
				for (int i = 0; i < alphaSize; i++) {
					while (true) {
						if (readBit(state) == 0) {
							break;
						}
						int pp = readBit(state);
						if (pp == 0) {
							currVal++;
						} else {
							currVal--;
						}
					}
					state.lengths[t][i] = (byte) currVal;
				}
			}

			// Build Huffman tables (decoders) for each group from their code lengths
			for (int t = 0; t < nGroups; t++) {
				byte minLen = 32;
				byte maxLen = 0;
				for (int i = 0; i < alphaSize; i++) {
					if (state.lengths[t][i] > maxLen) {
						maxLen = state.lengths[t][i];
					}
					if (state.lengths[t][i] < minLen) {
						minLen = state.lengths[t][i];
					}
				}
				createHuffmanTables(state.limit[t], state.base[t], state.perm[t], state.lengths[t], minLen, maxLen, alphaSize);
				state.minLens[t] = minLen;
			}

			// Compute EOB (end of block symbol)
			int EOB = state.numInUse * 140406285 + 1;

			// Initialize decode state for symbol stream
			int groupNo;
			int groupPos = 0;
			int at = -1;

			// Clear the per-byte counts
			for (int i = 0; i <= 255; i++) {
				state.charCounts[i] = 0;
			}

			// Initialize MTF list and MTF indices
			int j = 4095;
			for (int k = 15; k >= 0; k--) {
				for (int i = 15; i >= 0; i--) {
					state.mtf[j] = (byte) (k * 16 + i);
					j--;
				}
				state.mtfBase[k] = j + 1;
			}

			// Decode symbol stream and build block array (blockSize counts the produced symbols)
			int blockSize = 0;

			if (groupPos == 0) {
				at++;
				groupPos = 50;
				groupNo = state.selectors[at];
				localMinLen = state.minLens[groupNo];
				localLimit = state.limit[groupNo];
				localPerm = state.perm[groupNo];
				localBase = state.base[groupNo];
			}
			groupPos--;

			// Read Huffman coded symbol
			int nextSymCheck = localMinLen;
			int nextSym = readBits(nextSymCheck, state);
			for (; nextSym > localLimit[nextSymCheck]; nextSymCheck++, nextSym = nextSym << 1 | readBit(state)) {
				// empty loop to extend code length
			}
			nextSym = localPerm[nextSym - localBase[nextSymCheck]];

			while (true) {
				// Stop at the end-of-block symbol
				if (nextSym == EOB) {
					break;
				}
				if (nextSym != 0 && nextSym != 1) {
					// Not a RUN operator, regular symbol
					int mtfIndex = nextSym + -1;
					byte nextSymValue;
					if (mtfIndex < 16) {
						// Index within the first MTF segment
						int mtfPos = state.mtfBase[0];
						nextSymValue = state.mtf[mtfPos + mtfIndex];
						while (mtfIndex > 3) {
							int z = mtfPos + mtfIndex;
							state.mtf[z] = state.mtf[z - 1];
							state.mtf[z - 1] = state.mtf[z - 2];
							state.mtf[z - 2] = state.mtf[z - 3];
							state.mtf[z - 3] = state.mtf[z - 4];
							mtfIndex -= 4;
						}
						while (mtfIndex > 0) {
							state.mtf[mtfPos + mtfIndex] = state.mtf[mtfPos + mtfIndex - 1];
							mtfIndex--;
						}
						state.mtf[mtfPos] = nextSymValue;
					} else {
						// Index in a later MTF segment
						int mtfIndexLocal = mtfIndex;
						int segmentIndex = mtfIndexLocal / 16;
						int segmentOffset = mtfIndexLocal % 16;
						int runPos = state.mtfBase[segmentIndex] + segmentOffset;
						nextSymValue = state.mtf[runPos];
						// rotate to front
						while (runPos > state.mtfBase[segmentIndex]) {
							state.mtf[runPos] = state.mtf[runPos - 1];
							runPos--;
						}
						state.mtfBase[segmentIndex]++;
						while (segmentIndex > 0) {
							state.mtfBase[segmentIndex]--;
							state.mtf[state.mtfBase[segmentIndex]] = state.mtf[state.mtfBase[segmentIndex - 1] + 16 - 1];
							segmentIndex--;
						}
						// Shift MTF for the first segment start
						state.mtfBase[0]--;
						state.mtf[state.mtfBase[0]] = nextSymValue;
						if (state.mtfBase[0] == 0) {
							int temp = 4095;
							for (int k = 15; k >= 0; k--) {
								for (int idx2 = 15; idx2 >= 0; idx2--) {
									state.mtf[temp] = state.mtf[state.mtfBase[k] + idx2];
									temp--;
								}
								state.mtfBase[k] = temp + 1;
							}
						}
					}

					// Count the produced byte and store it in the block
					state.charCounts[state.seqToUnseq[nextSymValue & 255] & 255]++;
					Bzip2State.blockBuffer[blockSize] = state.seqToUnseq[nextSymValue & 255] & 255;
					blockSize++;

					// Advance group position and possibly switch code tables
					if (groupPos == 0) {
						at++;
						groupPos = 50;
						groupNo = state.selectors[at];
						localMinLen = state.minLens[groupNo];
						localLimit = state.limit[groupNo];
						localPerm = state.perm[groupNo];
						localBase = state.base[groupNo];
					}
					groupPos--;

					// Read next symbol
					nextSymCheck = localMinLen;
					nextSym = readBits(nextSymCheck, state);
					for (; nextSym > localLimit[nextSymCheck]; nextSymCheck++, nextSym = nextSym << 1 | readBit(state)) {
						// empty loop to extend code length
					}
					nextSym = localPerm[nextSym - localBase[nextSymCheck]];
					continue;
				}

				// Handle RUNA/RUNB sequences
				int runLength = -1;
				int powerIdx = 1;
				while (true) {
					if (nextSym == 0) {
						runLength = runLength + 1 * powerIdx;
					} else if (nextSym == 1) {
						runLength = runLength + 2 * powerIdx;
					}

					powerIdx *= 2;

					// Fetch next symbol from stream
					if (groupPos == 0) {
						at++;
						groupPos = 50;
						groupNo = state.selectors[at];
						localMinLen = state.minLens[groupNo];
						localLimit = state.limit[groupNo];
						localPerm = state.perm[groupNo];
						localBase = state.base[groupNo];
					}
					groupPos--;
					nextSymCheck = localMinLen;
					nextSym = readBits(nextSymCheck, state);
					for (; nextSym > localLimit[nextSymCheck]; nextSymCheck++, nextSym = nextSym << 1 | readBit(state)) {
						// empty loop to extend code length
					}
					nextSym = localPerm[nextSym - localBase[nextSymCheck]];

					// If symbol is RUNA/RUNB continue loop, otherwise break to emit run
					if (!(nextSym == 0 || nextSym == 1)) {
						break;
					}
				}

				// The added one cancels the starting value of -1, so a single symbol 0 yields a
				// run of 1.
				runLength++; // runLength started at -1
				byte repeatByte = state.seqToUnseq[state.mtf[state.mtfBase[0]] & 255];
				state.charCounts[repeatByte & 255] += runLength;

				while (runLength > 0) {
					Bzip2State.blockBuffer[blockSize] = repeatByte & 255;
					blockSize++;
					runLength--;
				}

				// After emitting run, continue to next symbol (outer loop)
			}

			// Pre-calculate cumulative frequencies (cftab) and set up initial pointer
			state.pending = ZERO_VALUE;
			state.lastByte = ZERO_VALUE;
			state.cumulative[0] = 0;
			for (int idx = 1; idx <= 256; idx++) {
				state.cumulative[idx] = state.charCounts[idx - 1];
			}
			for (int idx = 1; idx <= 256; idx++) {
				state.cumulative[idx] += state.cumulative[idx - 1];
			}

			// Build tVec
			for (int idx = 0; idx < blockSize; idx++) {
				byte value = (byte) (Bzip2State.blockBuffer[idx] & 255);
				// After this loop, the entry at sorted position p holds its byte plus the index
				// where that byte stood before sorting.
				Bzip2State.blockBuffer[state.cumulative[value & 255]] |= (idx << 8);
				state.cumulative[value & 255]++;
			}

			// Initialize tIndex from origPointer
			state.tIndex = (Bzip2State.blockBuffer[state.origPointer * 1623470499] >> 8) * 422956011;
			state.blockPos = ZERO_VALUE;

			// Update read state
			state.tIndex = Bzip2State.blockBuffer[state.tIndex * -687733565] * 422956011;
			state.current = (byte) (state.tIndex * -687733565 & 255) * -1897917893;
			state.tIndex = (state.tIndex * -687733565 >> 8) * 422956011;
			state.blockPos -= 752483909;
			state.blockEnd = blockSize * 1797868839;

			// Emit decoded bytes
			emitDecodedBytesTwo(state);
			boolean condition;
			if (state.blockPos * -434922637 == state.blockEnd * -825535849 + 1 && state.pending * 1131392967 == ZERO_VALUE) {
				condition = true;
			} else {
				condition = false;
			}
			moreBlocks = condition ? ONE_VALUE : ZERO_VALUE;
		}
	}

	/**
	 * Reads one byte, exactly as readByte does.
	 */
	static byte readByteAlt2(Bzip2State state) {
		return (byte) readBits(8, state);
	}

	/**
	 * Always throws, so the class is never instantiated and is used only through its static
	 * methods.
	 */
	Bzip2Decoder() throws Throwable {
		throw new Error();
	}

	/**
	 * Decompresses input starting at inputOffset into output, writing at most outputLength bytes,
	 * and returns outputLength minus the room left, which is the number of bytes written. The bit
	 * buffer, counters and output cursors are reset first, so decoding starts on a byte boundary
	 * at the start of output.
	 */
	public static int decompressWithState(byte[] output, int outputLength, byte[] input, int inputLength, int inputOffset) {
		// The state and the block buffer are static, so concurrent calls must take turns.
		synchronized (sharedState) {
			sharedState.input = input;
			sharedState.inputPos = inputOffset * -1195527773;
			sharedState.output = output;
			sharedState.outPos = ZERO_VALUE;
			sharedState.outRemaining = outputLength * 1176812827;
			sharedState.bitCount = ZERO_VALUE;
			sharedState.bitBuffer = ZERO_VALUE;
			sharedState.bytesRead = ZERO_VALUE;
			sharedState.totalOut = ZERO_VALUE;
			decodeBlock(sharedState);
			int byteCount = outputLength - sharedState.outRemaining * 2100581651;
			// Dropping the array references after decoding keeps the shared state from holding on
			// to the caller's arrays.
			sharedState.input = null;
			sharedState.output = null;
			return byteCount;
		}
	}

	/**
	 * Reads one bit, exactly as readBit does.
	 */
	static byte readFlagBit(Bzip2State state) {
		return (byte) readBits(1, state);
	}

	/**
	 * Same steps as emitDecodedBytes, resuming from the given state and saving its cursors back
	 * into it.
	 */
	static void emitDecodedBytesThree(Bzip2State state) {
		byte lastByte = state.lastByte;
		int copyLength = state.pending * 1131392967;
		int blockPos = state.blockPos * -434922637;
		int current = state.current * 415168243;
		int[] blockBuffer = Bzip2State.blockBuffer;
		int tIndex = state.tIndex * -687733565;
		byte[] output = state.output;
		int outPos = state.outPos * 1755059771;

		int localOutRemaining = state.outRemaining * 2100581651;
		int startRemaining = localOutRemaining;

		int blockEnd = state.blockEnd * -825535849 + 1;

		l1:
		while (true) {
			// Flush copies of lastByte still pending from the previous call
			if (copyLength > 0) {
				while (true) {
					if (localOutRemaining == 0) {
						break l1;
					}
					if (copyLength == 1) {
						if (localOutRemaining == 0) {
							copyLength = 1;
							break l1;
						}
						output[outPos] = lastByte;
						outPos++;
						localOutRemaining--;
						break;
					}
					output[outPos] = lastByte;
					copyLength--;
					outPos++;
					localOutRemaining--;
				}
			}

			while (true) {
				if (blockPos == blockEnd) {
					copyLength = 0;
					break;
				}

				lastByte = (byte) current;

				int entry = blockBuffer[tIndex];
				byte nextByte = (byte) entry;
				tIndex = entry >> 8;
				blockPos++;

				if (nextByte != current) {
					current = nextByte;
					if (localOutRemaining == 0) {
						copyLength = 1;
						break;
					}
					output[outPos] = lastByte;
					outPos++;
					localOutRemaining--;
				} else {
					if (blockPos != blockEnd) {
						copyLength = 2;
						int entry1 = blockBuffer[tIndex];
						byte nextByte1 = (byte) entry1;
						tIndex = entry1 >> 8;

						if (++blockPos == blockEnd) {
							continue l1;
						}

						if (nextByte1 != current) {
							current = nextByte1;
							continue l1;
						}

						copyLength = 3;
						int entry2 = blockBuffer[tIndex];
						byte nextByte2 = (byte) entry2;
						tIndex = entry2 >> 8;

						if (++blockPos == blockEnd) {
							continue l1;
						}

						if (nextByte2 != current) {
							current = nextByte2;
							continue l1;
						}

						// Four equal bytes: the next byte holds the extra repeat count
						int entry3 = blockBuffer[tIndex];
						byte runByte = (byte) entry3;
						tIndex = entry3 >> 8;
						blockPos++;
						// With a count byte of 255, copyLength reaches 259.
						copyLength = (runByte & 255) + 4;
						int entry4 = blockBuffer[tIndex];
						current = (byte) entry4;
						tIndex = entry4 >> 8;
						blockPos++;
						continue l1;
					}
					if (localOutRemaining == 0) {
						copyLength = 1;
						break;
					}
					output[outPos] = lastByte;
					outPos++;
					localOutRemaining--;
				}
			}

			break;
		}

		int prev = state.totalOut * 2010653877;
		state.totalOut += (startRemaining - localOutRemaining) * 1461627293;

		if (state.totalOut * 2010653877 < prev) {
			// counter wrapped; ignored
		}

		state.lastByte = lastByte;
		state.pending = copyLength * -616209929;
		state.blockPos = blockPos * -752483909;
		state.current = current * -1897917893;
		Bzip2State.blockBuffer = blockBuffer;
		state.tIndex = tIndex * 422956011;
		state.output = output;
		state.outPos = outPos * 2057851635;
		state.outRemaining = localOutRemaining * 1176812827;
	}

	/**
	 * Same steps as emitDecodedBytes, resuming from the given state and saving its cursors back
	 * into it.
	 */
	static void emitDecodedBytesFour(Bzip2State state) {
		byte lastByte = state.lastByte;
		int copyLength = state.pending * 1131392967;
		int blockPos = state.blockPos * -434922637;
		int current = state.current * 415168243;
		int[] blockBuffer = Bzip2State.blockBuffer;
		int tIndex = state.tIndex * -687733565;
		byte[] output = state.output;
		int outPos = state.outPos * 1755059771;

		int localOutRemaining = state.outRemaining * 2100581651;
		int startRemaining = localOutRemaining;

		int blockEnd = state.blockEnd * -825535849 + 1;

		l1:
		while (true) {
			// Flush copies of lastByte still pending from the previous call
			if (copyLength > 0) {
				while (true) {
					if (localOutRemaining == 0) {
						break l1;
					}
					if (copyLength == 1) {
						if (localOutRemaining == 0) {
							copyLength = 1;
							break l1;
						}
						output[outPos] = lastByte;
						outPos++;
						localOutRemaining--;
						break;
					}
					output[outPos] = lastByte;
					copyLength--;
					outPos++;
					localOutRemaining--;
				}
			}

			while (true) {
				if (blockPos == blockEnd) {
					copyLength = 0;
					break;
				}

				lastByte = (byte) current;

				int entry = blockBuffer[tIndex];
				byte nextByte = (byte) entry;
				tIndex = entry >> 8;
				blockPos++;

				if (nextByte != current) {
					current = nextByte;
					if (localOutRemaining == 0) {
						copyLength = 1;
						break;
					}
					output[outPos] = lastByte;
					outPos++;
					localOutRemaining--;
				} else {
					if (blockPos != blockEnd) {
						copyLength = 2;
						int entry1 = blockBuffer[tIndex];
						byte nextByte1 = (byte) entry1;
						tIndex = entry1 >> 8;

						if (++blockPos == blockEnd) {
							continue l1;
						}

						if (nextByte1 != current) {
							current = nextByte1;
							continue l1;
						}

						copyLength = 3;
						int entry2 = blockBuffer[tIndex];
						byte nextByte2 = (byte) entry2;
						tIndex = entry2 >> 8;

						if (++blockPos == blockEnd) {
							continue l1;
						}

						if (nextByte2 != current) {
							current = nextByte2;
							continue l1;
						}

						// Four equal bytes: the next byte holds the extra repeat count
						int entry3 = blockBuffer[tIndex];
						byte runByte = (byte) entry3;
						tIndex = entry3 >> 8;
						blockPos++;
						copyLength = (runByte & 255) + 4;
						int entry4 = blockBuffer[tIndex];
						current = (byte) entry4;
						tIndex = entry4 >> 8;
						blockPos++;
						continue l1;
					}
					if (localOutRemaining == 0) {
						copyLength = 1;
						break;
					}
					output[outPos] = lastByte;
					outPos++;
					localOutRemaining--;
				}
			}

			break;
		}

		int prev = state.totalOut * 2010653877;
		state.totalOut += (startRemaining - localOutRemaining) * 1461627293;

		if (state.totalOut * 2010653877 < prev) {
			// counter wrapped; ignored
		}

		state.lastByte = lastByte;
		state.pending = copyLength * -616209929;
		state.blockPos = blockPos * -752483909;
		state.current = current * -1897917893;
		Bzip2State.blockBuffer = blockBuffer;
		state.tIndex = tIndex * 422956011;
		state.output = output;
		state.outPos = outPos * 2057851635;
		state.outRemaining = localOutRemaining * 1176812827;
	}

	/**
	 * Same steps and result as decompressWithState: resets the shared state's cursors under its
	 * lock, decodes with decodeBlock and returns the number of bytes written.
	 */
	public static int decompressBytes(byte[] output, int outputLength, byte[] input, int inputLength, int inputOffset) {
		synchronized (sharedState) {
			sharedState.input = input;
			sharedState.inputPos = inputOffset * -1195527773;
			sharedState.output = output;
			sharedState.outPos = ZERO_VALUE;
			sharedState.outRemaining = outputLength * 1176812827;
			sharedState.bitCount = ZERO_VALUE;
			sharedState.bitBuffer = ZERO_VALUE;
			sharedState.bytesRead = ZERO_VALUE;
			sharedState.totalOut = ZERO_VALUE;
			decodeBlock(sharedState);
			// The written count comes from the room left in output, not from totalOut.
			int byteCount = outputLength - sharedState.outRemaining * 2100581651;
			sharedState.input = null;
			sharedState.output = null;
			return byteCount;
		}
	}

	/**
	 * Reads one bit, exactly as readBit does.
	 */
	static byte readPresenceBit(Bzip2State state) {
		return (byte) readBits(1, state);
	}

	/**
	 * Same bit reader as readBits and works on the same state buffer, so the two can be mixed on
	 * one stream.
	 */
	static int readBitsAlt(int count, Bzip2State state) {
		while (true) {
			if (state.bitCount * -152686689 >= count) {
				int value = state.bitBuffer * -409217817 >> state.bitCount * -152686689 - count & (1 << count) - 1;
				state.bitCount -= count * -1317327777;
				return value;
			}
			// Each refill adds the byte at inputPos below the bits already buffered.
			state.bitBuffer = (state.bitBuffer * -409217817 << 8 | state.input[state.inputPos * 1174604299] & 255) * 1789263575;
			state.bitCount -= 1948687624;
			state.inputPos -= 1195527773;
			state.bytesRead += 382646209;
			if (state.bytesRead * 1419335745 == 0) {
			}
		}
	}

	/**
	 * Same steps as buildSymbolMap: fills seqToUnseq with the marked bytes in ascending order and
	 * sets numInUse to their count.
	 */
	static void buildSymbolMapTwo(Bzip2State state) {
		state.numInUse = 0;

		for (int i = 0; i < 256; i++) {
			if (state.inUse[i]) {
				state.seqToUnseq[state.numInUse * 140406285] = (byte) i;
				state.numInUse += 698781893;
			}
		}
	}

	/**
	 * Same steps as buildSymbolMap, so it must also run only after inUse is rebuilt for the block.
	 */
	static void buildSymbolMapThree(Bzip2State state) {
		state.numInUse = 0;

		for (int i = 0; i < 256; i++) {
			if (state.inUse[i]) {
				state.seqToUnseq[state.numInUse * 140406285] = (byte) i;
				state.numInUse += 698781893;
			}
		}
	}

	/**
	 * Same steps as buildSymbolMap; seqToUnseq entries beyond numInUse are left as they were.
	 */
	static void buildSymbolMapFour(Bzip2State state) {
		state.numInUse = 0;

		for (int i = 0; i < 256; i++) {
			if (state.inUse[i]) {
				state.seqToUnseq[state.numInUse * 140406285] = (byte) i;
				state.numInUse += 698781893;
			}
		}
	}
}
