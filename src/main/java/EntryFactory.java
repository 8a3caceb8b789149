/**
 * The name hash of the EntryTables a Binding files its uniforms in (Binding.entryFactory): a
 * name's key is its String hash.
 */
public class EntryFactory implements NameHasher {

	@Override
	public long hash(String name, int unused) {
		// The 32-bit String hash widened to a long, so two distinct names can share a key.
		return name.hashCode();
	}
}
