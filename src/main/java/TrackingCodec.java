public class TrackingCodec {
}
