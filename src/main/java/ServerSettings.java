/**
 * Holds the client's world list and the server addresses it connects to. World list bytes arrive
 * in chunks through loadItems, which buffers them until the final chunk, decodes them and gathers
 * the non-null cached WorldEntry objects into items. The sort methods then partition items with
 * compareItems, and popItem hands entries out one at a time from stackPointer. resolvePendingNames
 * keeps loadCursor and a single outstanding PingRequest between calls, so repeated calls fill in
 * missing pings one entry at a time. The target setters fill ServerAddress objects and derive
 * their ports from the world id.
 */
public class ServerSettings {
	/**
	 * Cleared by loadItems once a list has been gathered.
	 */
	public static boolean itemsDirty = false;
	static int loadCursor;
	public static ServerAddress selectedTarget;
	public static ServerAddress activeTarget;
	public static ServerAddress shownTarget;
	/**
	 * At most one ping is in flight; it stays set across calls until its answer is stored.
	 */
	static PingRequest pendingRequest = null;
	public static ServerAddress hoverTarget;
	static WorldEntry[] items = new WorldEntry[0];
	static int stackPointer;
	public static boolean namesPending = false;
	public static boolean pendingFlag;
	public static ServerAddress pendingTarget;

	// Requests a ping for each entry still lacking one; stops while a request is outstanding.
	public static void resolvePendingNames() {
		if (!namesPending) {
			return;
		}

		if (loadCursor * -1155739439 < 988101895 * WorldBounds.firstIndex) {
			loadCursor = -1942526377 * WorldBounds.firstIndex;
		}

		while (-1155739439 * loadCursor <= ArchiveLoader.maxIndex * 1767680543) {
			WorldEntry item = FriendLookup.getCachedEntry(
					-1155739439 * loadCursor, (byte) -125);
			// Entries that are missing or that already have a ping are stepped over.
			if (item == null || item.ping * -1408954249 != -1) {
				loadCursor -= 486701007;
				continue;
			}

			// Starts a request only when none is outstanding, so a call that resumes reuses the
			// request begun earlier for the same entry.
			if (null == pendingRequest) {
				pendingRequest = client.pingService.requestPing(
						item.host, 99356984);
			}

			int i = -264497437 * pendingRequest.pingTime;
			// While the request reports -1, returns without moving the cursor or clearing the
			// request, so the next call checks the same entry again.
			if (-1 == i) {
				return;
			}

			item.ping = i * -1569863353;
			loadCursor -= 486701007;
			pendingRequest = null;
		}
	}

	public static void showActiveTarget() {
		// Reads shownTarget, not activeTarget, and passes it on only when its world id is not -1;
		// a null shownTarget throws.
		if (-1 != -146662705 * shownTarget.worldId) {
			DecodeMode.setPendingEntry(shownTarget.worldId * -146662705,
					shownTarget.host, (short) 255);
		}
	}

	/**
	 * Partitions items[low..high] around the middle element: the pivot is parked at high, each
	 * element comparing <= 0 to it is swapped down to store, and the pivot then lands at store.
	 * For keys 5, 1, 4 the pivot 1 moves to the end, nothing is swapped, and it returns to
	 * position 0, giving 1, 4, 5.
	 */
	static void sortItemsByKey(int low, int high, int sortKey, boolean descending,
			int secondaryKey, boolean secondaryDescending) {
		if (low < high) {
			int mid = (high + low) / 2;
			int store = low;
			WorldEntry pivot = items[mid];
			items[mid] = items[high];
			items[high] = pivot;
			for (int j = low; j < high; j++) {
				if (compareItems(items[j], pivot, sortKey, descending,
						secondaryKey, secondaryDescending) <= 0) {
					WorldEntry tmp = items[j];
					items[j] = items[store];
					items[store++] = tmp;
				}
			}

			items[high] = items[store];
			items[store] = pivot;
			NetConnection.quickSortRenderables(low, store - 1, sortKey, descending,
					secondaryKey, secondaryDescending, 771983245);
			NetConnection.quickSortRenderables(store + 1, high, sortKey, descending,
					secondaryKey, secondaryDescending, -709583669);
		}

	}

	/**
	 * Always builds a new ServerAddress, so references to the previous activeTarget keep the old
	 * values; always returns true.
	 */
	public static boolean setActiveTarget(int id, String name) {
		activeTarget = new ServerAddress();
		activeTarget.worldId = 1879485487 * id;
		activeTarget.host = name;
		// Outside production the ports are derived from the world id; in production they keep the
		// values a new ServerAddress starts with.
		if (ServerEnvironment.production != EnvironmentHolder.current) {
			activeTarget.secondaryPort = -228911936 + activeTarget.worldId * -267703443;
			activeTarget.primaryPort = activeTarget.worldId * -1379586745 + 82058704;
		}

		return true;
	}

	/**
	 * Reuses the existing hoverTarget object, so any holder of it sees the new values. The world
	 * id comes from worldId + 1099, and both ports are derived from it in every environment.
	 */
	public static void setHoverTarget(String name, int worldId) {
		if (null == hoverTarget) {
			hoverTarget = new ServerAddress();
		}

		hoverTarget.host = name;
		hoverTarget.worldId = 1879485487 * (worldId + 1099);
		hoverTarget.secondaryPort = hoverTarget.worldId * -267703443 - 228911936;
		hoverTarget.primaryPort = -1379586745 * hoverTarget.worldId + 82058704;
	}

	/**
	 * Identical to setHoverTarget.
	 */
	public static void setHoverTargetB(String name, int worldId) {
		if (null == hoverTarget) {
			hoverTarget = new ServerAddress();
		}

		hoverTarget.host = name;
		hoverTarget.worldId = 1879485487 * (worldId + 1099);
		hoverTarget.secondaryPort = hoverTarget.worldId * -267703443 - 228911936;
		hoverTarget.primaryPort = -1379586745 * hoverTarget.worldId + 82058704;
	}

	/**
	 * Resets stackPointer to 0 before handing over to RandomKeys.popQueuedEvent.
	 */
	public static WorldEntry takeFirstItem() {
		stackPointer = 0;
		return RandomKeys.popQueuedEvent(-1043935741);
	}

	/**
	 * Identical to setHoverTarget.
	 */
	public static void setHoverTargetC(String name, int worldId) {
		if (null == hoverTarget) {
			hoverTarget = new ServerAddress();
		}

		hoverTarget.host = name;
		hoverTarget.worldId = 1879485487 * (worldId + 1099);
		hoverTarget.secondaryPort = hoverTarget.worldId * -267703443 - 228911936;
		hoverTarget.primaryPort = -1379586745 * hoverTarget.worldId + 82058704;
	}

	/**
	 * Same steps as setHoverTarget but for selectedTarget, except that the primary port uses a
	 * different added offset.
	 */
	public static void setSelectedTarget(String name, int worldId) {
		if (selectedTarget == null) {
			selectedTarget = new ServerAddress();
		}

		selectedTarget.host = name;
		selectedTarget.worldId = 1879485487 * (1099 + worldId);
		selectedTarget.secondaryPort = -228911936 + -267703443 * selectedTarget.worldId;
		selectedTarget.primaryPort = 1050486240 + selectedTarget.worldId * -1379586745;
	}

	/**
	 * Identical to setSelectedTarget.
	 */
	public static void setSelectedTargetB(String name, int worldId) {
		if (selectedTarget == null) {
			selectedTarget = new ServerAddress();
		}

		selectedTarget.host = name;
		selectedTarget.worldId = 1879485487 * (1099 + worldId);
		selectedTarget.secondaryPort = -228911936 + -267703443 * selectedTarget.worldId;
		selectedTarget.primaryPort = 1050486240 + selectedTarget.worldId * -1379586745;
	}

	/**
	 * Throws, so the class is used only through its static members.
	 */
	ServerSettings() throws Throwable {
		throw new Error();
	}

	/**
	 * The machine the lobby and game servers run on: the system property server.host, and this
	 * machine where it is not set. The ports are ServerAddress's own, 443 then 43594.
	 */
	static final String serverHost = System.getProperty("server.host", "localhost");
	/** The lobby server. */
	public static ServerAddress lobbyServer = createServer(serverHost);
	/** The game server. */
	public static ServerAddress gameServer = createServer(serverHost);
	/** The server the client started on; a login reply switches server only while the game server still matches it. */
	public static ServerAddress defaultServer = createServer(serverHost);
	/** The server whose round trip the game loop measures. */
	public static ServerAddress currentServer = gameServer;
	/** The world the login reply named, and the one a world switch asks for. */
	public static ServerAddress worldServer;
	public static ServerAddress pendingAddress;
	static MessageNotice currentNotice;
	public static boolean enabled;

	/**
	 * Static initializers run in textual order, so serverHost is set before the three servers are
	 * built here. Each call makes a separate object whose world id comes from the system property
	 * server.world, or 1 when it is unset.
	 */
	static ServerAddress createServer(String host) {
		ServerAddress address = new ServerAddress();
		address.host = host;
		address.worldId = Integer.getInteger("server.world", 1) * 1879485487;
		return address;
	}

	static {
		// Runs after the field initializers above, so these are the values the class starts with.
		loadCursor = 0;
		stackPointer = 1924240977;
		pendingRequest = null;
		namesPending = false;
	}

	/**
	 * Each call appends a chunk to a shared buffer that is created on first use; only a call with
	 * finish set decodes it.
	 */
	public static void loadItems(boolean finish, byte[] data) {
		if (LoadBuffers.worldListBuffer == null) {
			LoadBuffers.worldListBuffer = new Buffer(20000);
		}
		LoadBuffers.worldListBuffer.writeBytes(data, 0, data.length, 1923867121);
		if (finish) {
			TextureSource.decodeEntries(LoadBuffers.worldListBuffer.data,
					2098061457);
			// Sized from ArchiveLoader.entryCount, while only the non-null cache entries between
			// the bounds are copied in, so any unfilled slots at the end stay null.
			items = new WorldEntry[476716373 * ArchiveLoader.entryCount];
			int count = 0;

			for (int index = 988101895 * WorldBounds.firstIndex; index <= 1767680543
					* ArchiveLoader.maxIndex; index++) {
				WorldEntry item = FriendLookup.getCachedEntry(index, (byte) -59);
				if (item != null) {
					items[count++] = item;
				}
			}

			itemsDirty = false;
			WorldListState.lastLoadTime = ClockUtils.nextMonotonicTime(56834616)
					* -8420719823799307691L;
			// Dropping the buffer makes the next load start from an empty buffer instead of
			// appending to this one.
			LoadBuffers.worldListBuffer = null;
		}

	}

	/**
	 * Identical to loadItems.
	 */
	public static void loadItemsB(boolean finish, byte[] data) {
		if (LoadBuffers.worldListBuffer == null) {
			LoadBuffers.worldListBuffer = new Buffer(20000);
		}
		LoadBuffers.worldListBuffer.writeBytes(data, 0, data.length, 1923867121);
		if (finish) {
			TextureSource.decodeEntries(LoadBuffers.worldListBuffer.data,
					-48039415);
			items = new WorldEntry[476716373 * ArchiveLoader.entryCount];
			int count = 0;

			for (int index = 988101895 * WorldBounds.firstIndex; index <= 1767680543
					* ArchiveLoader.maxIndex; index++) {
				WorldEntry item = FriendLookup.getCachedEntry(index, (byte) -27);
				if (item != null) {
					items[count++] = item;
				}
			}

			itemsDirty = false;
			WorldListState.lastLoadTime = ClockUtils.nextMonotonicTime(-1869841984)
					* -8420719823799307691L;
			LoadBuffers.worldListBuffer = null;
		}

	}

	/**
	 * Identical to sortItemsByKey.
	 */
	static void sortItemsByKeyB(int low, int high, int sortKey, boolean descending,
			int secondaryKey, boolean secondaryDescending) {
		if (low < high) {
			int mid = (high + low) / 2;
			int store = low;
			WorldEntry pivot = items[mid];
			items[mid] = items[high];
			items[high] = pivot;
			for (int j = low; j < high; j++) {
				if (compareItems(items[j], pivot, sortKey, descending,
						secondaryKey, secondaryDescending) <= 0) {
					WorldEntry tmp = items[j];
					items[j] = items[store];
					items[store++] = tmp;
				}
			}

			items[high] = items[store];
			items[store] = pivot;
			NetConnection.quickSortRenderables(low, store - 1, sortKey, descending,
					secondaryKey, secondaryDescending, 1713293753);
			NetConnection.quickSortRenderables(store + 1, high, sortKey, descending,
					secondaryKey, secondaryDescending, 1491616524);
		}

	}

	/**
	 * Identical to takeFirstItem.
	 */
	public static WorldEntry takeFirstItemB() {
		stackPointer = 0;
		return RandomKeys.popQueuedEvent(-1072677639);
	}

	/**
	 * Orders by the primary key and negates the result when reverse is set; on a tie it returns 0
	 * when secondaryKey is -1, and otherwise the secondary comparison, negated when
	 * secondaryReverse is set.
	 */
	static int compareItems(WorldEntry item, WorldEntry other, int key,
			boolean reverse, int secondaryKey, boolean secondaryReverse) {
		int result = MapOffsetY.compareSortKey(item, other, key, reverse,
				-1458978167);
		return 0 != result ? (reverse ? -result : result)
				: (-1 == secondaryKey ? 0 : (secondaryReverse ? -MapOffsetY
						.compareSortKey(item, other, secondaryKey, secondaryReverse,
								-1212932253) : MapOffsetY.compareSortKey(item, other,
						secondaryKey, secondaryReverse, -1212932253)));
	}

	/**
	 * Checks the position derived from stackPointer against items.length before stepping it, and
	 * returns null once that position has reached the end.
	 */
	public static WorldEntry popItem() {
		return -771825103 * stackPointer < items.length ? items[(stackPointer -= 1499253039)
				* -771825103 - 1]
				: null;
	}

	/**
	 * Identical to popItem.
	 */
	public static WorldEntry popItemB() {
		return -771825103 * stackPointer < items.length ? items[(stackPointer -= 1499253039)
				* -771825103 - 1]
				: null;
	}

	public static WorldEntry getActiveItem() {
		return FriendLookup.getCachedEntry(activeTarget.worldId * -146662705, (byte) -71);
	}

	/**
	 * Identical to sortItemsByKey.
	 */
	static void sortItemsByKeyC(int low, int high, int sortKey, boolean descending,
			int secondaryKey, boolean secondaryDescending) {
		if (low < high) {
			int mid = (high + low) / 2;
			int store = low;
			WorldEntry pivot = items[mid];
			items[mid] = items[high];
			items[high] = pivot;
			for (int j = low; j < high; j++) {
				if (compareItems(items[j], pivot, sortKey, descending,
						secondaryKey, secondaryDescending) <= 0) {
					WorldEntry tmp = items[j];
					items[j] = items[store];
					items[store++] = tmp;
				}
			}

			items[high] = items[store];
			items[store] = pivot;
			NetConnection.quickSortRenderables(low, store - 1, sortKey, descending,
					secondaryKey, secondaryDescending, -426543054);
			NetConnection.quickSortRenderables(store + 1, high, sortKey, descending,
					secondaryKey, secondaryDescending, 449898264);
		}

	}

	static int compareByKey(WorldEntry item, WorldEntry other, int key,
			boolean reverse) {
		if (1 == key) {
			int keyA = 2090167041 * item.playerCount;
			int keyB = 2090167041 * other.playerCount;
			if (!reverse) {
				// In ascending order a player count of -1 becomes 2001, so it compares above real
				// counts; with reverse it stays -1 and compares lowest.
				if (keyA == -1) {
					keyA = 2001;
				}

				if (keyB == -1) {
					keyB = 2001;
				}
			}

			return keyA - keyB;
		} else if (key == 2) {
			return TextUtil.compareStrings(item.getLocationName((short) 1000),
					other.getLocationName((short) 1000), client.language, (byte) -2);
		} else if (3 == key) {
			// An activity of "-" compares after any other activity when reverse is off and before
			// it when reverse is on; two "-" values are equal.
			return item.activity.equals("-") ? (other.activity.equals("-") ? 0
					: (reverse ? -1 : 1))
					: (other.activity.equals("-") ? (reverse ? 1 : -1)
							: TextUtil.compareStrings(item.activity, other.activity,
									client.language, (byte) 88));
		} else if (4 == key) {
			// Keys 4 to 7 compare a flag: an entry with the flag set compares greater than one
			// without it, and two entries with the same flag compare equal.
			return item.isMembers((byte) 45) ? (other.isMembers((byte) 57) ? 0 : 1)
					: (other.isMembers((byte) 76) ? -1 : 0);
		} else if (5 == key) {
			return item.isQuickChat(837927806) ? (other.isQuickChat(-1519094194) ? 0 : 1)
					: (other.isQuickChat(-1803164468) ? -1 : 0);
		} else if (key == 6) {
			return item.isPvp(384073203) ? (other.isPvp(1816959704) ? 0 : 1)
					: (other.isPvp(873252511) ? -1 : 0);
		} else if (7 == key) {
			return item.isLootShare((byte) 1) ? (other.isLootShare((byte) 1) ? 0 : 1)
					: (other.isLootShare((byte) 1) ? -1 : 0);
		} else if (8 == key) {
			int keyA = -1408954249 * item.ping;
			int keyB = other.ping * -1408954249;
			// With reverse, a ping of 1000 becomes -1; without it, -1 becomes 1000, so pings -1
			// and 50 compare as 1000 - 50 = 950.
			if (reverse) {
				if (keyA == 1000) {
					keyA = -1;
				}

				if (1000 == keyB) {
					keyB = -1;
				}
			} else {
				if (keyA == -1) {
					keyA = 1000;
				}

				if (-1 == keyB) {
					keyB = 1000;
				}
			}

			return keyA - keyB;
		} else {
			// Any key outside 1 to 8 falls back to comparing entryId.
			return -118515955 * item.entryId - -118515955 * other.entryId;
		}
	}

	/**
	 * Identical to compareItems.
	 */
	static int compareItemsB(WorldEntry item, WorldEntry other, int key,
			boolean reverse, int secondaryKey, boolean secondaryReverse) {
		int result = MapOffsetY.compareSortKey(item, other, key, reverse,
				-1180825372);
		return 0 != result ? (reverse ? -result : result)
				: (-1 == secondaryKey ? 0 : (secondaryReverse ? -MapOffsetY
						.compareSortKey(item, other, secondaryKey, secondaryReverse,
								-1140649403) : MapOffsetY.compareSortKey(item, other,
						secondaryKey, secondaryReverse, -1140649403)));
	}

	public static WorldEntry takeFirstItemC() {
		stackPointer = 0;
		return RandomKeys.popQueuedEvent(-888569200);
	}

	/**
	 * Identical to compareItems.
	 */
	static int compareItemsC(WorldEntry item, WorldEntry other, int key,
			boolean reverse, int secondaryKey, boolean secondaryReverse) {
		int result = MapOffsetY.compareSortKey(item, other, key, reverse,
				-1540947048);
		return 0 != result ? (reverse ? -result : result)
				: (-1 == secondaryKey ? 0 : (secondaryReverse ? -MapOffsetY
						.compareSortKey(item, other, secondaryKey, secondaryReverse,
								-1890469571) : MapOffsetY.compareSortKey(item, other,
						secondaryKey, secondaryReverse, -1890469571)));
	}

	/**
	 * Identical to setHoverTarget.
	 */
	public static void setHoverTargetD(String name, int worldId) {
		if (null == hoverTarget) {
			hoverTarget = new ServerAddress();
		}

		hoverTarget.host = name;
		hoverTarget.worldId = 1879485487 * (worldId + 1099);
		hoverTarget.secondaryPort = hoverTarget.worldId * -267703443 - 228911936;
		hoverTarget.primaryPort = -1379586745 * hoverTarget.worldId + 82058704;
	}

	static final void executeScriptOp(ScriptState state, byte b) {
		// The component id is read after intStackSize is adjusted; the interface array index is id
		// >> 16, so id 0x50003 uses index 5.
		int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		PrimaryColourChannels.assignPendingString(ComponentLookup.getInterfaceComponent(id,
				(byte) 70), CacheEntry.interfaceComponents[id >> 16], state, -245825400);
	}
}
