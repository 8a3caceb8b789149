public class OutgoingPacketType {
	static Opcode REMOVE_FRIEND;
	static Opcode WALK_PRIMARY;
	static Opcode WALK_SECONDARY;

	OutgoingPacketType() throws Throwable {
		throw new Error();
	}
}
