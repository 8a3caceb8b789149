/**
 * One decoded argument of ArgumentDecoder. Each argument kind's reader returns its own record
 * type, which implements this.
 */
public interface ArgumentValue {
}
