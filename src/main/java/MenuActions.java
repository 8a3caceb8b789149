/**
 * Carries out the menu row the player picked, as ObjectDefinition.handleObjectOption does.
 */
public class MenuActions {
	MenuActions() throws Throwable {
		throw new Error();
	}

	/**
	 * Forwards all four arguments, unused included, to handleObjectOption.
	 */
	static void select(MenuEntry entry, int mouseX, int mouseY, byte unused) {
		ObjectDefinition.handleObjectOption(entry, mouseX, mouseY, unused);
	}
}
