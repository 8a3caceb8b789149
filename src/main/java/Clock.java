import java.security.SecureRandom;

public class Clock {
	private static final SecureRandom secureRandom = new SecureRandom();

	public Clock() {
		System.nanoTime();
	}

	public long nanoTimeChecked() {
		return System.nanoTime();
	}

	public long nanoTimeSnapshot(int i) {
		return System.nanoTime();
	}

	public long nanoTime() {
		return System.nanoTime();
	}

	// Sends random session keys and padding in an RSA-encrypted block; returns the session keys.
	static int[] buildHandshakePacket(HandshakeSession session, short s) {
		Packet packet = new Packet(518);
		int[] semanticHandshakeKeys = new int[4];
		for (int i = 0; i < 4; i++) {
			// nextDouble is in [0, 1), so each key ends up between 0 and 99,999,998 after
			// truncation.
			semanticHandshakeKeys[i] = (int) (secureRandom.nextDouble() * 9.9999999E7);
		}

		packet.writeByte(10, 1801597762);
		packet.writeInt(semanticHandshakeKeys[0], 735483131);
		packet.writeInt(semanticHandshakeKeys[1], 735483131);
		packet.writeInt(semanticHandshakeKeys[2], 735483131);
		packet.writeInt(semanticHandshakeKeys[3], 735483131);

		// This padding and the short below are not returned, so only the four keys matter to the
		// caller.
		for (int i = 0; i < 10; i++) {
			packet.writeInt((int) (Math.random() * 9.9999999E7), 735483131);
		}

		packet.writeShort((int) (Math.random() * 9.9999999E7), (short) -20344);
		// Encryption runs after every write, so the leading byte, keys and padding all sit inside
		// the RSA block.
		packet.writeRsa(CryptoConstants.rsaModulus, CryptoConstants.rsaExponent, 1396316349);
		session.outputBuffer.write(packet.data, 0, 126215893 * packet.length, 1923867121);
		return semanticHandshakeKeys;
	}

	static final void configureTimer(ScriptState state, byte b)
			throws ScriptException {
		state.intStackPointer -= 1977707898;

		final int x = state.intStack[-117934955 * state.intStackPointer];
		final int milliseconds = state.intStack[1 + -117934955 * state.intStackPointer];
		// The first value is used for all three arguments.
		final Position position = Position.create(x, x, x);

		// A value of -1 is replaced by positive infinity.
		if (-1.0F == position.startTime) {
			position.startTime = Float.POSITIVE_INFINITY;

		}

		if (position.endTime == -1.0F) {
			if (b >= -1) {
				return;
			}

			position.endTime = Float.POSITIVE_INFINITY;

		}

		if (-1.0F == position.duration) {
			if (b >= -1) {
				throw new IllegalStateException();
			}

			position.duration = Float.POSITIVE_INFINITY;
		}

		ClientFlushHelper.frameBuffer.queueUpdate(position, 696384972);
		// Milliseconds become seconds, for example 1500 gives 1.5.
		ClientFlushHelper.frameBuffer.setSpeed((float) milliseconds / 1000.0F, -1770939223);
		position.update();

	}
}
