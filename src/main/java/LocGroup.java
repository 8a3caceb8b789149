public class LocGroup extends LinkedNode {
	Object effects;
	int[] ids;
	Object types;
}
