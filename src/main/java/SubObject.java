public class SubObject extends LinkedNode {
	int id;
}
