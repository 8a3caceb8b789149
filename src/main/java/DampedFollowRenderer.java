public class DampedFollowRenderer {
}
