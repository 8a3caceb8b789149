public abstract class PixelBuffer extends GameState2 {

    public abstract int getMode();

    public abstract int readPixel(int x, int y);

    public abstract int readAlpha(int x, int y);

    abstract void writePixel(int x, int y);

    abstract void writeAlpha(int x, int y);

    public abstract int sampleValue(int x, int y);

    public abstract int getDepth2();

    PixelBuffer() {
    }

    public abstract int getLength();

    /**
     * Takes the top stack int and stores it, scaled, in component.scriptValue. The config argument
     * is not used.
     */
    static final void setScriptInt(Component2 component, ComponentConfig config, ScriptState state, int dummy) {
        component.scriptValue = state.intStack[(state.intStackSize -= -1158629699) * -117934955] * 394124243;
    }
}
