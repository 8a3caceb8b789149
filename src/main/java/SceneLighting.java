/**
 * STAND-IN: the per-frame scene step SceneRenderer.renderScene takes after the projectiles are put
 * in the scene (update). Nothing in the tree shows what it steps (no uncalled per-frame step of
 * this form is left; the tile spot animations the server places have no model to step, and the
 * environment's timed light has no controller), so it does nothing. An open gap.
 */
public class SceneLighting {

	SceneLighting() throws Throwable {
		throw new Error();
	}

	/**
	 * Empty, so the per-frame call has no effect on any state.
	 */
	static void update(int unused) {
	}
}
