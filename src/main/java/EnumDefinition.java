/**
 * An enum's dense arrays as the script ops index them: the string values (opcode 7 of ConfigTable2,
 * the enum decoder) and the int values (opcode 8), by slot. Null where the enum has no such array.
 */
public class EnumDefinition {
	String[] stringValues;
	int[] data;
}
