/**
 * Walks on from the entry the selection last looked at to the next one whose definition is
 * enabled and whose condition holds.
 */
public class EntryPoller {

	EntryPoller() throws Throwable {
		throw new Error();
	}

	static QueuedEntry pollNext(int unused) {
		if (SelectionContext.table == null || SelectionContext.iterator == null) {
			return null;
		}
		for (QueuedEntry entry = (QueuedEntry) SelectionContext.iterator.next(); entry != null; entry = (QueuedEntry) SelectionContext.iterator.next()) {
			EntryDefinition definition = SelectionContext.definitions.getDefinition(entry.definitionId * -77741815, unused);
			if (definition != null && definition.enabled && definition.isConditionMet(SelectionContext.conditionContext, SelectionContext.conditionSource, unused)) {
				return entry;
			}
		}
		return null;
	}
}
