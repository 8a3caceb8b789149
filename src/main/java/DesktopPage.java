import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.Image;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * The page's part for a desktop start (client.main): the shell's stub and applet context. The
 * code base and the document base are the server's address, http://<host>/, where the error
 * report (MapPosition.reportError) and the pages the client opens (BrowserLauncher, ObjectCache,
 * blank.ws) go; a parameter is the system property of the same name (cookie_prefix,
 * cookie_domain), null where it is not set, as on a page without it. showDocument opens the page
 * in the desktop's browser where Java can (java.awt.Desktop) and does nothing otherwise; the
 * target window is the browser's choice (a desktop browser names no frames). What no code calls
 * is plain: no audio clips, images, other applets or streams, and resizes are the window's.
 */
final class DesktopPage implements AppletStub, AppletContext {
	final URL base;

	DesktopPage(String host) throws MalformedURLException {
		// The trailing slash makes relative pages resolve under the root of host. A malformed host
		// throws MalformedURLException.
		base = new URL("http://" + host + "/");
	}

	public boolean isActive() {
		// Reports active on every call, whatever the window's state.
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		// Returns null when the system property is not set, which matches a page that lacks the
		// parameter.
		return System.getProperty(name);
	}

	public AppletContext getAppletContext() {
		// The stub is its own context, so showDocument calls come back to this object.
		return this;
	}

	public void appletResize(int width, int height) {
	}

	public void showDocument(URL url) {
		// The target is passed as _self, though the two-argument form ignores it.
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		try {
			// Without desktop browse support the call does nothing. A failed URI conversion or
			// browse is swallowed and reported nowhere.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(url.toURI());
		} catch (Exception ignored) {
		}
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return null;
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		// Returns an empty enumeration rather than null, so a loop over it runs zero times.
		return Collections.emptyEnumeration();
	}

	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		// Returns an empty iterator rather than null, so a loop over it runs zero times.
		return Collections.emptyIterator();
	}
}
