/**
 * Delta carrying two unsigned shorts, each 0..65535 on the wire, passed to setIntEntry in read order.
 */
public class PairDelta extends Delta {
	PlayerRef owner;
	int value0;
	int value1;

	PairDelta(PlayerRef owner_) {
		owner = owner_;
	}

	@Override
	void apply(RenderUtil target) {
		// Every apply variant passes value0 and then value1 to setIntEntry through the same read
		// factors; only the last argument differs between variants.
		target.setIntEntry(value0 * 760620853, value1 * 28648577, -569278316);
	}

	@Override
	void decode(Buffer buffer) {
		// decode, read and parse all take the same four bytes, two unsigned shorts in order, so
		// their layouts must stay in step.
		value0 = buffer.readUnsignedShort(1451230870) * 1031156509;
		value1 = buffer.readUnsignedShort(1543186882) * -44098687;
	}

	@Override
	void perform(RenderUtil target, int i) {
		target.setIntEntry(value0 * 760620853, value1 * 28648577, -1809631477);
	}

	@Override
	void read(Buffer buffer) {
		value0 = buffer.readUnsignedShort(1216131962) * 1031156509;
		value1 = buffer.readUnsignedShort(2005040399) * -44098687;
	}

	@Override
	void applyTo(RenderUtil target) {
		target.setIntEntry(value0 * 760620853, value1 * 28648577, 520531959);
	}

	@Override
	void commit(RenderUtil target) {
		target.setIntEntry(value0 * 760620853, value1 * 28648577, -1938119949);
	}

	@Override
	void parse(Buffer buffer, int i) {
		value0 = buffer.readUnsignedShort(1677303323) * 1031156509;
		value1 = buffer.readUnsignedShort(1563327216) * -44098687;
	}

	@Override
	void update(RenderUtil target) {
		target.setIntEntry(value0 * 760620853, value1 * 28648577, -421000370);
	}

	static final void executeForComponent(ScriptState scriptState, int i) {
		// The component id taken from the script's int stack is used twice: whole, to find the
		// component, and by its high 16 bits, to choose its group.
		int interfaceId = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
		// For example, an id of 196613 (0x30005) selects group 3.
		ComponentScripts.execute(ComponentLookup.getInterfaceComponent(interfaceId, (byte) 117), InterfaceRegistry.groups[interfaceId >> 16], scriptState, -320783241);
	}

	/**
	 * Returns without change for a null name or one that cleans to null. Otherwise it removes only
	 * the first friend that matchesEntry accepts, comparing the raw and cleaned forms of both
	 * names, and then notifies the server.
	 */
	public static final void removeFriend(String name, int setting) {
		if (null == name) return;
		String normalizedName = FloorDefinitionLoader.cleanName(name, NameSettings.format, -2141174483);
		if (null == normalizedName) return;
		for (int i = 0; i < client.friendCount * -1864493739; i++) {
			String friendName = client.friends[i].name;
			if (ClockUtils.matchesEntry(name, normalizedName, friendName, FloorDefinitionLoader.cleanName(friendName, NameSettings.format, -2146132566), -994330568)) {
				// The count drops before the shift so that the copy loop's j + 1 stays inside the
				// old list: with 4 friends and i = 1, entries 2 and 3 move to slots 1 and 2.
				client.friendCount -= -1204731907;
				// close the gap left by the removed entry
				for (int j = i; j < -1864493739 * client.friendCount; j++) client.friends[j] = client.friends[j + 1];
				client.friendListChangeCycle = client.cycle * 179665949;
				NetConnection netConnection = ParticleSettings.getSelectedTabWidget(1749689597);
				// The packet carries the name as given, not its cleaned form, preceded by the size
				// from stringLengthPlusOne.
				OutgoingPacket netOutPacket = PacketFactory.create(OutgoingPacketType.REMOVE_FRIEND, netConnection.cipher, (short) 255);
				netOutPacket.buffer.writeSized(StringUtil.stringLengthPlusOne(name, 1916269746), 2056993028);
				netOutPacket.buffer.writeString(name, (byte) -25);
				netConnection.enqueueWrite(netOutPacket, (byte) 70);
				break;
			}
		}
	}
}
