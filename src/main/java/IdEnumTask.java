/**
 * A queued task that carries one IdEnumA value.
 */
public class IdEnumTask extends QueuedCallback {
	/**
	 * Held as given; the constructor does not check it for null.
	 */
	IdEnumA value;

	IdEnumTask(IdEnumA value) {
		this.value = value;
	}
}
