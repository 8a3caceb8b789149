public class ArrayDefinition {
	int[] values;
}
