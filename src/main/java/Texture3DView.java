/**
 * A volume (3D) texture as the hardware toolkits hand it out: GlTexture3D is the OpenGL one,
 * VolumeTexture the Direct3D one (its VolumeMap/DeviceTexture names reach these).
 */
public interface Texture3DView extends SlotSource {

	/**
	 * None has a default; each toolkit's volume texture supplies them all.
	 */
	void bindTexture();

	void bindTextureLazy();

	void invalidate();

	void invalidateLazy();

	void bindSampler(Placeholder placeholder);

	void bindSamplerAlt(Placeholder placeholder);

	void bindSamplerState(Placeholder placeholder);
}
