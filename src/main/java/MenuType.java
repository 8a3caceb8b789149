/**
 * Ten shared MenuType instances, MODE_0 to MODE_9, each built from a number the constructor scales
 * by one constant and the getters scale by another before setting bit 0x2000000. The static block
 * creates them and points many alias fields at the same objects, so several names share one
 * instance and compare equal with ==. Static helpers also live here: freeing a cached frame slot,
 * pushing the local player's session flag onto a script int stack, loading font data from an
 * archive group, and easing the camera's position and angles toward their targets on each call to
 * updateCameraPosition.
 */
public class MenuType {
	static MenuType MODE_0;
	static MenuType MODE_3;
	/**
	 * Created at its declaration, which Java runs before the static block because it comes first
	 * in the text, so WORLD_MIX = MODE_4 there receives a non-null object.
	 */
	public static MenuType MODE_4 = new MenuType(4);
	static MenuType MODE_9;
	static MenuType MODE_8;
	static MenuType MODE_1;
	public static MenuType MODE_5;
	static MenuType MODE_2;
	static MenuType MODE_6;
	static MenuType MODE_7;
	int value;
	/** The modes under the names the sound and sprite code uses for them. */
	static MenuType DEFAULT;
	static MenuType defaultMenu;
	static MenuType defaultMenuType;
	static MenuType menuType;
	static MenuType ALTERNATE;
	static MenuType primaryMenu;
	static MenuType secondaryMenu;
	static MenuType SPELL_MIX;
	static MenuType WORLD_MIX;
	static MenuType LOCAL_MIX;
	static MenuType FRIEND_MIX;
	static MenuType RESOURCE_MIX;
	static MenuType INTERFACE_MIX;
	static MenuType EXTRA_MIX;
	static MenuType SECONDARY_MIX;
	static MenuType SECONDARY_VOICE_MIX;
	static MenuType SECONDARY_EXTRA_MIX;
	static MenuType AMBIENT_LOOP;
	static MenuType AMBIENT_RANDOM;

	static {
		MODE_3 = new MenuType(3);
		MODE_5 = new MenuType(5);
		MODE_9 = new MenuType(9);
		MODE_2 = new MenuType(2);
		MODE_1 = new MenuType(1);
		MODE_6 = new MenuType(6);
		MODE_0 = new MenuType(0);
		MODE_8 = new MenuType(8);
		MODE_7 = new MenuType(7);
		// DEFAULT, defaultMenu, defaultMenuType and menuType all name the single MODE_0 object, so
		// an == test against any one of them gives the same answer.
		DEFAULT = MODE_0;
		defaultMenu = MODE_0;
		defaultMenuType = MODE_0;
		menuType = MODE_0;
		ALTERNATE = MODE_1;
		// The ten mix channels SpellEffectManager.buildSixthLayers hangs in its gain tree are the ten
		// modes, one each (the tree refuses a key twice). Which is which is a choice that keeps the
		// zone sounds (DEFAULT, ALTERNATE) under the effects group and the ambient loop and random
		// sounds (primaryMenu and secondaryMenu in GameStarter's copy of AmbientEffect's updater) as
		// the two children of the SECONDARY channel.
		RESOURCE_MIX = MODE_0;
		EXTRA_MIX = MODE_1;
		SECONDARY_EXTRA_MIX = MODE_2;
		SPELL_MIX = MODE_3;
		WORLD_MIX = MODE_4;
		LOCAL_MIX = MODE_5;
		FRIEND_MIX = MODE_6;
		INTERFACE_MIX = MODE_7;
		SECONDARY_MIX = MODE_8;
		SECONDARY_VOICE_MIX = MODE_9;
		// Chained assignment: AMBIENT_LOOP, primaryMenu and SECONDARY_VOICE_MIX are one object,
		// MODE_9; the next line does the same with MODE_2 for AMBIENT_RANDOM, secondaryMenu and
		// SECONDARY_EXTRA_MIX.
		AMBIENT_LOOP = primaryMenu = MODE_9;
		AMBIENT_RANDOM = secondaryMenu = MODE_2;
	}

	// Decoded value with the 0x2000000 flag bit set.
	public int getFlag() {
		return this.value * 546718155 | 33554432;
	}

	MenuType(int value) {
		this.value = value * 1444010979;
	}

	/**
	 * Gives the same result as getFlag and ignores its byte argument; getFlagAlt, getCode and
	 * getId compute the identical expression.
	 */
	public int getFlagMasked(byte dummy) {
		return this.value * 546718155 | 33554432;
	}

	public int getFlagAlt() {
		return this.value * 546718155 | 33554432;
	}

	public int getCode(byte dummy) {
		return this.value * 546718155 | 33554432;
	}

	public int getId(byte dummy) {
		return this.value * 546718155 | 33554432;
	}

	/**
	 * A slot of -1 means there is nothing to free, and a slot marked in CacheEntry2.pinned is
	 * kept; any other slot loses its frame in Archives.frameStore and its componentConfigs entry.
	 * The slot must be a valid index into both arrays.
	 */
	public static void releaseSlot(int slot, int dummy) {
		if (slot != -1) {
			if (!CacheEntry2.pinned[slot]) {
				Archives.frameStore.remove(slot, (byte) 0);
				CacheEntry.componentConfigs[slot] = null;
			}
		}
	}

	/**
	 * Pushes 1 when the local player's session exists and is active, otherwise 0, which includes a
	 * null session. The size counter is adjusted first and the value goes to the new size minus
	 * one; SpotAnimLoader.openWidget reads with the opposite adjustment and no minus one.
	 */
	static final void pushSessionActive
			(ScriptState state, byte dummy) {
		(state.intStack
				[(state.intStackSize -= 1158629699) * -117934955 - 1])
				= (PlayerRef
				.localPlayer
				.session
				!= null
				? PlayerRef.localPlayer
				.session.active
				: false) ? 1 : 0;
	}

	public static FontData loadArchive(CacheStore p4ArchiveReference, int p4DataId, byte flag) {
		byte[] data = p4ArchiveReference.readGroup(p4DataId, 802443129);
		return data == null ? null : new FontData(data);
	}

	// Moves the camera towards its target position, then turns it towards the look-at point.
	static final void updateCameraPosition(int dummy) {
		// The target X and Z come from the target tile fields times constants plus 256, and Y is
		// HeightMap.getCollisionFlags at that point minus ModelFactory.heightOffset.
		int targetX = TextureFilter.targetTileX * -19286528 + 256;
		int targetZ = 256 + ComponentConfig.targetTileZ * -760365568;
		int targetY
				= HeightMap.getCollisionFlags(targetX, targetZ,
				SceneState.plane * 1111773365,
				337951590)
				- -1893359491 * ModelFactory.heightOffset;
		// At an acceleration of 100 or more the camera is placed from the target tile and ground
		// height in one step; below 100 each axis eases instead.
		if (1158219913 * GraphicsFlush.acceleration >= 100) {
			CameraData.cameraX
					= 1606113024 + 770628096 * TextureFilter.targetTileX;
			CameraPosData.cameraZ
					= -1658749696 + ComponentConfig.targetTileZ * -900479488;
			BaseHeight.cameraY
					= (HeightMap.getCollisionFlags
					(CameraData.cameraX * -1967300505,
							1847140309 * CameraPosData.cameraZ,
							1111773365 * SceneState.plane,
							337951590)
					- ModelFactory.heightOffset * -1893359491) * -1190663253;
		} else {
			// Each axis moves by distance * acceleration / 1000 + baseSpeed and is clamped if it
			// passes the target. Example: 2000 units away with acceleration 40 and baseSpeed 5
			// gives 80 + 5 = 85; once the gap is 3, the step is 0 + 5, which passes it, so the
			// clamp lands on the target exactly.
			if (-1967300505 * CameraData.cameraX < targetX) {
				CameraData.cameraX
						+= -1839219881 * ((targetX - (CameraData.cameraX
						* -1967300505))
						* (1158219913
						* GraphicsFlush.acceleration) / 1000
						+ -984408787 * ViewBounds.baseSpeed);
				if (-1967300505 * CameraData.cameraX > targetX)
					CameraData.cameraX = -1839219881 * targetX;
			}
			if (CameraData.cameraX * -1967300505 > targetX) {
				CameraData.cameraX
						-= -1839219881 * (((CameraData.cameraX
						* -1967300505) - targetX)
						* (1158219913
						* GraphicsFlush.acceleration) / 1000
						+ (-984408787 * ViewBounds.baseSpeed));
				if (-1967300505 * CameraData.cameraX < targetX)
					CameraData.cameraX = -1839219881 * targetX;
			}
			if (1230223107 * BaseHeight.cameraY < targetY) {
				BaseHeight.cameraY
						+= -1190663253 * ((1158219913 * GraphicsFlush.acceleration)
						* (targetY - BaseHeight.cameraY * 1230223107)
						/ 1000
						+ -984408787 * ViewBounds.baseSpeed);
				if (1230223107 * BaseHeight.cameraY > targetY)
					BaseHeight.cameraY = targetY * -1190663253;
			}
			if (BaseHeight.cameraY * 1230223107 > targetY) {
				BaseHeight.cameraY
						-= -1190663253 * (((BaseHeight.cameraY
						* 1230223107) - targetY)
						* (GraphicsFlush.acceleration * 1158219913)
						/ 1000
						+ -984408787 * ViewBounds.baseSpeed);
				if (1230223107 * BaseHeight.cameraY < targetY)
					BaseHeight.cameraY = -1190663253 * targetY;
			}
			if (1847140309 * CameraPosData.cameraZ < targetZ) {
				CameraPosData.cameraZ
						+= 261955965 * (-984408787 * ViewBounds.baseSpeed
						+ ((1158219913 * GraphicsFlush.acceleration)
						* (targetZ - 1847140309 * CameraPosData.cameraZ)
						/ 1000));
				if (CameraPosData.cameraZ * 1847140309 > targetZ)
					CameraPosData.cameraZ = 261955965 * targetZ;
			}
			if (1847140309 * CameraPosData.cameraZ > targetZ) {
				CameraPosData.cameraZ
						-= 261955965 * ((-984408787 * ViewBounds.baseSpeed)
						+ (((CameraPosData.cameraZ * 1847140309) - targetZ)
						* (1158219913 * GraphicsFlush.acceleration)
						/ 1000));
				if (1847140309 * CameraPosData.cameraZ < targetZ)
					CameraPosData.cameraZ = 261955965 * targetZ;
			}
		}
		int lookX = 256 + -1540060672 * LookTarget.tileX;
		int lookZ = 256 + 4368896 * MapOffsetY.uniqueCounter;
		int lookY
				= (HeightMap.getCollisionFlags(lookX, lookZ,
				1111773365 * SceneState.plane,
				337951590)
				- 1246559497 * BaseLevel.heightOffset);
		int deltaX = lookX - -1967300505 * CameraData.cameraX;
		int deltaY = lookY - BaseHeight.cameraY * 1230223107;
		int deltaZ = lookZ - CameraPosData.cameraZ * 1847140309;
		// atan2 returns radians; multiplying by 2607.59 (16384 / 2π) converts them to the
		// 16384-unit circle, and & 16383 wraps negatives, so a result of -1 becomes 16383.
		int pitch
				= ((int) (Math.atan2(deltaY, (int) Math.sqrt
					((double) (deltaX * deltaX + deltaZ * deltaZ))) * 2607.5945876176133)
				& 16383);
		int yaw
				= ((int) (Math.atan2(deltaX, deltaZ) * -2607.5945876176133)
				& 16383);
		// Pitch is kept in 1024..3072, a sixteenth to three sixteenths of a turn. A slightly
		// negative angle has already wrapped to near 16383, so it is clamped to 3072, not 1024.
		if (pitch < 1024)
			pitch = 1024;
		if (pitch > 3072)
			pitch = 3072;
		// The step is (baseSpeed + (gap >> 3) * rate / 1000) << 3, so the value moves in multiples
		// of 8 and is clamped on overshoot. Example: gap 800, rate 500, baseSpeed 2 gives (2 + 100
		// * 500 / 1000) << 3 = 52 << 3 = 416.
		if (CryptoConstants.cameraYaw * 654108693 < pitch) {
			CryptoConstants.cameraYaw
					+= ((666609469
					* ((397135025 * CameraTurnRate.baseSpeed)
					+ ((-189762527 * ModelConfig.sharedIndex)
					* ((pitch
					- CryptoConstants.cameraYaw * 654108693)
					>> 3) / 1000))) << 3);
			if (CryptoConstants.cameraYaw * 654108693 > pitch)
				CryptoConstants.cameraYaw = pitch * 666609469;
		}
		if (654108693 * CryptoConstants.cameraYaw > pitch) {
			CryptoConstants.cameraYaw
					-= (666609469
					* ((397135025 * CameraTurnRate.baseSpeed)
					+ (((654108693 * CryptoConstants.cameraYaw)
					- pitch) >> 3)
					* (-189762527 * ModelConfig.sharedIndex)
					/ 1000))
					<< 3;
			if (654108693 * CryptoConstants.cameraYaw < pitch)
				CryptoConstants.cameraYaw = 666609469 * pitch;
		}
		// Shortest signed angular distance on the 16384-unit circle.
		int yawStep = yaw - 226938369 * CameraConfig.codeCounter;
		if (yawStep > 8192)
			yawStep -= 16384;
		if (yawStep < -8192)
			yawStep += 16384;
		// The arithmetic shift rounds toward minus infinity: a gap of +5 becomes 0 and causes no
		// turn, while -5 becomes -1 and still turns.
		yawStep >>= 3;
		// After stepping, & 16383 wraps the angle back into 0..16383. Example: current 16300,
		// target 100: the gap -16200 becomes +184, >> 3 gives 23, so the angle rises past 16383
		// and wraps to a small value.
		if (yawStep > 0) {
			CameraConfig.codeCounter
					+= (-2009255423
					* ((((397135025 * CameraTurnRate.baseSpeed)
					+ (yawStep
					* (-189762527 * ModelConfig.sharedIndex)
					/ 1000))
					<< 3)));
			CameraConfig.codeCounter
					= (-2009255423
					* ((226938369 * CameraConfig.codeCounter)
					& 16383));
		}
		if (yawStep < 0) {
			CameraConfig.codeCounter
					-= (-2009255423
					* ((397135025 * CameraTurnRate.baseSpeed)
					+ (-yawStep * (-189762527 * ModelConfig.sharedIndex)
					/ 1000)
					<< 3));
			CameraConfig.codeCounter
					= ((226938369 * CameraConfig.codeCounter & 16383)
					* -2009255423);
		}
		int yawRemaining = yaw - 226938369 * CameraConfig.codeCounter;
		if (yawRemaining > 8192)
			yawRemaining -= 16384;
		if (yawRemaining < -8192)
			yawRemaining += 16384;
		// Snap to the target when the step overshot it.
		if (yawRemaining < 0 && yawStep > 0 || yawRemaining > 0 && yawStep < 0)
			CameraConfig.codeCounter = -2009255423 * yaw;
		ViewState.counter = 0;
	}
}
