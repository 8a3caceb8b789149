public class VariantSource {
}
