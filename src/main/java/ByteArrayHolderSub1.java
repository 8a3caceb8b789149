public class ByteArrayHolderSub1 {
}
