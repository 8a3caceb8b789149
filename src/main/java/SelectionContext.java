import java.util.HashMap;
import java.util.Map;

/**
 * What the selection of entries works over: the entries, the iterator that walks them, the
 * entry definitions by id and the var state their conditions are tested against.
 */
public class SelectionContext {
	static NodeList table;
	static ElementIterator iterator;
	static SelectionContext definitions = new SelectionContext();
	static VarTypeProvider conditionContext;
	static VarProvider conditionSource;

	Map<Integer, EntryDefinition> byId = new HashMap<Integer, EntryDefinition>();

	EntryDefinition getDefinition(int id, int unused) {
		return byId.get(id);
	}
}
