/**
 * A render callback as EffectFactory hand it on; they read none of its members.
 */
public interface RenderCallback {
}
