import java.awt.Canvas;
import java.awt.Container;
import java.awt.Frame;

/**
 * Puts the client's canvas into a window mode. Modes 1 and 2 draw in the client's own window; mode
 * 3 takes the whole screen in a frame of its own, at width by height, or at the screen's present
 * size when those are not given. The mode in force is kept in DisplayModeQuery.
 */
public class SceneSetup {
	SceneSetup() throws Throwable {
		throw new Error();
	}

	/**
	 * Nothing changes when the mode is the one in force and force is not set. A screen that can't
	 * be taken over leaves the client in its window, in mode 2.
	 */
	static void apply(int currentMode, int mode, int width, int height, boolean force, int unused) {
		if (!force && mode == currentMode) {
			return;
		}
		Canvas canvas = CanvasHolder.canvas;
		if (canvas == null) {
			return;
		}
		if (mode == 3) {
			try {
				// the screen's display mode switcher (CacheHolder.fullScreenManager), made when first needed
				FullScreenManager fullScreen = ScreenModes.manager();
				java.awt.DisplayMode present = fullScreen.graphicsDevice.getDisplayMode();
				if (width <= 0 || height <= 0) {
					width = present.getWidth();
					height = present.getHeight();
				}
				Frame frame = ScreenMode.fullscreenFrame;
				if (frame == null) {
					frame = new Frame();
					frame.setLayout(null);
					// also under the name the game container and the script's frame check read it by
					ScreenMode.fullscreenFrame = WindowMode2.frame = frame;
					fullScreen.enterFullScreen(frame, width, height, present.getBitDepth(), 0, 0);
				}
				moveCanvas(canvas, frame, width, height);
			} catch (Exception e) {
				leaveFullScreen();
				mode = 2;
			}
		} else {
			leaveFullScreen();
		}
		if (mode != 3) {
			Container shell = ListDescriptor.clientInstance;
			if (shell != null) {
				moveCanvas(canvas, shell, shell.getWidth(), shell.getHeight());
			}
		}
		DisplayModeQuery.currentMode = mode;
	}

	static void moveCanvas(Canvas canvas, Container target, int width, int height) {
		if (canvas.getParent() != target) {
			if (canvas.getParent() != null) {
				canvas.getParent().remove(canvas);
			}
			target.add(canvas);
		}
		canvas.setLocation(0, 0);
		canvas.setSize(width, height);
		canvas.requestFocus();
	}

	/** Gives the screen its own display mode back and closes the full screen frame, if open. */
	static void leaveFullScreen() {
		Frame frame = ScreenMode.fullscreenFrame;
		if (frame != null) {
			if (CacheHolder.fullScreenManager != null) {
				CacheHolder.fullScreenManager.restoreDisplayMode();
			}
			ScreenMode.fullscreenFrame = WindowMode2.frame = null;
			frame.dispose();
		}
	}
}
