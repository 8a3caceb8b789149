/**
 * Holds an on/off state, STATE_INACTIVE or STATE_ACTIVE, in the inherited value field; writes
 * multiply by -1314283653 and reads multiply by 1262577587. The queries and the validation branch
 * on whether the platform's getPlatformAt result is OpCode.DEFAULT. When it is not DEFAULT, the
 * status, count and step queries report 3, the match and owner checks return false, and validation
 * stores the encoding of 1. The default, maximum and upper bound are all 1. sleepQuietly is a
 * separate static helper around Thread.sleep.
 */
public class StateDisplayController extends DisplayController {

	public static final int STATE_INACTIVE = 0;
	public static final int STATE_ACTIVE = 1;

	@Override
	public int getCountFor(int index) {
		if (platform.getPlatformAt(186945922) == OpCode.DEFAULT) {
			// Under DEFAULT, index 0 or a tracked level of 1 gives 1, and any other case gives 2;
			// getStatus and getStepCount apply the same rule.
			if (index == 0 || platform.levelTracker.getTrackedLevel(-935271622) == 1) {
				return 1;
			}
			return 2;
		} else
			return 3;
	}

    public StateDisplayController(int value, Platform platform) {
		super(value, platform);
	}

	@Override
	void setLevel(int value) {
        this.value = -1314283653 * value;
	}

	@Override
	int getDefaultValue(int ignored) {
		return 1;
	}

    public boolean isStateMatch(int ignored) {
		if (platform.getPlatformAt(-1398275023) == OpCode.DEFAULT) {
			return true;
		} else
			return false;
	}
	@Override
	void setValue(int value, int ignored) {
        this.value = -1314283653 * value;
	}

	public void validateState(int ignored) {
		// -1314283653 is exactly what setValue(1) would store, so on a platform that is not
		// DEFAULT the state is set as if to 1 before the range check.
		if (platform.getPlatformAt(-224242732) != OpCode.DEFAULT) this.value = -1314283653;
		// Any state other than 0 or 1, such as 2, becomes the default 1.
		if (STATE_INACTIVE != 1262577587 * this.value && 1 != this.value * 1262577587) {
             this.value = getDefaultValue(1780727959) * -1314283653;
		}
	}

	@Override
	public int getStatus(int index, int ignored2) {
		if (platform.getPlatformAt(203885588) == OpCode.DEFAULT) {
			if (index == 0 || platform.levelTracker.getTrackedLevel(-1336796774) == 1) {
				return 1;
			}
			return 2;
		} else
			return 3;
	}

	@Override
	int getMaxValue() {
		return 1;
	}

	@Override
	int getUpperBound() {
		return 1;
	}

	@Override
	void setState(int value) {
        this.value = -1314283653 * value;
	}

	@Override
	public int getStepCount(int index) {
		if (platform.getPlatformAt(-1540407885) == OpCode.DEFAULT) {
			if (index == 0 || platform.levelTracker.getTrackedLevel(-1360610671) == 1) return 1;
			return 2;
		} else
			return 3;
	}

	public int getStateValue(int ignored) {
        return 1262577587 * this.value;
	}

	@Override
	void setIndex(int value) {
        this.value = -1314283653 * value;
	}

	@Override
	void setMode(int value) {
        this.value = -1314283653 * value;
	}

    public StateDisplayController(Platform platform) {
		super(platform);
	}

	public void validateStateA() {
		// Same steps as validateState; validateStateB repeats them.
		if (platform.getPlatformAt(427550454) != OpCode.DEFAULT) this.value = -1314283653;
		if (STATE_INACTIVE != 1262577587 * this.value && 1 != this.value * 1262577587) {
             this.value = getDefaultValue(-72169652) * -1314283653;
		}
	}

	public void validateStateB() {
		if (platform.getPlatformAt(-1661690852) != OpCode.DEFAULT) this.value = -1314283653;
		if (STATE_INACTIVE != 1262577587 * this.value && 1 != this.value * 1262577587) {
             this.value = getDefaultValue(1129319178) * -1314283653;
		}
	}

	public boolean isOwnerState() {
		if (platform.getPlatformAt(-889839894) == OpCode.DEFAULT) {
			return true;
		} else
			return false;
	}

	public boolean isOwnerStateAlt() {
		if (platform.getPlatformAt(798994930) == OpCode.DEFAULT) {
			return true;
		} else
			return false;
	}

	public int getStateA() {
        return 1262577587 * this.value;
	}

	public int getStateB() {
        return 1262577587 * this.value;
	}

	static final void sleepQuietly(long l) {
		try {
			// An interrupt ends the sleep early and the exception is swallowed, so the caller
			// cannot tell a full sleep from one that was cut short.
			Thread.sleep(l);
		} catch (InterruptedException e) {
		}
	}
}
