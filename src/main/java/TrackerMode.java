public class TrackerMode {
	static TrackerMode DEFAULT = new TrackerMode();

	TrackerMode() {
	}
}
