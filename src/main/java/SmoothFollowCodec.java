public class SmoothFollowCodec {
}
