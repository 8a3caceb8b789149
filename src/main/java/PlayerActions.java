/**
 * Sends player options by display name and runs script operations that push varbit values and
 * component data onto a script's int stack. sendPlayerOption scans the active player indices,
 * sends one packet for the first matching non-local player, and reports in chat when none matches.
 * The script operations read their operands from the ScriptState at its program counter and push
 * results onto its int stack.
 */
public class PlayerActions {
	static int sharedCounter;


	static PlayerActions firstInstance = new PlayerActions();
	public static int count;
	static PlayerActions thirdInstance;
	public static PlayerActions secondInstance;

	static Component2[] components;

	static {
		secondInstance = new PlayerActions();
		thirdInstance = new PlayerActions();
	}

	PlayerActions() {
	}

	public static void sendPlayerOption(int opCode, String name, int dummy) {
		int playersCount = -1498237017 * EntityUpdateState.activeCount;
		int[] indices = EntityUpdateState.activeIndices;
		boolean found = false;

		// Only the first matching player is used; name matching ignores case and skips the local
		// player.
		for (int i = 0; i < playersCount; i++) {
			Player player = client.players[indices[i]];
			if (player == null || player == PlayerRef.localPlayer
					|| player.displayName == null || !player.displayName.equalsIgnoreCase(name)) {
				continue;
			}

			Opcode opcode = null;
			if (opCode == 1) {
				opcode = Opcode.PLAYER_OP1;
			} else if (opCode == 4) {
				opcode = Opcode.PLAYER_OP4;
			} else if (opCode == 5) {
				opcode = Opcode.PLAYER_OP5;
			} else if (opCode == 6) {
				opcode = Opcode.PLAYER_OP6;
			} else if (opCode == 7) {
				opcode = Opcode.PLAYER_OP7;
			} else if (opCode == 9) {
				opcode = Opcode.PLAYER_OP9;
			}
			// Option numbers other than 1, 4, 5, 6, 7 and 9 send nothing but still count as found,
			// so no not-found message appears.
			if (null != opcode) {
				OutgoingPacket packet = PacketBuilder.createPacket(opcode, client.gameConnection.cipher,
						(short) 255);
				packet.buffer.writeByte(0, -290866501);
				// The packet body is a zero byte followed by the player's index in the player
				// table.
				packet.buffer.writeShort(indices[i], (short) 5364);
				client.gameConnection.send(packet, (byte) 23);
			}
			found = true;
			break;
		}

		if (!found) {
			// Sent as chat type 4: the translated not-found text followed by the searched name.
			TrackingTask.sendChatMessage(4, NumberSuffix.notFoundText.translate(client.language, (byte) 9)
					+ name, -1800195654);
		}
	}

	static final void invokeMapMethod(ScriptState state, int ignored) {
		// The varbit entry is the current instruction's object operand.
		VarBitDefinition entry = (VarBitDefinition) state.currentScript.objectValues[state.programCounter * 1798300503];

		// An operand of 0 picks the default handlers; any other value picks the alternate ones,
		// both keyed by the domain of the varbit's varp.
		VarValueHandler handler = (VarValueHandler) (0 == state.intOperands[1798300503 * state.programCounter]
				? state.primaryHandlers.get(entry.reader.varpTable)
				: state.secondaryHandlers.get(entry.reader.varpTable));

		// The handler's value is written to the new top slot, pushing one int.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = handler.getVarBitInt(entry, -574654798);
	}

	static final void pushWidgetIndex(ScriptState state, int ignored) {
		// useSecondary chooses which camera path's component is read.
		CameraPath target = state.useSecondary ? state.secondaryPath : state.primaryPath;
		Component2 component = target.component;
		// Pushes a value derived from the component's rotationY.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 821284899 * component.rotationY;
	}

	static final void pushWidgetBounds(ScriptState state, int ignored) {
		CameraPath target = state.useSecondary ? state.secondaryPath : state.primaryPath;
		ComponentOps.pushBounds(target.component, target.config, state, 1748918986);
	}

}
