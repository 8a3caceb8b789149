/**
 * Sends a text command that a script gives to the server.
 */
public class MessageDispatcher {

	MessageDispatcher() throws Throwable {
		throw new Error();
	}

	/**
	 * unused is not passed on; sendStringPacket always gets a zero byte.
	 */
	static void dispatch(String text, int unused) {
		LoaderEffectEntry.sendStringPacket(text, (byte) 0);
	}
}
