/**
 * Target action backed by a ScriptSource. Each check fetches a TargetEntity from the source and,
 * if one exists, runs it through ScriptRunner with the right context and x times a constant, then
 * returns true; otherwise it returns false. Every successful check runs the script again.
 */
public class ScriptTargetAction extends TargetAction {
    ScriptSource source;

    @Override
    public boolean isComplete() {
        TargetEntity script = source.getScript((byte) 59);
        if (null != script) {
            ScriptRunner.invokeScript(SlotContext.contextRight,
                    -19836455 * x, -1, script, 903999922);
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady(byte flag) {
        TargetEntity script = source.getScript((byte) 40);
        if (null != script) {
            ScriptRunner.invokeScript(SlotContext.contextRight,
                    -19836455 * x, -1, script, 923502408);
            return true;
        }
        return false;
    }

    @Override
    public boolean isQueued() {
        TargetEntity script = source.getScript((byte) 54);
        if (null != script) {
            ScriptRunner.invokeScript(SlotContext.contextRight,
                    -19836455 * x, -1, script, -559825851);
            return true;
        }
        return false;
    }

    public ScriptTargetAction(int x, int y, ScriptSource source) {
        super(x, y);
        this.source = source;
    }
}
