/**
 * Holds a level in the inherited value field; writes multiply by -1314283653 and reads multiply by
 * 1262577587. The status, count and step queries return 1 for any index. The default, maximum and
 * upper bound are all 3. Both validate methods replace a level outside 0..4 with the default.
 * pushEntityValue is a separate script handler that replaces the top int of a script's stack with
 * a field read from the client's friends array.
 */
public class EntityDisplayController extends DisplayController {

	public EntityDisplayController(int value, Platform platform) {
		super(value, platform);
	}

	public EntityDisplayController(Platform platform) {
		super(platform);
	}

	@Override
    int getStatus(int ignored, int ignored2) {
		return 1;
	}

    public int getLevelA() {
		return this.value
                * 1262577587;
	}

	@Override
	void setValue(int value, int ignored) {
		this.value = value * -1314283653;
	}

	public int getLevelB(int ignored) {
		return this.value
                * 1262577587;
	}

	@Override
	int getMaxValue() {
		return 3;
	}

	@Override
	int getUpperBound() {
		return 3;
	}

	@Override
	int getCountFor(int ignored) {
		return 1;
	}

	@Override
	int getStepCount(int ignored) {
		return 1;
	}

	@Override
	int getDefaultValue(int ignored) {
		return 3;
	}

	public void validateLevel(short ignored) {
		// For example, 5 or -1 becomes 3, while any level from 0 through 4 is kept as it is.
		if (this.value
                * 1262577587
                < 0
                || this.value
                * 1262577587
                > 4)
             this.value = getDefaultValue(1564005686) * -1314283653;

	}

	@Override
	void setLevel(int value) {
		this.value = -1314283653 * value;
	}

	@Override
	void setIndex(int value) {
		this.value = value * -1314283653;
	}

	@Override
	void setMode(int value) {
		this.value = value * -1314283653;
	}

	@Override
	void setState(int value) {
		this.value = -1314283653 * value;
	}

	public void validateLevelA() {
		// Same range check and fallback as validateLevel.
		if (this.value
                * 1262577587
                < 0
                || this.value
                * 1262577587
                > 4)
             this.value = getDefaultValue(-1949630599) * -1314283653;
	}

	public int getLevelC() {
		return this.value
                * 1262577587;
	}

	public int getLevelD() {
		return this.value
                * 1262577587;
	}

	public int getLevelE() {
		return this.value
                * 1262577587;
	}


	// pops an entity index and pushes that entity's id, or 0 when it is not available
	static final void pushEntityValue(ScriptState scriptState, byte unused) {
		// The stack size field is kept encoded; each position is derived by multiplying it by
		// -117934955, and it is adjusted here before the index is read.
		scriptState.intStackSize -= -1158629699;
		int i = scriptState.intStack[-117934955 * scriptState.intStackSize];
		// The friend's world type is pushed only once the friend list has loaded (state 2) and for
		// an index below friendCount;
		// otherwise 0 is pushed. The stack adjustments cancel, so the result replaces the popped
		// index.
		if (client.friendListState * 995972985 == 2
				&& i < client.friendCount * -1864493739) {
			// The value pushed is this entry's lineHeight field multiplied by -727265941.
			ScriptHandlers player = client.friends[i];
			scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = -727265941 * player.lineHeight;
		} else 
			scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 0;
	}
}
