/**
 * Parses one setup block from a VorbisDecoder bit stream into reusable int arrays, and the five
 * read methods run exactly the same sequence of reads. Each call records the decoder, takes its
 * total size, skips 16 bits, reads an optional partition count and an optional list of paired
 * codes, skips 2 bits, reads 4-bit classes per slot only when there is more than one partition,
 * then reads two 8-bit values per partition. Every call overwrites the shared fields, zeroing and
 * reusing an array whose length already fits. The clearArray and bit-length helpers are identical
 * copies of one another.
 */
public class VorbisSetup {

	/**
	 * Holds totalSize 4-bit classes and is rebuilt only when partitionCount exceeds 1; otherwise
	 * it keeps an earlier call's contents, or null if none.
	 */
	int[] partitionClasses = null;
	/**
	 * One plus a 4-bit read when the flag bit is set, else 1; it sizes both mappingSubmap arrays.
	 */
	int partitionCount;
	/**
	 * Paired index for index with subBookCodes; each entry is bitLength(totalSize - 1) bits wide.
	 */
	int[] masterBookCodes;
	/**
	 * After any read call, this and mappingSubmapResidues hold exactly partitionCount entries from
	 * the per-partition loop.
	 */
	int[] mappingSubmapFloors;
	int[] mappingSubmapResidues;
	VorbisDecoder decoder;
	/**
	 * 0 when the entry flag is clear; the code arrays are then left as the previous call filled
	 * them, so readers must use entryCount, not the array lengths.
	 */
	int entryCount;
	int[] subBookCodes;

	/**
	 * Every read advances the decoder, including the 16, 2 and 8 bits whose values are thrown
	 * away, so removing or reordering one shifts every later field.
	 */
	void readFloorSetup(VorbisDecoder source) {
		decoder = source;
		int totalSize = decoder.getTotalSize();
		decoder.readBits(16);
		if (decoder.readBit() != 0) {
			partitionCount = 1 + decoder.readBits(4);
		} else {
			partitionCount = 1;
		}

		if (decoder.readBit() != 0) {
			entryCount = 1 + decoder.readBits(8);
			// Reuse needs an exact length match; any other length, even a longer array, is
			// replaced by a new one, which Java zero-fills.
			if (masterBookCodes != null && masterBookCodes.length == entryCount) {
				clearArrayA(masterBookCodes);
			} else {
				masterBookCodes = new int[entryCount];
			}
			if (subBookCodes != null && subBookCodes.length == entryCount) {
				clearArrayA(subBookCodes);
			} else {
				subBookCodes = new int[entryCount];
			}
			for (int i = 0; i < entryCount; ++i) {
				// Example: totalSize 6 gives bitLength(5) = 3, so each code takes 3 bits;
				// totalSize 1 or less gives a width of 0.
				masterBookCodes[i] = decoder.readBits(bitLength(totalSize - 1));
				subBookCodes[i] = decoder.readBits(bitLength(totalSize - 1));
			}
		} else {
			entryCount = 0;
		}
		decoder.readBits(2);
		if (partitionCount > 1) {
			// Allocated afresh on each call that reaches it, unlike the length-checked reuse of
			// the other arrays.
			partitionClasses = new int[totalSize];
			for (int i = 0; i < totalSize; ++i) {
				partitionClasses[i] = decoder.readBits(4);
			}
		}
		if (mappingSubmapFloors != null && mappingSubmapFloors.length == partitionCount) {
			clearArrayA(mappingSubmapFloors);
		} else {
			mappingSubmapFloors = new int[partitionCount];
		}
		if (mappingSubmapResidues != null && mappingSubmapResidues.length == partitionCount) {
			clearArrayA(mappingSubmapResidues);
		} else {
			mappingSubmapResidues = new int[partitionCount];
		}
		// Each partition reads three 8-bit values: the first is discarded, then the floor and
		// residue entries.
		for (int i = 0; i < partitionCount; ++i) {
			decoder.readBits(8);
			mappingSubmapFloors[i] = decoder.readBits(8);
			mappingSubmapResidues[i] = decoder.readBits(8);
		}
	}

	/**
	 * Zeroes every element in place and ignores null; clearArrayB through clearArrayE do the same,
	 * and the read methods here call only this one.
	 */
	void clearArrayA(int[] values) {
		if (values == null)
			return;
		for (int i = 0; i < values.length; ++i) {
			values[i] = 0;
		}
	}

	// Number of bits needed to represent the value.
	int bitLength(int value) {
		int bits;
		// Shifts right until the value reaches 0: 5 (binary 101) gives 3, 8 gives 4, and 0 or any
		// negative value gives 0 because the loop never runs.
		for (bits = 0; value > 0; value >>= 1) {
			++bits;
		}
		return bits;
	}

	VorbisSetup() {}

	void clearArrayB(int[] values) {
		if (values == null)
			return;
		for (int i = 0; i < values.length; ++i) {
			values[i] = 0;
		}

	}

	void clearArrayC(int[] values) {
		if (values == null)
			return;
		for (int i = 0; i < values.length; ++i) {
			values[i] = 0;
		}

	}

	/**
	 * Same loop as bitLength, so it counts bit positions up to the highest set bit, not set bits:
	 * 5 gives 3.
	 */
	int bitCount(int value) {
		int bits;
		for (bits = 0; value > 0; value >>= 1) {
			++bits;
		}
		return bits;
	}

	/**
	 * Reads the same bits in the same order as readFloorSetup into the same fields, replacing
	 * whatever an earlier read of any kind stored.
	 */
	void readResidueSetup(VorbisDecoder source) {
		decoder = source;
		int totalSize = decoder.getTotalSize();
		decoder.readBits(16);
		if (decoder.readBit() != 0) {
			partitionCount = 1 + decoder.readBits(4);
		} else {
			partitionCount = 1;
		}
		if (decoder.readBit() != 0) {
			entryCount = 1 + decoder.readBits(8);
			if (masterBookCodes != null && masterBookCodes.length == entryCount) {
				clearArrayA(masterBookCodes);
			} else {
				masterBookCodes = new int[entryCount];
			}
			if (subBookCodes != null && subBookCodes.length == entryCount) {
				clearArrayA(subBookCodes);
			} else {
				subBookCodes = new int[entryCount];
			}
			for (int i = 0; i < entryCount; ++i) {
				masterBookCodes[i] = decoder.readBits(bitLength(totalSize - 1));
				subBookCodes[i] = decoder.readBits(bitLength(totalSize - 1));
			}
		} else {
			entryCount = 0;
		}
		decoder.readBits(2);
		if (partitionCount > 1) {
			partitionClasses = new int[totalSize];
			for (int i = 0; i < totalSize; ++i) {
				partitionClasses[i] = decoder.readBits(4);
			}
		}
		if (mappingSubmapFloors != null && mappingSubmapFloors.length == partitionCount) {
			clearArrayA(mappingSubmapFloors);
		} else {
			mappingSubmapFloors = new int[partitionCount];
		}
		if (mappingSubmapResidues != null && mappingSubmapResidues.length == partitionCount) {
			clearArrayA(mappingSubmapResidues);
		} else {
			mappingSubmapResidues = new int[partitionCount];
		}
		for (int i = 0; i < partitionCount; ++i) {
			decoder.readBits(8);
			mappingSubmapFloors[i] = decoder.readBits(8);
			mappingSubmapResidues[i] = decoder.readBits(8);
		}
	}

	void clearArrayD(int[] values) {
		if (values == null)
			return;
		for (int i = 0; i < values.length; ++i) {
			values[i] = 0;
		}
	}

	/**
	 * Identical sequence again; which of the five methods runs does not change what is parsed.
	 */
	void readMappingSetup(VorbisDecoder source) {
		decoder = source;
		int totalSize = decoder.getTotalSize();
		decoder.readBits(16);
		if (decoder.readBit() != 0) {
			partitionCount = 1 + decoder.readBits(4);
		} else {
			partitionCount = 1;
		}
		if (decoder.readBit() != 0) {
			entryCount = 1 + decoder.readBits(8);
			if (masterBookCodes != null && masterBookCodes.length == entryCount) {
				clearArrayA(masterBookCodes);
			} else {
				masterBookCodes = new int[entryCount];
			}
			if (subBookCodes != null && subBookCodes.length == entryCount) {
				clearArrayA(subBookCodes);
			} else {
				subBookCodes = new int[entryCount];
			}
			for (int i = 0; i < entryCount; ++i) {
				masterBookCodes[i] = decoder.readBits(bitLength(totalSize - 1));
				subBookCodes[i] = decoder.readBits(bitLength(totalSize - 1));
			}
		} else {
			entryCount = 0;
		}
		decoder.readBits(2);
		if (partitionCount > 1) {
			partitionClasses = new int[totalSize];
			for (int i = 0; i < totalSize; ++i) {
				partitionClasses[i] = decoder.readBits(4);
			}
		}
		if (mappingSubmapFloors != null && mappingSubmapFloors.length == partitionCount) {
			clearArrayA(mappingSubmapFloors);
		} else {
			mappingSubmapFloors = new int[partitionCount];
		}
		if (mappingSubmapResidues != null && mappingSubmapResidues.length == partitionCount) {
			clearArrayA(mappingSubmapResidues);
		} else {
			mappingSubmapResidues = new int[partitionCount];
		}
		for (int i = 0; i < partitionCount; ++i) {
			decoder.readBits(8);
			mappingSubmapFloors[i] = decoder.readBits(8);
			mappingSubmapResidues[i] = decoder.readBits(8);
		}
	}

	/**
	 * Same sequence and fields as the other read methods.
	 */
	void readCodebookSetup(VorbisDecoder source) {
		decoder = source;
		int totalSize = decoder.getTotalSize();
		decoder.readBits(16);
		if (decoder.readBit() != 0) {
			partitionCount = 1 + decoder.readBits(4);
		} else {
			partitionCount = 1;
		}
		if (decoder.readBit() != 0) {
			entryCount = 1 + decoder.readBits(8);
			if (masterBookCodes != null && masterBookCodes.length == entryCount) {
				clearArrayA(masterBookCodes);
			} else {
				masterBookCodes = new int[entryCount];
			}
			if (subBookCodes != null && subBookCodes.length == entryCount) {
				clearArrayA(subBookCodes);
			} else {
				subBookCodes = new int[entryCount];
			}
			for (int i = 0; i < entryCount; ++i) {
				masterBookCodes[i] = decoder.readBits(bitLength(totalSize - 1));
				subBookCodes[i] = decoder.readBits(bitLength(totalSize - 1));
			}
		} else {
			entryCount = 0;
		}
		decoder.readBits(2);
		if (partitionCount > 1) {
			partitionClasses = new int[totalSize];
			for (int i = 0; i < totalSize; ++i) {
				partitionClasses[i] = decoder.readBits(4);
			}
		}
		if (mappingSubmapFloors != null && mappingSubmapFloors.length == partitionCount) {
			clearArrayA(mappingSubmapFloors);
		} else {
			mappingSubmapFloors = new int[partitionCount];
		}
		if (mappingSubmapResidues != null && mappingSubmapResidues.length == partitionCount) {
			clearArrayA(mappingSubmapResidues);
		} else {
			mappingSubmapResidues = new int[partitionCount];
		}
		for (int i = 0; i < partitionCount; ++i) {
			decoder.readBits(8);
			mappingSubmapFloors[i] = decoder.readBits(8);
			mappingSubmapResidues[i] = decoder.readBits(8);
		}
	}

	/**
	 * Same sequence; like the others it replaces every field the previous call set, except where
	 * the field notes above say an array is kept.
	 */
	void readModeSetup(VorbisDecoder source) {
		decoder = source;
		int totalSize = decoder.getTotalSize();
		decoder.readBits(16);
		if (decoder.readBit() != 0) {
			partitionCount = 1 + decoder.readBits(4);
		} else {
			partitionCount = 1;
		}
		if (decoder.readBit() != 0) {
			entryCount = 1 + decoder.readBits(8);
			if (masterBookCodes != null && masterBookCodes.length == entryCount) {
				clearArrayA(masterBookCodes);
			} else {
				masterBookCodes = new int[entryCount];
			}
			if (subBookCodes != null && subBookCodes.length == entryCount) {
				clearArrayA(subBookCodes);
			} else {
				subBookCodes = new int[entryCount];
			}
			for (int i = 0; i < entryCount; ++i) {
				masterBookCodes[i] = decoder.readBits(bitLength(totalSize - 1));
				subBookCodes[i] = decoder.readBits(bitLength(totalSize - 1));
			}
		} else {
			entryCount = 0;
		}
		decoder.readBits(2);
		if (partitionCount > 1) {
			partitionClasses = new int[totalSize];
			for (int i = 0; i < totalSize; ++i) {
				partitionClasses[i] = decoder.readBits(4);
			}
		}
		if (mappingSubmapFloors != null && mappingSubmapFloors.length == partitionCount) {
			clearArrayA(mappingSubmapFloors);
		} else {
			mappingSubmapFloors = new int[partitionCount];
		}
		if (mappingSubmapResidues != null && mappingSubmapResidues.length == partitionCount) {
			clearArrayA(mappingSubmapResidues);
		} else {
			mappingSubmapResidues = new int[partitionCount];
		}
		for (int i = 0; i < partitionCount; ++i) {
			decoder.readBits(8);
			mappingSubmapFloors[i] = decoder.readBits(8);
			mappingSubmapResidues[i] = decoder.readBits(8);
		}
	}

	void clearArrayE(int[] values) {
		if (values == null)
			return;
		for (int i = 0; i < values.length; ++i) {
			values[i] = 0;
		}
	}

	/**
	 * Identical to bitLength: 6 gives 3.
	 */
	int bitWidth(int value) {
		int bits;
		for (bits = 0; value > 0; value >>= 1) {
			++bits;
		}
		return bits;
	}

	/**
	 * Also identical to bitLength, returning one more than the zero-based index of the highest set
	 * bit: 16 gives 5.
	 */
	int highestBit(int value) {
		int bits;
		for (bits = 0; value > 0; value >>= 1) {
			++bits;
		}
		return bits;
	}
}
