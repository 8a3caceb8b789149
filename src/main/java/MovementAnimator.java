public class MovementAnimator {
}
