/**
 * An overlay panel: whether it can show, how it is drawn and what happens when it hides. The
 * panels name each of these several ways.
 */
public interface Overlay {

	boolean canShowA(int dummy);

	void onHideA(byte dummy);

	void drawPanel(boolean dummy);

	boolean canShowB();

	void drawPanelAlt(boolean dummy);

	boolean canShowC();

	void onHideB();

	boolean canShowD();

	void onHideC();

	void drawPanelAt(boolean dummy, int dummyIndex);
}
