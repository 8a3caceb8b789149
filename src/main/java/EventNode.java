/**
 * An input event as the mouse and keyboard states queue it between polls.
 */
public abstract class EventNode extends TimedInput {
}
