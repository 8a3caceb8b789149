/**
 * A message dialog: its id, its text and whether it must be answered before the game goes on.
 */
public class Dialog {
	String id;
	String text;
	boolean modal;

	Dialog(String id, String text, boolean modal) {
		this.id = id;
		this.text = text;
		this.modal = modal;
	}
}
