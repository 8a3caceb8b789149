/**
 * Sends a line of public chat to the server.
 */
public class ChatSender {

	ChatSender() throws Throwable {
		throw new Error();
	}

	static void sendMessage(String text, int unused) {
		OutgoingPacket packet = PacketBuilder.create(Opcode.CHAT_MESSAGE, client.connection.cipher, (short) 255);
		// The size goes before the text: the string's length plus one.
		packet.buffer.writeSize(DualDefinitionCache.stringLengthPlusOne(text, 1916269746), 1290545406);
		packet.buffer.writeString(text, (byte) -14);
		client.connection.send(packet, (byte) 104);
	}
}
