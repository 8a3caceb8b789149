/**
 * A progress bar whose background scrolls, scrollSpeed (scaled by 2010067023) pixels per 10
 * time units.
 */
public class ScrollingProgressBarConfig extends ProgressBarConfig {
	int scrollSpeed;
}
