/**
 * One entry an InfoPanel shows: its title, body and footer, each drawn wrapped inside the box.
 */
public class PanelEntry {
	/**
	 * A plain holder with no constructor or methods; its fields are written directly.
	 */
	String body;
	String footer;
	String title;
}
