/**
 * An entry of Config.entryList: its type and id.
 */
public class ListEntry extends LinkedNode {
	int typeId;
	long id;
}
