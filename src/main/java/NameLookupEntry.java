/**
 * A name waiting to be resolved to an id: the name to look up, and the id once found (-1 until
 * then; scaled by -1408954249).
 */
public class NameLookupEntry {
	String lookupName;
	int resolvedId = 1569863353;
}
