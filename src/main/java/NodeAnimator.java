/**
 * Forwards every animation event, unfiltered, to the sequence handler together with its node.
 */
public class NodeAnimator extends Animator {

    AnimatedNode node;

    NodeAnimator(AnimatedNode node, boolean flag) {
        super(flag);
        this.node = node;
    }

    @Override
    void onFrameChange(ObjectDefinition definition, int frame, byte unused) {
        Loader.sequenceHandler.dispatch(definition, frame, node, -1197607576);
    }

    @Override
    void onFrameSkip(ObjectDefinition definition, int frame) {
        Loader.sequenceHandler.dispatch(definition, frame, node, -1895742731);
    }

    @Override
    void onSequenceEnd(ObjectDefinition definition, int sequenceId) {
        Loader.sequenceHandler.dispatch(definition, sequenceId, node, 1054337949);
    }

    @Override
    void onSequenceSet(ObjectDefinition definition, int sequenceId) {
        Loader.sequenceHandler.dispatch(definition, sequenceId, node, -1189566428);
    }

}
