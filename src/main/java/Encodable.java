/**
 * A value that writes itself to a Buffer and reads itself back, tagged with a type id.
 */
public interface Encodable {

	int getTypeId();

	int getSerialType(int unused);

	void encode(Buffer buffer);

	void export(Buffer buffer, int unused);

	void pack(Buffer buffer);

	void writeData(Buffer buffer);

	void serialize(Buffer buffer);

	void store(Buffer buffer);

	void decode(Buffer buffer, int unused);

	void deserialize(Buffer buffer);
}
