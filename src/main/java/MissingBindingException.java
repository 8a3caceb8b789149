public class MissingBindingException extends RuntimeException {
}
