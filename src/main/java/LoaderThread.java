import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 * The thread that keeps the loading screen drawn while the main thread works through the loading
 * stages: the views of the load task it was handed last (once started, through the toolkit), or
 * until then a bar filled to the stage's percentage with the stage's text over it, painted on the
 * client's canvas through an offscreen image (LoaderGraphics.image, in LoaderFonts.font). The main
 * thread feeds it with configure and hands it the load tasks it starts; it ends on requestStop.
 */
public class LoaderThread implements Runnable {
	/** When loading started, as ClockUtils.nextMonotonicTime gives it. */
	long startTime;
	/**
	 * Never null, since configure turns a null text into an empty one, so paint can always measure
	 * it.
	 */
	String text = "";
	int percent;
	EntityRegistry stage;
	LoadTask task;
	/**
	 * volatile because isReady and run read these two flags without taking the lock.
	 */
	volatile boolean running = true;
	volatile boolean started;
	boolean begun;

	synchronized void configure(long startTime, String text, int percent, EntityRegistry stage, int unused) {
		this.startTime = startTime;
		this.text = text == null ? "" : text;
		// Clamped to 0..100, so the filled part stays within the bar's 300-pixel inside: 100 times
		// 3 is 300.
		this.percent = Math.max(0, Math.min(100, percent));
		this.stage = stage;
	}

	/**
	 * The task is the one the screen now stands for; an earlier one is dropped.
	 */
	synchronized void addTask(LoadTask task, byte unused) {
		// Only the latest task is kept; paint reads it under the lock once per frame.
		this.task = task;
	}

	/**
	 * Whether the thread runs and so can take a task.
	 */
	boolean isReady(byte unused) {
		return started && running;
	}

	synchronized void begin(int unused) {
		begun = true;
		notifyAll();
	}

	synchronized void requestStop(byte unused) {
		running = false;
		notifyAll();
	}

	/** The loading screens' progress counter (TimedTextOverlay): the stage's text. */
	synchronized String getLabel(int unused) {
		return text;
	}

	/** The stage, whose id the loading screen shows once progress stalls. */
	synchronized EntityRegistry getSample(byte unused) {
		return stage;
	}

	/** Progress so far, of getTotal: the percentage. */
	synchronized int getCurrent(int unused) {
		return percent;
	}

	int getTotal(byte unused) {
		return 100;
	}

	synchronized long getStartTime(byte unused) {
		return startTime;
	}

	/**
	 * The percentage the screen shows.
	 */
	synchronized int getProgress(int unused) {
		return percent;
	}

	@Override
	public void run() {
		started = true;
		while (running) {
			paint();
			synchronized (this) {
				try {
					// Waits at most 20 ms, so the screen repaints about 50 times a second;
					// notifyAll ends the wait early. An interrupt is swallowed, so only running
					// ends the loop.
					wait(20L);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	void paint() {
		LoadTask current;
		synchronized (this) {
			current = task;
		}
		Renderer renderer = GraphicsHost.toolkit;
		// The toolkit path is taken only once the task is started and a renderer exists; otherwise
		// the AWT bar below is painted.
		if (current != null && current.startTime != 0L && renderer != null) {
			// A started loading screen: its views drawn through the toolkit and the frame shown,
			// as the message box shows its frame (Vibrato).
			current.draw(0);
			try {
				renderer.flush();
				renderer.swapBuffers(1913444606);
			} catch (RenderException ex) {}
			return;
		}
		Canvas canvas = CanvasHolder.canvas;
		if (canvas == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		if (width <= 0 || height <= 0) {
			return;
		}
		String shownText;
		int shownPercent;
		synchronized (this) {
			shownText = text;
			shownPercent = percent;
		}
		Image image = LoaderGraphics.image;
		// Remade whenever the canvas size changes, so the image always matches width and height.
		if (image == null || image.getWidth(null) != width || image.getHeight(null) != height) {
			image = canvas.createImage(width, height);
			if (image == null) {
				return;
			}
			LoaderGraphics.image = image;
		}
		if (LoaderFonts.font == null) {
			LoaderFonts.font = new Font("Helvetica", Font.BOLD, 13);
		}
		Graphics g = image.getGraphics();
		g.setColor(Color.black);
		g.fillRect(0, 0, width, height);
		// A 304 by 34 bar in the middle: a red frame, the filled part and the text centred on it.
		int barX = width / 2 - 152;
		int barY = height / 2 - 18;
		g.setColor(new Color(140, 17, 17));
		g.drawRect(barX, barY, 303, 33);
		// 3 pixels per percent inside a 2-pixel inset: 50 fills 150 of the 300 pixels, and the
		// rest is cleared to black.
		g.fillRect(barX + 2, barY + 2, shownPercent * 3, 30);
		g.setColor(Color.black);
		g.fillRect(barX + 2 + shownPercent * 3, barY + 2, 300 - shownPercent * 3, 30);
		g.setFont(LoaderFonts.font);
		g.setColor(Color.white);
		FontMetrics metrics = g.getFontMetrics();
		// Centred on the canvas width, with the baseline 22 pixels below the bar's top.
		g.drawString(shownText, (width - metrics.stringWidth(shownText)) / 2, barY + 22);
		g.dispose();
		Graphics target = canvas.getGraphics();
		if (target != null) {
			// The finished frame goes to the canvas in one drawImage call.
			target.drawImage(image, 0, 0, null);
			target.dispose();
		}
	}
}
