/**
 * The ten appearance colour sets. Set i holds colour groups: groupKeys[i][j] is the colour the
 * models carry for group j, and groupFrameValues[i][j][n] the colour that choice n replaces it
 * with. The sets start empty; LoadingStateManager fills them from the client config's codec.
 */
public class DefinitionConstants {
	/**
	 * Each set starts as a zero-length array rather than null, so its length reads 0 until it is
	 * filled.
	 */
	public static short[][] groupKeys = new short[10][0];
	public static short[][][] groupFrameValues = new short[10][0][];

	DefinitionConstants() throws Throwable {
		throw new Error();
	}
}
