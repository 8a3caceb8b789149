import java.io.IOException;

public class ScriptOps4 {

	static final int stateLimit = 3;

    static int counter;

    /**
     * Always throws, so this class is never instantiated.
     */
    ScriptOps4() throws Throwable {
		throw new Error();
	}

	static final void pushIsFullscreen(ScriptState script, byte dummy) {
		script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = (client.isFullscreen ? 1
				: 0);
	}

	static final void setPendingString(Component2 com, ComponentConfig component, ScriptState script, short dummy) {
		String text = (String) script.objectStack[(script.objectStackSize -= -1049632545) * (-611591393)];
		// When the lookup returns non-null, the final character is dropped. The text must then be
		// non-empty, or substring throws. With dummy 256 it returns before anything is set.
		if (ResourceLookup.popIntArrayIfFlagged(
				text, script, (byte) -42) != null) {
			if (dummy == 256) {
				return;
			}
			text = text.substring(0, text.length() - 1);
		}
		com.pendingArgs = StringResolver.resolve(text,
				script, -1162104649);
		com.hasPendingArgs = true;
	}

	/**
	 * Returns NodeLinkedList.processNetwork's result when no exception is thrown. The exception
	 * paths below return their own results.
	 */
	static final boolean tryProcess(NetConnection connection, int dummy) {
		try {
			return (NodeLinkedList.processNetwork(connection,
					-931580339));
		} catch (IOException ioexception) {
			// In game state 6 an I/O failure clears the connection reference and returns false.
			// Any other state loses the connection, as a disconnect or a timeout does in the same
			// loop (ConnectionLoss.handle, the (byte) form called here), and returns true.
			if (6 == 2033567995 * client.gameState) {
				connection.clearConnectionRef(1965187512);
				return (false);
			}
			ConnectionLoss.handle((byte) 68);
			return (true);
		} catch (Exception exception) {
			PlayerLocation player = client.world
					.getPlayerLocation(-1699476872);
			// The report holds the last three packet opcodes (-1 when absent), the counter, and
			// the local player's world x and y.
			String playerData = ((null != connection.opHistory1 ? 636343391 * connection.opHistory1.index
					: -1)
					+ TextConstants.separator
					+ (null != connection.opHistory2 ? connection.opHistory2.index * 636343391
					: -1)
					+ TextConstants.separator
					+ (null != connection.opHistory3 ? connection.opHistory3.index * 636343391
					: -1)
					+ " "
					+ connection.tempCounter
					* -1117033501
					+ TextConstants.separator
					+ (PlayerRef.localPlayer.pathX[(0)]
					+ -1311746247 * (player.x))
					+ TextConstants.separator
					+ ((player.y) * -1935870687 + PlayerRef
					.localPlayer.pathY[(0)])
					+ " ");
			// Appends at most the first 50 input bytes, and never more than the counter allows.
			for (int i = 0; (i < connection.tempCounter
					* -1117033501) && i < 50; i++) {
				playerData += (connection.inBuffer.data[i])
						+ TextConstants.separator;
			}
			MapPosition.reportError(playerData, exception, 1854268427);
			// The session is ended only after the report is sent (as MapOpcodeVarpTable does after
			// its report). Afterwards true is returned.
			RootInterfaceLoader.disconnect(false, 1914863576);
			return true;
		}
	}
}
