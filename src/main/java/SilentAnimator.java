/**
 * Animator not tied to any entity. Each of the four hooks plays its effect through
 * playEffectWithSlot with only the definition, the hook's id and a fixed per-hook argument, and
 * the superclass is given true.
 */
public class SilentAnimator extends Animator {

    public SilentAnimator() {
        super(true);
    }

    @Override
    void onFrameChange(ObjectDefinition objectDefinition, int frameId, byte unused) {
        Loader.spellEffects.playEffectWithSlot(objectDefinition, frameId, 1470412764);
    }

    @Override
    void onFrameSkip(ObjectDefinition objectDefinition, int frameSkipId) {
        Loader.spellEffects.playEffectWithSlot(objectDefinition, frameSkipId, -577132266);
    }

    @Override
    void onSequenceSet(ObjectDefinition objectDefinition, int sequenceId) {
        Loader.spellEffects.playEffectWithSlot(objectDefinition, sequenceId, 2144449503);
    }

    @Override
    void onSequenceEnd(ObjectDefinition objectDefinition, int sequenceEndId) {
        Loader.spellEffects.playEffectWithSlot(objectDefinition, sequenceEndId, 1549404432);
    }

}
