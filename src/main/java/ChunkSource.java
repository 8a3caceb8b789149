/**
 * Hands out the chunks of a streamed sound by id; null while a chunk is not loaded yet.
 */
public interface ChunkSource {

	/**
	 * A null result means the chunk is not loaded yet, and callers must ask again later.
	 */
	byte[] getChunkData(int id, int unused);
}
