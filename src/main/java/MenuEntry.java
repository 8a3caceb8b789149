/**
 * One row of the right-click menu: its text (from TextEntry), the action and its arguments.
 */
public class MenuEntry extends TextEntry {
	int action;
	int argument1;
	int argument2;
	long identifier;
	int opcode;
	boolean selectable;
}
