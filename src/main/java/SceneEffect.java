/**
 * Base for effects drawn by a hardware toolkit (RenderToolkit). Subclasses must supply the abstract steps. The lifecycle
 * and frame hooks do nothing unless overridden.
 */
public abstract class SceneEffect {
    protected RenderToolkit renderer;

    abstract void load();

    abstract void unload();

    abstract void reset();

    void setFrame(int frame) {
    }

    abstract void apply();

    void onResize() {
    }

    void onShow() {
    }

    abstract void bindTextures();

    abstract void unbindTextures();

    void onHide() {
    }

    void onPause() {
    }

    abstract void prepareDraw();

    abstract void finishDraw();

    void onResume() {
    }

    void onStart() {
    }

    void onStop() {
    }

    void onFrameStart() {
    }

    SceneEffect(RenderToolkit renderer) {
        // Subclasses reach shared state such as sun direction and wave scale through this
        // reference.
        this.renderer = renderer;
    }

    abstract void advance();

    void onFrameEnd() {
    }

    abstract void render();

    abstract void dispose();
}
