public class CachedComponent {
	boolean accessed;
	Object scriptHost;
}
