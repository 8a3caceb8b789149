/**
 * Holds a session id, a revision and a list of typed child entries read from an Buffer. It
 * applies those entries to a LiveState only when both the id and the revision match.
 */
public class PlayerRef implements WorldEntity {
	/**
	 * Session id read from the buffer by every read method; the update methods compare it with
	 * LiveState.sessionId only in multiplied form, so any other code writing it must store it the
	 * same way.
	 */
	long sessionId;
	/**
	 * Overwritten by every read method; it must match the LiveState's revision, compared in
	 * multiplied form, before any child is applied.
	 */
	int revision = 972218825;
	/**
	 * Children in stream order, one per nonzero type byte. Read methods append with linkLast and
	 * never clear the list, so a second read on the same instance appends its entries after the
	 * first batch. Applying walks them in that same order.
	 */
	NodeList children = new NodeList();
	/**
	 * Type codes 1 to 14 each map to one PlayerRefEntryType class in the read methods. Type 0 ends
	 * the list, and any other value throws.
	 */
	static final int childType7 = 7;
	static final int childType9 = 9;
	static final int childType8 = 8;
	static final int childType4 = 4;
	static final int childType5 = 5;
	static final int childType6 = 6;
	static final int childType3 = 3;
	static final int childType2 = 2;
	static final int childType12 = 12;
	static final int childType10 = 10;
	static final int childType11 = 11;
	static final int childType1 = 1;
	static final int childType13 = 13;
	static final int childType14 = 14;
	public static EntityNode sharedRef;
	public static Player localPlayer;
	/** The world the local player is on (GameState3.trySetCurrentWorld; client.worldList is the same). */
	static WorldRef worldRef = new WorldRef();
	/** The texture of textured component overlays (EntryGroup.addSpriteOverlay). */
	static DefaultTexture defaultTexture = new DefaultTexture();
	/** The holder of the channel a script's two-int command goes to (LookupExecutor.sendCommand). */
	static ScriptCommandHost instance = new ScriptCommandHost();

	/**
	 * Populates the new instance straight from the buffer, so a bad type byte makes the
	 * constructor itself throw.
	 */
	public PlayerRef(Buffer sub) {
		readChildren(sub, -2064866697);
	}

	/**
	 * Reads a long session id and an int revision, then repeats a type byte followed by that
	 * entry's own body. Example: after the header, bytes 3, <type-3 body>, 0 give exactly one
	 * PlayerRefEntryType3 child. Any byte other than 0 to 14 stops the read with an exception.
	 */
	void readChildren(Buffer sub, int seed) {
		sessionId = sub.readLong(-1023383029) * -7813572364333941577L;
		revision = sub.readInt(2116469543) * -972218825;
		// A type of 0 ends the list of children.
		for (int type = sub.readUnsignedByte((byte) -19); type != 0; type = sub.readUnsignedByte((byte) 75)) {
			PlayerRefEntry child;
			// Each entry gets this PlayerRef as its owner, whatever its type.
			if (3 == type) {
				child = new PlayerRefEntryType3(this);
			} else if (1 == type) {
				child = new PlayerRefEntryType1(this);
			} else if (13 == type) {
				child = new PlayerRefEntryType13(this);
			} else if (type == 4) {
				child = new PlayerRefEntryType4(this);
			} else if (type == 6) {
				child = new PlayerRefEntryType6(this);
			} else if (5 == type) {
				child = new PlayerRefEntryType5(this);
			} else if (type == 2) {
				child = new PlayerRefEntryType2(this);
			} else if (7 == type) {
				child = new PlayerRefEntryType7(this);
			} else if (type == 14) {
				child = new PlayerRefEntryType14(this);
			} else if (type == 8) {
				child = new PlayerRefEntryType8(this);
			} else if (9 == type) {
				child = new PlayerRefEntryType9(this);
			} else if (type == 10) {
				child = new PlayerRefEntryType10(this);
			} else if (type == 11) {
				child = new PlayerRefEntryType11(this);
			} else {
				// On an unknown type the entries read so far stay in children, and the rest of the
				// buffer is left unread at that point.
				if (12 != type) {
					throw new RuntimeException("");
				}
				child = new PlayerRefEntryType12(this);
			}
			// The entry reads its body from the same buffer, so the next type byte is only found
			// correctly if each entry consumes exactly its own bytes.
			child.readWithIndex(sub, 1954823447);
			// Appending keeps wire order, which updateChildren later follows when applying.
			children.linkLast(child, 842093158);
		}
	}

	/**
	 * Applies every child to the LiveState, but only when both its session id and its revision
	 * match this object's. Afterwards it lowers render.revision by a constant, which always
	 * changes the multiplied revision. A second call with the same pair then fails the match and
	 * throws until the LiveState's revision is reset.
	 */
	public void updateChildren(LiveState render, int seed) {
		// Both fields must match. On a mismatch nothing is applied and render is left unchanged.
		if (render.sessionId * -3015389539506658537L == sessionId * -1407564693438553849L && revision * 1770190727 == render.revision * 577100627) {
			for (PlayerRefEntry child = (PlayerRefEntry) children.retreatDefault(-1514805646); child != null; child = (PlayerRefEntry) children.cursorAdvanceIndexed(1950494828)) {
				child.applyToLiveWithIndex(render, 781446153);
			}
			// Runs only after all children have been applied, so a child that throws leaves the
			// revision as it was.
			render.revision -= 1352589093;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same match check, child order and revision step as updateChildren, without the seed
	 * argument.
	 */
	public void updateChildrenFast(LiveState render) {
		if (render.sessionId * -3015389539506658537L == sessionId * -1407564693438553849L && revision * 1770190727 == render.revision * 577100627) {
			for (PlayerRefEntry child = (PlayerRefEntry) children.retreatDefault(-1826230452); child != null; child = (PlayerRefEntry) children.cursorAdvanceIndexed(848330576)) {
				child.applyToLiveWithIndex(render, -1940975150);
			}
			render.revision -= 1352589093;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same wire format and type dispatch as readChildren, without the seed argument. It also
	 * appends to children instead of replacing them.
	 */
	void readChildrenFromBuffer(Buffer sub) {
		sessionId = sub.readLong(1395515201) * -7813572364333941577L;
		revision = sub.readInt(1268032658) * -972218825;
		for (int type = sub.readUnsignedByte((byte) -14); type != 0; type = sub.readUnsignedByte((byte) -10)) {
			PlayerRefEntry child;
			if (3 == type) {
				child = new PlayerRefEntryType3(this);
			} else if (1 == type) {
				child = new PlayerRefEntryType1(this);
			} else if (13 == type) {
				child = new PlayerRefEntryType13(this);
			} else if (type == 4) {
				child = new PlayerRefEntryType4(this);
			} else if (type == 6) {
				child = new PlayerRefEntryType6(this);
			} else if (5 == type) {
				child = new PlayerRefEntryType5(this);
			} else if (type == 2) {
				child = new PlayerRefEntryType2(this);
			} else if (7 == type) {
				child = new PlayerRefEntryType7(this);
			} else if (type == 14) {
				child = new PlayerRefEntryType14(this);
			} else if (type == 8) {
				child = new PlayerRefEntryType8(this);
			} else if (9 == type) {
				child = new PlayerRefEntryType9(this);
			} else if (type == 10) {
				child = new PlayerRefEntryType10(this);
			} else if (type == 11) {
				child = new PlayerRefEntryType11(this);
			} else {
				if (12 != type) {
					throw new RuntimeException("");
				}
				child = new PlayerRefEntryType12(this);
			}
			child.readWithIndex(sub, 1964149056);
			children.linkLast(child, -1480459721);
		}
	}

	/**
	 * Same format and dispatch as readChildren. A zero type byte straight after the header leaves
	 * children as it was.
	 */
	void readChildrenCopy(Buffer sub) {
		sessionId = sub.readLong(1913809585) * -7813572364333941577L;
		revision = sub.readInt(1223764486) * -972218825;
		for (int type = sub.readUnsignedByte((byte) -6); type != 0; type = sub.readUnsignedByte((byte) 43)) {
			PlayerRefEntry child;
			if (3 == type) {
				child = new PlayerRefEntryType3(this);
			} else if (1 == type) {
				child = new PlayerRefEntryType1(this);
			} else if (13 == type) {
				child = new PlayerRefEntryType13(this);
			} else if (type == 4) {
				child = new PlayerRefEntryType4(this);
			} else if (type == 6) {
				child = new PlayerRefEntryType6(this);
			} else if (5 == type) {
				child = new PlayerRefEntryType5(this);
			} else if (type == 2) {
				child = new PlayerRefEntryType2(this);
			} else if (7 == type) {
				child = new PlayerRefEntryType7(this);
			} else if (type == 14) {
				child = new PlayerRefEntryType14(this);
			} else if (type == 8) {
				child = new PlayerRefEntryType8(this);
			} else if (9 == type) {
				child = new PlayerRefEntryType9(this);
			} else if (type == 10) {
				child = new PlayerRefEntryType10(this);
			} else if (type == 11) {
				child = new PlayerRefEntryType11(this);
			} else {
				if (12 != type) {
					throw new RuntimeException("");
				}
				child = new PlayerRefEntryType12(this);
			}
			child.readWithIndex(sub, 2112822388);
			children.linkLast(child, -806414308);
		}
	}

	/**
	 * Same format and dispatch as readChildren. An unknown type throws after keeping the entries
	 * already linked.
	 */
	void readChildrenSecond(Buffer sub) {
		sessionId = sub.readLong(-222130253) * -7813572364333941577L;
		revision = sub.readInt(1351998845) * -972218825;
		for (int type = sub.readUnsignedByte((byte) 35); type != 0; type = sub.readUnsignedByte((byte) -39)) {
			PlayerRefEntry child;
			if (3 == type) {
				child = new PlayerRefEntryType3(this);
			} else if (1 == type) {
				child = new PlayerRefEntryType1(this);
			} else if (13 == type) {
				child = new PlayerRefEntryType13(this);
			} else if (type == 4) {
				child = new PlayerRefEntryType4(this);
			} else if (type == 6) {
				child = new PlayerRefEntryType6(this);
			} else if (5 == type) {
				child = new PlayerRefEntryType5(this);
			} else if (type == 2) {
				child = new PlayerRefEntryType2(this);
			} else if (7 == type) {
				child = new PlayerRefEntryType7(this);
			} else if (type == 14) {
				child = new PlayerRefEntryType14(this);
			} else if (type == 8) {
				child = new PlayerRefEntryType8(this);
			} else if (9 == type) {
				child = new PlayerRefEntryType9(this);
			} else if (type == 10) {
				child = new PlayerRefEntryType10(this);
			} else if (type == 11) {
				child = new PlayerRefEntryType11(this);
			} else {
				if (12 != type) {
					throw new RuntimeException("");
				}
				child = new PlayerRefEntryType12(this);
			}
			child.readWithIndex(sub, 2133334781);
			children.linkLast(child, 612053808);
		}
	}

	/**
	 * Same format and dispatch as readChildren. The header fields are overwritten before any child
	 * is read.
	 */
	void readChildrenThird(Buffer sub) {
		sessionId = sub.readLong(886234015) * -7813572364333941577L;
		revision = sub.readInt(1171186843) * -972218825;
		for (int type = sub.readUnsignedByte((byte) -16); type != 0; type = sub.readUnsignedByte((byte) -13)) {
			PlayerRefEntry child;
			if (3 == type) {
				child = new PlayerRefEntryType3(this);
			} else if (1 == type) {
				child = new PlayerRefEntryType1(this);
			} else if (13 == type) {
				child = new PlayerRefEntryType13(this);
			} else if (type == 4) {
				child = new PlayerRefEntryType4(this);
			} else if (type == 6) {
				child = new PlayerRefEntryType6(this);
			} else if (5 == type) {
				child = new PlayerRefEntryType5(this);
			} else if (type == 2) {
				child = new PlayerRefEntryType2(this);
			} else if (7 == type) {
				child = new PlayerRefEntryType7(this);
			} else if (type == 14) {
				child = new PlayerRefEntryType14(this);
			} else if (type == 8) {
				child = new PlayerRefEntryType8(this);
			} else if (9 == type) {
				child = new PlayerRefEntryType9(this);
			} else if (type == 10) {
				child = new PlayerRefEntryType10(this);
			} else if (type == 11) {
				child = new PlayerRefEntryType11(this);
			} else {
				if (12 != type) {
					throw new RuntimeException("");
				}
				child = new PlayerRefEntryType12(this);
			}
			child.readWithIndex(sub, 1984968124);
			children.linkLast(child, -1945732993);
		}
	}

	/**
	 * Same check-apply-bump sequence as updateChildren. A mismatch throws before any child runs.
	 */
	public void updateChildrenSlow(LiveState render) {
		if (render.sessionId * -3015389539506658537L == sessionId * -1407564693438553849L && revision * 1770190727 == render.revision * 577100627) {
			for (PlayerRefEntry child = (PlayerRefEntry) children.retreatDefault(-237622769); child != null; child = (PlayerRefEntry) children.cursorAdvanceIndexed(-1608764737)) {
				child.applyToLiveWithIndex(render, 579121061);
			}
			render.revision -= 1352589093;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same check-apply-bump sequence as updateChildren. Children are applied in the order they
	 * were read.
	 */
	public void updateChildrenChecked(LiveState render) {
		if (render.sessionId * -3015389539506658537L == sessionId * -1407564693438553849L && revision * 1770190727 == render.revision * 577100627) {
			for (PlayerRefEntry child = (PlayerRefEntry) children.retreatDefault(301713425); child != null; child = (PlayerRefEntry) children.cursorAdvanceIndexed(571410443)) {
				child.applyToLiveWithIndex(render, -468810158);
			}
			render.revision -= 1352589093;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same format and dispatch as readChildren. Each entry consumes its own body before the next
	 * type byte is read.
	 */
	void readChildrenFourth(Buffer sub) {
		sessionId = sub.readLong(-1927288686) * -7813572364333941577L;
		revision = sub.readInt(2116972294) * -972218825;
		for (int type = sub.readUnsignedByte((byte) -11); type != 0; type = sub.readUnsignedByte((byte) -125)) {
			PlayerRefEntry child;
			if (3 == type) {
				child = new PlayerRefEntryType3(this);
			} else if (1 == type) {
				child = new PlayerRefEntryType1(this);
			} else if (13 == type) {
				child = new PlayerRefEntryType13(this);
			} else if (type == 4) {
				child = new PlayerRefEntryType4(this);
			} else if (type == 6) {
				child = new PlayerRefEntryType6(this);
			} else if (5 == type) {
				child = new PlayerRefEntryType5(this);
			} else if (type == 2) {
				child = new PlayerRefEntryType2(this);
			} else if (7 == type) {
				child = new PlayerRefEntryType7(this);
			} else if (type == 14) {
				child = new PlayerRefEntryType14(this);
			} else if (type == 8) {
				child = new PlayerRefEntryType8(this);
			} else if (9 == type) {
				child = new PlayerRefEntryType9(this);
			} else if (type == 10) {
				child = new PlayerRefEntryType10(this);
			} else if (type == 11) {
				child = new PlayerRefEntryType11(this);
			} else {
				if (12 != type) {
					throw new RuntimeException("");
				}
				child = new PlayerRefEntryType12(this);
			}
			child.readWithIndex(sub, 1867578681);
			children.linkLast(child, -1027628534);
		}
	}

	/**
	 * Lowers the int stack size, then takes the value at the new top index and the one after it.
	 * Each is truncated to its low byte, so 300 becomes 44, and the two bytes go to
	 * Buffer2.applyComponentOp with op code 10.
	 */
	static final void executeScriptOp(Component2 component, ComponentConfig config, ScriptState state, byte flag) {
		state.intStackSize -= 1977707898;
		Buffer2.applyComponentOp(component, 10, new byte[] { (byte) state.intStack[state.intStackSize * -117934955] }, new byte[] { (byte) state.intStack[1 + state.intStackSize * -117934955] }, state, 1930048148);
	}

	/**
	 * Ignores input longer than 320 characters, or any input while VarpTable.canStartSession is
	 * false. A null primary throws at length().
	 */
	public static void setChatInput(String primary, String secondary, int flags) {
		if (primary.length() > 320) {
			return;
		}
		if (!VarpTable.canStartSession(1128964017)) {
			return;
		}
		// The session handler and timers are reset before the new strings are stored and the login
		// step is set to 16.
		client.sessionHandler.reset(778314152);
		TimeUtils.resetTimers((byte) -15);
		RandomKeys.username = primary;
		RandomKeys.password = secondary;
		LoginScreenState.setStep(16, (byte) 67);
	}
}
