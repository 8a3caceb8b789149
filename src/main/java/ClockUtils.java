/**
 * Groups static helpers that share no state except the two clock fields: a monotonic clock, a key
 * comparison, a cached definition loader, a script operation on a shared entry set, and a debug
 * text overlay. Both clock methods are synchronized on the class and update timeOffset and
 * lastRawTime together, so a call must finish before the next one reads them. The definition
 * loader keeps each decoded result in a shared cache keyed by index. The overlay reads live
 * client, connection, memory and archive-loader figures on each call and draws them as stacked
 * text lines.
 */
public final class ClockUtils {
	/**
	 * Running total of backward clock jumps, stored through the same fixed multipliers the clock
	 * methods apply when reading and writing it.
	 */
	static long timeOffset = 0L;
	/**
	 * Last raw system time seen, kept in multiplied form; both clock methods compare the new
	 * reading against it before replacing it.
	 */
	static long lastRawTime = 0L;

	/**
	 * Returns the current time in milliseconds, adding up any backward jumps of
	 * the system clock so the result never decreases.
	 */
	public static final synchronized long currentMonotonicTime(int dummy) {
		// The raw reading is compared with the previous one, and any shortfall is folded into
		// timeOffset before the new reading is stored.
		long current = System.currentTimeMillis();
		if (current < -710360722305628649L * lastRawTime) {
			timeOffset += (-710360722305628649L * lastRawTime - current) * -6120989014259336937L;
		}

		lastRawTime = current * -3493377084475158105L;
		return current + timeOffset * -4075122764739260761L;
	}

	/**
	 * The current monotonic time in milliseconds; the same as currentMonotonicTime.
	 */
	public static final long nextMonotonicTime(int dummy) {
		// Shares the same lock and fields as the other clock methods, so calls through either path
		// see one consistent offset.
		return currentMonotonicTime(dummy);
	}
	ClockUtils() throws Throwable {
		// Always throws, so the class is reached only through its static members.
		throw new Error();
	}

	/**
	 * Returns the current time in milliseconds, adding up any backward jumps of
	 * the system clock so the result never decreases.
	 */
	public static final synchronized long getMonotonicTime() {
		long current = System.currentTimeMillis();
		if (current < -710360722305628649L * lastRawTime) {
			timeOffset += (-710360722305628649L * lastRawTime - current) * -6120989014259336937L;
		}

		lastRawTime = current * -3493377084475158105L;
		return current + timeOffset * -4075122764739260761L;
	}

	/**
	 * Keys starting with '#' are compared directly, otherwise the second and
	 * fourth values are compared.
	 */
	public static final boolean matchesEntry(String key1, String key2, String key3, String key4, int dummy) {
		// A null first or third key gives false before any prefix check; for example "#a" against
		// "#a" is true, while "a","x","b","x" is true because only the second and fourth values
		// are compared.
		if (key1 == null || key3 == null) {
			return false;
		} else if (key1.startsWith("#") || key3.startsWith("#")) {
			return key1.equals(key3);
		}

		return key2.equals(key4);
	}

	public static AreaDefinition loadDefinition(int index, int offset) {
		// A cache hit returns the shared instance, so callers must not change it.
		AreaDefinition definition = (AreaDefinition) AreaDefinition.cache.get(index);
		if (null != definition) {
			return definition;
		}

		// Reads entry index of group 0 in the definition archive.
		byte[] data = ArchiveHolder.definitionArchive.getFile(0, index, -895287911);
		definition = new AreaDefinition();

		// With no data the definition stays blank but is still cached below, so a missing index is
		// not fetched again.
		if (null != data) {
			definition.decodeAllWithIndex(new Buffer(data), index, -1753245318);
		}

		AreaDefinition.cache.add(definition, index);
		return definition;
	}

	/**
	 * Pops a key and a flag from the int stack: a flag of 1 adds an entry for
	 * the key if it is missing, any other flag removes an existing entry.
	 */
	static final void updateListEntry(ScriptState state, int ignore) {
		state.intStackSize -= 1977707898;

		// Key and flag are read from two adjacent slots at the adjusted stack size.
		int hash = state.intStack[state.intStackSize * -117934955];
		int clear = state.intStack[state.intStackSize * -117934955 + 1] == 1 ? 1 : 0;

		// If the shared set does not exist, both values are still consumed and nothing changes.
		if (null != NodeSetHolder.activeEntries) {
			LinkedNode node = NodeSetHolder.activeEntries.get(hash);

			if (null != node && clear == 0) {
				node.unlinkAt(2083203368);
			} else if (node == null && clear != 0) {
				node = new LinkedNode();
				// An added entry is an empty node keyed by the popped value; adding a key already
				// present does nothing.
				NodeSetHolder.activeEntries.put(node, hash);
			}
		}
	}

	static void drawDebugOverlay(int x, int y, Component2 component, int dummy) {
		// The overlay starts beside the component's width and one 15-pixel line down.
		x += component.width * -719017229;
		y += 15;

		if (client.showDebugInfo) {
			int colour = -256;
			// Yellow (-256) is the normal colour; red (-65536) flags below 20 fps.
			if (client.fps * -2111501311 < 20) {
				colour = -65536;
			}

			CacheHolder.cacheFont.drawString("Fps:" + client.fps * -2111501311 + " ("
					+ -1731973691 * client.frameTime + " ms)", x, y, colour, -1, (byte) -13);
			y += 15;

			Runtime runtime = Runtime.getRuntime();
			long totalMemory = runtime.totalMemory() / 1024L;
			long freeMemory = runtime.freeMemory() / 1024L;
			long usedMemory = totalMemory - freeMemory;
			int memoryColour = -256;

			// Red once used heap passes 262144 KB, i.e. 256 MB.
			if (usedMemory > 262144L) {
				memoryColour = -65536;
			}

			CacheHolder.cacheFont.drawString("Mem:" + usedMemory + "/" + totalMemory + "k", x, y, memoryColour, -1,
					(byte) -120);
			y += 15;

			long ping = client.gameConnection.worker.getPing(860320144);
			String pingText = "N/A";
			// A ping of -1 means no figure, shown as "N/A"; above 500 ms the text is wrapped in a
			// red tag, then switched back to yellow.
			if (-1L != ping) {
				pingText = ping + "ms";
				if (ping > 500L) {
					pingText = ColourTags.colourTag(16711680, (byte) 44) + pingText
							+ ColourTags.colourTag(16776960, (byte) 34);
				}
			}

			CacheHolder.cacheFont.drawString("Game: In:" + client.gameConnection.lastBytesReceived * -1647781371 + "B/s "
					+ "Out:" + 945345241 * client.gameConnection.lastBytesSent + "B/s " + "Ping:" + pingText, x, y,
					-256, -1, (byte) -121);
			y += 15;
			ping = client.lobbyConnection.worker.getPing(860320144);
			pingText = "N/A";
			if (-1L != ping) {
				pingText = ping + "ms";
				if (ping > 500L) {
					pingText = "" + ColourTags.colourTag(16711680, (byte) 59) + pingText
							+ ColourTags.colourTag(16776960, (byte) 22);
				}
			}

			CacheHolder.cacheFont.drawString("Lobby: In:" + client.lobbyConnection.lastBytesReceived * -1647781371 + "B/s "
					+ "Out:" + 945345241 * client.lobbyConnection.lastBytesSent + "B/s " + "Ping:" + pingText, x, y,
					-256, -1, (byte) -64);
			y += 15;
			int offheap = GraphicsHost.offheapAllocator.getUsedBytes() / 1024;
			colour = -256;

			// Red once off-heap use passes 65536 KB, i.e. 64 MB.
			if (offheap > 65536) {
				colour = -65536;
			}

			CacheHolder.cacheFont.drawString("Offheap:" + offheap + "k", x, y, colour, -1, (byte) -7);
			y += 15;
			int totalCount = 0;
			int loadedCount = 0;
			int validCount = 0;

			for (int index = 0; index < ResourceRegistry.archiveLoaders.length; ++index) {
				if (null != ResourceRegistry.archiveLoaders[index]
						&& ResourceRegistry.archiveLoaders[index].isActive(137524672)) {
					totalCount += ResourceRegistry.archiveLoaders[index].getTotalCount(-1315309560);
					loadedCount += ResourceRegistry.archiveLoaders[index].getLoadedCount(-2109268824);
					validCount += ResourceRegistry.archiveLoaders[index].getValidCount(1789563691);
				}
			}

			// A zero total gives 0 to avoid dividing by zero; the loaded share is in hundredths of
			// a percent, so 1234 of 2000 gives 6170 (61.70%) and the valid share is whole percent.
			int validPercent = 0 == totalCount ? 0 : 100 * validCount / totalCount;
			int loadedPercent = 0 == totalCount ? 0 : 10000 * loadedCount / totalCount;
			String cacheText = "Cache:"
					+ TextCollation.formatGroupedLong(loadedPercent, 2, true, Language.defaultLanguage) + "% ("
					+ validPercent + "%)";
			CacheHolder.cacheFont.drawString(cacheText, x, y, -256, -1, (byte) -66);
			y += 12;
		}
	}
}
