public class Input extends EntryFactory {
	static int cycleCounter;
	static RenderEnvironment inputListener;
	static RenderEnvironment inputSource;
	static ViewBounds locSource;
	static int modelLighting;

	Input() {
	}

	/**
	 * Greatest common divisor of a and b, by Euclid's method.
	 */
	static int gcd(int a, int b, int unused) {
		// gcd(12, 18) steps 12,18 to 18,12 to 12,6 to 6,0, giving 6; a negative input can give a
		// negative result.
		while (b != 0) {
			int rest = a % b;
			a = b;
			b = rest;
		}
		return a;
	}

	/**
	 * Outlines a menu and underlines its header band, in the menu's fill colour made opaque, so the
	 * menu stands out from what is drawn behind it.
	 */
	static void drawFrameBorders(Renderer renderer, int x, int y, int width, int height, int headerHeight, int unused) {
		// The fill colour is stored scaled; OR-ing in 0xff000000 makes it opaque.
		int colour = 0xff000000 | 33687461 * TextEffects.fillColour;
		renderer.drawFrame(x, y, width, height, colour, 1);
		renderer.drawHorizontalLine(x, y + headerHeight, width, colour, 1);
	}
}

