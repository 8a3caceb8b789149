/**
 * Node of an intrusive doubly linked list, where a non-null next alone marks membership. Every is-
 * check tests only next. Every unlink variant joins the two neighbours to each other and then
 * clears both links, so a repeat call returns at once. Two static script handlers also sit here
 * and work on a ScriptState's stacks.
 */
public class LinkedNode {

	public LinkedNode previous;
	public LinkedNode next;
	public long key;

	public boolean isLinked() {
		if (null == next) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isInList() {
		if (null == next) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isLinkedAt(int unused) {
		if (null == next) {
			return false;
		} else {
			return true;
		}
	}

	public void unlink() {
		if (null == next) {
			return;
		}
		// Assumes previous is set whenever next is, and joins the neighbours before clearing this
		// node's links, since clearing them first would lose the neighbours.
		next.previous = previous;
		previous.next = next;
		previous = null;
		next = null;
	}

	public void remove() {
		if (null == next) {
			return;
		}
		next.previous = previous;
		previous.next = next;
		previous = null;
		next = null;
	}

	public boolean isAttached() {
		if (null == next) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isChained() {
		if (null == next) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The same unlink in the form the Direct3D resource list calls it.
	 */
	public void unlink(int unused) {
		unlink();
	}

	public void unlinkAt(int unused) {
		if (null == next) {
			return;
		}
		next.previous = previous;
		previous.next = next;
		previous = null;
		next = null;
	}

	public boolean isHooked() {
		if (null == next) {
			return false;
		} else {
			return true;
		}
	}

	static final void jumpIfLongNotEqual(ScriptState state, int unused) {
		state.longStackSize -= 742992438;
		// Compares the two longs at the lowered stack size, and only when they differ does the
		// counter jump by the current instruction's int operand.
		if (state.longStack[-2099462893 * state.longStackSize + 1] != state.longStack[state.longStackSize * -2099462893]) {
			state.programCounter += state.intOperands[state.programCounter * 1798300503] * -432818073;
		}
	}

	static final void pushWidgetField(ScriptState state, int unused) {
		// useSecondary picks which path's component has its angle pushed.
		Component2 component = (state.useSecondary ? state.secondaryPath : state.primaryPath).component;
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = component.angle * 1833620949;
	}
}
