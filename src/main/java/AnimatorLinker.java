/**
 * Draws a model with two animations at once, as Animator.renderBlended.
 */
public class AnimatorLinker {

	AnimatorLinker() throws Throwable {
		throw new Error();
	}

	static void queueLinkBetween(Model model, Animator primary, Animator secondary, int unused) {
		// Primary and secondary keep their order when handed to renderBlended.
		Animator.renderBlended(model, primary, secondary);
	}
}
