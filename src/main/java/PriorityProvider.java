/**
 * Gives the packet priority of a record. Each form defaults to another, round a ring, so an
 * implementer answers every form by overriding any one of them.
 */
public interface PriorityProvider {

	default PacketPriority getDefaultKind() {
		return getPriority();
	}

	default PacketPriority getDefaultType() {
		return getDefaultKind();
	}

	default PacketPriority getKindForCode(short code) {
		return getDefaultKind();
	}

	default PacketPriority getDefaultCategory() {
		return getDefaultKind();
	}

	default PacketPriority getDefaultClass() {
		return getDefaultKind();
	}

	default PacketPriority getPriority() {
		return getDefaultKind();
	}

	default PacketPriority resolvePriority(short unused) {
		return getPriority();
	}

	default PacketPriority getInitialPriority() {
		return getPriority();
	}

	default PacketPriority getFallbackPriority() {
		return getPriority();
	}

	default PacketPriority getDefaultPriority() {
		return getPriority();
	}
}
