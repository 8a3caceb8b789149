/**
 * Abstract Node whose only constructor throws Error, so construction through it always fails.
 */
public abstract class PlaceholderNode extends Node {

    PlaceholderNode() throws Throwable {
        throw new Error();
    }
}
