/**
 * A key event of client.keyEvents: the key code, the character and the modifiers.
 */
public class KeyInput {
	int keyCode;
	char keyChar;
	/**
	 * 4 when control was down, else 0 (KeyBindings.keyPressed).
	 */
	int modifiers;

	int getKeyCode(byte unused) {
		return this.keyCode;
	}

	char getKeyChar(int unused) {
		return this.keyChar;
	}

	int getModifiers(int unused) {
		return this.modifiers;
	}
}
