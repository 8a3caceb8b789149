/**
 * Selected item info as TimedTextOverlaySub1 use it.
 */
public abstract class SelectedItemInfo {
	int localX;
	int localY;
	int plane;
}
