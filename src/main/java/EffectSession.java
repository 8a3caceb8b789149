/**
 * Effect session as OverheadRenderer use it.
 */
public abstract class EffectSession {
	ModelConfig modelConfig;

	abstract void advance(int arg0);

	abstract boolean isEmptyAt(int arg0);

	abstract EffectEvent pollEventAt(int arg0, int arg1);
}
