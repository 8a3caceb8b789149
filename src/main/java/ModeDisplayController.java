import java.awt.Canvas;

/**
 * Holds a scene mode of MODE_OFF, MODE_SINGLE or MODE_DOUBLE in the inherited value field; writes
 * multiply by -1314283653 and reads multiply by 1262577587. Both constructors and every setter
 * pass the freshly read mode to StateKind.setSceneMode, so the scene mode follows each write. The
 * validate methods assign value directly and do not make that call. Most queries branch on the
 * platform info's revision. Below 0xf5, the mode is forced to 0, the bounds and default are 0, the
 * flags are false, and the status, count and step queries return 3. At 0xf5 or above, the bounds
 * and default are MODE_DOUBLE and those queries return 1.
 */
public class ModeDisplayController extends DisplayController {

	public static final int MODE_SINGLE = 1;
	public static final int MODE_OFF = 0;
	public static final int MODE_DOUBLE = 2;
	
	public static PlayerList playerList;

	public int getLevel() {
        return this.value * 1262577587;
	}

	public ModeDisplayController(int value, Platform platform) {
		super(value, platform);
		// Reads back the value that the superclass constructor stored, so the scene mode matches
		// it from construction onward.
		int mode = this.value * 1262577587;
		StateKind.setSceneMode(mode, 499678207);
	}

	public void validateLevel(int ignored) {
		// Below revision 0xf5 the mode is cleared before the range check, and 0 passes that check,
		// so validation ends at MODE_OFF there.
		if(platform.getPlatformInfoAt(-1694769263).getRevision(-792096949) < 0xf5) { this.value = 0; }
		final int level = 1262577587 * this.value;
		// At 0xf5 or above, a mode outside 0..2, such as 3, becomes the default MODE_DOUBLE.
		if (level < MODE_OFF || level > MODE_DOUBLE) {
             this.value = getDefaultValue(373511270) * -1314283653;
		}
	}

	@Override
	int getMaxValue() {
		// On an older revision the cap drops to 0, leaving MODE_OFF as the only mode within
		// bounds.
		if(platform.getPlatformInfoAt(-642946521).getRevision(-1722780674) < 0xf5) { return 0; }
		return MODE_DOUBLE;
	}

	@Override
	void setLevel(int value) {
        this.value = -1314283653 * value;
        // The mode is read back from the stored field rather than taken from the argument, so the
        // scene mode receives exactly what was stored.
        int mode = this.value * 1262577587;
        StateKind.setSceneMode(mode, -1215055625);
	}

	public ModeDisplayController(Platform platform) {
		super(platform);
		int mode = this.value * 1262577587;
		StateKind.setSceneMode(mode, -1407242668);
	}

	@Override
	void setMode(int value) {
        this.value = -1314283653 * value;
        int mode = this.value * 1262577587;
        StateKind.setSceneMode(mode, -1358268835);
	}

	public int getLevelFor(int ignored) {
        return this.value * 1262577587;
	}

	public int getCurrentLevel() {
        return this.value * 1262577587;
	}

	@Override
	int getUpperBound() {
		if(platform.getPlatformInfoAt(-2136338284).getRevision(-886421433) < 0xf5) { return 0; }
		return MODE_DOUBLE;
	}

	@Override
	public int getCountFor(int ignored) {
		// An older revision reports 3 here and a newer one reports 1, the same split that
		// getStepCount and getStatus use.
		if(platform.getPlatformInfoAt(-856135278).getRevision(-1746033223) < 0xf5) { return 3; }
		return 1;
	}

	@Override
	public int getStepCount(int ignored) {
		if(platform.getPlatformInfoAt(-56540097).getRevision(-393768938) < 0xf5) { return 3; }
		return 1;
	}

	@Override
	int getDefaultValue(int ignored) {
		if(platform.getPlatformInfoAt(-1248707614).getRevision(-1798127459) < 0xf5) { return 0; }
		return MODE_DOUBLE;
	}

	@Override
	void setIndex(int value) {
        this.value = -1314283653 * value;
        int mode = this.value * 1262577587;
        StateKind.setSceneMode(mode, -413310366);
	}
	public boolean isEnabledFlag(byte ignored) {
		// True exactly when the revision is 0xf5 or higher, the same test that isActive applies.
		if(platform.getPlatformInfoAt(-1590393463).getRevision(-886669810) < 0xf5) { return false; }
        return true;
	}

	@Override
	void setState(int value) {
        this.value = -1314283653 * value;
        int mode = this.value * 1262577587;
        StateKind.setSceneMode(mode, 622308463);
	}

	public void validateLevelA() {
		if(platform.getPlatformInfoAt(-1610684439).getRevision(-1575941960) < 0xf5) { this.value = 0; }
		// Same clear-then-range-check as validateLevel; validateLevelB and validateLevelC repeat
		// it.
		if (this.value * 1262577587 < MODE_OFF
                || this.value * 1262577587 > MODE_DOUBLE) {
             this.value = getDefaultValue(1868788206) * -1314283653;
		}
	}

	public void validateLevelB() {
		if(platform.getPlatformInfoAt(-1840730460).getRevision(-2077727839) < 0xf5) { this.value = 0; }
		if (this.value * 1262577587 < MODE_OFF
                || this.value * 1262577587 > MODE_DOUBLE) {
             this.value = getDefaultValue(908960252) * -1314283653;
		}
	}

	public void validateLevelC() {
		if(platform.getPlatformInfoAt(-415425630).getRevision(-1099889810) < 0xf5) { this.value = 0; }
		if (this.value * 1262577587 < MODE_OFF
                || this.value * 1262577587 > MODE_DOUBLE) {
             this.value = getDefaultValue(1752795105) * -1314283653;
		}
	}

	public boolean isActive() {
		if(platform.getPlatformInfoAt(-1297326194).getRevision(-1374861472) < 0xf5) { return false; }
        return true;
	}

	@Override
	void setValue(int value, int ignored) {
        this.value = -1314283653 * value;
        int mode = this.value * 1262577587;
        StateKind.setSceneMode(mode, 1344102715);
	}

	public int getLevelA() {
        return this.value * 1262577587;
	}

	public int getLevelB() {
        return this.value * 1262577587;
	}

	@Override
	public int getStatus(int ignored, int ignored2) {
		if(platform.getPlatformInfoAt(-1437028735).getRevision(-398351956) < 0xf5) { return 3; }
		return 1;
	}

    public static void disableCanvasRepaint(Canvas canvas, short depth) {
        try {
            // Looks up Canvas.setIgnoreRepaint by reflection and calls it with true. Any
            // exception, such as the method not being found, is swallowed and repaint is left
            // unchanged. The depth argument is not used.
            Class<?> canvasCls = Class.forName("java.awt.Canvas");
            canvasCls.getMethod("setIgnoreRepaint", Boolean.TYPE)
                    .invoke(canvas, Boolean.TRUE);
        } catch (Exception _ex) {
        }
    }

    // pops a string and a flag, then pushes the resulting id
    static final void pushScriptString(ScriptState scriptState, int i) {
        // The string is popped first from the object stack, then the flag from the int stack,
        // where only the value 1 counts as true.
        scriptState.objectStackSize -= -1049632545;
        String string = (String) scriptState.objectStack[scriptState.objectStackSize * -611591393];
        scriptState.intStackSize -= -1158629699;
        boolean bool = scriptState.intStack[scriptState.intStackSize
                * -117934955] == 1;
        // The search runs before the push, so the pushed value is ModelKind.nextId as the search
        // leaves it, multiplied by -2084983035.
        FloorDefinitionLoader.searchDefinitions(string, bool, (byte) -33);
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = ModelKind.nextId * -2084983035;
    }

}
