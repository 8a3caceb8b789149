/**
 * A loading requirement on one named group of a store (the huffman table): how far that group has
 * been fetched, 0 or 100, as the group comes whole.
 */
public class ByteDecoder implements LocShape {
	CacheStore store;
	String name;

	ByteDecoder(CacheStore store, String name) {
		this.store = store;
		this.name = name;
	}

	@Override
	public int getLimitFor(int unused) {
		// Progress comes from the store by name, and unused is passed through.
		return this.store.getLoadProgress(this.name, unused);
	}

	/** The kind of the requirement it is set on (LocType.HUFFMAN). */
	@Override
	public MenuState getKind(int unused) {
		// Every instance reports the same kind, whatever store or name it holds.
		return MenuState.menuState5973;
	}

	/** The CP-1252 text of bytes. */
	static String decode(byte[] bytes, int unused) {
		return Cp1252Codec.decodeBytes(bytes);
	}

	/** The char a CP-1252 byte stands for. */
	static char toChar(byte value, short unused) {
		return Cp1252Codec.decodeByte(value);
	}
}
