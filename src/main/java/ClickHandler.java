public class ClickHandler {
	static ClickHandler DEFAULT = new ClickHandler();
	static ClickHandler DEFAULT_HANDLER = new ClickHandler();
	static ClickHandler PENDING = new ClickHandler();

	ClickHandler() {
	}
}
