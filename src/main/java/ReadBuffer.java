/**
 * Read buffer as CacheEntry2, OverlayText and ParticleEffect use it.
 */
public interface ReadBuffer {

	int readInt(int arg0);

	int readShort(byte arg0);

	String readString(int arg0);

	int readUnsignedByte(byte arg0);

	int readUnsignedShort(byte arg0);
}
