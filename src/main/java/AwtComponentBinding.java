import java.awt.Component;

/**
 * Binds a drawing surface to an AWT component.
 */
public class AwtComponentBinding extends ComponentBinding {
	Component component;

	AwtComponentBinding(Component component) {
		// Holds the component as given; nothing here checks it for null.
		this.component = component;
	}
}
