public class MaskSprite {
}
