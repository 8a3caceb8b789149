/**
 * Holds a level in the inherited value field, along with a separate accepted flag. Its bounds and
 * default depend on whether the platform info reports a feature. Every setter stores its argument
 * times -1314283653 and clears usingDefault, and every getter multiplies the field by 1262577587,
 * so a new accessor must keep that same pair. getDefaultValue, getMaxValue and getUpperBound each
 * return 3 when the feature is present and 1 when it is absent, and each sets usingDefault as a
 * side effect. The validate methods call getDefaultValue to replace a level that is out of range
 * or equal to 2.
 */
public class AcceptDisplayController extends DisplayController {
	/**
	 * Starts true. The setAccepted variants overwrite it, and the isAccepted variants,
	 * isOptionActive and hasSelection return it unchanged.
	 */
	boolean accepted = true;

	/**
	 * Set to true by getDefaultValue, getMaxValue and getUpperBound, and to false by every setter,
	 * so it shows which of the two kinds of call came last.
	 */
	public boolean usingDefault = false;

	public int getLevel() {
		return this.value * 1262577587;
	}

	public AcceptDisplayController(int value, Platform platform) {
		super(value, platform);
	}

	public void validateLevel(byte ignored) {
		// A level outside 0..5 falls back to the default; for example, a stored level of 7 becomes
		// 3 with the feature present, or 1 without it.
		if (this.value * 1262577587 < 0 || this.value * 1262577587 > 5)
			this.value = getDefaultValue(-997727964) * -1314283653;

		// Level 2 is replaced as well, so after this method the level is one of 0, 1, 3, 4 or 5.
		if (this.value * 1262577587 == 2) this.value = getDefaultValue(-997727964) * -1314283653;
	}

	@Override
	void setMode(int value) {
		usingDefault = false;
		this.value = -1314283653 * value;
	}

	public boolean isReady(int ignored) {
		return true;
	}

	@Override
	public int getStatus(int index, int ignored) {
		// Index 3 reports 3 only while the registry does not have "jagdx" enabled; any other
		// index, or an enabled "jagdx", reports 2.
		if (index == 3 && !ClientModeValue.requireRegistry(2036338506).isEnabled("jagdx", -1748004105))
			return 3;
		return 2;
	}

	@Override
	void setValue(int value, int ignored) {
		usingDefault = false;
		this.value = -1314283653 * value;
	}

	@Override
	int getDefaultValue(int ignored) {
		// Setting the flag here means that a validate call which falls back to the default leaves
		// usingDefault true, even though the validate then writes value directly.
		usingDefault = true;
		if (this.platform.getPlatformInfoAt(-1106662942).hasFeature(533605504)) return 3;
		return 1;
	}

	public AcceptDisplayController(Platform platform) {
		super(platform);
	}

	public void setAcceptedWithFlag(boolean accepted, byte ignored) {
		this.accepted = accepted;
	}

	@Override
	int getMaxValue() {
		usingDefault = true;
		if (this.platform.getPlatformInfoAt(-725009895).hasFeature(1414646089)) return 3;
		return 1;
	}

	@Override
	int getUpperBound() {
		usingDefault = true;
		if (this.platform.getPlatformInfoAt(-519953074).hasFeature(2099275011)) return 3;
		return 1;
	}

	@Override
	public int getCountFor(int index) {
		// Same rule as getStatus: 3 only for index 3 when "jagdx" is not enabled, and 2 otherwise.
		if (index == 3 && !ClientModeValue.requireRegistry(-1667714043).isEnabled("jagdx", -302601616))
			return 3;
		return 2;
	}

	boolean isAcceptedByte(byte ignored) {
		return accepted;
	}

	@Override
	void setLevel(int value) {
		usingDefault = false;
		this.value = -1314283653 * value;
	}

	boolean isAccepted() {
		return accepted;
	}

	@Override
	public int getStepCount(int index) {
		// Same index 3 and "jagdx" rule as getStatus and getCountFor.
		if (index == 3 && !ClientModeValue.requireRegistry(2123959965).isEnabled("jagdx", -1593115893))
			return 3;
		return 2;
	}

	@Override
	void setState(int value) {
		usingDefault = false;
		this.value = -1314283653 * value;
	}

	public boolean isReadyAlt() {
		return true;
	}

	public void setAcceptedA(boolean accepted) {
		this.accepted = accepted;
	}

	@Override
	void setIndex(int value) {
		usingDefault = false;
		this.value = -1314283653 * value;
	}

	public void setAcceptedB(boolean accepted) {
		this.accepted = accepted;
	}

	public int getLevelA() {
		return this.value * 1262577587;
	}

	public int getLevelB() {
		return this.value * 1262577587;
	}

	boolean isAcceptedFlag() {
		return accepted;
	}

	public void setAcceptedC(boolean accepted) {
		this.accepted = accepted;
	}

	public void setAcceptedD(boolean accepted) {
		this.accepted = accepted;
	}

	public void setAcceptedE(boolean accepted) {
		this.accepted = accepted;
	}

	public int getLevelC(int ignored) {
		return this.value * 1262577587;
	}

	public void validateLevelA() {
		if (this.value * 1262577587 < 0 || this.value * 1262577587 > 5)
			this.value = getDefaultValue(748430496) * -1314283653;
		// Same two checks as validateLevel, with the same possible outcomes.
		if (this.value * 1262577587 == 2) this.value = getDefaultValue(748430496) * -1314283653;

	}

	public void setAcceptedF(boolean accepted) {
		this.accepted = accepted;
	}

	/** The toolkit id, as the controllers bound to the toolkit read it. */
	public int getOptionValue(int ignored) {
		return this.value * 1262577587;
	}

	public int getMode(int ignored) {
		return this.value * 1262577587;
	}

	boolean isOptionActive(byte ignored) {
		return accepted;
	}

	@Override
	boolean hasSelection(byte ignored) {
		return accepted;
	}
}
