/**
 * A spot animation's definition as the SPOT_ANIM packet reads it: the sequence it plays
 * (recolorSeed, read as -368127935 * recolorSeed; -1 for none) and whether playing it again
 * restarts it.
 */
public class AnimationDefinition {
	int recolorSeed = 1068154943;
	boolean restartable;
}
