/**
 * Declares no members and no constructor, so only the default one exists.
 */
public class StatSource {
}
