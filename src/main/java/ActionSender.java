/**
 * Sends client actions and script results to the server, and holds small helpers. An instance is a
 * queued callback that carries one action id. When it runs, or when any of its ClientAction send
 * methods is called, it writes that id as one int in a SEND_ACTION packet on client.connection.
 * The static script handlers pop their arguments from a ScriptState's int or object stack, then
 * either push one int back or enqueue a packet. The rest are plain helpers.
 */
public class ActionSender extends QueuedCallback implements ClientAction {
	static int sentCount;
	int actionId;

	ActionSender(int val) {
		actionId = val * -2085505139;
	}

	/** Run from the callback queue (CallbackQueue.drainCallbacks): sends the action. */
	void execute(int unused) {
		// sendActionValue does not use its argument, so every queued run sends the same packet.
		sendActionValue(unused);
	}

	@Override
	public void sendActionValue(int val) {
		// All three send methods build the same packet: this opcode, the connection's cipher, and
		// a body of one int holding the stored action id.
		OutgoingPacket packet = PacketBuilder.createCacheNode((Opcode.SEND_ACTION),
				(client.connection.cipher), (short) 255);
		packet.buffer.writeInt(1159095109 * actionId, -2033243856);
		client.connection.enqueueWrite(packet, (byte) 52);
	}

	@Override
	public void sendActionSimple() {
		OutgoingPacket packet = PacketBuilder.createCacheNode((Opcode.SEND_ACTION),
				(client.connection.cipher), (short) 255);
		packet.buffer.writeInt(1159095109 * actionId, 1551556487);
		client.connection.enqueueWrite(packet, (byte) 120);
	}

	@Override
	public void sendActionDefault() {
		OutgoingPacket packet = PacketBuilder.createCacheNode((Opcode.SEND_ACTION),
				(client.connection.cipher), (short) 255);
		packet.buffer.writeInt(1159095109 * actionId, -1516286345);
		client.connection.enqueueWrite(packet, (byte) 80);
	}

	public static int scaleBrightness(int code, int factor, byte b) {
		// Scales the low seven bits by factor/128 and clamps them to 2..126, keeping bits 7 to 15.
		// For example, code 0x1234 with factor 64 gives (52*64)>>7 = 26, so the result is 0x1200 +
		// 26 = 4634. A factor of 0 gives 2.
		int multiplied = ((code & 0x7f) * factor) >> 7;
		if (multiplied < 2)
			multiplied = 2;
		else if (multiplied > 126)
			multiplied = 126;
		return (code & 0xff80) + multiplied;
	}

	static final void sendStringToServer(ScriptState state, short i) {
		// Pops one string. The size byte written before it is its char count plus one, so "abc"
		// gives 4.
		String string = ((String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393]);
		OutgoingPacket packet = PacketBuilder.createCacheNode((Opcode.SEND_STRING),
				(client.connection.cipher), (short) 255);
		packet.buffer.writeByte(string.length() + 1, -568371671);
		packet.buffer.writeString(string, (byte) -46);
		client.connection.enqueueWrite(packet, (byte) 31);
	}

	static final void pushGroupValue(ScriptState state, int i) {
		int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// Before the friend list has loaded (state 2), or for an index out of range, 0 is pushed.
		if (995972985 * client.friendListState == 2 && index >= 0 && (index < (-1864493739 * client.friendCount)))
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = ((-1985320133
					* ((client.friends[index]).startIndex)));
		else
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
	}

	static final void pushClientCounter(ScriptState state, int i) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -455277211
				* client.systemUpdateParam;
	}

	static final void pushEntityValue(ScriptState state, byte b) {
		// The active entity must be an Npc, or the cast throws ClassCastException.
		Npc npc = ((Npc) state.activeEntity);
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (-1519287403
				* npc.combatLevel);
	}

	public static boolean isOddSmallValue(int val, int i) {
		return val == 1 || 3 == val || 5 == val;
	}

	public static int levenshteinDistance(CharSequence source, CharSequence target, byte b) {
		int first = source.length();
		int second = target.length();
		if (first == 0)
			return second;
		if (0 == second)
			return first;
		// Uses two rows instead of the full table. prev holds the distances to the previous target
		// prefix and curr is the row being filled. Each cell is the cheapest of an insertion, a
		// deletion or a substitution, and the substitution is free when the chars match. For
		// example, "cat" against "cut" gives 1.
		int[] prev = new int[1 + first];
		int[] curr = new int[first + 1];
		for (int i = 0; i <= first; i++)
			prev[i] = i;
		for (int j = 1; j <= second; j++) {
			curr[0] = j;
			char c = target.charAt(j - 1);
			for (int i = 1; i <= first; i++)
				curr[i] = Math.min(Math.min(curr[i - 1] + 1, 1 + prev[i]),
						prev[i - 1] + (source.charAt(i - 1) != c ? 1 : 0));
			// Swapping reuses both arrays instead of allocating new ones. After the last swap,
			// prev holds the final row, which is why prev[first] is returned.
			int[] temp = prev;
			prev = curr;
			curr = temp;
		}
		return prev[first];
	}

	public static final void sendFriendRequestFromList(int pIndex, boolean bypass, int i) {
		// Nothing is sent when there is no channel or the index is outside 0..count-1.
		if (null == PendingTask.ownChannel)
			return;
		if (pIndex < 0 || (pIndex
				>= 1685253077 * PendingTask.ownChannel.count))
			return;
		ComponentSlot property = (PendingTask.ownChannel.entries[pIndex]);
		NetConnection activePipe = ParticleSettings.getSelectedTabWidget(1749689597);
		OutgoingPacket packet = PacketBuilder.createCacheNode((Opcode.LIST_ENTRY_ACTION),
				(activePipe.cipher), (short) 255);
		// The size byte counts the name through stringLengthPlusOne, plus 3 for the two-byte index
		// and the one-byte flag written after it.
		packet.buffer.writeByte((DualDefinitionCache.stringLengthPlusOne((property.name),
				1916269746) + 3), 580268094);
		packet.buffer.writeShort(pIndex, (short) -11403);
		packet.buffer.writeByte((bypass ? 1 : 0), 601521058);
		packet.buffer.writeString(property.name, (byte) -14);
		activePipe.enqueueWrite(packet, (byte) 91);
	}

	static final void pushPlayerMetric(ScriptState state, short s) {
		int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// Pushes that friend's stepCount when the list state is 2 and the index is below
		// friendCount, and 0 otherwise.
		if (2 == 995972985 * client.friendListState && index < -1864493739 * client.friendCount)
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (-909353431
					* ((client.friends[index]).stepCount));
		else
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
	}
}
