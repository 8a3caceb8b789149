/**
 * How a toolkit applies its clip and draws its textured quads: not at all, by scissor, by the
 * fixed pipeline or by a program. Several names stand for one mode, as the toolkits name them.
 */
public class ClipMode {

	public static final ClipMode NONE = new ClipMode();
	public static final ClipMode SCISSOR = new ClipMode();
	public static final ClipMode IMMEDIATE = new ClipMode();
	public static final ClipMode PROGRAMMABLE = new ClipMode();

	/**
	 * The aliases share instances, so DEFAULT == NONE and SHADER == PROGRAMMABLE; modes are told
	 * apart only by identity.
	 */
	public static final ClipMode DEFAULT = NONE;
	public static final ClipMode DEFERRED = SCISSOR;
	public static final ClipMode SHADER = PROGRAMMABLE;
	/** What NativeRenderer reports with no quad batch: the same as HardwareRenderer's NONE. */
	public static final ClipMode DIRECT = NONE;

	/**
	 * Only the four base constants are ever made.
	 */
	ClipMode() {
	}
}
