public class PacketRequest {
}
