public class DisplayPreferences {
	Object counterController;
	Object selectionController;
}
