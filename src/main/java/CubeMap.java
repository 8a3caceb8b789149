/**
 * A cube texture made on the Direct3D device, as the toolkit uploads and binds it.
 */
public interface CubeMap {

	/**
	 * Declares behaviour only; an interface keeps no instance state.
	 */
	void upload();

	void uploadNow();

	void bindListener(Placeholder listener);

	void unbindListener(Placeholder listener);

	void refreshListener(Placeholder listener);
}
