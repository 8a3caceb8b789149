/**
 * Wraps a long in a Node and holds two static script handlers that take their arguments from a
 * ScriptState.
 */
public class LongNode extends Node {

	public long value;

	public LongNode(long value) {
		// The value is stored multiplied by a constant, so the field does not hold the argument as
		// passed.
		this.value = value * -6422198521283595625L;
	}
	
	static final void applyClipBounds(ScriptState state, int i) {
		CameraPath cameraPath
				= state.useSecondary ? state.secondaryPath : state.primaryPath;
		PairList.popStringToField
				(cameraPath.component, cameraPath.config, state, -1544497398);
	}
	
	static final void runStringCommand(ScriptState state, int i) {
		PaletteRenderer.sendPrivateMessageTo
				((String) state.objectStack[(state.objectStackSize -= -1049632545)
						* -611591393], -1987886099);
	}
}
