public class OutgoingPacketType {
	/**
	 * The friend removal (PairDelta.removeFriend): a size byte, then the name. Its id is this
	 * client's choice, after the ids Opcode gives.
	 */
	static Opcode REMOVE_FRIEND = new Opcode(221, -1);
	/** The walk (IntValueDelta.createWalkPacket type 0): a byte and two shorts. */
	static Opcode WALK_PRIMARY = Opcode.WALK;
	/**
	 * The minimap walk (type 1): the same 5 bytes and the 13 the minimap click appends
	 * (ObjectDefinition.handleObjectOption); OPCODE_43 is the one body of 18 among
	 * the first commit's ids.
	 */
	static Opcode WALK_SECONDARY = Opcode.OPCODE_43;

	/**
	 * Always throws; only the static opcodes are used.
	 */
	OutgoingPacketType() throws Throwable {
		throw new Error();
	}
}
