/**
 * An instance is the definition of the loading screen's background (ViewFactory's KEY_BINDINGS
 * kind, InfoPanel.readSmallRecord reads it): one colour. CodecFactory's CONFIG codec is the same
 * record (type 0 there as in ArgumentDecoder, an int after the type byte).
 */
public class ConfigStore2 implements ArgumentValue, ViewDefinition, Codec {
	int colour;

	ConfigStore2(int colour) {
		this.colour = colour;
	}

	@Override
	public PacketPriority getDefaultKind() {
		return PacketPriority.KEY_BINDINGS;
	}

	/** The enum (ConfigTable2) loader the loading stages build; every name below is that one. */
	static FloorDefinitionLoader dataTable;
	static FloorDefinitionLoader floorLoader;
	static FloorDefinitionLoader store;
	static FloorDefinitionLoader tableRegistry;
	static FloorDefinitionLoader tables;
}
