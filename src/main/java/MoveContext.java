/**
 * A sound voice that owns its stream (being written by the media part).
 */
public class MoveContext {
}
