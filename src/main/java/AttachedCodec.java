public class AttachedCodec {
}
