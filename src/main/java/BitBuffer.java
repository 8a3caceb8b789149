/**
 * Bit buffer as DefinitionLoader and TimedTextOverlay use it.
 */
public interface BitBuffer {

	void alignToByteAt(int arg0);

	void markBitPosition(byte arg0);

	int readBitsValue(int arg0, int arg1);
}
