/**
 * Maps int keys to their positions in the array given to the constructor, using an open-addressing
 * table with linear probing; the same file holds static helpers for colour blending, script stack
 * handlers and per-tick actor animation. The constructor sizes and fills the table once. The three
 * lookups walk the same probe chain, so for any key they give the same answer.
 */
public class IntHashTable {
	// key/value pairs with linear probing; a value of -1 marks an empty slot
	int[] table;

	/**
	 * Probes from key & mask, stepping one slot with wrap-around, until it finds the key or
	 * reaches a slot whose value is -1. A missing key returns -1, which never clashes with a
	 * stored value because stored values are array indices of 0 or more. The loop ends only
	 * because the constructor always leaves a free slot.
	 */
	public int getValue(int key) {
		// Half the array length is the slot count, a power of two, so this mask turns any int,
		// negative keys included, into a slot in range.
		int mask = (this.table.length >> 1) - 1;

		int slot;
		for (slot = mask & key; this.table[slot + slot + 1] != -1; slot = mask & slot + 1) {
			if (key == this.table[slot + slot]) {
				return this.table[slot + slot + 1];
			}
		}

		return -1;
	}

	/**
	 * Same probe and result as getValue; the byte argument is not read.
	 */
	public int lookupValue(int key, byte dummy) {
		int mask = (this.table.length >> 1) - 1;

		int slot;
		for (slot = mask & key; this.table[slot + slot + 1] != -1; slot = mask & slot + 1) {
			if (key == this.table[slot + slot]) {
				return this.table[1 + (slot + slot)];
			}
		}

		return -1;
	}

	public int findValue(int key) {
		int mask = (this.table.length >> 1) - 1;

		int slot;
		for (slot = mask & key; this.table[slot + slot + 1] != -1; slot = mask & slot + 1) {
			if (key == this.table[slot + slot]) {
				return this.table[1 + (slot + slot)];
			}
		}

		return -1;
	}

	public IntHashTable(int[] keys) {
		int capacity;
		// Finds the smallest power of two above one and a half times the key count. For 4 keys the
		// bound is 6 and capacity runs 1, 2, 4, 8, ending at 8 slots in a 16-int array, so at
		// least one slot stays free. With no keys capacity stays 1, and every lookup returns -1.
		for (capacity = 1; capacity <= keys.length + (keys.length >> 1); capacity <<= 1) {
			;
		}

		this.table = new int[capacity + capacity];

		int index;
		for (index = 0; index < capacity + capacity; ++index) {
			// A value of -1 marks a free slot; the -1 keys in free slots are never compared,
			// because probing stops on the value first.
			this.table[index] = -1;
		}

		for (index = 0; index < keys.length; ++index) {
			int slot;
			// Duplicate keys each take their own slot, and lookups find the earlier index, since
			// it sits earlier on the shared probe chain.
			for (slot = keys[index] & capacity - 1; this.table[slot + slot + 1] != -1; slot = capacity - 1 & slot + 1) {
				;
			}

			this.table[slot + slot] = keys[index];
			// The value stored for a key is its index in the input array.
			this.table[1 + (slot + slot)] = index;
		}
	}

	static void openTitleScreen(byte dummy) {
		FileStream stream = FileHelper.openFile("2", client.hostInfo.name, false, (byte) -18);
		OverlayLoader.overlay.load(stream, -1049632545);
	}

	public static int blendColours(int background, int foreground, int alpha, byte dummy) {
		int inverseAlpha = 255 - alpha;
		// Red and blue are scaled together in one multiply and green in another; the masks keep
		// each channel's high byte, and >>> 8 divides by 256. Foreground 0xFF0000 at alpha 128
		// gives 0x7F0000.
		int blendedForeground = (alpha * (foreground & 16711935) & ~16711935 | (foreground & '\uff00') * alpha & 16711680) >>> 8;
		int blendedBackground = ((background & 16711935) * inverseAlpha & ~16711935 | (background & '\uff00') * inverseAlpha & 16711680) >>> 8;
		// Background 0x0000FF at inverse alpha 127 gives 0x00007E, so the result is 0x7F007E; each
		// channel sum is at most 254, so the addition never carries into the next channel.
		return blendedForeground + blendedBackground;
	}

	static final void executeSceneOp(ScriptState state, int dummy) {
		CameraPath camera = state.useSecondary ? state.secondaryPath : state.primaryPath;
		GameStatics.applyComponentOp(camera.component, camera.config, state, (byte) -8);
	}

	static final void pushClientCounter(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 234018129 * client.displayedPercent;
	}

	static final void pushBoundsTest(ScriptState state, byte dummy) {
		// Two slots are dropped at once; first is the earlier-pushed operand, and the 1/0 result
		// takes first's slot.
		state.intStackSize -= 1977707898;
		int first = state.intStack[state.intStackSize * -117934955];
		int second = state.intStack[1 + -117934955 * state.intStackSize];
		CameraPath camera;
		if (state.useSecondary) {
			camera = state.secondaryPath;
		} else {
			camera = state.primaryPath;
		}

		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = camera.contains(state.targetEntity.componentConfig, first, second, 1604939149) ? 1 : 0;
	}

	static final void updateSpriteAnimation(MobileEntity actor, int dummy) {
		Animator primaryAnimator = actor.animatorSub1;
		if (primaryAnimator.hasSequence((byte) 122)) {
			if (primaryAnimator.advanceTimeWithRate(1, -30725499) && primaryAnimator.isFinished(-919178342)) {
				// When the finished sequence has a restart pending, the definition's alternate id
				// is loaded, and the flag stays set only if that gives the animator a sequence.
				if (primaryAnimator.restartPending) {
					primaryAnimator.setSequenceLoopFlags(actor.getDefinition(-1796025394).altModelId * 397513031, false, true, -944533320);
					primaryAnimator.restartPending = primaryAnimator.hasSequence((byte) 87);
				}

				primaryAnimator.restartFrame(1576506991);
			}
		}

		int index;
		LocDefinition definition;
		ObjectDefinition sequence;
		for (index = 0; index < actor.seqFrames.length; ++index) {
			if (-1 != actor.seqFrames[index].sequenceId * 178069191) {
				Animator spotAnimator = actor.seqFrames[index].animator;
				if (spotAnimator.isWaiting((byte) 48)) {
					definition = DefinitionLoaders.locDefinitions.lookup(178069191 * actor.seqFrames[index].sequenceId, (byte) -67);
					sequence = spotAnimator.getSequence(2037572644);
					if (definition.flagTen) {
						if (3 == sequence.animKind * 431416731) {
							// This test appears three times below: the timer is positive, the
							// forced move began on or before this cycle and ended before it. Kind
							// 3 stops the spot animation; kind 1 skips this tick's advance.
							if (323284727 * actor.animTimerC > 0 && actor.exactMoveStartCycle * 1808417143 <= -1041861617 * client.cycle && actor.exactMoveEndCycle * 1172653587 < -1041861617 * client.cycle) {
								spotAnimator.startSequence(-1, -1044911716);
								actor.seqFrames[index].sequenceId = -600326903;
								continue;
							}
						} else if (1 == sequence.animKind * 431416731) {
							if (323284727 * actor.animTimerC > 0 && actor.exactMoveStartCycle * 1808417143 <= -1041861617 * client.cycle && actor.exactMoveEndCycle * 1172653587 < client.cycle * -1041861617) {
								continue;
							}
						}
					}
				}

				// A spot animation that reaches its end is stopped and its slot's sequence id is
				// overwritten.
				if (spotAnimator.advanceTimeWithRate(1, -759922825) && spotAnimator.isFinished(-1992658451)) {
					spotAnimator.startSequence(-1, 1628390820);
					actor.seqFrames[index].sequenceId = -600326903;
				}
			}
		}

		Animator seqAnimator = actor.animator;

		seqUpdate:
		if (seqAnimator.hasSequence((byte) 54)) {
			sequence = seqAnimator.getSequence(1758316511);
			if (3 == sequence.animKind * 431416731) {
				if (323284727 * actor.animTimerC > 0 && actor.exactMoveStartCycle * 1808417143 <= -1041861617 * client.cycle && actor.exactMoveEndCycle * 1172653587 < -1041861617 * client.cycle) {
					actor.animCache = null;
					seqAnimator.startSequence(-1, 689857569);
					break seqUpdate;
				}
			} else if (1 == sequence.animKind * 431416731) {
				if (323284727 * actor.animTimerC > 0 && actor.exactMoveStartCycle * 1808417143 <= -1041861617 * client.cycle && 1172653587 * actor.exactMoveEndCycle < -1041861617 * client.cycle) {
					// Kind 1 holds with delay 1 and skips this tick's advance; otherwise the delay
					// is 0.
					seqAnimator.setDelay(1, -1214553487);
					break seqUpdate;
				}

				seqAnimator.setDelay(0, -824885849);
			}

			if (seqAnimator.advanceTimeWithRate(1, -538875644) && seqAnimator.isFinished(-236207061)) {
				// Clearing animCache whenever the sequence stops, here and in the kind 3 case
				// above, drops what was cached for the old sequence.
				actor.animCache = null;
				seqAnimator.startSequence(-1, 1083241844);
			}
		}

		for (index = 0; index < actor.animatorSlots.length; ++index) {
			OverlayAnimator overlay = actor.animatorSlots[index];
			if (null != overlay) {
				// An overlay counts down its pending ticks before it advances, and its slot is
				// emptied once it finishes.
				if (219984689 * overlay.pendingCount > 0) {
					overlay.pendingCount -= -214055471;
				} else if (overlay.advanceTimeWithRate(1, -415043195) && overlay.isFinished(-476548908)) {
					actor.animatorSlots[index] = null;
				}
			}
		}

	}

	static final void runCameraOp(ScriptState state, int dummy) {
		CameraPath camera = state.useSecondary ? state.secondaryPath : state.primaryPath;
		RecentEntryList.setScriptArrayValue(camera.component, state, 1974043725);
	}

	static final void pushPendingTarget(ScriptState state, int dummy) {
		if (null != PlayerList.pendingTarget) {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1;
			// The target is copied into the script state only when one exists; on 0 the state
			// keeps its previous target.
			state.pendingTarget = PlayerList.pendingTarget;
		} else {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
		}

	}
}
