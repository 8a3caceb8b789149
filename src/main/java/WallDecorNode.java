public class WallDecorNode {
}
