/**
 * Moves the local player straight to a tile, for staff: sends the teleport command to the
 * server as a text command.
 */
public class DebugTeleport {

	DebugTeleport() throws Throwable {
		throw new Error();
	}

	static void teleport(int plane, int x, int y, byte unused) {
		// For example, plane 0, x 3200 and y 3200 sends "tele 0,3200,3200".
		LoaderEffectEntry.sendStringPacket("tele " + plane + "," + x + "," + y, (byte) 0);
	}
}
