public class StringValueNode {
	String value;
}
