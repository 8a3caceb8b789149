/**
 * An unchecked exception with only the implicit constructor, so it carries no message or cause.
 */
public class RenderStateException extends RuntimeException {
}
