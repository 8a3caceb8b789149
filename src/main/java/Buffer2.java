import java.io.File;

/**
 * A Buffer under the name some decoders use, with the readers they call. The static part holds
 * the directory the client keeps its files in.
 */
public class Buffer2 extends Buffer {
	/** The client's file directory. */
	static File directory;

	/**
	 * Buffer2 only hands its bytes to Buffer, so it reads exactly as Buffer does.
	 */
	public Buffer2(byte[] data) {
		super(data);
	}

	/**
	 * The argument is ignored; this forwards to the byte overload with 0, so both forms read the
	 * same byte.
	 */
	public int readUByte(int unused) {
		return readUByte((byte) 0);
	}

	/**
	 * The script op that PlayerRef.executeScriptOp hands on. No body for it is left in the sources
	 * and nothing shows what it takes from the stacks, so it fails as an unknown key does in
	 * ScriptDispatch.dispatchOpcode.
	 */
	static final void applyComponentOp(Component2 component, int kind, byte[] first, byte[] second, ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
