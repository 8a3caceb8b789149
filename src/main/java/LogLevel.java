public class LogLevel {
    static LogLevel levelB;
    static LogLevel levelC;
    static LogLevel levelD;
    public static LogLevel levelE;
    public static LogLevel levelA = new LogLevel();
    /** How the zone sounds with a place and range are heard (STEREO). */
    static LogLevel STANDARD = levelA;
    static FontData fontData;
    static int logCount;
    
    static {
        levelC = new LogLevel();
        levelD = new LogLevel();
        levelB = new LogLevel();
        levelE = new LogLevel();
    }

    /**
     * How an effect is heard, as SpellEffectManager.createSprite reads it: NONE plays it without a
     * place, the others through the curve of that name, from its place and range.
     */
    static LogLevel NONE = levelB, defaultLevel = levelB;
    static LogLevel STEREO = levelA, STEERING = levelC, COLLISION = levelD, AMBIENT = levelE, DEFAULT = levelE;
    
    LogLevel() {
    }
    
    /**
     * Wraps the throwable with its source and context and passes it on to the reporter.
     */
    public static void logThrowable(ErrorSource source, String s, int i, Throwable e, int j) {
        ErrorReporter.report(new ErrorReport(source, s, i, e), (byte)0);
    }
    
    /**
     * The target entity is only set for the length of the run and is cleared afterwards, so a
     * later state does not see a stale target.
     */
    public static void dispatchEvent(SlotContext context, int i, int j, SceneLocator event, TargetEntity targetEntity, byte b) {
        ScriptState state = WindowConfig.acquireScriptState(848842050);
        state.targetEntity = targetEntity;
        SlotUpdater.setComponentLayout(context, i, j, state, (byte)31);
        // If the run throws, this line is skipped and the target stays on the state.
        state.targetEntity = null;
    }
    
    /**
     * Pops one string and takes its handler triggers from it.
     */
    static final void setStringOperand(Component2 component, ComponentConfig config, ScriptState state, int i) {
        String s = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
        int[] triggers = ResourceLookup.popIntArrayIfFlagged(s, state, (byte)-49);
        if (triggers != null) {
            // When triggers were found, the last character is removed from the string before its
            // arguments are parsed.
            s = s.substring(0, s.length() - 1);
        }
        component.handlerArgs = StringResolver.parseArguments(s, state, -1162104649);
        component.handlerTriggers = triggers;
        // Arguments and triggers are stored before the flag is set.
        component.hasHandler = true;
    }
}
