/**
 * An empty class that declares no fields, methods or supertype of its own.
 */
public class IcmpListener {
}
