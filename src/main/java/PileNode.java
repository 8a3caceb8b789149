public abstract class PileNode {
	long key;
}
