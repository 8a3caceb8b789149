public class VariantContext {
}
