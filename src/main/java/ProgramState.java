/**
 * Program state as D3DRenderer use it.
 */
public interface ProgramState {

	/**
	 * Makes this state the current one; what that sets is each implementer's.
	 */
	void apply();
}
