/**
 * A volume texture made on the Direct3D device, as the toolkit uploads and binds it.
 */
public interface VolumeMap {

	void upload();

	void uploadNow();

	void bindListener(Placeholder listener);

	void unbindListener(Placeholder listener);

	void refreshListener(Placeholder listener);
}
