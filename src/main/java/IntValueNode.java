public class IntValueNode extends LinkedNode {
	int value;
}
