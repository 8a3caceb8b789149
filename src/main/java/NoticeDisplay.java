/**
 * Shows the notice that a mode setting could not be restored, by queueing it as
 * LocDefinition.submitTask does.
 */
public class NoticeDisplay {
	NoticeDisplay() throws Throwable {
		throw new Error();
	}

	/**
	 * The byte argument is passed on to submitTask as it is.
	 */
	static void display(IdEnumA notice, byte unused) {
		LocDefinition.submitTask(notice, unused);
	}
}
