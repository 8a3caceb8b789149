/**
 * A player or client variable's definition: its index in the value array, its default int or
 * string, and the value a check requires. A string variable is one whose default is a string;
 * defaultString and stringDefault both name that default.
 */
public class VarDefinition {
	int defaultInt;
	String defaultString;
	int intDefault;
	int requiredValue;
	String stringDefault;
	int valueIndex;

	boolean isString(byte unused) {
		return defaultString != null || stringDefault != null;
	}

	boolean isStringType(byte unused) {
		return isString(unused);
	}

	boolean isStringVar(byte unused) {
		return isString(unused);
	}
}
