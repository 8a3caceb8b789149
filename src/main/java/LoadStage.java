/**
 * How far the client configuration has loaded.
 */
public class LoadStage {

	/**
	 * Compared by identity; the constants carry no data.
	 */
	static final LoadStage PENDING = new LoadStage();
	static final LoadStage DECODED = new LoadStage();
	static final LoadStage READY = new LoadStage();

	LoadStage() {
	}
}
