public class GameStatics {
	/** The item icon requests MathUtil.renderSprites draws (Effect). */
	static NodeList effects = new NodeList();
	/** The component overlays waiting to be made (OverlayRequest); nothing takes them yet. */
	static NodeList overlayQueue = new NodeList();
	static Object renderCache;
	/** The small offscreen renderer MathUtil.renderSprites builds (NodeList.createView) for its effects. */
	static Renderer renderer;
	static int savedBoundsMaxX;
	static int savedZoomY;
	/** The font the offscreen renderer draws icon amounts with. */
	static GlyphPainter sceneTarget;

	/**
	 * Always throws Error. The class holds only static state and the script op entry points below,
	 * so it is never instantiated.
	 */
	GameStatics() throws Throwable {
		throw new Error();
	}

	/**
	 * The script op that IntHashTable.executeSceneOp (active component) hands on. No body for it is
	 * left in the sources and nothing shows what it takes from the stacks, so it fails as an
	 * unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void applyComponentOp(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
		throw new RuntimeException();
	}

	/**
	 * The script op that LocDefinition.pushModelParam (popped id) hands on. No body for it is left
	 * in the sources and nothing shows what it takes from the stacks, so it fails as an unknown key
	 * does in ScriptDispatch.dispatchOpcode.
	 */
	static final void pushComponentParam(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
		throw new RuntimeException();
	}
}
