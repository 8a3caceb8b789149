public interface D3DTextureBase {

	long getHandle();
}
