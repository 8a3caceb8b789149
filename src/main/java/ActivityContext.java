/**
 * The context an activity runs in (ActivityTask.pendingContext).
 */
public class ActivityContext {
}
