/**
 * What the camera (Client) throws when a setting is changed in a phase that does not allow it. The
 * camera's callers catch it under its base name, CameraException.
 */
public class CameraStateException extends CameraException {
}
