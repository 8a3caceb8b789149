/**
 * An input event the client keeps until it has been sent on.
 */
public abstract class TimedInput extends InputEvent {
}
