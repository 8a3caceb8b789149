/**
 * A SessionInfo subtype with five static slots of its own type; its constructor throws an Error.
 */
public class DefaultType extends SessionInfo {
	static DefaultType primary;
	static DefaultType quaternary;
	static DefaultType quinary;
	static DefaultType secondary;
	static DefaultType tertiary;

	DefaultType() throws Throwable {
		throw new Error();
	}
}
