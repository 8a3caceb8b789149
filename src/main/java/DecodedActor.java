/**
 * Decoded actor as EffectFactory use it.
 */
public interface DecodedActor {

	void faceAngle(int arg0, boolean arg1, int arg2);

	void setTile(int arg0, int arg1, int arg2);
}
