public class PanelEntry {
	Object body;
	Object footer;
	Object title;
}
