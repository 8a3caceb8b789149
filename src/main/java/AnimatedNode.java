public class AnimatedNode {
}
