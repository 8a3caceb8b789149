/**
 * The definition of one loading screen view; ViewFactory builds the view its type asks for. Its
 * type is its packet priority kind, as PriorityProvider gives it.
 */
public interface ViewDefinition extends PriorityProvider {

	default PacketPriority getType(short code) {
		// Forwards the code unchanged to getKindForCode.
		return getKindForCode(code);
	}
}
