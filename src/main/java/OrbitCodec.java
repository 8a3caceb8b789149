public class OrbitCodec {
}
