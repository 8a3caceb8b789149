public abstract class ForceIndexNode {
	int index;
}
