/**
 * Verifies a compressed archive index and decodes it into per-group tables, and also carries
 * several unrelated static helpers for scripts, packets, text and menus. The constructor checks
 * the raw bytes against an expected checksum and, if one is given, a 64-byte digest, and only then
 * calls decodeIndex. decodeIndex reads the format header, then the delta-coded group ids, then one
 * section per property in a fixed order, storing each value at the slot of its group id. When name
 * hashes are present it also builds hash lookups, one over group names and one per group over file
 * names. decodeIndexCopy performs the same decoding into the same fields.
 */
public class CacheIndex {
	/** The session data's variables, as a store the scripts read under VarpTable.SESSION_KEY. */
	static VarStore wrapInterface13(Buffer sessionData, int unused) {
		return new SessionVarStore(sessionData);
	}

	// The config archive group that ArchiveCache reads its colour definitions from.
	static TypeKey currentWorld = new TypeKey(4);

	/**
	 * Lookup over nameHashes, built only when the index has name hashes; otherwise it stays null.
	 */
	IntHashTable groupLookup;
	/**
	 * Number of files in each group, indexed by group id rather than by position in the index.
	 */
	int[] fileCounts;
	int[] groupVersions;
	int[] fileCapacities;
	/**
	 * Per-group file name hashes indexed by file id, with -1 for ids that have no file; null
	 * unless the index has name hashes.
	 */
	int[][] fileKeys;
	int crc;
	/**
	 * Set from the highest group id plus one, and used to size the per-group arrays.
	 */
	int capacity;
	/**
	 * Group ids in the order the index lists them; each per-group section is read in this same
	 * order.
	 */
	int[] groupIds;
	/**
	 * Per-group 64-byte digests, allocated only when the index's flags say digests are present.
	 */
	byte[][] whirlpools;
	boolean hasWhirlpools;
	int revision;
	/**
	 * Checksum of each group, indexed by group id.
	 */
	int[] crcs;
	boolean hasNameHashes;
	int groupCount;
	IntHashTable[] lookups;
	/**
	 * Digest of the whole index data, set only when the constructor is given an expected digest.
	 */
	byte[] whirlpool;
	/**
	 * Explicit file ids per group; set to null for a group whose ids run 0..count-1, where a
	 * file's position is its id.
	 */
	int[][] fileIds;
	int[] nameHashes;
	/**
	 * Matches the highest format the decoders accept.
	 */
	static final int MAX_FORMAT = 7;

	CacheIndex(byte[] data, int expectedCrc, byte[] expectedDigest) {
		// The checksum covers the whole compressed input, so any changed byte makes the comparison
		// below fail.
		this.crc = NamedTimestamp.computeChecksum(data, data.length, 349553537) * -1652736429;
		if (expectedCrc != -1666599461 * this.crc) {
			// A mismatch aborts construction with a RuntimeException before any table is decoded.
			throw new RuntimeException();
		} else {
			if (expectedDigest != null) {
				byte[] expected = expectedDigest;
				if (64 != expected.length) {
					// The expected digest must be exactly 64 bytes; any other length is rejected
					// before the digest is computed.
					throw new RuntimeException();
				}

				// the computed digest is kept on the index and must match the expected one
				this.whirlpool = Anchor.computeDigest(data, 0, data.length, 1262454168);

				for (int i = 0; i < 64; ++i) {
					if (expected[i] != this.whirlpool[i]) {
						// Any differing byte fails construction, so decodeIndex never runs on data
						// whose digest does not match.
						throw new RuntimeException();
					}
				}
			}

			// Runs only after both checks pass; the decoded tables are filled here.
			this.decodeIndex(data, -1419642972);
		}
	}

	void decodeIndex(byte[] data, int unused) {
		// The buffer reads sequentially, so every section below must be read in exactly this order
		// or later values are taken from the wrong bytes.
		Buffer buffer = new Buffer(HeightMap.decompress(data, 216022971));
		int format = buffer.readUnsignedByte((byte) 116);
		// Formats below 5 or above 7 are rejected with a RuntimeException.
		if (format < 5 || format > 7) {
			throw new RuntimeException();
		} else {
			if (format >= 6) {
				// Only formats 6 and 7 carry a revision; older formats get 0.
				this.revision = 2111426929 * buffer.readInt(2009193866);
			} else {
				this.revision = 0;
			}

			int flags = buffer.readUnsignedByte((byte) -48);
			// Bit 0 of the flags turns on name hash sections and bit 1 turns on per-group digests;
			// other bits are ignored.
			this.hasNameHashes = 0 != (flags & 1);
			this.hasWhirlpools = 0 != (flags & 2);
			if (format >= 7) {
				// Format 7 uses big smarts for counts and ids; formats 5 and 6 use unsigned
				// smarts.
				this.groupCount = buffer.readBigSmart(670815995) * 1596602093;
			} else {
				this.groupCount = buffer.readUnsignedSmart((byte) -10) * 1596602093;
			}

			int accumulatedId = 0;
			int maxGroupId = -1;
			this.groupIds = new int[this.groupCount * -1887004955];
			int index;
			// group ids are stored as deltas
			if (format >= 7) {
				for (index = 0; index < this.groupCount * -1887004955; ++index) {
					// Each value is added to the previous id, so deltas 0, 3, 2 give group ids 0,
					// 3 and 5, with maxGroupId ending at 5.
					this.groupIds[index] = accumulatedId += buffer.readBigSmart(670815995);
					if (this.groupIds[index] > maxGroupId) {
						maxGroupId = this.groupIds[index];
					}
				}
			} else {
				for (index = 0; index < -1887004955 * this.groupCount; ++index) {
					this.groupIds[index] = accumulatedId += buffer.readUnsignedSmart((byte) -83);
					if (this.groupIds[index] > maxGroupId) {
						maxGroupId = this.groupIds[index];
					}
				}
			}

			// Arrays are indexed directly by group id, so slots for ids that never appear, such as
			// 1, 2 and 4 in the example above, stay zero or null.
			this.capacity = 833301579 * (maxGroupId + 1);
			this.crcs = new int[this.capacity * -1145029277];
			if (this.hasWhirlpools) {
				this.whirlpools = new byte[this.capacity * -1145029277][];
			}

			this.groupVersions = new int[-1145029277 * this.capacity];
			this.fileCounts = new int[this.capacity * -1145029277];
			this.fileIds = new int[-1145029277 * this.capacity][];
			this.fileCapacities = new int[this.capacity * -1145029277];
			if (this.hasNameHashes) {
				this.nameHashes = new int[this.capacity * -1145029277];

				for (index = 0; index < -1145029277 * this.capacity; ++index) {
					// Filling with -1 first marks group ids absent from the index, since only
					// listed groups get a hash below.
					this.nameHashes[index] = -1;
				}

				for (index = 0; index < this.groupCount * -1887004955; ++index) {
					this.nameHashes[this.groupIds[index]] = buffer.readInt(1933654677);
				}

				// Built after every listed hash is stored, so the lookup sees the whole table
				// including the -1 gaps.
				this.groupLookup = new IntHashTable(this.nameHashes);
			}

			for (index = 0; index < this.groupCount * -1887004955; ++index) {
				this.crcs[this.groupIds[index]] = buffer.readInt(1848016231);
			}

			if (this.hasWhirlpools) {
				for (index = 0; index < this.groupCount * -1887004955; ++index) {
					byte[] digest = new byte[64];
					// Each group's digest is the next 64 raw bytes, read in group list order.
					buffer.readBytes(digest, 0, 64, -6932117);
					this.whirlpools[this.groupIds[index]] = digest;
				}
			}

			for (index = 0; index < -1887004955 * this.groupCount; ++index) {
				this.groupVersions[this.groupIds[index]] = buffer.readInt(1248388331);
			}

			int group;
			if (format >= 7) {
				for (index = 0; index < this.groupCount * -1887004955; ++index) {
					// All file counts are read before any file ids, because the id section for
					// each group needs its count.
					this.fileCounts[this.groupIds[index]] = buffer.readBigSmart(670815995);
				}

				for (index = 0; index < this.groupCount * -1887004955; ++index) {
					group = this.groupIds[index];
					int fileCount = this.fileCounts[group];
					int fileId = 0;
					int maxFileId = -1;
					this.fileIds[group] = new int[fileCount];

					for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
						int[] groupFileIds = this.fileIds[group];
						// File ids are delta coded within each group and restart from 0 for every
						// group.
						int nextFileId = fileId += buffer.readBigSmart(670815995);
						groupFileIds[fileIndex] = nextFileId;
						int current = nextFileId;
						if (current > maxFileId) {
							maxFileId = current;
						}
					}

					// File deltas 0, 2 give ids 0 and 2, so capacity 3 with count 2 keeps the id
					// table; deltas 0, 1, 1 give ids 0, 1, 2, capacity 3 and count 3, so the table
					// is dropped.
					this.fileCapacities[group] = maxFileId + 1;
					// contiguous file ids need no explicit id table
					if (fileCount == 1 + maxFileId) {
						this.fileIds[group] = null;
					}
				}
			} else {
				for (index = 0; index < -1887004955 * this.groupCount; ++index) {
					this.fileCounts[this.groupIds[index]] = buffer.readUnsignedSmart((byte) -109);
				}

				for (index = 0; index < this.groupCount * -1887004955; ++index) {
					group = this.groupIds[index];
					int fileCount = this.fileCounts[group];
					int fileId = 0;
					int maxFileId = -1;
					this.fileIds[group] = new int[fileCount];

					for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
						int[] groupFileIds = this.fileIds[group];
						fileId += buffer.readUnsignedSmart((byte) -16);
						groupFileIds[fileIndex] = fileId;
						if (fileId > maxFileId) {
							maxFileId = fileId;
						}
					}

					this.fileCapacities[group] = maxFileId + 1;
					if (maxFileId + 1 == fileCount) {
						this.fileIds[group] = null;
					}
				}
			}

			if (this.hasNameHashes) {
				// These two arrays are sized from maxGroupId directly, so they are indexed by
				// group id like the others.
				this.fileKeys = new int[maxGroupId + 1][];
				this.lookups = new IntHashTable[maxGroupId + 1];

				for (index = 0; index < -1887004955 * this.groupCount; ++index) {
					group = this.groupIds[index];
					int fileCount = this.fileCounts[group];
					this.fileKeys[group] = new int[this.fileCapacities[group]];

					int fileIndex;
					// Slots default to -1 so file ids missing from a sparse group read as having
					// no name.
					for (fileIndex = 0; fileIndex < this.fileCapacities[group]; ++fileIndex) {
						this.fileKeys[group][fileIndex] = -1;
					}

					for (fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
						int slot;
						// With no id table the file's position is its id, matching the contiguous
						// case above.
						if (null != this.fileIds[group]) {
							slot = this.fileIds[group][fileIndex];
						} else {
							slot = fileIndex;
						}

						this.fileKeys[group][slot] = buffer.readInt(1274225759);
					}

					// One lookup per listed group, built from that group's file key table after
					// all its keys are read.
					this.lookups[group] = new IntHashTable(this.fileKeys[group]);
				}
			}

		}
	}

	/**
	 * Applies the same checks and section order as decodeIndex and overwrites the same fields; it
	 * does no checksum or digest check of its own.
	 */
	void decodeIndexCopy(byte[] data) {
		Buffer buffer = new Buffer(HeightMap.decompress(data, 2045471227));
		int format = buffer.readUnsignedByte((byte) -2);
		if (format < 5 || format > 7) {
			throw new RuntimeException();
		} else {
			if (format >= 6) {
				this.revision = 2111426929 * buffer.readInt(1394059740);
			} else {
				this.revision = 0;
			}

			int flags = buffer.readUnsignedByte((byte) -6);
			this.hasNameHashes = 0 != (flags & 1);
			this.hasWhirlpools = 0 != (flags & 2);
			if (format >= 7) {
				this.groupCount = buffer.readBigSmart(670815995) * 1596602093;
			} else {
				this.groupCount = buffer.readUnsignedSmart((byte) -36) * 1596602093;
			}

			int accumulatedId = 0;
			int maxGroupId = -1;
			this.groupIds = new int[this.groupCount * -1887004955];
			int index;
			if (format >= 7) {
				for (index = 0; index < this.groupCount * -1887004955; ++index) {
					this.groupIds[index] = accumulatedId += buffer.readBigSmart(670815995);
					if (this.groupIds[index] > maxGroupId) {
						maxGroupId = this.groupIds[index];
					}
				}
			} else {
				for (index = 0; index < -1887004955 * this.groupCount; ++index) {
					this.groupIds[index] = accumulatedId += buffer.readUnsignedSmart((byte) -72);
					if (this.groupIds[index] > maxGroupId) {
						maxGroupId = this.groupIds[index];
					}
				}
			}

			this.capacity = 833301579 * (maxGroupId + 1);
			this.crcs = new int[this.capacity * -1145029277];
			if (this.hasWhirlpools) {
				this.whirlpools = new byte[this.capacity * -1145029277][];
			}

			this.groupVersions = new int[-1145029277 * this.capacity];
			this.fileCounts = new int[this.capacity * -1145029277];
			this.fileIds = new int[-1145029277 * this.capacity][];
			this.fileCapacities = new int[this.capacity * -1145029277];
			if (this.hasNameHashes) {
				this.nameHashes = new int[this.capacity * -1145029277];

				for (index = 0; index < -1145029277 * this.capacity; ++index) {
					this.nameHashes[index] = -1;
				}

				for (index = 0; index < this.groupCount * -1887004955; ++index) {
					this.nameHashes[this.groupIds[index]] = buffer.readInt(1553852201);
				}

				this.groupLookup = new IntHashTable(this.nameHashes);
			}

			for (index = 0; index < this.groupCount * -1887004955; ++index) {
				this.crcs[this.groupIds[index]] = buffer.readInt(1660213577);
			}

			if (this.hasWhirlpools) {
				for (index = 0; index < this.groupCount * -1887004955; ++index) {
					byte[] digest = new byte[64];
					buffer.readBytes(digest, 0, 64, -6932117);
					this.whirlpools[this.groupIds[index]] = digest;
				}
			}

			for (index = 0; index < -1887004955 * this.groupCount; ++index) {
				this.groupVersions[this.groupIds[index]] = buffer.readInt(1637317939);
			}

			int group;
			if (format >= 7) {
				for (index = 0; index < this.groupCount * -1887004955; ++index) {
					this.fileCounts[this.groupIds[index]] = buffer.readBigSmart(670815995);
				}

				for (index = 0; index < this.groupCount * -1887004955; ++index) {
					group = this.groupIds[index];
					int fileCount = this.fileCounts[group];
					int fileId = 0;
					int maxFileId = -1;
					this.fileIds[group] = new int[fileCount];

					for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
						int[] groupFileIds = this.fileIds[group];
						int nextFileId = fileId += buffer.readBigSmart(670815995);
						groupFileIds[fileIndex] = nextFileId;
						int current = nextFileId;
						if (current > maxFileId) {
							maxFileId = current;
						}
					}

					this.fileCapacities[group] = maxFileId + 1;
					if (fileCount == 1 + maxFileId) {
						this.fileIds[group] = null;
					}
				}
			} else {
				for (index = 0; index < -1887004955 * this.groupCount; ++index) {
					this.fileCounts[this.groupIds[index]] = buffer.readUnsignedSmart((byte) -62);
				}

				for (index = 0; index < this.groupCount * -1887004955; ++index) {
					group = this.groupIds[index];
					int fileCount = this.fileCounts[group];
					int fileId = 0;
					int maxFileId = -1;
					this.fileIds[group] = new int[fileCount];

					for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
						int[] groupFileIds = this.fileIds[group];
						fileId += buffer.readUnsignedSmart((byte) -108);
						groupFileIds[fileIndex] = fileId;
						if (fileId > maxFileId) {
							maxFileId = fileId;
						}
					}

					this.fileCapacities[group] = maxFileId + 1;
					if (maxFileId + 1 == fileCount) {
						this.fileIds[group] = null;
					}
				}
			}

			if (this.hasNameHashes) {
				this.fileKeys = new int[maxGroupId + 1][];
				this.lookups = new IntHashTable[maxGroupId + 1];

				for (index = 0; index < -1887004955 * this.groupCount; ++index) {
					group = this.groupIds[index];
					int fileCount = this.fileCounts[group];
					this.fileKeys[group] = new int[this.fileCapacities[group]];

					int fileIndex;
					for (fileIndex = 0; fileIndex < this.fileCapacities[group]; ++fileIndex) {
						this.fileKeys[group][fileIndex] = -1;
					}

					for (fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
						int slot;
						if (null != this.fileIds[group]) {
							slot = this.fileIds[group][fileIndex];
						} else {
							slot = fileIndex;
						}

						this.fileKeys[group][slot] = buffer.readInt(2063874281);
					}

					this.lookups[group] = new IntHashTable(this.fileKeys[group]);
				}
			}

		}
	}

	static final void refreshComponent(ScriptState state, byte unused) {
		// The useSecondary flag picks which camera path supplies the component and config passed
		// on.
		CameraPath camera = state.useSecondary ? state.secondaryPath : state.primaryPath;
		VarpTable.setSecondaryToggle(camera.component, camera.config, state, 591477269);
	}

	static final void writeAndSendMessage(ScriptState state, byte unused) {
		// The connection's cipher is handed to the packet builder, and the finished packet is
		// queued on that same connection.
		NetConnection connection = ParticleSettings.getSelectedTabWidget(1749689597);
		OutgoingPacket packet = PacketBuilder.createPacket(Opcode.SYNC_PLAYER, connection.cipher, (short) 255);
		// A leading 0 byte is written before the position is saved, so it lies outside the span
		// measured below.
		packet.buffer.writeByte(0, 1932615077);
		// Saved right before the 2 byte, so the length set later covers the 2, the id and the
		// applied values.
		int start = 126215893 * packet.buffer.position;
		packet.buffer.writeByte(2, 1839478186);
		packet.buffer.writeShort(state.scriptObject.id * -2030577023, (short) -18710);
		// The definition writes the script object's values after its id; their size is not known
		// ahead, hence the length fix-up that follows.
		state.scriptObject.definition.applyValues(packet.buffer, state.scriptObject.values, (byte) -55);
		// Passes the difference between the current position and the saved start, both scaled the
		// same way.
		packet.buffer.setLength(126215893 * packet.buffer.position - start, (byte) -75);
		connection.enqueueWrite(packet, (byte) 97);
	}

	static RenderHandle createRenderHandle(RenderUtil util, int unused) {
		// The returned handle wraps the given util in a new SortUtil each call.
		SortUtil handle = new SortUtil(util);
		return handle;
	}

	/**
	 * Returns true for 1 to 127 and for 160 to 255. Zero is always rejected. Any other char passes
	 * only if it appears in Cp1252Codec.highChars, so 128 to 159 depend on that list.
	 */
	public static boolean isPrintableChar(char c, int unused) {
		// The outer branch is taken only when c lies outside both 1 to 127 and 160 to 255.
		if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
			if (c != 0) {
				char[] extraChars = Cp1252Codec.highChars;

				for (int i = 0; i < extraChars.length; ++i) {
					char extra = extraChars[i];
					if (c == extra) {
						return true;
					}
				}
			}

			return false;
		} else {
			return true;
		}
	}

	static final void invokeStackCall(ScriptState state, int unused) {
		// Pops the top int by shrinking intStackSize first and reading at the new size.
		int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The high 16 bits of the component id choose the componentRefs entry, so id 0x00050003
		// uses entry 5.
		SpriteStore.copyPlayerName(ComponentLookup.getInterfaceComponent(componentId, (byte) 39), CacheEntry.componentRefs[componentId >> 16], state, -143009707);
	}

	static int[] getModelIds(MenuEntry request, int unused) {
		int[] modelIds = null;
		// Checks run in order: an allowed key opcode, then an explicit modelId, then the npc and
		// loc opcode kinds; the first match decides.
		if (ByteArrayHolder.isAllowedKey(522913343 * request.opcode, (byte) -35)) {
			// The cached entry's extra model ids are returned as stored, with no null check on the
			// entry.
			modelIds = Client.primaryCache.get((int) (request.identifier * 3969863506068427945L), 1597005910).extraModelIds;
		} else if (-1 != 1398519043 * request.modelId) {
			// A modelId of -1 means none is set and falls through to the opcode checks.
			modelIds = Client.primaryCache.get(1398519043 * request.modelId, 1043395238).extraModelIds;
		} else {
			if (NoiseTerrainVariant.isSpecialParamType(request.opcode * 522913343, (byte) 50)) {
				// The npc of that index in the npc table (TextureLoader.getEntity's lookup), and the
				// models of its definition (opcode 1).
				ObjectNode node = (ObjectNode) client.npcTable.get((int) (3969863506068427945L * request.identifier));
				if (node != null) {
					NpcDefinition definition = ((Npc) node.value).definition;
					// A definition with transforms is swapped for its transform, which may be
					// null, so the null check below is needed.
					if (null != definition.transforms) {
						definition = definition.resolveTransform(Opcode.varProvider, Opcode.varProvider, 1865778210);
					}

					if (null != definition) {
						modelIds = definition.primaryModelIds;
					}
				}
			} else if (DataChunk.isMouseEventType(request.opcode * 522913343, (byte) 54)) {
				// The loc id is bits 32 to 62 of the key product, so it is never negative.
				// The loc type as CameraPosData reads it: the world's loc loader, and the variant the
				// player's vars select (same constants, -1069770506 and 1661784899).
				LocDefinition2 definition = client.locManager.getLocLoader(-970144673).loadDefinition((int) (3969863506068427945L * request.identifier >>> 32 & 2147483647L), -1069770506);
				if (null != definition.variantIds) {
					definition = definition.resolveVariant(Opcode.varProvider, Opcode.varProvider, 1661784899);
				}

				if (definition != null) {
					modelIds = definition.modelIds;
				}
			}
		}

		// Null when no branch matches, when the npc is missing, or when a transform or variant
		// resolves to null.
		return modelIds;
	}
}
