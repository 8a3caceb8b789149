public class SmoothFollowRenderer {
}
