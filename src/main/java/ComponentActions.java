/**
 * What interface code does to a component on request: the continue option of a paused dialog,
 * a component's own action, and the reset of the entity it shows.
 */
public class ComponentActions {

	ComponentActions() throws Throwable {
		throw new Error();
	}

	/** Tells the server the player chose continue on the component, by its hash and slot. */
	static void resume(Component2 component, byte unused) {
		// Field order is int hash, then short slot; swapping the two writes changes the packet
		// layout.
		OutgoingPacket packet = PacketBuilder.create(Opcode.RESUME_PAUSE, client.connection.cipher, (short) 255);
		packet.buffer.writeInt(-258905001 * component.hash, 0);
		packet.buffer.writeShort(-1982078391 * component.id, (short) 0);
		client.connection.send(packet, (byte) 104);
	}

	/**
	 * Passes every argument through to ProgressBarElement unchanged.
	 */
	static void invokeComponentAction(int id, int unused) {
		ProgressBarElement.invokeComponentAction(id, unused);
	}

	static void resetEntityState(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		CollisionMap2.resetEntityState(component, config, state, unused);
	}
}
