public class GameObjectNode {
}
