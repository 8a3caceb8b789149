/**
 * Leaves target mode, as TemplateTable.closeWidgetOverlay: the target's close script runs and
 * the target state is reset.
 */
public class TargetMode {

	TargetMode() throws Throwable {
		throw new Error();
	}

	static void clear(int unused) {
		// Does all its work in closeWidgetOverlay, passing the argument on unchanged.
		TemplateTable.closeWidgetOverlay(unused);
	}
}
