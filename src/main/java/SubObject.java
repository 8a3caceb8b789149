/**
 * An effect attached to a camera (Client.subObjects, keyed by id): stepped with the camera and
 * applied to each frame's view and projection after them. Decoded from the camera update.
 */
public abstract class SubObject extends LinkedNode {
	/**
	 * The key under which Client.subObjects holds this effect.
	 */
	int id;

	public abstract void update(float deltaTime, int unused);

	public abstract void apply(TerrainSample terrain, Matrix4 view, Matrix42 projection, int unused);

	public abstract void decode(Buffer buffer, int unused);
}
