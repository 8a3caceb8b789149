public class WidgetState extends LinkedNode {
	int x;
}
