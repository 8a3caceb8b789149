/**
 * Makes the entry nodes that bindings and interfaces register: an entry of a type for an id.
 */
public class EntryFactory {
	static EntryNode create(int type, int id) {
		return new EntryNode(type, id);
	}
}
