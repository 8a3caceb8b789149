/**
 * After a world map load stage: sends what is queued, as the other load path does with
 * PacketSender.flushOutgoing.
 */
public class RenderSync {
	RenderSync() throws Throwable {
		throw new Error();
	}

	/**
	 * Its argument goes to flushOutgoing unchanged.
	 */
	static void flush(int unused) {
		PacketSender.flushOutgoing(unused);
	}
}
