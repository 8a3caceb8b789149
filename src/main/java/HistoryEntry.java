public class HistoryEntry {
	int timestamp;
}
