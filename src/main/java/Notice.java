/**
 * The ways a notice can be shown, passed to NoticeDisplay.display.
 */
public class Notice {
	static Notice MODE_ONE = new Notice(1);
	static Notice MODE_THREE = new Notice(3);
	int mode;

	Notice(int mode) {
		this.mode = mode;
	}
}
