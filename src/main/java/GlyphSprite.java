public class GlyphSprite {
}
