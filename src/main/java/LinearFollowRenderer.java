public class LinearFollowRenderer {
}
