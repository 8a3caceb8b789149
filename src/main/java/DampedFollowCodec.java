public class DampedFollowCodec {
}
