public class VarValueException extends RuntimeException {
}
