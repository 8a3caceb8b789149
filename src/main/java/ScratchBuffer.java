/**
 * Scratch buffer as TextureBatch use it.
 */
public abstract class ScratchBuffer {
	int length;

	abstract void writeIndexSalted(int arg0, short arg1);

	abstract void writeIndex(int arg0, int arg1);
}
