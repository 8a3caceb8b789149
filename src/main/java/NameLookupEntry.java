public abstract class NameLookupEntry {
	int resolvedId;
}
