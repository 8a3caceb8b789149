/**
 * Holds two shared ScriptOps2 instances and four script opcode handlers, three of which take an
 * int from a ScriptState's int stack. They produce a packed player position, pass an interface
 * component and its config to ColorMath.loadStringOperand, push a varbit value, and conditionally
 * reset DecodeMode counters.
 */
public class ScriptOps2 {

	public static ScriptOps2 primary;
	public static ScriptOps2 secondary;

	static  {
		secondary = new ScriptOps2();
		primary = new ScriptOps2();
	}

	/** The output the effect manager asks for: the mixer. */
	static ScriptOps2 DEFAULT = primary;

	ScriptOps2() {
	}

	static final void opcodeGetPosition(ScriptState script, int i) {

		int offset = script.intStack[(script.intStackSize -= -1158629699) * -117934955];

		PlayerLocation packed_location = null;

		// An offset from 0 up to the scaled animTimerA bound picks that step of the local player's
		// path, shifted by the region base. Any other value falls back to the player's current
		// tile.
		if(offset < 1159935983 * PlayerRef.localPlayer.animTimerA && offset >= 0) {

			byte level = PlayerRef.localPlayer.level;
			PlayerLocation base = client.regionTracker.getRegionBase(-1421314504);
			int x = PlayerRef.localPlayer.pathX[offset] + -1311746247 * base.x;
			int y = PlayerRef.localPlayer.pathY[offset] + -1935870687 * base.y;

			packed_location = new PlayerLocation(level, x, y);
		} else
			packed_location = PlayerRef.localPlayer.getTilePosition(1885380833);

		script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = packed_location.packed(87582482);
	}

	static final void opcodeOpenComponent(ScriptState script, int i) {

		int uid = script.intStack[(script.intStackSize -= -1158629699) * -117934955];
		// uid >> 16 picks the componentConfigs slot, while the whole uid goes to the component
		// lookup.
		ColorMath.loadStringOperand(ComponentLookup.getInterfaceComponent(uid, (byte) 6),
				CacheEntry.componentConfigs[uid >> 16], script, (short) -30294);
	}

	static final void opcodeGetVarbit(ScriptState script, byte b) {

		int VarBitID = script.intStack[(script.intStackSize -= -1158629699) * -117934955];

		int VarBitValue = Opcode.varProvider.getVarBitValue(Opcode.varProvider.getVarBit(VarBitID), -1823322878);

		script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = VarBitValue;
	}

	static final void opcodeRequireLogin(ScriptState script, int i) {

		// Counters are reset only when isNotDefaultMode returns false.
		if(!HslColor.isNotDefaultMode(-414731045))
			DecodeMode.resetCounters(-1387272195);
	}
}
