public class ShaderInit {

	/**
	 * Sets up the interfaces with their archives (the services loading stage hands over the interface,
	 * model, sprite and font archives, in that order): the interface groups are read from the first
	 * (Archives.frameStore, Renderable.loadFrameSet), into interface tables sized from it, which the
	 * wait stage (stateWaitSprites) reads next. The sprites and fonts are already known to the
	 * components (FontData.store, ScreenControl.auxStore), the models to the model loaders.
	 */
	static void initAnimations(CacheStore interfaces, CacheStore models, CacheStore sprites, CacheStore fonts, byte unused) {
		// This must be set before allocateCaches, since the interface tables are sized from this
		// archive; the other three archives are not stored here.
		Archives.frameStore = interfaces;
		Projectile.allocateCaches(0);
	}

	ShaderInit() throws Throwable {
		throw new Error();
	}
}
