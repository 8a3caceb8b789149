// Job: opening pages. The script op that opens a URL (ResourceState.opOpenUrl) and the launcher's
// routes: the URL built against the page's code base and the window it goes to, recorded by a
// stand-in page; the shell route's refusals (nothing is launched).
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class BrowserLauncherTest {

	ClientPage page;

	@Before
	public void onAPage() throws Exception {
		page = new ClientPage("http://host.test/game/");
		// Every test starts on linux, so the shell route refuses until a test switches to a
		// Windows name.
		BrowserLauncher.setAppletAndOs(page.applet, "linux");
	}

	/**
	 * The URL goes first on the object stack, followed by two empty strings, and the new-tab flag
	 * goes on the int stack.
	 */
	static ScriptState urlOp(String url, int newTab) {
		ScriptState script = new ScriptState();
		script.objectStack[0] = url;
		script.objectStack[1] = "";
		script.objectStack[2] = "";
		script.objectStackSize = -3 * 1049632545; // three pushed (pushes subtract 1049632545)
		script.intStack[0] = newTab;
		script.intStackSize = -1158629699; // one pushed
		return script;
	}

	@Test
	public void scriptOpOpensThePageRelativeToTheCodeBase() {
		ResourceState.opOpenUrl(urlOp("terms.ws?a=1", 0), (byte) 0);
		// A new window (forceShell keeps a desktop's own browser out of the test).
		BrowserLauncher.openInBrowser("http://other.test/x", true, "openjs", true);
		// A relative URL resolves against the code base given in onAPage. Flag 0 lands in _top,
		// and a new window lands in _blank.
		assertEquals(java.util.Arrays.asList("http://host.test/game/terms.ws?a=1 _top", "http://other.test/x _blank"), page.shown);
	}

	@Test
	public void shellRouteRefusesAnythingButAPlainWebUrlOnWindows() {
		assertFalse(BrowserLauncher.openUrl("http://host.test/", 0, null)); // not Windows
		BrowserLauncher.setAppletAndOs(page.applet, "windows 10");
		assertFalse(BrowserLauncher.openUrl("file:///etc/passwd", 0, null));
		assertFalse(BrowserLauncher.openUrl("http://host.test/\"&calc", 0, null));
	}

	@Test
	public void scriptRouteWithoutAPageBridgeFails() {
		assertFalse(BrowserLauncher.openUrl("a.ws", 1, "openjs"));
		// A new window on a Mac goes through the page's script only: nothing is shown.
		BrowserLauncher.setAppletAndOs(page.applet, "mac os x");
		BrowserLauncher.openInBrowser("a.ws", true, "openjs", true);
		assertTrue(page.shown.isEmpty());
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownModeIsRefused() {
		// Mode 4 throws instead of returning false.
		BrowserLauncher.openUrl("a.ws", 4, null);
	}
}
