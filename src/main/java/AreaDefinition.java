/**
 * Decodes area definition records from an opcode byte stream and caches the results by id.
 * getDefinition first checks the 64-entry cache. On a miss it fetches file id from group 0 of
 * CodecFactory.store, decodes it with decodeAllWithIndex, and caches the result. All four decode
 * loops read unsigned-byte opcodes until a zero one and pass each to decodeOpcode, which fills the
 * seven fields. The three setDataStore methods write the same store that getDefinition reads. The
 * class also holds unrelated static script handlers, viewport sizing and a value-count sum.
 */
public class AreaDefinition {
	/** Built by LoadingStateManager once its archives are open. */
	static DefinitionProviderA noiseD;

	public boolean flag7;
	public boolean flag6;
	public int sourceWidth = 180900749;
	public int minZoom = -1834047040;
	public int maxZoom = -1839529280;
	public int ambientLevel = -367945078;
	public int fogLevel = -1822875835;
	/**
	 * Marks the end of a record; every decode loop stops when it reads this opcode.
	 */
	static final int ZERO_OPCODE = 0;
	/**
	 * Keyed by definition id; getDefinition is the only method here that reads or fills it.
	 */
	static ObjectCache cache = new ObjectCache(64);
	public static DerivedNode sharedNode;

	/**
	 * Nothing but a zero opcode ends the loop, so a record must close with one. Opcodes 1 to 7
	 * consume their payload in decodeOpcode.
	 */
	void decodeAll(Buffer buffer, int id) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -4);
			if (opcode != ZERO_OPCODE) {
				decodeOpcode(buffer, opcode, id, (byte) 63);
			} else {
				break;
			}
		}
	}

	/**
	 * Same loop as decodeAll, and the one getDefinition uses; the last argument is never read.
	 */
	void decodeAllWithIndex(Buffer buffer, int id, int unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 63);
			if (opcode != ZERO_OPCODE) {
				decodeOpcode(buffer, opcode, id, (byte) 29);
			} else {
				break;
			}
		}
	}

	/**
	 * Opcode 1 reads one short, opcode 2 reads two, opcode 3 skips, opcodes 4 and 5 read one
	 * unsigned byte each, and opcodes 6 and 7 only set flags. Any other opcode reads nothing past
	 * its opcode byte.
	 */
	void decodeOpcode(Buffer buffer, int opcode, int id, byte unused) {
		if (1 == opcode) {
			sourceWidth = buffer.readShort((byte) -17) * -180900749;
			// When the product of the stored width checks equal to 65535, sourceWidth returns to
			// its initial value 180900749.
			if (65535 == sourceWidth * 2094848187) {
				sourceWidth = 180900749;
			}
		} else if (2 == opcode) {
			// One is added to each short before it is scaled, so a stored 0 becomes 1 * 441105063.
			minZoom = (buffer.readShort((byte) -68) + 1) * 441105063;
			maxZoom = (buffer.readShort((byte) -21) + 1) * -1773573109;
		} else if (3 == opcode) {
			// Opcode 3 carries a payload that is skipped and never stored.
			buffer.skip(126215893);
		} else if (opcode == 4) {
			ambientLevel = buffer.readUnsignedByte((byte) -113) * -183972539;
		} else if (opcode == 5) {
			fogLevel = buffer.readUnsignedByte((byte) -66) * -1822875835;
		} else if (opcode == 6) {
			flag6 = true;
		} else if (opcode == 7) {
			flag7 = true;
		}

	}

	/**
	 * Only opcodes 6 and 7 turn these on; no code here turns them back off.
	 */
	AreaDefinition() {
		flag6 = false;
		flag7 = false;
	}

	/**
	 * A third copy of the opcode loop; the base argument is passed to decodeOpcode, which does not
	 * read it.
	 */
	void decodeAllWithOffset(Buffer buffer, int base) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -91);
			if (opcode != ZERO_OPCODE) {
				decodeOpcode(buffer, opcode, base, (byte) 77);
			} else {
				break;
			}
		}
	}

	/**
	 * All three setters assign the same static field, so the last call wins for every reader of
	 * CodecFactory.store.
	 */
	public static void setDataStore(CacheStore store) {
		CodecFactory.store = store;
	}

	public static void setDataStoreAlt(CacheStore store) {
		CodecFactory.store = store;
	}

	/**
	 * A miss whose data is null still caches a definition that keeps its initial values. Later
	 * lookups then return that definition without asking the store again.
	 */
	public static AreaDefinition getDefinition(int id) {
		AreaDefinition def = (AreaDefinition) cache.get(id);
		if (null != def) {
			return def;
		} else {
			byte[] data = CodecFactory.store.getFile(0, id, 1772282531);
			AreaDefinition newDef = new AreaDefinition();
			if (null != data) {
				newDef.decodeAllWithIndex(new Buffer(data), id, -1407623898);
			}

			cache.add(newDef, id);
			return newDef;
		}
	}

	/**
	 * A fourth copy of the loop that ends at a zero opcode.
	 */
	void decodeAllWithBase(Buffer buffer, int base) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 38);
			if (opcode != ZERO_OPCODE) {
				decodeOpcode(buffer, opcode, base, (byte) 2);
			} else {
				break;
			}
		}
	}

	public static void setDataStoreSecond(CacheStore store) {
		CodecFactory.store = store;
	}

	/**
	 * Applies the same opcode table as decodeOpcode, with the same reads and fallbacks, but takes
	 * no id.
	 */
	void decodeOpcodeAlt(Buffer buffer, int opcode, int unused) {
		if (1 == opcode) {
			sourceWidth = buffer.readShort((byte) -65) * -180900749;
			if (65535 == sourceWidth * 2094848187) {
				sourceWidth = 180900749;
			}
		} else if (2 == opcode) {
			minZoom = (buffer.readShort((byte) -60) + 1) * 441105063;
			maxZoom = (buffer.readShort((byte) -33) + 1) * -1773573109;
		} else if (3 == opcode) {
			buffer.skip(126215893);
		} else if (opcode == 4) {
			ambientLevel = buffer.readUnsignedByte((byte) -50) * -183972539;
		} else if (opcode == 5) {
			fogLevel = buffer.readUnsignedByte((byte) -36) * -1822875835;
		} else if (opcode == 6) {
			flag6 = true;
		} else if (opcode == 7) {
			flag7 = true;
		}
	}

	/**
	 * Uses the secondary camera path when state.useSecondary is set and the primary path
	 * otherwise, then passes that path's component and config on.
	 */
	static final void executeRotationOp(ScriptState state, int unused) {
		CameraPath camera = state.useSecondary ? state.secondaryPath : state.primaryPath;
		GameStarter.setStringResult(camera.component, camera.config, state, -1347286061);
	}

	/**
	 * Writes 100 into the int stack slot just below the adjusted stack size.
	 */
	static final void pushDefaultValue(ScriptState state, int unused) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 100;
	}

	/**
	 * Clears the shared tick count; the script state is not read.
	 */
	static final void resetSceneState(ScriptState state, int unused) {
		Executor.pendingTicks = 0;
	}

	// Clamps the viewport scale to the client's limits, shrinking the area with black bars when needed.
	public static final void setViewportSize(int x, int y, int width, int height, boolean drawBars, int unused) {
		// Both sizes are floored at 1, so the divisors 334 * width and 512 * height below are
		// never zero.
		if (width < 1) {
			width = 1;
		}

		if (height < 1) {
			height = 1;
		}

		// Heights above 334 map linearly onto the range 0 to 100. For example, height 384 gives
		// step 50, which puts scale halfway between zoomLow and zoomHigh.
		int zoomStep = height - 334;
		if (zoomStep < 0) {
			zoomStep = 0;
		} else if (zoomStep > 100) {
			zoomStep = 100;
		}

		// The scale's range, the bars' ratio range and the scale's bounds with bars are the values
		// the zoom instructions set (908 zoomLow/zoomHigh, 736 the secondary zooms, 557 zoomX/zoomY),
		// matched by their fallbacks and clamps, as nothing else is read here or set there.
		int scale = client.zoomLow + zoomStep * (client.zoomHigh - client.zoomLow) / 100;
		// For example, height 384, width 512 and scale 256 give 512 * 98304 / 171008 = 294 after
		// integer division.
		int ratio = 512 * (height * scale) / (334 * width);
		int barSize;
		if (ratio < client.minSecondaryZoom) {
			short minWidthScale = client.minSecondaryZoom;
			scale = width * minWidthScale * 334 / (512 * height);
			if (scale > client.zoomX) {
				scale = client.zoomX;
				// Half of the width left over at the clamped scale goes to each side bar.
				barSize = (width - 512 * (scale * height) / (334 * minWidthScale)) / 2;
				if (drawBars) {
					GraphicsHost.rasterizer.clearClipRegion();
					GraphicsHost.rasterizer.fillRect(x, y, barSize, height, -16777216, -697599470);
					GraphicsHost.rasterizer.fillRect(width + x - barSize, y, barSize, height, -16777216, -1935008759);
				}

				// The viewport moves right past the left bar and narrows by both bars.
				x += barSize;
				width -= 2 * barSize;
			}
		} else if (ratio > client.maxSecondaryZoom) {
			short maxHeightScale = client.maxSecondaryZoom;
			scale = 334 * (width * maxHeightScale) / (height * 512);
			if (scale < client.zoomY) {
				scale = client.zoomY;
				// Half of the height left over at the clamped scale goes to each of the top and
				// bottom bars.
				barSize = (height - width * maxHeightScale * 334 / (512 * scale)) / 2;
				if (drawBars) {
					GraphicsHost.rasterizer.clearClipRegion();
					GraphicsHost.rasterizer.fillRect(x, y, width, barSize, -16777216, -1102767181);
					GraphicsHost.rasterizer.fillRect(x, height + y - barSize, width, barSize, -16777216, -2106982032);
				}

				// The viewport moves down past the top bar and shrinks by both bars.
				y += barSize;
				height -= 2 * barSize;
			}
		}

		// At height 334 the viewport scale equals scale, before the factor is applied.
		client.viewportScale = -1160697055 * (height * scale / 334);
		client.viewportX = x * -532045843;
		client.viewportY = 398418243 * y;
		// Width and height are cast to short first, so values above 32767 wrap negative.
		client.viewportWidth = (short) width * -1342558967;
		client.viewportHeight = (short) height * -33440719;
	}

	/**
	 * Sums counts[i] over every i where values[i] equals value. It returns 0 when no entry is
	 * found for key or when value is -1. The loop runs over counts.length, so values must be at
	 * least that long.
	 */
	public static int getCountForValue(int key, int value, boolean flag, int unused) {
		ValueCounts counts = ScriptOps3.getAnimationByKey(key, flag, -744937182);
		if (null == counts) {
			return 0;
		} else if (-1 == value) {
			return 0;
		} else {
			int total = 0;
			for (int index = 0; index < counts.counts.length; ++index) {
				if (counts.values[index] == value) {
					total += counts.counts[index];
				}
			}

			return total;
		}
	}
}
