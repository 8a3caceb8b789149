/**
 * Holds resources for the game loop tasks.
 */
public class ResourceHolder {
}
