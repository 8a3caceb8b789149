/**
 * A shared table as EffectHandlerEntry hand it on; they read none of its members.
 */
public interface SharedTable {
}
