public class PlatformState {
}
