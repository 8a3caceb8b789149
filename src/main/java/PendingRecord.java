/**
 * Pending record as EffectGroup use it.
 */
public interface PendingRecord {

	/**
	 * It has a single abstract method, so a lambda can serve as one.
	 */
	void process(int arg0);
}
