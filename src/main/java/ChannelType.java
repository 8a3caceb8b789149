/**
 * The kind of values in a texture's channels; defaultType is plain unsigned bytes.
 */
public class ChannelType {
	static ChannelType defaultType = new ChannelType();
}
