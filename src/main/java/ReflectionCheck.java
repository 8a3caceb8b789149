import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One reflection check the server has asked for, waiting in ReflectCache.requests for its answer:
 * count operations, each with the field or method it reads, the value or arguments it uses and
 * the error code met while it was set up (0 for none).
 */
public class ReflectionCheck extends LinkedNode {
	int requestId;
	/**
	 * The arrays below are indexed by operation, from 0 to count - 1.
	 */
	int count;
	int[] operations;
	int[] errors;
	Field[] fields;
	int[] intValues;
	Method[] methods;
	byte[][][] methodArguments;
}
