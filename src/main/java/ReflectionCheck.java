public class ReflectionCheck {
	int count;
	Object[] errors;
	Object[] fields;
	Object[] intValues;
	Object[] methodArguments;
	Object[] methods;
	Object[] operations;
	int requestId;
}
