/*
 * Reads the system nanosecond clock through several accessors and holds a shared SecureRandom for
 * two static helpers: one writes random session keys plus padding into an RSA-encrypted block on
 * an outgoing packet, the other pops two script ints to aim and smooth the camera.
 */
import java.security.SecureRandom;

public class Clock {
	private static final SecureRandom secureRandom = new SecureRandom();

	public Clock() {
		System.nanoTime();
	}

	/**
	 * Returns raw System.nanoTime, meaningful only as a difference between two readings; the
	 * sibling accessors behave the same and ignore their argument.
	 */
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
	static int[] buildHandshakePacket(OutgoingPacket session, short s) {
		Buffer packet = new Buffer(518);
		int[] semanticHandshakeKeys = new int[4];
		for (int i = 0; i < 4; i++) {
			// Truncation keeps each key between 0 and 99,999,998.
			semanticHandshakeKeys[i] = (int) (secureRandom.nextDouble() * 9.9999999E7);
		}

		packet.writeByte(10, 1801597762);
		packet.writeInt(semanticHandshakeKeys[0], 735483131);
		packet.writeInt(semanticHandshakeKeys[1], 735483131);
		packet.writeInt(semanticHandshakeKeys[2], 735483131);
		packet.writeInt(semanticHandshakeKeys[3], 735483131);

		for (int i = 0; i < 10; i++) {
			packet.writeInt((int) (Math.random() * 9.9999999E7), 735483131);
		}

		packet.writeShort((int) (Math.random() * 9.9999999E7), (short) -20344);
		packet.writeRsa(CryptoConstants.modulus, CryptoConstants.exponent, 1396316349);
		session.buffer.write(packet.data, 0, 126215893 * packet.position, 1923867121);
		return semanticHandshakeKeys;
	}

	static final void configureTimer(ScriptState state, byte b)
			throws ScriptException {
		state.intStackSize -= 1977707898;

		final int x = state.intStack[-117934955 * state.intStackSize];
		final int milliseconds = state.intStack[1 + -117934955 * state.intStackSize];
		final Position position = Position.create(x, x, x);

		// A value of -1 marks an unset coordinate and becomes positive infinity; for y and z, a b
		// of -1 or more instead returns early or throws.
		if (-1.0F == position.x) {
			position.x = Float.POSITIVE_INFINITY;

		}

		if (position.y == -1.0F) {
			if (b >= -1) {
				return;
			}

			position.y = Float.POSITIVE_INFINITY;

		}

		if (-1.0F == position.z) {
			if (b >= -1) {
				throw new IllegalStateException();
			}

			position.z = Float.POSITIVE_INFINITY;
		}

		ClientFlushHelper.camera.moveLookTargetAltChecked(position, 696384972);
		// Milliseconds become seconds, so 1500 gives 1.5F.
		ClientFlushHelper.camera.setSmoothing((float) milliseconds / 1000.0F, -1770939223);
		position.update();

	}
}
