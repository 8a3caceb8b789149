/*
 * Wraps an AWT Component in a Canvas that forwards drawing: each paint method calls the held
 * component's paint and each update method calls its update, passing the same Graphics.
 */
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public final class ComponentCanvas extends Canvas {

	Component component;

	@Override
	public final void paint(Graphics graphics) {
		component.paint(graphics);
	}

	@Override
	public final void update(Graphics graphics) {
		component.update(graphics);
	}

	public final void updateGraphics(final Graphics graphics) {
		component.update(graphics);
	}

	ComponentCanvas(Component component) {
		this.component = component;
	}

	public final void updateGraphicsAlt(Graphics graphics) {
		component.update(graphics);
	}

	public final void paintGraphics(Graphics graphics) {
		component.paint(graphics);
	}
}
