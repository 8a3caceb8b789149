/**
 * Enters target mode for a component: what its settings let it target and the parameter that
 * goes with it, undone by TemplateTable.closeWidgetOverlay.
 */
public class TargetSelection {

	TargetSelection() throws Throwable {
		throw new Error();
	}

	static void begin(Component2 component, int mask, int param, int unused) {
		TargetState.componentHash = component.hash * -258905001 * 1492615191;
		client.targetSlot = component.id * -1982078391 * -321288263;
		client.targetMask = mask * -1547059471;
		client.targetParam = param * -152987239;
		client.targetActive = true;
		CameraTools.redraw(component, unused);
	}
}
