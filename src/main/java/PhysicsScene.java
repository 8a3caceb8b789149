public class PhysicsScene {
}
