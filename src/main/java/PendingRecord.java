public interface PendingRecord {

	void process(int arg0);
}
