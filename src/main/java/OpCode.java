/**
 * The game a client build runs, known by id (see ClientModeValue.findById). The loaders take it to
 * choose game-specific defaults; the main game is ALPHA.
 */
public class OpCode {
	public static OpCode ALPHA = new OpCode(0);
	public static OpCode BETA = new OpCode(1);
	public static OpCode GAMMA = new OpCode(2);
	public static OpCode DELTA = new OpCode(3);
	public static OpCode EPSILON = new OpCode(4);
	public static OpCode ZETA = new OpCode(5);
	/**
	 * All five of these aliases share the single ALPHA instance, so reference comparisons among
	 * them always match.
	 */
	public static OpCode mainOpCode = ALPHA;
	public static OpCode defaultOpCode = ALPHA;
	public static OpCode DEFAULT = ALPHA;
	public static OpCode EXTENDED = ALPHA;
	public static OpCode EXTENDED_ACTIONS = ALPHA;
	/**
	 * TARGET_OPCODE alone points at BETA, not ALPHA.
	 */
	public static OpCode TARGET_OPCODE = BETA;
	public static boolean opPrimary = true;
	public static boolean opSecondary = false;
	// stored scaled by 869409161; reads multiply by 433759417
	public int id;
	/**
	 * The name files of this game are kept under (StreamFactory.open's preferences file). No
	 * game's own name is in the sources, so it is made from the id.
	 */
	public String name;

	OpCode(int id) {
		this.id = id * 869409161;
		// The name takes the unscaled id, so GAMMA is named "game2" while its id field holds the
		// scaled value.
		this.name = "game" + id;
	}
}
