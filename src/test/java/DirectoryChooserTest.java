// Job: the folder chooser. What runs without a display: the chooser needs the client's window
// (VarBaseType.getGameContainer) as its dialog's parent.
import static org.junit.Assert.*;

import org.junit.Test;

public class DirectoryChooserTest {

	@Test
	public void chooserWithoutTheClientsWindowFails() throws Exception {
		// The constructor runs the dialog on a thread of its own; run() is the same dialog here.
		DirectoryChooser chooser = new DirectoryChooser("Choose", true);
		// The page applet sits in no Frame, so the dialog finds no parent window and run() throws.
		Timing.applet = new ClientPage("http://host.test/").applet; // a page applet, in no Frame
		try {
			chooser.run();
			fail();
		} catch (RuntimeException expected) {
		} finally {
			Timing.applet = null;
		}
		// A failed run leaves the dialog not done and no file chosen.
		assertFalse(chooser.isDialogDone((byte) 0));
		assertNull(chooser.getSelectedFile());
	}
}
