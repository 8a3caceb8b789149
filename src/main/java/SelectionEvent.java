public class SelectionEvent {
	Object selectedChildIndex;
	Object selectedGroupIndex;
}
