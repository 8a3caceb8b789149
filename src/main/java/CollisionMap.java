/**
 * Holds a height grid with its size and a power-of-two cell size, and samples it in fixed point:
 * the bounded samplers give 0 off the grid, the clamped ones pull cell indices to its edge, and
 * the raw readers index it directly. Drawing, placement, masking and overlays are left abstract
 * for subclasses. Static helpers sit alongside: script handlers working on a ScriptState, a damped
 * step that updates a position and velocity from their offset to a target, a probe that scores two
 * render modes and picks one, and a message lookup.
 */
public abstract class CollisionMap<E, S> {

	/*
	 * E is what a subclass places on the terrain (its shadow or mask: LocationEntity, SpriteBuffer,
	 * TileMask) and S the source it fills from; each toolkit names them its own way.
	 *
	 * The terrain subclasses read the size, cell size and height grid as columns, rows, tileSize,
	 * tileShift and heights: the constructor gives them the values of sizeX, sizeY, cellSize,
	 * log2CellSize and grid, in the same scales.
	 */
	int columns;
	int rows;
	int tileSize;
	int tileShift;
	int[][] heights;

	/** interpolateBounded under the name the ground meshes sample a height by. */
	int sampleBilinear(int x, int z, int unused) {
		// Because this forwards to the bounded sampler, off-grid positions give 0 rather than an
		// edge height.
		return interpolateBounded(x, z, unused);
	}

	public abstract void drawTerrain(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] colours, int[] textures, 
                                         int[] scales, int[] materials, int[] normals, LocationKey key, boolean flat);

	public abstract void addLocation(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	public abstract void reset();

	public abstract void applyMask(int centerX, int centerY, int radius, boolean[][] mask, boolean ignoreFlags, int allowedMask);

	public abstract boolean tryPlace(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	public abstract void placeObject(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	public abstract void applyOverlay(int x, int y, int value);

	public abstract void drawDecal(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	public abstract E getObjectAt(int startX, int startY, E excludeLocation);

	public abstract void fillFromSource(S source, int[] fillColours);

	public abstract void setFlags(int x, int y, int flags);

	public abstract void drawTerrainShaded(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] colours, int[] textures, 
                                               int[] scales, int[] materials, int[] normals, LocationKey key, boolean flat);

	public abstract void clearAll();

	public abstract void flush();

	public abstract void applyMaskShifted(int centerX, int centerY, int radius, boolean[][] mask, boolean ignoreFlags, int allowedMask);

	public abstract void markRegion(int x, int y, int sizeX, int sizeY, int value, int flagMask, int expectedMask, boolean[][] skipTable);

	public abstract void markRegionAlt(int x, int y, int sizeX, int sizeY, int value, int flagMask, int expectedMask, boolean[][] skipTable);

	public abstract E getOverlayAt(int x, int y, E excludeLocation);

	public abstract E getOverlayAtAlt(int x, int y, E excludeLocation);

	public abstract void drawMarker(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	public abstract void drawMarkerAlt(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	public abstract boolean canPlace(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	public abstract boolean canPlaceAlt(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	public abstract void bindSource(S source, int[] fillColours);

	CollisionMap(int sizeX, int sizeY, int cellSize, int[][] dataGrid) {
		this.sizeX = sizeX * 1960115497;
		this.sizeY = sizeY * -335918767;

		// A cellSize that is not a power of two rounds down, e.g. 100 gives shift 6 and a cell of
		// 64; 0, 1 and negative values all give shift 0 and a cell of 1.
		int shift = 0;
		int size = cellSize;

		// shift becomes floor(log2(cellSize))
		for (; size > 1; size >>= 1) {
			++shift;
		}

		// A power-of-two cell lets every sampler split a position with x >> shift for the cell and
		// x & (cell - 1) for the offset inside it, e.g. cell 128 and x = 200 give cell 1 and
		// offset 72.
		this.cellSize = (1 << shift) * -2142875441;
		this.log2CellSize = shift * 1033494809;

		// The passed array is kept by reference in both grid and heights, so writes through either
		// field, or by the caller, show up in every sampler.
		grid = dataGrid;
		this.columns = this.sizeX;
		this.rows = this.sizeY;
		this.tileSize = this.cellSize;
		this.tileShift = this.log2CellSize;
		this.heights = dataGrid;
	}

	public abstract void drawLargeTerrain(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] colours, int[] textures, 
                                              int[] scales, int[] materials, int[] normalX, int[] normalY, int[] normalZ, int[] blend, LocationKey key, 
                                              boolean flat);

	public abstract void drawLargeTerrainAlt(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] colours, int[] textures, 
                                                 int[] scales, int[] materials, int[] normalX, int[] normalY, int[] normalZ, int[] blend, LocationKey key, 
                                                 boolean flat);

	public abstract void drawModel(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	public abstract void markRegionBounds(int x, int y, int sizeX, int sizeY, int value, int flagMask, int expectedMask, boolean[][] skipTable);

	public abstract void drawModelAlt(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	// Bilinear interpolation of the grid at a fine position; 0 outside the grid.
	public final int interpolateBounded(int x, int y, int dummy) {
		int gridX = -794694871 * log2CellSize;
		int gridY = -794694871 * log2CellSize;
		// The test covers only the cell index, yet the interpolation also reads index + 1. The
		// grid therefore needs sizeX + 1 columns and sizeY + 1 rows, or a position in the last
		// cell throws ArrayIndexOutOfBoundsException.
		if (x >> gridX < 0 || y >> gridY < 0 || x >> gridX > sizeX * 692776729 - 1
				|| y >> gridY > 1128964017 * sizeY - 1) {
			return 0;
		}
		int cx = x & 823965231 * cellSize - 1;
		int cy = y & 823965231 * cellSize - 1;
		int yLo = -794694871 * log2CellSize;
		int shift = -794694871 * log2CellSize;

		// Interpolates along x on both rows, then along y, dividing by the cell size with a right
		// shift each time. With cell 128, x offset 72 and corner heights 0 and 128, v0 = (0 * 56 +
		// 72 * 128) >> 7 = 72.
		int v0 = (grid[x >> yLo][y >> yLo] * (823965231 * cellSize - cx) + cx
				* grid[1 + (x >> yLo)][y >> yLo]) >> shift;
		int v1 = ((823965231 * cellSize - cx) * grid[x >> yLo][1 + (y >> yLo)]
				+ cx * grid[1 + (x >> yLo)][1 + (y >> yLo)]) >> -794694871 * log2CellSize;
		return (v0 * (823965231 * cellSize - cy) + cy * v1) >> -794694871 * log2CellSize;
	}

	/**
	 * Same arithmetic as interpolateBounded; the bounded and clamped copies must be changed
	 * together so every caller gets the same heights.
	 */
	public final int getBoundedInterpolated(int x, int y) {
		int gridX = -794694871 * log2CellSize;
		int gridY = -794694871 * log2CellSize;
		if (x >> gridX < 0 || y >> gridY < 0 || x >> gridX > sizeX * 692776729 - 1
				|| y >> gridY > 1128964017 * sizeY - 1) {
			return 0;
		}
		int cx = x & 823965231 * cellSize - 1;
		int cy = y & 823965231 * cellSize - 1;
		int yLo = -794694871 * log2CellSize;
		int shift = -794694871 * log2CellSize;

		int v0 = (grid[x >> yLo][y >> yLo] * (823965231 * cellSize - cx) + cx
				* grid[1 + (x >> yLo)][y >> yLo]) >> shift;
		int v1 = ((823965231 * cellSize - cx) * grid[x >> yLo][1 + (y >> yLo)]
				+ cx * grid[1 + (x >> yLo)][1 + (y >> yLo)]) >> -794694871 * log2CellSize;
		return (v0 * (823965231 * cellSize - cy) + cy * v1) >> -794694871 * log2CellSize;
	}

	// Bilinear interpolation of the grid with the cell indices clamped to the grid.
	public final int interpolateClamped(int x, int y, int dummy) {
		int gridX = -794694871 * log2CellSize;
		int gridY = -794694871 * log2CellSize;

		// Clamping every index to 0..size - 1 keeps reads inside the grid, so a grid of exactly
		// sizeX by sizeY is enough, and positions off the grid take the edge cell's values.
		int cx0 = Math.min(sizeX * 692776729 - 1, Math.max(0, x >> gridX));
		int cy0 = Math.min(1128964017 * sizeY - 1, Math.max(0, y >> gridY));
		// In the last column or row, cx1 equals cx0 (or cy1 equals cy0), so both corners are one
		// sample and the offset has no effect: heights h and h give (h * (cell - dx) + dx * h) >>
		// shift = h.
		int cx1 = Math.min(sizeX * 692776729 - 1, 1 + cx0);
		int cy1 = Math.min(1128964017 * sizeY - 1, 1 + cy0);

		int dx = x & 823965231 * cellSize - 1;
		int dy = y & 823965231 * cellSize - 1;

		int shift = -794694871 * log2CellSize;

		int v0 = (grid[cx0][cy0] * (823965231 * cellSize - dx) + dx
				* grid[cx1][cy0]) >> shift;
		int v1 = ((823965231 * cellSize - dx) * grid[cx0][cy1]
				+ dx * grid[cx1][cy1]) >> -794694871 * log2CellSize;
		return (v0 * (823965231 * cellSize - dy) + dy * v1) >> -794694871 * log2CellSize;
	}

	/**
	 * Same clamped computation as interpolateClamped, as is getClampedInterpolatedCopy below.
	 */
	public final int getClampedInterpolated(int x, int y) {
		int gridX = -794694871 * log2CellSize;
		int gridY = -794694871 * log2CellSize;

		int cx0 = Math.min(sizeX * 692776729 - 1, Math.max(0, x >> gridX));
		int cy0 = Math.min(1128964017 * sizeY - 1, Math.max(0, y >> gridY));
		int cx1 = Math.min(sizeX * 692776729 - 1, 1 + cx0);
		int cy1 = Math.min(1128964017 * sizeY - 1, 1 + cy0);

		int dx = x & 823965231 * cellSize - 1;
		int dy = y & 823965231 * cellSize - 1;

		int shift = -794694871 * log2CellSize;

		int v0 = (grid[cx0][cy0] * (823965231 * cellSize - dx) + dx
				* grid[cx1][cy0]) >> shift;
		int v1 = ((823965231 * cellSize - dx) * grid[cx0][cy1]
				+ dx * grid[cx1][cy1]) >> -794694871 * log2CellSize;
		return (v0 * (823965231 * cellSize - dy) + dy * v1) >> -794694871 * log2CellSize;
	}

	public final int getClampedInterpolatedCopy(int x, int y) {
		int gridX = -794694871 * log2CellSize;
		int gridY = -794694871 * log2CellSize;

		int cx0 = Math.min(sizeX * 692776729 - 1, Math.max(0, x >> gridX));
		int cy0 = Math.min(1128964017 * sizeY - 1, Math.max(0, y >> gridY));
		int cx1 = Math.min(sizeX * 692776729 - 1, 1 + cx0);
		int cy1 = Math.min(1128964017 * sizeY - 1, 1 + cy0);

		int dx = x & 823965231 * cellSize - 1;
		int dy = y & 823965231 * cellSize - 1;

		int shift = -794694871 * log2CellSize;

		int v0 = (grid[cx0][cy0] * (823965231 * cellSize - dx) + dx
				* grid[cx1][cy0]) >> shift;
		int v1 = ((823965231 * cellSize - dx) * grid[cx0][cy1]
				+ dx * grid[cx1][cy1]) >> -794694871 * log2CellSize;
		return (v0 * (823965231 * cellSize - dy) + dy * v1) >> -794694871 * log2CellSize;
	}

	/**
	 * Same as interpolateBounded, including its need for one extra column and row of grid.
	 */
	public final int getBoundedInterpolatedCopy(int x, int y) {
		int gridX = -794694871 * log2CellSize;
		int gridY = -794694871 * log2CellSize;
		if (x >> gridX < 0 || y >> gridY < 0 || x >> gridX > sizeX * 692776729 - 1
				|| y >> gridY > 1128964017 * sizeY - 1) {
			return 0;
		}
		int cx = x & 823965231 * cellSize - 1;
		int cy = y & 823965231 * cellSize - 1;
		int yLo = -794694871 * log2CellSize;
		int shift = -794694871 * log2CellSize;

		int v0 = (grid[x >> yLo][y >> yLo] * (823965231 * cellSize - cx) + cx
				* grid[1 + (x >> yLo)][y >> yLo]) >> shift;
		int v1 = ((823965231 * cellSize - cx) * grid[x >> yLo][1 + (y >> yLo)]
				+ cx * grid[1 + (x >> yLo)][1 + (y >> yLo)]) >> -794694871 * log2CellSize;
		return (v0 * (823965231 * cellSize - cy) + cy * v1) >> -794694871 * log2CellSize;
	}

	/**
	 * Reads the grid directly with no bounds check, so x and y must already be valid indices; the
	 * clamped readers below accept any int.
	 */
	public final int getRawValue(int x, int y, int dummy) {
		return grid[x][y];
	}

	/** getRawValue under the names the particles and the tile stacks read a tile's height by. */
	public final int getHeight(int x, int y, int dummy) {
		return grid[x][y];
	}

	public final int getTileHeight(int x, int y, int dummy) {
		return grid[x][y];
	}

	public final int getRawValueAt(int x, int y) {
		return grid[x][y];
	}

	public final int getRawSample(int x, int y) {
		return grid[x][y];
	}

	/**
	 * Each index is clamped to 0..size - 1, so off-grid cells return the nearest edge value, e.g.
	 * x = -5 reads column 0 and x = sizeX + 3 reads column sizeX - 1.
	 */
	public final int getClampedValue(int x, int y, byte dummy) {
		return grid[Math.min(sizeX * 692776729 - 1, Math.max(0, x))][Math.min(1128964017 * sizeY - 1, Math.max(0, y))];
	}

	public final int getClampedGridValue(int x, int y) {
		return grid[Math.min(sizeX * 692776729 - 1, Math.max(0, x))][Math.min(1128964017 * sizeY - 1, Math.max(0, y))];
	}

	public final int getClampedSample(int x, int y) {
		return grid[Math.min(sizeX * 692776729 - 1, Math.max(0, x))][Math.min(1128964017 * sizeY - 1, Math.max(0, y))];
	}

	public abstract void release();

	public abstract void drawSprite(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	public abstract void drawTerrainFull(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] colours, int[] textures, 
                                             int[] scales, int[] materials, int[] normalX, int[] normalY, int[] normalZ, int[] blend, LocationKey key, 
                                             boolean flat);

	public abstract void drawEffect(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	public abstract void drawEffectAlt(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	public abstract void drawEffectBack(E location, int x, int y, int sizeX, int sizeY, boolean solid);

	// The int fields are stored multiplied by a constant and decoded by its inverse on every read.
	public int cellSize;
	public int log2CellSize;
	public int sizeX;
	public int sizeY;
	public int[][] grid;

	static final void scriptUpdateCamera(ScriptState state, int dummy) {
		CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
		ScriptHelper.setWidgetScroll(path.component, path.config, state, 1027782652);
	}

	static final void scriptSetVarp(ScriptState state, byte dummy) {
		// The id's upper 16 bits pick the group, while getInterfaceComponent receives the whole
		// id, e.g. 327683 >> 16 selects componentGroups[5].
		int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		ComponentScript.execute(ComponentLookup.getInterfaceComponent(componentId, (byte) 41), CacheEntry.componentGroups[componentId >> 16], state, 2015322492);
	}

	static final void scriptPlaceObject(ScriptState state, int dummy) {
		// Reads eleven consecutive int slots from the adjusted stack position. The first two index
		// the ResizeMode values and the filter options, so an out-of-range value there throws; the
		// other nine pass straight to initConfig.
		state.intStackSize -= 139975199;
		ResizeMode[] resizeModes = ResizeMode.values();
		ChatFilterMode[] filterModes = RecentEntryList.getOptions(-983847542);
		SocketEndpoint.initConfig(resizeModes[state.intStack[-117934955 * state.intStackSize]], filterModes[state.intStack[1 + state.intStackSize * -117934955]],
				state.intStack[-117934955 * state.intStackSize + 2], state.intStack[-117934955 * state.intStackSize + 3],
				state.intStack[4 + state.intStackSize * -117934955], state.intStack[-117934955 * state.intStackSize + 5],
				state.intStack[-117934955 * state.intStackSize + 6], state.intStack[-117934955 * state.intStackSize + 7],
				state.intStack[8 + -117934955 * state.intStackSize], state.intStack[-117934955 * state.intStackSize + 9],
				state.intStack[-117934955 * state.intStackSize + 10], 204126148);
	}

	public static void computeBounce(float delta, Position position, Quaternion rotation, Position target, Position velocity, Position strength, float damping, float maxDistance, float minDistance, byte dummy) {
		if (target.sameAs(position)) {
			return;
		}
		Position origin = Position.create(0.0F, 0.0F, 0.0F);
		Position offset = Position.copy(Position.subtract(target, position));
		offset.rotate(rotation);
		Position relative = Position.subtract(offset, origin);
		float distance = relative.length();
		// Rather than stepping, it snaps to the target and zeroes velocity when strength.x is
		// infinite, position.x is NaN, or the rotated distance lies outside
		// minDistance..maxDistance.
		if (strength.x == Float.POSITIVE_INFINITY || Float.isNaN(position.x) || distance > maxDistance || distance < minDistance) {
			position.set(target);
			velocity.setZero();
			return;
		}
		// Inverts the caller's quaternion in place and does not restore it before returning, so a
		// caller reusing rotation sees the inverse afterwards.
		rotation.invert();
		Position axisX = Position.create(1.0F, 0.0F, 0.0F);
		Position axisY = Position.create(0.0F, 1.0F, 0.0F);
		Position axisZ = Position.create(0.0F, 0.0F, 1.0F);
		axisX.rotate(rotation);
		axisY.rotate(rotation);
		axisZ.rotate(rotation);
		// Dotting velocity with the three rotated axes gives its components along those axes,
		// which is the frame the per-axis strength is applied in.
		float dotX = Position.dot(axisX, velocity);
		float dotY = Position.dot(axisY, velocity);
		float dotZ = Position.dot(axisZ, velocity);
		Position localVelocity = Position.copy(Position.create(dotX, dotY, dotZ));
		// Each axis has its own strength, e.g. relative.x 10 and strength.x 0.5 give
		// acceleration.x 5.
		Position acceleration = Position.create(relative.x * strength.x, relative.y * strength.y, relative.z * strength.z);
		localVelocity.addScaled(acceleration, delta);
		localVelocity.scale(damping);
		Position worldVelocity = Position.scaled(axisX, localVelocity.x);
		worldVelocity.addScaled(axisY, localVelocity.y);
		worldVelocity.addScaled(axisZ, localVelocity.z);
		velocity.set(worldVelocity);
		// Velocity is stored before this step, so position moves by the updated velocity times
		// delta.
		Position step = Position.scaled(velocity, delta);
		position.add(step);
	}

	static ProbeResult buildSystemInfo(int dummy) {
		ProbeResult info = new ProbeResult();
		boolean tryMode1 = true;
		boolean tryMode3 = false;
		int mode1Score = -1;
		int mode3Score = -1;
		// Only OS names starting with "win" enable the mode 3 probe; mode 1 starts enabled
		// everywhere.
		if (MemoryStats.osName.startsWith("win")) {
			tryMode3 = true;
			tryMode1 = true;
		}
		// skipGpuProbe turns off the mode 1 probe and records flag 16; skipProbe turns off mode 3
		// and records flag 32.
		if (GraphicsSettings.skipGpuProbe) {
			info.orFlagsWithByte(16, (byte) 98);
			tryMode1 = false;
		}
		if (GraphicsSettings.skipProbe) {
			info.orFlagsWithByte(32, (byte) 64);
			tryMode3 = false;
		}
		if (!tryMode1 && !tryMode3) {
			InfoPanel.restoreStats(info, -865981014);
			return info;
		}
		// Mode 3 is probed first because its adapter check can turn off the mode 1 probe before
		// that probe runs.
		if (tryMode3) {
			try {
				GameState.settings.applyToComponentRange(GameState.settings.component5, 3, 126215893);
				CacheStore.applySettings(156108876);
				// If this call throws, mode3Score stays -1; a later failure in the block keeps the
				// score already measured and only adds flag 4096.
				mode3Score = ClientHelper.measureFrameRate(3, 1000, 1684333501);
				if (GameState.settings.derivedComponent25.getLevelC(-833936859) == 3) {
					info.orFlagsWithByte(4, (byte) 26);
					GraphicsAdapterInfo adapter = ((NativeRenderer) GraphicsHost.graphics).getAdapterInfo();
					// The adapter timestamp, multiplied as shown, is masked to its low 48 bits
					// before it is compared.
					long driverVersion = -6335675274762443659L * adapter.timestamp & 0xffffffffffffL;
					// For each of the two adapter ids handled, a driver value below its threshold
					// clears tryMode1 and adds flag 512 or 256; any other id leaves both
					// unchanged.
					switch (adapter.id * -1825638331) {
						case 4098: {
							boolean supported = driverVersion >= 60129613779L;
							tryMode1 = tryMode1 & supported;
							if (!supported) {
								info.orFlagsWithByte(512, (byte) 113);
							}
							break;
						}
						case 4318: {
							boolean supported = driverVersion >= 64425238954L;
							tryMode1 = tryMode1 & supported;
							if (!supported) {
								info.orFlagsWithByte(256, (byte) 80);
							}
						}
					}
				}
			} catch (Exception e) {
				info.orFlagsWithByte(4096, (byte) 54);
			}
		}
		if (tryMode1) {
			try {
				GameState.settings.applyToComponentRange(GameState.settings.component5, 4, 126215893);
				CacheStore.applySettings(156108876);
				mode1Score = ClientHelper.measureFrameRate(1, 1000, -622670560);
				if (GameState.settings.derivedComponent25.getLevelC(-1774026033) == 1) {
					info.orFlagsWithByte(2, (byte) 21);
				}
			} catch (Exception e) {
				info.orFlagsWithByte(2048, (byte) 117);
			}
		}
		// component5 is set back to 0 once the probes finish, so the settings are not left at 3 or
		// 4.
		GameState.settings.applyToComponentRange(GameState.settings.component5, 0, 126215893);
		if (-1 == mode1Score && mode3Score == -1) {
			InfoPanel.restoreStats(info, -1369806066);
			return info;
		}
		info.setParameterWithByte(3, mode3Score, (byte) 28);
		info.setParameterWithByte(1, mode1Score, (byte) 75);
		// A mode 3 score of -1 stays -1 after scaling, since (int) (-1 * 1.3F) truncates to -1, so
		// the -1 checks below still hold.
		int scaledMode3Score = (int) (mode3Score * 1.3F);
		// && binds tighter than ||, so mode 3 wins when both scores exceed 100000 or when the
		// scaled mode 3 score is higher, e.g. 80000 scales to 104000 and beats a mode 1 score of
		// 90000.
		if (scaledMode3Score > 100000 && mode1Score > 100000 || scaledMode3Score > mode1Score) {
			RenderMode.applyQuality(info, 3, mode1Score == -1 ? scaledMode3Score : mode1Score, 262144);
		} else {
			RenderMode.applyQuality(info, 1, scaledMode3Score == -1 ? mode1Score : scaledMode3Score, 262144);
		}
		return info;
	}

	/** The chat message with this id (MessageEntry.timestamp), or null. */
	public static MessageEntry lookupCachedModel(int modelID, int z) {
		// The cast throws ClassCastException if the entry under this key is not a MessageEntry.
		return (MessageEntry) ComponentVisibility.subsById.get(modelID);
	}
}
