/**
 * An unchecked exception that adds no members to RuntimeException.
 */
public class CameraException extends RuntimeException {
}
