public class RenderEffect extends CollisionShape {
}
