/**
 * The state of a client timer; ClientUtils keeps one.
 */
public class TimerState {
}
