public class GroundDecorNode {
}
