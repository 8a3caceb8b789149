public class Channel {
	boolean skip;
}
