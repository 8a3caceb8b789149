public class FixedCodec {
}
