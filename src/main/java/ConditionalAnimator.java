/**
 * Animator callbacks for one mobile entity that send each sequence start, frame change, frame skip
 * and sequence end to the shared spell-effect player, along with that entity. When conditional is
 * false, every callback plays its effect. When it is true, a callback plays only if the entity's
 * own animator reports no animator or reports itself active. Each callback passes its own fixed
 * last argument to playEffectFor.
 */
public class ConditionalAnimator extends Animator {

    /**
     * Off by default, so a new instance plays every effect without the guard until a caller sets
     * it.
     */
    public boolean conditional = false;

    MobileEntity node;

    /**
     * The stored entity is both the one whose animator the guard consults and the one handed to
     * every effect call.
     */
    ConditionalAnimator(MobileEntity animatedNodeImpl, boolean flag) {
        super(flag);

        this.node = animatedNodeImpl;
    }

    @Override
    void onSequenceSet(ObjectDefinition objectDefinition, int seqId) {
        // With the guard on, the effect is skipped only when the entity has an animator and that
        // animator is not active.
        if (conditional) {
            if (!node.animator.hasAnimator((byte) 2)
                    || node.animator.isActive((byte) -5)) {
                Loader.spellEffects.playEffectFor(objectDefinition, seqId, node, -700419942);
            }
        } else {
            Loader.spellEffects.playEffectFor(objectDefinition, seqId, node, -700419942);
        }
    }

    @Override
    void onFrameChange(ObjectDefinition objectDefinition, int frameId, byte unused) {
        if (conditional) {
            if (!node.animator.hasAnimator((byte) 18)
                    || node.animator.isActive((byte) 85)) {
                Loader.spellEffects.playEffectFor(objectDefinition, frameId, node, 512770617);
            }
        } else {
            Loader.spellEffects.playEffectFor(objectDefinition, frameId, node, 512770617);
        }
    }

    @Override
    void onFrameSkip(ObjectDefinition objectDefinition, int frameId) {
        if (conditional) {
            if (!node.animator.hasAnimator((byte) 48)
                    || node.animator.isActive((byte) 87)) {
                Loader.spellEffects.playEffectFor(objectDefinition, frameId, node, -1695857637);
            }
        } else {
            Loader.spellEffects.playEffectFor(objectDefinition, frameId, node, -1695857637);
        }
    }

    @Override
    void onSequenceEnd(ObjectDefinition objectDefinition, int seqId) {
        if (conditional) {
            if (!node.animator.hasAnimator((byte) 41)
                    || node.animator.isActive((byte) -80)) {
                Loader.spellEffects.playEffectFor(objectDefinition, seqId, node, -1392250167);
            }
        } else {
            Loader.spellEffects.playEffectFor(objectDefinition, seqId, node, -1392250167);
        }
    }

}
