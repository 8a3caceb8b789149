public class CameraStateException extends RuntimeException {
}
