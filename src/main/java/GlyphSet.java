public class GlyphSet {
}
