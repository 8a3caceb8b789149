public abstract class SelectedItemInfo {
	int localX;
	int localY;
	int plane;
}
