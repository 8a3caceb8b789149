public class WallNode {
}
