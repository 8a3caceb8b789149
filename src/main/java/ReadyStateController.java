/**
 * A display controller whose state is allowed only while the platform's mode is 3 or 5 and its
 * level is at least 2. The three refresh methods force the state to 0 when either test fails, then
 * replace anything other than 0 or 1 with the default, which is 0 in both branches. The count,
 * status and step queries give 1 for a request of 0 or when both tests pass, and 3 otherwise. The
 * bound, max and default getters return 0.
 */
public class ReadyStateController extends DisplayController {

    public static final int STATE_READY = 1;

    static final int STATE_IDLE = 0;

    // value is kept multiplied by -1314283653; multiplying by 1262577587 restores it

    @Override
    void setMode(int newValue) {
        value = -1314283653 * newValue;
    }

    public ReadyStateController(int value, PlatformState platform) {
        super(value, platform);
    }

    public void updateState(byte unused) {
        int mode = platform.modeController.getMode(-1816499660);
        if (mode != 3 && mode != 5) {
            // Assigning 0 directly needs no factor, since 0 times any multiplier is 0.
            value = 0;
        }
        if (platform.getPlatformInfoAt(-159688381).getLevel((byte) -117) < 2) {
            value = 0;
        }
        // The state can still be outside 0..1 here only if both tests passed. For example, a
        // stored 2 with mode 5 and level 3 falls back to 0.
        if (STATE_IDLE != value * 1262577587 && STATE_READY != 1262577587 * value) {
            value = getDefaultValue(384796831) * -1314283653;
        }
    }

    @Override
    void setState(int newValue) {
        value = -1314283653 * newValue;
    }

    @Override
    void setValue(int newValue, int unused) {
        value = -1314283653 * newValue;
    }

    public int getCurrentState() {
        return 1262577587 * value;
    }

    public int readState(short unused) {
        return 1262577587 * value;
    }

    @Override
    void setLevel(int newValue) {
        value = -1314283653 * newValue;
    }

    @Override
    int getStatus(int requested, int unused) {
        // Example: request 1 with level 2 and mode 5 gives 1. The same request in mode 4 gives 3,
        // as does any level below 2.
        if (0 == requested) {
            return 1;
        }
        if (platform.getPlatformInfoAt(-1529010581).getLevel((byte) -118) < 2) {
            return 3;
        }
        int mode = platform.modeController.getMode(-431271472);
        if (mode != 3 && 5 != mode) {
            return 3;
        }
        return 1;
    }

    /**
     * Identical to updateState and recheckState.
     */
    public void refreshState() {
        int mode = platform.modeController.getMode(926419758);
        if (mode != 3 && mode != 5) {
            value = 0;
        }
        if (platform.getPlatformInfoAt(-1748453029).getLevel((byte) -17) < 2) {
            value = 0;
        }
        if (STATE_IDLE != value * 1262577587 && STATE_READY != 1262577587 * value) {
            value = getDefaultValue(-1290413032) * -1314283653;
        }
    }

    public void recheckState() {
        int mode = platform.modeController.getMode(112901430);
        if (mode != 3 && mode != 5) {
            value = 0;
        }
        if (platform.getPlatformInfoAt(74357054).getLevel((byte) -97) < 2) {
            value = 0;
        }
        if (STATE_IDLE != value * 1262577587 && STATE_READY != 1262577587 * value) {
            value = getDefaultValue(871316599) * -1314283653;
        }
    }

    /**
     * Same rule as getStatus and getStepCount: a request of 0 gives 1 before the platform is
     * consulted.
     */
    @Override
    int getCountFor(int requested) {
        if (0 == requested) {
            return 1;
        }
        if (platform.getPlatformInfoAt(347395525).getLevel((byte) -40) < 2) {
            return 3;
        }
        int mode = platform.modeController.getMode(-813612680);
        if (mode != 3 && 5 != mode) {
            return 3;
        }
        return 1;
    }

    @Override
    int getStepCount(int requested) {
        if (0 == requested) {
            return 1;
        }
        if (platform.getPlatformInfoAt(-379091356).getLevel((byte) -76) < 2) {
            return 3;
        }
        int mode = platform.modeController.getMode(-903025029);
        if (mode != 3 && 5 != mode) {
            return 3;
        }
        return 1;
    }

    @Override
    int getUpperBound() {
        // Both branches return 0, so the mode read does not change the result.
        int mode = platform.modeController.getMode(-161590709);
        if (mode != 3 && mode != 5) {
            return 0;
        }
        return 0;
    }

    @Override
    int getDefaultValue(int unused) {
        int mode = platform.modeController.getMode(423166800);
        if (mode != 3 && mode != 5) {
            return 0;
        }
        return 0;
    }

    @Override
    int getMaxValue() {
        int mode = platform.modeController.getMode(-72288863);
        if (mode != 3 && mode != 5) {
            return 0;
        }
        return 0;
    }

    @Override
    void setIndex(int newIndex) {
        this.value = newIndex * -1314283653;
    }

    public ReadyStateController(PlatformState platform) {
        super(platform);
    }

    public int getStateCopy() {
        return 1262577587 * value;
    }

}
