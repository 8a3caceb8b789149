/**
 * Animator that plays a spell effect for its entity, with no condition, on every sequence start,
 * frame change, frame skip and sequence end. Each hook passes its own fixed last argument to
 * playEffectFor.
 */
public class NodeAnimator extends Animator {

    MobileEntity node;

    NodeAnimator(MobileEntity node, boolean flag) {
        super(flag);
        this.node = node;
    }

    @Override
    void onFrameChange(ObjectDefinition definition, int frame, byte unused) {
        Loader.spellEffects.playEffectFor(definition, frame, node, -1197607576);
    }

    @Override
    void onFrameSkip(ObjectDefinition definition, int frame) {
        Loader.spellEffects.playEffectFor(definition, frame, node, -1895742731);
    }

    @Override
    void onSequenceEnd(ObjectDefinition definition, int sequenceId) {
        Loader.spellEffects.playEffectFor(definition, sequenceId, node, 1054337949);
    }

    @Override
    void onSequenceSet(ObjectDefinition definition, int sequenceId) {
        Loader.spellEffects.playEffectFor(definition, sequenceId, node, -1189566428);
    }

}
