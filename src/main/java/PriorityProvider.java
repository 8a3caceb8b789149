/**
 * Gives the packet priority of a record. Each form defaults to another, round a ring, so an
 * implementer answers every form by overriding any one of those that take no argument.
 */
public interface PriorityProvider {

	/**
	 * The ring runs Kind, Type, Category, Class, InitialPriority, FallbackPriority,
	 * DefaultPriority, Priority and back to Kind; with none overridden, any call ends in
	 * StackOverflowError.
	 */
	default PacketPriority getDefaultKind() {
		return getDefaultType();
	}

	default PacketPriority getDefaultType() {
		return getDefaultCategory();
	}

	/**
	 * The code is ignored: every code gets the same kind.
	 */
	default PacketPriority getKindForCode(short code) {
		return getDefaultKind();
	}

	default PacketPriority getDefaultCategory() {
		return getDefaultClass();
	}

	default PacketPriority getDefaultClass() {
		return getInitialPriority();
	}

	default PacketPriority getPriority() {
		return getDefaultKind();
	}

	default PacketPriority resolvePriority(short unused) {
		return getPriority();
	}

	default PacketPriority getInitialPriority() {
		return getFallbackPriority();
	}

	default PacketPriority getFallbackPriority() {
		return getDefaultPriority();
	}

	default PacketPriority getDefaultPriority() {
		return getPriority();
	}
}
