/**
 * Defined actor as EffectFactory use it.
 */
public interface DefinedActor {

	void faceAngle(int arg0, boolean arg1, int arg2);

	int getTurnTarget(byte arg0);
}
