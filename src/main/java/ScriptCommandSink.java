/**
 * Where a script's two-int command goes (LookupExecutor.sendCommand, through
 * PlayerRef.instance.network). Nothing in the tree registers one, so the op drops its command, as
 * its null check allows.
 */
public interface ScriptCommandSink {
	/**
	 * first and second are the command's two ints; the last int is not part of the command.
	 */
	void dispatch(int first, int second, int unused);
}
