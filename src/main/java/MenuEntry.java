public class MenuEntry extends LinkedNode {
	int action;
	int argument1;
	int argument2;
	long identifier;
	MenuEntry next;
	int opcode;
	boolean selectable;
	String text;
}
