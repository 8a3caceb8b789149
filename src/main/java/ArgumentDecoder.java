/**
 * Decodes a list of typed values from a Buffer into argumentValues: a count byte gives the list
 * length, then each entry is a type-index byte into ArgumentTypeTable.getModeValues followed by
 * that type's payload. A decodeArgument method turns each payload into a value, dispatching on the
 * ArgumentType to a reader in another class. The four decodeArgument variants check the types in
 * the same order and call the same readers. Two static script operations push values onto a
 * ScriptState's stacks: an NPC's name, or a ClockState entity type.
 */
public class ArgumentDecoder {
	public ArgumentValue[] argumentValues;
	public static int sharedCounter;

	/**
	 * Replaces argumentValues with a new array sized by one unsigned byte (0 to 255), so a count
	 * of 0 gives an empty array and reads nothing more. Entries are read strictly in sequence,
	 * because each entry's type byte sits right after the previous entry's payload. For example,
	 * bytes 2, t0, payload0, t1, payload1 fill two slots.
	 */
	void readArguments(Buffer readBuffer) {
		this.argumentValues = new ArgumentValue[readBuffer.readUnsignedByte((byte) 99)];

		ArgumentType[] modeValues = ArgumentTypeTable.getModeValues(-2018444703);

		// The type byte indexes modeValues, so a byte past the table's end throws
		// ArrayIndexOutOfBoundsException and leaves the array partly filled.
		for (int index = 0; index < this.argumentValues.length; index++) {
			this.argumentValues[index] = decodeArgumentTyped(readBuffer,
				modeValues[readBuffer.readUnsignedByte((byte) 78)], (byte) -65);
		}
	}

	/**
	 * Reads the same layout as readArguments; the int parameter is never read.
	 */
	void readArgumentsIndexed(Buffer readBuffer, int i) {
		this.argumentValues = new ArgumentValue[readBuffer.readUnsignedByte((byte) -12)];

		ArgumentType[] args = ArgumentTypeTable.getModeValues(-2103743671);

		for (int index = 0; index < this.argumentValues.length; index++) {
			this.argumentValues[index] = decodeArgumentTyped(readBuffer, args[readBuffer.readUnsignedByte((byte) -49)],
				(byte) -20);
		}
	}


	/**
	 * Reads the same layout as readArguments.
	 */
	void readArgumentsAlt(Buffer readBuffer) {
		this.argumentValues = new ArgumentValue[readBuffer.readUnsignedByte((byte) 97)];

		ArgumentType[] modeValues = ArgumentTypeTable.getModeValues(-1942517266);

		for (int index = 0; index < this.argumentValues.length; index++) {
			this.argumentValues[index] = decodeArgumentTyped(readBuffer,
					modeValues[readBuffer.readUnsignedByte((byte) 63)], (byte) -96);
		}
	}

	ArgumentDecoder() {
	}


	/**
	 * Types are compared by identity. A null mode, or a type with no branch here, returns null
	 * without reading from the buffer. The next type byte is then read from where this entry's
	 * payload would have begun.
	 */
	ArgumentValue decodeArgument(Buffer readBuffer, ArgumentType mode) {
		if (ArgumentType.SMALL_RECORD == mode) {
			return InfoPanel.readSmallRecord(readBuffer, (byte) -53);
		} else if (mode == ArgumentType.BOUNDS) {
			return ViewBounds.readBounds(readBuffer, (byte) 78);
		} else if (ArgumentType.RECORD == mode) {
			return ArgumentRecord.readRecord(readBuffer, -753783726);
		} else if (mode == ArgumentType.DEFINITION) {
			return RequestQueueWorker.readAndCopyDefinition(readBuffer, 949969788);
		} else if (mode == ArgumentType.LOCATION) {
			return EntryCache.readLocation(readBuffer, (byte) 32);
		} else if (mode == ArgumentType.LIST) {
			return ArgumentList.readList(readBuffer, (byte) -115);
		} else if (ArgumentType.COMPONENT == mode) {
			return ComponentDispatcher.readComponent(readBuffer, (byte) 87);
		} else if (ArgumentType.CLIENT_VALUE == mode) {
			return client.readClientArgument(readBuffer, 69168648);
		} else if (mode == ArgumentType.COLOUR_TAG) {
			return ColourTags.readEntry(readBuffer, (byte) 94);
		} else {
			return mode == ArgumentType.PROJECTILE ? ParticleSettings.decodeOffsetEntry(readBuffer, -248644592) : null;
		}
	}

	/**
	 * Reads the same layout as readArguments.
	 */
	void readArgumentsSecond(Buffer readBuffer) {
		this.argumentValues = new ArgumentValue[readBuffer.readUnsignedByte((byte) 8)];

		ArgumentType[] modeValues = ArgumentTypeTable.getModeValues(-2002949285);

		for (int index = 0; index < this.argumentValues.length; index++) {
			this.argumentValues[index] = decodeArgumentTyped(readBuffer,
					modeValues[readBuffer.readUnsignedByte((byte) 27)], (byte) -128);
		}
	}

	/**
	 * Reads the same layout as readArguments.
	 */
	void readArgumentsThird(Buffer readBuffer) {
		this.argumentValues = new ArgumentValue[readBuffer.readUnsignedByte((byte) -53)];

		ArgumentType[] modeValues = ArgumentTypeTable.getModeValues(-2138756093);

		for (int index = 0; index < this.argumentValues.length; index++) {
			this.argumentValues[index] = decodeArgumentTyped(readBuffer,
					modeValues[readBuffer.readUnsignedByte((byte) 100)], (byte) -15);
		}
	}

	/**
	 * Checks the types in the same order as decodeArgument and calls the same readers, so it
	 * consumes the same bytes for each type.
	 */
	ArgumentValue decodeArgumentAlt(Buffer readBuffer, ArgumentType mode) {
		if (ArgumentType.SMALL_RECORD == mode) {
			return InfoPanel.readSmallRecord(readBuffer, (byte) 1);
		} else if (mode == ArgumentType.BOUNDS) {
			return ViewBounds.readBounds(readBuffer, (byte) 52);
		} else if (ArgumentType.RECORD == mode) {
			return ArgumentRecord.readRecord(readBuffer, 1821553264);
		} else if (mode == ArgumentType.DEFINITION) {
			return RequestQueueWorker.readAndCopyDefinition(readBuffer, -602828744);
		} else if (mode == ArgumentType.LOCATION) {
			return EntryCache.readLocation(readBuffer, (byte) 32);
		} else if (mode == ArgumentType.LIST) {
			return ArgumentList.readList(readBuffer, (byte) -69);
		} else if (ArgumentType.COMPONENT == mode) {
			return ComponentDispatcher.readComponent(readBuffer, (byte) 41);
		} else if (ArgumentType.CLIENT_VALUE == mode) {
			return client.readClientArgument(readBuffer, 69168648);
		} else if (mode == ArgumentType.COLOUR_TAG) {
			return ColourTags.readEntry(readBuffer, (byte) -55);
		} else {
			return mode == ArgumentType.PROJECTILE ? ParticleSettings.decodeOffsetEntry(readBuffer, 1665369055) : null;
		}
	}

	/**
	 * This is the variant the readArguments methods call; the byte parameter is never read, and
	 * unlisted types yield a null entry.
	 */
	ArgumentValue decodeArgumentTyped(Buffer readBuffer, ArgumentType argumentType, byte dummy) {
		if (ArgumentType.SMALL_RECORD == argumentType) {
			return InfoPanel.readSmallRecord(readBuffer, (byte) -79);
		} else if (argumentType == ArgumentType.BOUNDS) {
			return ViewBounds.readBounds(readBuffer, (byte) 61);
		} else if (ArgumentType.RECORD == argumentType) {
			return ArgumentRecord.readRecord(readBuffer, -1652957770);
		} else if (argumentType == ArgumentType.DEFINITION) {
			return RequestQueueWorker.readAndCopyDefinition(readBuffer, -110543417);
		} else if (argumentType == ArgumentType.LOCATION) {
			return EntryCache.readLocation(readBuffer, (byte) 32);
		} else if (argumentType == ArgumentType.LIST) {
			return ArgumentList.readList(readBuffer, (byte) -40);
		} else if (ArgumentType.COMPONENT == argumentType) {
			return ComponentDispatcher.readComponent(readBuffer, (byte) 106);
		} else if (ArgumentType.CLIENT_VALUE == argumentType) {
			return client.readClientArgument(readBuffer, 69168648);
		} else if (argumentType == ArgumentType.COLOUR_TAG) {
			return ColourTags.readEntry(readBuffer, (byte) 63);
		} else {
			return argumentType == ArgumentType.PROJECTILE ? ParticleSettings
					.decodeOffsetEntry(readBuffer, -1288006386) : null;
		}
	}

	/**
	 * Checks the types in the same order as decodeArgument; an unlisted type returns null and
	 * reads nothing.
	 */
	ArgumentValue decodeArgumentOther(Buffer readBuffer, ArgumentType modeType) {
		if (ArgumentType.SMALL_RECORD == modeType) {
			return InfoPanel.readSmallRecord(readBuffer, (byte) -19);
		} else if (modeType == ArgumentType.BOUNDS) {
			return ViewBounds.readBounds(readBuffer, (byte) 96);
		} else if (ArgumentType.RECORD == modeType) {
			return ArgumentRecord.readRecord(readBuffer, -959052349);
		} else if (modeType == ArgumentType.DEFINITION) {
			return RequestQueueWorker.readAndCopyDefinition(readBuffer, 745794001);
		} else if (modeType == ArgumentType.LOCATION) {
			return EntryCache.readLocation(readBuffer, (byte) 32);
		} else if (modeType == ArgumentType.LIST) {
			return ArgumentList.readList(readBuffer, (byte) -8);
		} else if (ArgumentType.COMPONENT == modeType) {
			return ComponentDispatcher.readComponent(readBuffer, (byte) 66);
		} else if (ArgumentType.CLIENT_VALUE == modeType) {
			return client.readClientArgument(readBuffer, 69168648);
		} else if (modeType == ArgumentType.COLOUR_TAG) {
			return ColourTags.readEntry(readBuffer, (byte) 14);
		} else {
			return modeType == ArgumentType.PROJECTILE ? ParticleSettings.decodeOffsetEntry(readBuffer, -1951124872) : null;
		}
	}

	static final void pushComponentName(ScriptState script, int dummy) {
		// Throws ClassCastException when the active entity is not an Npc (the entity with a
		// definition that has variants).
		Npc entity = (Npc) script.activeEntity;

		String name = entity.displayName;

		// The displayed name is kept unless the definition has transforms, in which case the
		// resolved definition's name replaces it.
		NpcDefinition def = entity.definition;

		// Definitions with variants are resolved before their name is used
		if (null != def.transforms) {
			// Resolution uses VarDomains.defaultDomain for both domain arguments. A null result
			// means no variant applies, and an empty name is pushed.
			def = def.resolveTransform(VarDomains.defaultDomain, VarDomains.defaultDomain, 2094120596);

			if (def == null) {
				name = "";
			} else {
				name = def.name;
			}
		}

		// Ensures a non-null String is always pushed, whether the display name or the resolved
		// name was null.
		if (null == name) {
			name = "";
		}

		// Updates objectStackSize first and then writes the name at the slot derived from the new
		// size, the same push pattern the other script operations use.
		script.objectStack[(script.objectStackSize -= 1049632545) * -611591393 - 1] = name;
	}

	/**
	 * Pushes the id of the world map area open now, or -1 when none is.
	 */
	static final void pushLinkedComponentId(ScriptState script, int dummy) {
		// The field is read once for the null test and again for its type, so -1 is pushed only
		// when ClockState.activeEntity is null.
		script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = ClockState.activeEntity != null
				? ClockState.activeEntity.type * 1162607677 : -1;
	}
}
