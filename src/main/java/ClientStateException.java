public class ClientStateException extends RuntimeException {
}
