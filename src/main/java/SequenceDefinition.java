/**
 * How a sequence plays: whether it blocks walking or turning, whether it restarts when played
 * again, what happens on reset, and the seed its recolouring starts from. Each int keeps its
 * callers' scale.
 */
public class SequenceDefinition {
	int blockLineFlag;
	int blockWalkFlag;
	int recolorSeed;
	boolean restartable;
	int resetMode;
}
