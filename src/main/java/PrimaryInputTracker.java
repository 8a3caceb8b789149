public class PrimaryInputTracker {
}
