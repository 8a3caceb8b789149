/**
 * Binds a drawing surface to a host component.
 */
public abstract class ComponentBinding {
}
