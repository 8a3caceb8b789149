// Job: the developer console. On the login screen (state 11) a step hands the keys typed on the
// canvas to the console: ` opens it, a command typed and entered runs through its key handler
// (ChatInputUtil.handleChatInput), which echoes it and prints the console's answer; ` closes it.
import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class ConsoleTest {

	@Test
	public void typedCommandRunsAndIsAnswered() throws Exception {
		Canvas canvas = new Canvas();
		// Keys typed on this canvas reach the keyboard that the step reads.
		EntityRegistry.wrapComponent(canvas, 0);
		InputManager.sceneState = null;
		client shell = ClientPage.withoutConstructor(client.class);
		client.loadingStarted = true;
		int state = client.gameState;
		client.gameState = 11 * 2088043059;
		try {
			// The ` opens the console, then "foo" and Enter run the command, all within one step.
			type(canvas, "`foo\n");
			shell.step();
			assertTrue(ConsoleState.open);
			// history[0] holds the newest line, so the answer sits below the echo.
			assertEquals("--> foo", ConsoleState.history[1]);
			// production refuses what is past its first commands before a login
			assertEquals("Unknown command: foo", ConsoleState.history[0]);
			assertEquals("", ConsoleState.inputText);
			type(canvas, "`");
			shell.step();
			assertFalse(ConsoleState.open);
		} finally {
			// The game state is static and is restored for later tests.
			client.gameState = state;
		}
	}

	static void type(Canvas canvas, String keys) {
		for (char c : keys.toCharArray()) {
			// The console toggles on VK_BACK_QUOTE, so ` is given that code directly.
			int code = c == '`' ? KeyEvent.VK_BACK_QUOTE : KeyEvent.getExtendedKeyCodeForChar(c);
			KeyBindings.keyboard.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, code, c));
		}
	}
}
