public interface TextureStage {

	void releaseResources();
}
