public class LinearFollowCodec {
}
