public class WidgetState {
	int x;
}
