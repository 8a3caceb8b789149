public class IntegerNode {
	Object intArray;
}
