/**
 * Native slot as AcceleratedRenderer use it.
 */
public interface NativeSlot {

	/**
	 * The arguments are passed by position, and the interface names none of them.
	 */
	void drawScaledSpriteAtPoint(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6);
}
