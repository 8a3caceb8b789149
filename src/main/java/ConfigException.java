/**
 * An unchecked exception with no members, which ConfigAccessor's varbit setters declare they may
 * throw.
 */
public class ConfigException extends RuntimeException {
}
