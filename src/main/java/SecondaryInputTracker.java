public class SecondaryInputTracker {
}
