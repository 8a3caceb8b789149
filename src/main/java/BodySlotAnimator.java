public class BodySlotAnimator {
}
