public class ChannelMixer {
	Object stopped;
}
