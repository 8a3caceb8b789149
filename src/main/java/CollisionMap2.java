/**
 * Stores per-tile bit flags for each plane in flags[plane][x][y] and answers tile queries from
 * them: which plane a tile's collision resolves to, whether a target plane is reachable, and
 * whether bit 2 is set on plane 1 or plane 3. The reachability checks feed their plane through
 * getEffectivePlane, and updateSceneTile reads isBridgeOnLevel1 to lift a model's render plane.
 * The static helpers at the end use no flags: they trim a shared callback queue, start music,
 * reset a component's animation and run a camera path's script.
 */
public class CollisionMap2 {
	public byte[][][] flags;
	public static final int FLAG_BLOCKED_PLANE = 8;
	static final int FLAG_BRIDGE = 2;
	public static final int FLAG_LINK = 4;
	static final int FLAG_WALKABLE_BRIDGE = 2;
	static final int FLAG_NO_ENTRY = 16;
	public static final int FLAG_BRIDGE_ALT = 2;

	/**
	 * Whether the tile is under a bridge: bit 2 of plane 1's flags, where collision is read one plane
	 * up from the drawn one.
	 */
	public boolean isRaisedAt(int x, int y, int unused) {
		return (flags[1][x][y] & FLAG_BRIDGE) != 0;
	}

	/**
	 * Order matters: the plane 0 bridge bit returns true before the no-entry bit (16) on plane is
	 * read, so such a tile is reachable even when marked no-entry. Coordinates are not
	 * bounds-checked, so an out-of-range x, y or plane throws ArrayIndexOutOfBoundsException.
	 */
	public boolean canReachTile(int targetPlane, int plane, int x, int y) {
		if ((flags[0][x][y] & FLAG_BRIDGE_ALT) != 0) {
			return true;
		}
		if ((flags[plane][x][y] & FLAG_NO_ENTRY) != 0) {
			return false;
		}
		if (getEffectivePlane(plane, x, y, -475001326) == targetPlane) {
			return true;
		}
		return false;
	}

	/**
	 * Every plane is cleared using plane 0's width and height, which holds because the constructor
	 * builds a rectangular array; resetFlags, clearMap and wipeFlags do exactly the same.
	 */
	public void clearFlags(byte mode) {
		for (int i = 0; i < flags.length; i++) {
			for (int i1 = 0; i1 < flags[0].length; i1++) {
				for (int i2 = 0; i2 < flags[0][0].length; i2++) {
					flags[i][i1][i2] = 0;
				}
			}
		}
	}

	/**
	 * Reads plane 3, so the map needs at least four planes or flags[3] throws; coordinates outside
	 * the grid give false instead. isBridgeAt and hasBridgeAt test the same bit.
	 */
	public boolean isBridgeOnLevel3(int x, int y, int ignored) {
		if (x >= 0 && y >= 0 && x < flags[3].length && y < flags[3][x].length) {
			return (flags[3][x][y] & FLAG_WALKABLE_BRIDGE) != 0;
		}
		return false;
	}

	public void resetFlags() {
		for (int i = 0; i < flags.length; i++) {
			for (int i1 = 0; i1 < flags[0].length; i1++) {
				for (int i2 = 0; i2 < flags[0][0].length; i2++) {
					flags[i][i1][i2] = 0;
				}
			}
		}
	}

	/**
	 * Same steps as canReachTile and canReachTileAlt; FLAG_BRIDGE and FLAG_BRIDGE_ALT are both 2,
	 * so all three give equal results.
	 */
	public boolean canReachTileChecked(int targetPlane, int plane, int x, int y, int extra) {
		if ((flags[0][x][y] & FLAG_BRIDGE) != 0) {
			return true;
		}
		if ((flags[plane][x][y] & FLAG_NO_ENTRY) != 0) {
			return false;
		}
		if (getEffectivePlane(plane, x, y, -475001326) == targetPlane) {
			return true;
		}
		return false;
	}

	/**
	 * Blocked bit 8 on the given plane forces plane 0; otherwise bit 2 on plane 1 drops any plane
	 * above 0 by one, e.g. plane 2 resolves to 1 and plane 0 stays 0. resolvePlane applies the
	 * same rule.
	 */
	int getEffectivePlane(int plane, int x, int y, int salt) {
		if ((flags[plane][x][y] & FLAG_BLOCKED_PLANE) != 0) {
			return 0;
		}
		if (plane > 0 && 0 != (flags[1][x][y] & FLAG_WALKABLE_BRIDGE)) {
			return plane - 1;
		}
		return plane;
	}

	public boolean isBridgeAt(int x, int y) {
		if (x >= 0 && y >= 0 && x < flags[3].length && y < flags[3][x].length) {
			return (flags[3][x][y] & FLAG_WALKABLE_BRIDGE) != 0;
		}
		return false;
	}

	public CollisionMap2(int planes, int sizeX, int sizeY) {
		flags = new byte[planes][sizeX][sizeY];
	}

	public void clearMap() {
		for (int i = 0; i < flags.length; i++) {
			for (int i1 = 0; i1 < flags[0].length; i1++) {
				for (int i2 = 0; i2 < flags[0][0].length; i2++) {
					flags[i][i1][i2] = 0;
				}
			}
		}
	}

	public void wipeFlags() {
		for (int i = 0; i < flags.length; i++) {
			for (int i1 = 0; i1 < flags[0].length; i1++) {
				for (int i2 = 0; i2 < flags[0][0].length; i2++) {
					flags[i][i1][i2] = 0;
				}
			}
		}
	}

	int resolvePlane(int plane, int x, int y) {
		if ((flags[plane][x][y] & FLAG_BLOCKED_PLANE) != 0) {
			return 0;
		}
		if (plane > 0 && 0 != (flags[1][x][y] & FLAG_WALKABLE_BRIDGE)) {
			return plane - 1;
		}
		return plane;
	}

	public boolean hasBridgeAt(int x, int y) {
		if (x >= 0 && y >= 0 && x < flags[3].length && y < flags[3][x].length) {
			return (flags[3][x][y] & FLAG_BRIDGE) != 0;
		}
		return false;
	}

	public boolean canReachTileAlt(int targetPlane, int plane, int x, int y) {
		if ((flags[0][x][y] & FLAG_BRIDGE) != 0) {
			return true;
		}
		if ((flags[plane][x][y] & FLAG_NO_ENTRY) != 0) {
			return false;
		}
		if (getEffectivePlane(plane, x, y, -475001326) == targetPlane) {
			return true;
		}
		return false;
	}

	public boolean isBridgeOnLevel1(int x, int y, int ignored) {
		if (x >= 0 && y >= 0 && x < flags[1].length && y < flags[1][x].length) {
			if ((flags[1][x][y] & FLAG_BRIDGE) != 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Removes entries while more than 10 remain, then appends, so the queue holds at most 11
	 * afterwards; e.g. 13 entries become 10, then 11.
	 */
	static void enqueueLimited(QueuedCallback callback, byte mode) {
		while (CallbackQueue.callbacks.size() > 10) {
			CallbackQueue.callbacks.remove();
		}
		CallbackQueue.callbacks.add(callback);
	}

	static final void processCommand(ScriptState state, byte mode) {
		MusicPlayer.play(CacheEntry.getDisplayMode(-990410127), -1997515676);
	}

	/**
	 * Resets the animation fields from client.cycle; the redraw by component id happens only when
	 * the scaled childIndex is -1 and the config does not skip redraws.
	 */
	static final void resetEntityState(Component2 component, ComponentConfig config, ScriptState state, int i) {
		component.animationId = 545867713;
		component.animationCycle = client.cycle * -750035105;
		component.animationFrame = 0;
		if (component.childIndex * -870117321 == -1 && !config.skipRedraw) {
			ActivityTask.redraw(component.id * -1982078391, (short) 20441);
		}
	}

	static final void applyPendingAnim(ScriptState state, byte mode) {
		CameraPath path;
		// With useSecondary set and mode 1 or more, returns before running anything; otherwise
		// runs the chosen path's component through ScriptRunner.
		if (state.useSecondary) {
			if (mode >= 1) {
				return;
			}
			path = state.secondaryPath;
		} else {
			path = state.primaryPath;
		}
		CameraPath cameraPath = path;
		ScriptRunner.execute(cameraPath.component, state, 874382640);
	}

}
