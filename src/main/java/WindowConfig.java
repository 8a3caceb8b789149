/**
 * Holds one window-layout record read from a packet buffer, and also hosts several unrelated
 * static client helpers. The four decoders read one identical field layout and pass the values to
 * the constructor, which stores each int multiplied by its own constant. All five priority methods
 * return NORMAL. The helpers cover queuing resource groups from an opcode stream, taking a pooled
 * script state, drawing NPC markers on the map, testing an opcode set, and a map loader. The
 * loader is a state machine: each call does one stage and writes a new shared progress value, so
 * the next call takes the following branch.
 */
public class WindowConfig implements PriorityProvider {
	WindowConfig(int id, ResizeMode resizeMode, ChatFilterMode filterMode,
		int width, int height, int offsetX, int offsetY, int spacingX, int spacingY,
		int priority, boolean locked) {
		// Each int field stores its argument times a fixed constant, so the raw field never equals
		// the value passed in; the enums and the flag are kept as given.
		this.id = id * -220355773;
		this.resizeMode = resizeMode;
		this.filterMode = filterMode;
		this.width = width * 39735495;
		this.height = height * 2117625679;
		this.offsetX = offsetX * 2094362247;
		this.offsetY = offsetY * 391528171;
		this.spacingX = spacingX * -1094882877;
		this.spacingY = spacingY * -286777375;
		this.priority = priority * -489478539;
		this.locked = locked;
	}

	public int id;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int spacingX;
	public int spacingY;
	public int priority;
	public boolean locked;
	public ResizeMode resizeMode;
	public ChatFilterMode filterMode;
	public static byte sharedByte;

	public static WindowConfig decode(PacketBuffer buffer) {
		// Layout is one byte id, two byte indexes into the resize-mode and filter-mode tables, two
		// unsigned shorts, two signed shorts, three ints and a flag byte. An index past the end of
		// either table throws ArrayIndexOutOfBoundsException.
		int id = buffer.readUByte((byte) 0);
		ResizeMode resizeMode = ResizeModeTable.getResizeModes(342720779)[buffer.readUByte((byte) -74)];
		ChatFilterMode filterMode = RecentEntryList.getOptions(-482322100)[buffer.readUByte((byte) -15)];
		int width = buffer.readUShort(2043620328);
		int height = buffer.readUShort(2092892746);
		int offsetX = buffer.readShort((byte) -86);
		int offsetY = buffer.readShort((byte) -59);
		int spacingX = buffer.readInt(1630614571);
		int spacingY = buffer.readInt(1703594655);
		int priority = buffer.readInt(1855598766);
		// Only a byte of exactly 1 locks the window; 0, 2 or any other value gives false.
		boolean locked = buffer.readUByte((byte) -90) == 1;
		return new WindowConfig(id, resizeMode, filterMode, width, height, offsetX, offsetY,
			spacingX, spacingY, priority, locked);
	}

	@Override
	public PacketPriority resolvePriority(short unused) {
		return PacketPriority.NORMAL;
	}

	@Override
	public PacketPriority getPriority() {
		return PacketPriority.NORMAL;
	}

	/**
	 * Reads the same layout in the same order as decode.
	 */
	public static WindowConfig decodeSecond(PacketBuffer buffer) {
		int id = buffer.readUByte((byte) -55);
		ResizeMode resizeMode = ResizeModeTable.getResizeModes(-1013544494)[buffer.readUByte((byte) -23)];
		ChatFilterMode filterMode = RecentEntryList.getOptions(-1899653325)[buffer.readUByte((byte) 80)];
		int width = buffer.readUShort(1961519635);
		int height = buffer.readUShort(2012313766);
		int offsetX = buffer.readShort((byte) -94);
		int offsetY = buffer.readShort((byte) -41);
		int spacingX = buffer.readInt(1707969896);
		int spacingY = buffer.readInt(2129107665);
		int priority = buffer.readInt(1551003394);
		boolean locked = buffer.readUByte((byte) 37) == 1;
		return new WindowConfig(id, resizeMode, filterMode, width, height, offsetX, offsetY,
			spacingX, spacingY, priority, locked);
	}

	@Override
	public PacketPriority getInitialPriority() {
		return PacketPriority.NORMAL;
	}

	@Override
	public PacketPriority getFallbackPriority() {
		return PacketPriority.NORMAL;
	}

	/**
	 * Reads the same layout in the same order as decode.
	 */
	public static WindowConfig decodeThird(PacketBuffer buffer) {
		int id = buffer.readUByte((byte) 30);
		ResizeMode resizeMode = ResizeModeTable.getResizeModes(-1588572608)[buffer.readUByte((byte) -19)];
		ChatFilterMode filterMode = RecentEntryList.getOptions(-1846186355)[buffer.readUByte((byte) 11)];
		int width = buffer.readUShort(2144743624);
		int height = buffer.readUShort(1956278481);
		int offsetX = buffer.readShort((byte) -60);
		int offsetY = buffer.readShort((byte) -50);
		int spacingX = buffer.readInt(1571350307);
		int spacingY = buffer.readInt(1952132739);
		int priority = buffer.readInt(1909835412);
		boolean locked = buffer.readUByte((byte) 41) == 1;
		return new WindowConfig(id, resizeMode, filterMode, width, height, offsetX, offsetY,
			spacingX, spacingY, priority, locked);
	}

	@Override
	public PacketPriority getDefaultPriority() {
		return PacketPriority.NORMAL;
	}

	/**
	 * Reads the same layout in the same order as decode.
	 */
	public static WindowConfig decodeFourth(PacketBuffer buffer) {
		int id = buffer.readUByte((byte) -7);
		ResizeMode resizeMode = ResizeModeTable.getResizeModes(-1661939443)[buffer.readUByte((byte) -23)];
		ChatFilterMode filterMode = RecentEntryList.getOptions(-1420941044)[buffer.readUByte((byte) 69)];
		int width = buffer.readUShort(2093841897);
		int height = buffer.readUShort(2113221783);
		int offsetX = buffer.readShort((byte) -57);
		int offsetY = buffer.readShort((byte) -34);
		int spacingX = buffer.readInt(1398038733);
		int spacingY = buffer.readInt(1199224712);
		int priority = buffer.readInt(1976921251);
		boolean locked = buffer.readUByte((byte) -72) == 1;
		return new WindowConfig(id, resizeMode, filterMode, width, height, offsetX, offsetY,
			spacingX, spacingY, priority, locked);
	}

	// Opcode 1 is followed by a resource id to enqueue; opcode 0 ends the list.
	static void queueResources(byte[] data, int unused) {
		PacketBuffer buffer = new PacketBuffer(data);

		while (true) {
			// Any opcode other than 0 or 1 reads nothing more, so the loop goes straight on to the
			// next byte as a new opcode.
			int opcode = buffer.readUByte((byte) -5);
			if (0 == opcode) {
				return;
			}

			if (opcode == 1) {
				int resourceId = buffer.readShort((byte) -3);
				Loader.resourceQueue.requestGroup(resourceId, (byte) 0);
			}
		}
	}

	public static void flushCacheStore(byte unused) {
		ModelCacheLoader.cacheStore.flush((byte) 79);
	}

	static final ScriptState acquireScriptState(int unused) {
		// When the counter has reached the pool size, one new state is appended so the get below
		// stays inside the list; this relies on the counter never getting past the size.
		if (1291473041 * BoolHelper.poolCount == BoolHelper.scriptStatePool.size()) {
			BoolHelper.scriptStatePool.add(new ScriptState());
		}

		ScriptState state = (ScriptState) BoolHelper.scriptStatePool.get(1291473041 * BoolHelper.poolCount);
		// Scripts find the player's variables by their domain.
		state.primaryHandlers.put(VarpTable.PLAYER, VarDomains.defaultDomain.mapSettings);
		// Pooled states are reused, so apart from the player entry put above, they keep whatever a
		// previous caller left in them.
		BoolHelper.poolCount -= 812421007;
		return state;
	}

	// Advances the map loading state machine by one step.
	static final void loadMapRequest(Renderer renderer, TemplateTable templates, int unused) {
		// With no active map entity, no stage runs and the progress is left unchanged.
		if (ClockState.activeEntity == null) {
			return;
		}

		ClockUtils.nextMonotonicTime(-1514689049);
		ClockUtils.nextMonotonicTime(-1021908446);
		if (2017498827 * WorldMap.loadProgress < 10) {
			if (!ClockState.cacheStore.isLoaded(ClockState.activeEntity.name, -2078948422)) {
				// Until the cache entry is loaded, progress tracks the archive's load progress
				// divided by 10; for example, 57 becomes 5 before scaling, and the method returns
				// to try again on a later call.
				WorldMap.loadProgress = ArchiveHolder.archiveAlt.getLoadProgress(ClockState.activeEntity.name, 1828385808) / 10 * 1188798179;
				return;
			}

			// Client caches are reset only once, at the moment the map data first shows as loaded.
			GraphicsAdapterInfo.resetClientCaches(-149797678);
			WorldMap.loadProgress = -996920098;
		}

		if (WorldMap.loadProgress * 2017498827 == 10) {
			// Bounds are rounded down to a multiple of 64; for example, minX 3210 gives a base of
			// 3200, and maxX 3330 rounds to 3328, so tileCountX is 3328 - 3200 + 64 = 192.
			ClockState.regionBaseX = 1259821459 * ClockState.activeEntity.minX >> 6 << 6;
			ClockState.regionBaseY = 299976339 * ClockState.activeEntity.minY >> 6 << 6;
			ClockState.tileCountX = 64 + ((ClockState.activeEntity.maxX * 356762921 >> 6 << 6) - ClockState.regionBaseX);
			ClockState.tileCountY = (ClockState.activeEntity.maxY * 1662882085 >> 6 << 6) - ClockState.regionBaseY + 64;
			int[] tile = new int[3];
			int tileX = -1;
			int tileY = -1;
			Position position = PlayerRef.localPlayer.getWorldMatrix().translation;
			PlayerLocation location = client.locationSource.getLocation(-1428135415);
			// The player's position shifted right by 9, plus the location offset, is mapped onto
			// the player's level. If the mapping fails, tileX and tileY stay -1 and fail the range
			// test below.
			if (ClockState.activeEntity.toLocalCoordsOnPlane(PlayerRef.localPlayer.level, ((int) position.x >> 9) + -1311746247 * location.x, ((int) position.y >> 9) + -1935870687 * location.y, tile, (short) 2554)) {
				tileX = tile[1] - ClockState.regionBaseX;
				tileY = tile[2] - ClockState.regionBaseY;
			}

			// Centring on the player adds an offset of -5 to 4 on each axis, since
			// (int)(random*10) runs from 0 to 9.
			if (!WorldMap.ignorePlayer && tileX >= 0 && tileX < ClockState.tileCountX && tileY >= 0 && tileY < ClockState.tileCountY) {
				tileX += (int) (Math.random() * 10.0D) - 5;
				tileY += (int) (Math.random() * 10.0D) - 5;
				ViewCenterX.sharedCount = tileX * 899244503;
				ViewCenterY.readDelay = 345140581 * tileY;
			} else if (-1 != WorldMap.focusX * 1132691799 && 293645717 * WorldMap.focusY != -1) {
				// A requested focus point wins when the player is off this map, and it is then
				// cleared along with ignorePlayer so it applies to one load only.
				ClockState.activeEntity.toLocalCoords(WorldMap.focusX * 1132691799, 293645717 * WorldMap.focusY, tile, -2053543220);
				if (null != tile) {
					ViewCenterX.sharedCount = 899244503 * (tile[1] - ClockState.regionBaseX);
					ViewCenterY.readDelay = (tile[2] - ClockState.regionBaseY) * 345140581;
				}

				WorldMap.focusY = -198194621;
				WorldMap.focusX = 545719705;
				WorldMap.ignorePlayer = false;
			} else {
				// With no player or focus, the centre comes from the entity's packed size field: x
				// in bits 14 and up, y in the low 14 bits. For example, 3200*16384+3200 unpacks to
				// (3200, 3200).
				ClockState.activeEntity.toLocalCoords(ClockState.activeEntity.size * 565941829 >> 14 & 16383, 565941829 * ClockState.activeEntity.size & 16383, tile, -1573583805);
				ViewCenterX.sharedCount = 899244503 * (tile[1] - ClockState.regionBaseX);
				ViewCenterY.readDelay = (tile[2] - ClockState.regionBaseY) * 345140581;
			}

			// Zoom follows the entity's alpha value: 37 gives 3, 50 gives 4, 75 gives 6, 100 gives
			// 8, 200 gives 16, and any other value gives 8.
			if (ClockState.activeEntity.alpha * 1606584479 == 37) {
				ClockState.zoomX = 3.0F;
				ClockState.zoomY = 3.0F;
			} else if (50 == ClockState.activeEntity.alpha * 1606584479) {
				ClockState.zoomX = 4.0F;
				ClockState.zoomY = 4.0F;
			} else if (ClockState.activeEntity.alpha * 1606584479 == 75) {
				ClockState.zoomX = 6.0F;
				ClockState.zoomY = 6.0F;
			} else if (ClockState.activeEntity.alpha * 1606584479 == 100) {
				ClockState.zoomX = 8.0F;
				ClockState.zoomY = 8.0F;
			} else if (200 == 1606584479 * ClockState.activeEntity.alpha) {
				ClockState.zoomX = 16.0F;
				ClockState.zoomY = 16.0F;
			} else {
				ClockState.zoomX = 8.0F;
				ClockState.zoomY = 8.0F;
			}

			// The plane is half the zoom, truncated, so a zoom of 3 gives 1 and a zoom of 16 gives
			// 8.
			ClockState.currentPlane = (int) ClockState.zoomX >> 1;
			ClockState.tileOverlayTypes = MaskBuilder.buildMasks(ClockState.currentPlane, (byte) 0);
			OverviewInvalidator.invalidate((byte) -123);
			ClockState.allocateTileArrays();
			LabelState.labelList = new NodeList();
			// Each load moves the jitter by -2 to 2 and clamps it to ±8 on x and ±16 on y, so
			// shading drifts a little between loads without growing without limit.
			ClockState.jitterX += (int) (Math.random() * 5.0D) - 2;
			if (ClockState.jitterX < -8) {
				ClockState.jitterX = -8;
			}

			if (ClockState.jitterX > 8) {
				ClockState.jitterX = 8;
			}

			ClockState.jitterY += (int) (Math.random() * 5.0D) - 2;
			if (ClockState.jitterY < -16) {
				ClockState.jitterY = -16;
			}

			if (ClockState.jitterY > 16) {
				ClockState.jitterY = 16;
			}

			// For example, jitterX 8 passes 2<<10 = 2048, and jitterY -16 passes -8.
			ClockState.computeUnderlayColours(templates, ClockState.jitterX >> 2 << 10, ClockState.jitterY >> 1);
			ClockState.cameraData.setCacheSize(1024, 256, 1630105784);
			ClockState.definitionCache.setCacheSize(256, 256, (byte) 2);
			ClockState.archiveCache.setCacheSize(4096, (byte) 52);
			Caches.modelCache.setCapacity(256, -1053394761);
			WorldMap.loadProgress = -1993840196;
		} else if (20 == 2017498827 * WorldMap.loadProgress) {
			// Pending requests are flushed both before and after the region load, because that
			// load is the long step of this stage.
			BufferStore.flushPendingRequests(true, 1927905427);
			ClockState.loadRegion(renderer, ClockState.jitterX, ClockState.jitterY);
			WorldMap.loadProgress = -1686553292;
			BufferStore.flushPendingRequests(true, 869955317);
			PacketSender.flushOutgoing(-782771614);
		} else if (2017498827 * WorldMap.loadProgress == 60) {
			// A static-elements entry that exists but is still loading stalls the stage at this
			// point; a map with no such entry gets an empty set and moves on.
			if (ClockState.cacheStore.hasEntry(ClockState.activeEntity.name + "_staticelements", -64558836)) {
				if (!ClockState.cacheStore.isLoaded(ClockState.activeEntity.name + "_staticelements", -2043975300)) {
					return;
				}

				ClockState.entryPairs = StaticElementLoader.loadCachedIds(ClockState.cacheStore, ClockState.activeEntity.name + "_staticelements", client.members, -2106741607);
			} else {
				ClockState.entryPairs = new StaticElementSet(0);
			}

			ClockState.spawnPendingObjects();
			WorldMap.loadProgress = 1611493906;
			BufferStore.flushPendingRequests(true, -945113420);
			PacketSender.flushOutgoing(941345904);
		} else if (70 == WorldMap.loadProgress * 2017498827) {
			// From here, each call builds a single map font (sizes 11, 12, 14, 17, 19, 22, 26,
			// then 30), spreading the work over several frames.
			TinyFontHolder.cacheA = new MapFont(renderer, 11, true, CanvasHolder.canvas);
			WorldMap.loadProgress = 882921147;
			BufferStore.flushPendingRequests(true, 1089204438);
			PacketSender.flushOutgoing(338840267);
		} else if (2017498827 * WorldMap.loadProgress == 73) {
			SmallFontHolder.cacheB = new MapFont(renderer, 12, true, CanvasHolder.canvas);
			WorldMap.loadProgress = 154348388;
			BufferStore.flushPendingRequests(true, -205475703);
			PacketSender.flushOutgoing(1492416141);
		} else if (WorldMap.loadProgress * 2017498827 == 76) {
			LabelFontHolder.fontLabel = new MapFont(renderer, 14, true, CanvasHolder.canvas);
			WorldMap.loadProgress = -574224371;
			BufferStore.flushPendingRequests(true, -1661429492);
			PacketSender.flushOutgoing(1186830543);
		} else if (2017498827 * WorldMap.loadProgress == 79) {
			WorldMap.font17 = new MapFont(renderer, 17, true, CanvasHolder.canvas);
			WorldMap.loadProgress = -1302797130;
			BufferStore.flushPendingRequests(true, 943775503);
			PacketSender.flushOutgoing(-1752072868);
		} else if (2017498827 * WorldMap.loadProgress == 82) {
			MediumFontHolder.cacheC = new MapFont(renderer, 19, true, CanvasHolder.canvas);
			WorldMap.loadProgress = -2031369889;
			BufferStore.flushPendingRequests(true, 1265872031);
			PacketSender.flushOutgoing(819088279);
		} else if (85 == 2017498827 * WorldMap.loadProgress) {
			LargeFontHolder.cacheD = new MapFont(renderer, 22, true, CanvasHolder.canvas);
			WorldMap.loadProgress = 1535024648;
			BufferStore.flushPendingRequests(true, 2017428426);
			PacketSender.flushOutgoing(750768465);
		} else if (WorldMap.loadProgress * 2017498827 == 88) {
			HugeFontHolder.cacheE = new MapFont(renderer, 26, true, CanvasHolder.canvas);
			WorldMap.loadProgress = 806451889;
			BufferStore.flushPendingRequests(true, 1801003294);
			PacketSender.flushOutgoing(-913740767);
		} else {
			// This branch catches every progress value not matched above, so it builds the size-30
			// font and runs a garbage collection whenever none of the earlier stages applies.
			MapLauncher.cacheF = new MapFont(renderer, 30, true, CanvasHolder.canvas);
			WorldMap.loadProgress = -1379266388;
			BufferStore.flushPendingRequests(true, -1845881841);
			PacketSender.flushOutgoing(2100567772);
			System.gc();
		}
	}

	static void drawMapMarkers(Renderer renderer, int cameraX, int cameraY, Component2 target, TextureSource textures, int x, int y, int unused) {
		// Walks only the first npcCount slots of npcIndices, and skips any index whose entity is
		// missing from the map.
		for (int index = 0; index < 1233303361 * client.npcCount; ++index) {
			ObjectNode node = (ObjectNode) client.entityMap.get(client.npcIndices[index]);
			if (node != null) {
				Npc actor = (Npc) node.value;
				if (actor.hasDefinitionChecked(1724416143) && PlayerRef.localPlayer.level == actor.level) {
					NpcDefinition definition = actor.definition;
					if (definition != null && null != definition.transforms) {
						// The transform is resolved against the current variables and may return
						// null, in which case the null test below skips the NPC.
						definition = definition.resolveTransform(Opcode.varProvider, Opcode.varProvider, 2112602510);
					}

					if (null != definition && definition.visible && definition.interactable) {
						Position position = actor.getWorldMatrix().translation;
						// Offsets are in 128-unit tiles and each coordinate is divided on its own,
						// for example 6400/128 - 6272/128 = 50 - 49 = 1. Java division truncates
						// toward zero for negative values.
						int dx = (int) position.x / 128 - cameraX / 128;
						int dy = (int) position.y / 128 - cameraY / 128;
						// A map icon id of -1 means no custom icon, so the generic dot sprite at
						// index 1 is drawn instead.
						if (-1747041433 * definition.mapIconId != -1) {
							MapDrawer.drawObjectMarker(renderer, textures, target, x, y, dx, dy, definition.mapIconId * -1747041433, -1327959842);
						} else {
							ByteUtil.drawMapMarker(target, textures, x, y, dx, dy, MapDotSprites.sprites[1], 921599228);
						}
					}
				}
			}
		}

	}

	/**
	 * True for 15 and for every opcode from 44 to 53 inclusive, so 43 and 54 both give false.
	 */
	static boolean isOpcodeInRange(int opcode, byte unused) {
		return 44 == opcode || 45 == opcode || opcode == 46 || opcode == 47 || opcode == 48 || 49 == opcode || 50 == opcode || opcode == 51 || 52 == opcode || opcode == 53 || opcode == 15;
	}
}
