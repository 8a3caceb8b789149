public class MaskBuilder {
}
