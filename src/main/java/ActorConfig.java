/**
 * An actor's offsets: per slot, the primary and the secondary x, y and z.
 */
public class ActorConfig {
	int[][] primaryOffsets;
	int[][] secondaryOffsets;
}
