public class PacketSender extends AttributeLoader {
	PacketSender(OpCode opCode, Language language, CacheStore store) {
		super(opCode, language, store);
	}
}
