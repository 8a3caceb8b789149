public class OutgoingPacketType {
	/**
	 * The friend removal (PairDelta.removeFriend): a size byte, then the name. Its id is this
	 * client's choice, after the ids Opcode gives.
	 */
	static Opcode REMOVE_FRIEND = new Opcode(221, -1);
	static Opcode WALK_PRIMARY;
	static Opcode WALK_SECONDARY;

	OutgoingPacketType() throws Throwable {
		throw new Error();
	}
}
