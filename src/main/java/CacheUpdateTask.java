/*
 * Runs a background audio pump over a shared MixerBufferPool. Each pass refreshes every mixer in
 * pool.mixers, then feeds every streamer listed in the pool's channel map under a DecodeMode whose
 * boolFlag is false, then flushes every mixer and pauses before the next pass. The five loop
 * methods, run among them, repeat these same steps with different constant arguments until
 * pool.stopRequested is set. The static methods beside them are script-stack handlers that pop
 * operands, consult tables, and then push a result, queue a packet or fill a component's result.
 */
import java.util.HashMap;
import java.util.List;
import java.util.Set;

class CacheUpdateTask implements Runnable {

	/**
	 * Shared with whatever starts and stops the pump; each pass reads stopRequested, mixers and
	 * the channel map from it again.
	 */
	MixerBufferPool pool;

	CacheUpdateTask(MixerBufferPool pool) {
		this.pool = pool;
	}

	public void runUpdateLoop() {
		try {
			// The stop flag is checked only at the top of a pass, so a stop request takes effect
			// after the current refresh, feed, flush and pause have finished.
			while (!this.pool.stopRequested) {
				for (AudioMixer mixer : (List<AudioMixer>) this.pool.mixers) {
					mixer.refreshAvailable(-1691109300);
				}
				HashMap map = pool.getChannelMap(1034490041);
				for (DecodeMode mode : (Set<DecodeMode>) map.keySet()) {
					// Modes with boolFlag set are skipped, so their streamers get no data in this
					// pass.
					if (mode.boolFlag) continue;
					AudioStreamer[] streamers = (AudioStreamer[]) map.get(mode);
					for (int i = 0; i < streamers.length; i++) {
						streamers[i].feedBuffered((byte) -3);
					}
				}
				for (AudioMixer mixer : (List<AudioMixer>) this.pool.mixers) {
					mixer.flushBuffer(-1946762036);
				}
				BufferSlicer.pause(6L);
			}
		} catch (Exception e) {
			// Any exception ends the loop for good: it is reported, its stack trace is printed,
			// and the method returns without restarting the pump.
			MapPosition.reportError((String) null, e, 1875344510);
			e.printStackTrace();
		}
	}

	static ClientMode clientMode;

	/**
	 * This is the Runnable entry point, so a thread given this task runs the same pass as the
	 * other loops until stopRequested is set.
	 */
	@Override
public void run() {
		try {
			while (!this.pool.stopRequested) {
				for (AudioMixer mixer : (List<AudioMixer>) this.pool.mixers) {
					mixer.refreshAvailable(459072282);
				}
				HashMap map = pool.getChannelMap(39006042);
				for (DecodeMode mode : (Set<DecodeMode>) map.keySet()) {
					if (mode.boolFlag) continue;
					AudioStreamer[] streamers = (AudioStreamer[]) map.get(mode);
					for (int i = 0; i < streamers.length; i++) {
						streamers[i].feedBuffered((byte) -49);
					}
				}
				for (AudioMixer mixer : (List<AudioMixer>) this.pool.mixers) {
					mixer.flushBuffer(-510731366);
				}
				BufferSlicer.pause(6L);
			}
		} catch (Exception e) {
			MapPosition.reportError((String) null, e, 1490173984);
			e.printStackTrace();
		}
	}

	public void runTickLoop() {
		try {
			while (!this.pool.stopRequested) {
				for (AudioMixer mixer : (List<AudioMixer>) this.pool.mixers) {
					mixer.refreshAvailable(126857041);
				}
				HashMap map = pool.getChannelMap(627507465);
				for (DecodeMode mode : (Set<DecodeMode>) map.keySet()) {
					if (mode.boolFlag) continue;
					AudioStreamer[] streamers = (AudioStreamer[]) map.get(mode);
					for (int i = 0; i < streamers.length; i++) {
						streamers[i].feedBuffered((byte) -8);
					}
				}
				for (AudioMixer mixer : (List<AudioMixer>) this.pool.mixers) {
					mixer.flushBuffer(-1064929614);
				}
				BufferSlicer.pause(6L);
			}
		} catch (Exception e) {
			MapPosition.reportError((String) null, e, 977080402);
			e.printStackTrace();
		}
	}

	public void runWorkerLoop() {
		try {
			while (!this.pool.stopRequested) {
				for (AudioMixer mixer : (List<AudioMixer>) this.pool.mixers) {
					mixer.refreshAvailable(-1519437007);
				}
				HashMap map = pool.getChannelMap(-660348297);
				for (DecodeMode mode : (Set<DecodeMode>) map.keySet()) {
					if (mode.boolFlag) continue;
					AudioStreamer[] streamers = (AudioStreamer[]) map.get(mode);
					for (int i = 0; i < streamers.length; i++) {
						streamers[i].feedBuffered((byte) -72);
					}
				}
				for (AudioMixer mixer : (List<AudioMixer>) this.pool.mixers) {
					mixer.flushBuffer(-1836947261);
				}
				BufferSlicer.pause(6L);
			}
		} catch (Exception e) {
			MapPosition.reportError((String) null, e, 1433375455);
			e.printStackTrace();
		}
	}

	public void runSchedulerLoop() {
		try {
			while (!this.pool.stopRequested) {
				for (AudioMixer mixer : (List<AudioMixer>) this.pool.mixers) {
					mixer.refreshAvailable(475669052);
				}
				HashMap map = pool.getChannelMap(-516367544);
				for (DecodeMode mode : (Set<DecodeMode>) map.keySet()) {
					if (mode.boolFlag) continue;
					AudioStreamer[] streamers = (AudioStreamer[]) map.get(mode);
					for (int i = 0; i < streamers.length; i++) {
						streamers[i].feedBuffered((byte) -98);
					}
				}
				for (AudioMixer mixer : (List<AudioMixer>) this.pool.mixers) {
					mixer.flushBuffer(-514023514);
				}
				BufferSlicer.pause(6L);
			}
		} catch (Exception e) {
			MapPosition.reportError((String) null, e, 1429761774);
			e.printStackTrace();
		}
	}

	static final void pushTrimmedString(Component2 component, ComponentConfig componentConfig, ScriptState state, int dummy) {
		// Pops one string from the object stack; the size is lowered before the index is taken, so
		// the read hits the slot just vacated.
		String string = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
		// When the lookup returns non-null, the last character is dropped, so "abcd" becomes
		// "abc"; an empty string at this point would make substring throw.
		if (ResourceLookup.popIntArrayIfFlagged(string, state, (byte) -44) != null) {
			string = string.substring(0, string.length() - 1);
		}
		component.resultObjects = StringResolver.resolveString(string, state, -1162104649);
		component.hasResult = true;
	}

	static final void pushArrayLength(ScriptState state, int dummy) {
		// Pops three ints at once and reads the array type, table id and array id upward from the
		// lowest of the three slots.
		state.intStackSize -= 819078199;
		int arrayType = state.intStack[state.intStackSize * -117934955];
		int tableId = state.intStack[state.intStackSize * -117934955 + 1];
		int arrayId = state.intStack[state.intStackSize * -117934955 + 2];
		ConfigTable2 table;
		// A table id of -1 and a type that differs from the table's charValue2 both abort the
		// script with a RuntimeException.
		if (tableId == -1) {
			throw new RuntimeException();
		}
		table = ConfigStore2.tableRegistry.getTable(tableId, 1630744336);
		if (arrayType != table.charValue2) {
            throw new RuntimeException();
        }

		int[] array = table.getIndices(arrayId, (byte) -56);
		// A missing index array counts as length 0 rather than as an error.
		int arrayIndex = 0;
		if (null != array) {
			arrayIndex = array.length;
		}

		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = arrayIndex;
	}

	// Returns only the highest set bit of the value.
	public static int clearHighestBit(int value, int dummy) {
		// Smears the top set bit into every lower bit, and value - (value >>> 1) then keeps only
		// that bit: 22 (10110) becomes 31 (11111), and 31 - 15 = 16. Zero gives 0, and any
		// negative value gives Integer.MIN_VALUE.
		value |= value >>> 1;
		value |= value >>> 2;
		value |= value >>> 4;
		value |= value >>> 8;
		value |= value >>> 16;
		return value - (value >>> 1);
	}

	static final void sendStringPairPacket(ScriptState state, int dummy) {
		// Pops two strings and then two ints; first and firstValue come from the lower slot of
		// each pair.
		state.objectStackSize -= -2099265090;
		String first = (String) state.objectStack[state.objectStackSize * -611591393];
		String second = (String) state.objectStack[1 + state.objectStackSize * -611591393];
		state.intStackSize -= 1977707898;
		int firstValue = state.intStack[-117934955 * state.intStackSize];
		int secondValue = state.intStack[-117934955 * state.intStackSize + 1];
		// A null second string is sent as empty, so the length and write calls below always get a
		// string.
		if (null == second) {
			second = "";
		}
		// The second string is capped at 80 characters.
		if (second.length() > 80) {
			second = second.substring(0, 80);
		}
		NetConnection connection = ParticleSettings.getSelectedTabWidget(1749689597);
		OutgoingPacket packet = PacketFactory.createPacket(Opcode.stringPair, connection.cipher, (short) 255);
		// Size header: both strings plus one byte for each of the two values.
		packet.buffer.writeByte(StringUtil.getEncodedLength(first, 1916269746) + 2
				+ StringUtil.getEncodedLength(second, 1916269746), -1185116864);
		packet.buffer.writeString(first, (byte) -23);
		// firstValue goes out one lower, so 5 is written as 4; the body order is first string,
		// that byte, secondValue, then second string.
		packet.buffer.writeByte(firstValue - 1, -502341026);
		packet.buffer.writeByte(secondValue, 72723128);
		packet.buffer.writeString(second, (byte) -96);
		connection.queuePacket(packet, (byte) 101);
	}

	static boolean isFeatureEnabled(byte dummy) {
		// Reads the client-wide featureEnabled flag directly; the argument is ignored.
		return client.featureEnabled;
	}

}
