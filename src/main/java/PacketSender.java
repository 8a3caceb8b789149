public class PacketSender {
}
