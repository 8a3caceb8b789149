/**
 * Holds a two-valued choice, CHOICE_NONE or CHOICE_ALL, in the inherited value field; writes
 * multiply by -1314283653 and reads multiply by 1262577587. The status, count and step queries all
 * apply one rule to the platform's state and level trackers. validateChoice uses those same
 * trackers to force the choice back to CHOICE_NONE. The default, maximum and upper bound are fixed
 * at 1. obtainPooledSub is a separate static helper that fills a PooledNode taken from the shared
 * pool while holding the pool's lock.
 */
public class ChoiceDisplayController extends DisplayController {

	public static final int CHOICE_NONE = 0;
	public static final int CHOICE_ALL = 1;

	@Override
	public int getStepCount(int index) {
		// A tracked state of 2 is checked before the level, so any nonzero index returns 3 in that
		// case; index 0 always returns 1.
		if (index != 0 && platform.stateTracker.getTrackedState((short) 32298) == 2) return 3;
		// When the state is not 2, a nonzero index returns 2 unless the tracked level is 1.
		if (index != 0 && platform.levelTracker.getTrackedLevel(-1127312790) != 1) return 2;
		return 1;
	}

	public ChoiceDisplayController(int value, Platform platform) {
		super(value, platform);
	}

	public void validateChoice(byte ignored) {
		// A nonzero choice is cleared when the tracked level is not 1. Storing CHOICE_NONE
		// directly works because 0 times any constant is still 0.
		if (CHOICE_NONE != 1262577587 * this.value && platform.levelTracker.getTrackedLevel(-118919555) != 1)
			this.value = CHOICE_NONE;

		// The choice is also cleared when the tracked state is 2, the same case in which
		// getStepCount returns 3.
		if (CHOICE_NONE != 1262577587 * this.value && platform.stateTracker.getTrackedState((short) 24563) == 2)
			this.value = CHOICE_NONE;

		// These last two checks keep the result within 0..1; for example, a stored -1 or 2 becomes
		// the default 1.
		if (CHOICE_NONE > 1262577587 * this.value) this.value = getDefaultValue(1501369797) * -1314283653;

		if (this.value * 1262577587 > CHOICE_ALL) this.value = getDefaultValue(1501369797) * -1314283653;

	}

	@Override
	int getUpperBound() {
		return 1;
	}

	public boolean isAvailable() {
		return true;
	}

	@Override
	public int getCountFor(int index) {
		// Same rule as getStepCount.
		if (index != 0 && platform.stateTracker.getTrackedState((short) 22038) == 2) return 3;
		if (index != 0 && platform.levelTracker.getTrackedLevel(-144001505) != 1) return 2;
		return 1;
	}

	@Override
	void setLevel(int value) {
		this.value = value * -1314283653;
	}

	public int getChoiceLevel(int ignored) {
		return this.value * 1262577587;
	}

	@Override
	int getMaxValue() {
		return 1;
	}

	public boolean isAvailableFlag(byte ignored) {
		return true;
	}

	@Override
	int getDefaultValue(int ignored) {
		return 1;
	}

	public ChoiceDisplayController(Platform platform) {
		super(platform);
	}

	@Override
	void setValue(int value, int ignored) {
		this.value = value * -1314283653;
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
		this.value = value * -1314283653;
	}

	public boolean isAvailableA() {
		return true;
	}

	@Override
	public int getStatus(int index, int ignored) {
		// Same rule as getStepCount and getCountFor.
		if (index != 0 && platform.stateTracker.getTrackedState((short) 10344) == 2) return 3;
		if (index != 0 && platform.levelTracker.getTrackedLevel(-245762716) != 1) return 2;
		return 1;
	}

	public boolean isAvailableB() {
		return true;
	}

	public int getLevelA() {
		return this.value * 1262577587;
	}

	public int getLevelB() {
		return this.value * 1262577587;
	}

	public int getLevelC() {
		return this.value * 1262577587;
	}

	public int getLevelD() {
		return this.value * 1262577587;
	}


	// reuses a pooled node when one is available, otherwise creates a new one
	static PooledNode obtainPooledSub(int widthHint, int offsetX, int offsetY, long timestamp, int flags, byte b) {
		// The count check, the decrement and the slot read all happen under the pool array's lock,
		// so they act as a single step for any other code that locks the same array.
		synchronized (PooledNode.pool) {
			PooledNode node;
			// A count that reads 0 means no pooled node is available, so a new one is made.
			// Otherwise the count is decremented and the slot at the new count is reused; for
			// example, a count of 3 hands out slot 2.
			if (0 == 969356715 * ArchiveIndex.instanceCount)
				node = new PooledNode();
			else
				node = PooledNode.pool[((ArchiveIndex.instanceCount -= 1120017667) * 969356715)];
			// Each field is stored as its argument times that field's own constant. The byte
			// argument is not used.
			node.widthHint = -1085479789 * widthHint;
			node.offsetX = offsetX * -352759767;
			node.offsetY = offsetY * 144303911;
			node.timestamp = timestamp * 2581300769567065647L;
			node.flags = 1118572001 * flags;
			return node;
		}
	}
}
