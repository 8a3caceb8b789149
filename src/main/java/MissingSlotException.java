public class MissingSlotException extends RuntimeException {
}
