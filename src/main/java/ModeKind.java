/**
 * One of the three default modes, known by its id: the source modes the server sets
 * (SET_SOURCE_MODE finds them by index through Base64Codec.getDefaultModes).
 */
public class ModeKind extends SourceMode implements Identifiable {

	/**
	 * One shared instance per id, made in the order 0, 1, 2.
	 */
	static final ModeKind MODE_0 = new ModeKind(0);
	static final ModeKind MODE_1 = new ModeKind(1);
	static final ModeKind MODE_2 = new ModeKind(2);

	ModeKind(int id) {
		super(id);
	}

	@Override
	public int getId() {
		return id;
	}
}
