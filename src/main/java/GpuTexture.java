/**
 * Gpu texture as BufferRenderer, Camera and Texture3d use it: a 2D device texture (cube and
 * volume textures are DeviceTextures only).
 */
public interface GpuTexture extends DeviceTexture, Material {

	boolean canRepeat();

	void downloadPixels(int arg0, int arg1, int arg2, int arg3, int[] arg4, int arg5);

	int getAllocatedHeight();

	int getAllocatedWidth();

	float getMaxU();

	float getMaxV();

	void setRepeat(boolean arg0, boolean arg1);

	/**
	 * The float and int overloads of toU and toV are chosen by argument type, so an int argument
	 * goes to the int form.
	 */
	float toU(float arg0);

	float toU(int arg0);

	float toV(float arg0);

	float toV(int arg0);

	void uploadPixels(int arg0, int arg1, int arg2, int arg3, int[] arg4, int arg5, int arg6);
}
