/**
 * The one handler that Registry holds for the program to share.
 */
public interface SharedHandler {
}
