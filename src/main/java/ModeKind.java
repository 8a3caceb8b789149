/**
 * One of the three default modes, known by its id.
 */
public class ModeKind implements Identifiable {

	static final ModeKind MODE_0 = new ModeKind(0);
	static final ModeKind MODE_1 = new ModeKind(1);
	static final ModeKind MODE_2 = new ModeKind(2);

	final int id;

	ModeKind(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}
}
