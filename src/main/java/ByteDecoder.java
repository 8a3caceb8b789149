public class ByteDecoder {
}
