/**
 * Texture stage as BaseRenderer use it.
 */
public interface TextureStage {

	/**
	 * Frees what the stage holds.
	 */
	void releaseResources();
}
