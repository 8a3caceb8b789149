/**
 * The state a loader shares across connections; NetConnection keeps one in sharedLoaderState.
 */
public class LoaderState {
}
