/**
 * Actor definition as EffectFactory use it.
 */
public abstract class ActorDefinition {
	int groupId;

	abstract boolean isReady(int arg0);
}
