/**
 * Config component as RenderUtil use it.
 */
public interface ConfigComponent {

	/**
	 * Callers keep asking until an implementer answers true.
	 */
	boolean isReady(byte arg0);
}
