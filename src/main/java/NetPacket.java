public class NetPacket {
}
