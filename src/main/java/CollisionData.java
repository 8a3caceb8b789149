public class CollisionData {
}
