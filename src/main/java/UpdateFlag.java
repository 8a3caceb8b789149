/*
 * Defines fifteen flag instances, each built from a code 0 to 14 and reachable through a numbered
 * field and a named alias. Static helpers sit alongside: a URL syntax check, a packing of a colour
 * int into a short, and script handlers that read the int or object stack or a camera path and
 * pass the values on to components, the camera or an outgoing request.
 */
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateFlag {

	static UpdateFlag status0;
	static UpdateFlag status1;
	static UpdateFlag status3;
	int bitIndex;
	static UpdateFlag status10;
	static UpdateFlag status5;
	static UpdateFlag status11;
	static UpdateFlag status8;
	static UpdateFlag status9;
	static UpdateFlag status14;
	static UpdateFlag status13;
	static UpdateFlag status7;
	static UpdateFlag status4;
	static UpdateFlag status6;
	static UpdateFlag status2;
	static UpdateFlag status12;

	static {
		// The static block comes before the named aliases in text order, so the aliases receive
		// these instances rather than null.
		status0 = new UpdateFlag(0);
		status1 = new UpdateFlag(1);
		status2 = new UpdateFlag(2);
		status3 = new UpdateFlag(3);
		status4 = new UpdateFlag(4);
		status5 = new UpdateFlag(5);
		status6 = new UpdateFlag(6);
		status7 = new UpdateFlag(7);
		status8 = new UpdateFlag(8);
		status9 = new UpdateFlag(9);
		status10 = new UpdateFlag(10);
		status11 = new UpdateFlag(11);
		status12 = new UpdateFlag(12);
		status13 = new UpdateFlag(13);
		status14 = new UpdateFlag(14);
	}

	/**
	 * The bits of a camera update's 16-bit mask (TickingClient), taken in bit order as the readers
	 * test them.
	 */
	static final UpdateFlag PRIMARY_EFFECT = status0;
	static final UpdateFlag SECONDARY_EFFECT = status1;
	static final UpdateFlag TERTIARY_EFFECT = status2;
	static final UpdateFlag QUATERNARY_EFFECT = status3;
	static final UpdateFlag OFFSET = status4;
	static final UpdateFlag SCALE = status5;
	static final UpdateFlag TEXTURE = status6;
	static final UpdateFlag SPEED = status7;
	static final UpdateFlag FLIP = status8;
	static final UpdateFlag EFFECTS = status9;
	static final UpdateFlag ROTATION = status10;
	static final UpdateFlag OVERLAY = status11;
	static final UpdateFlag EFFECT_POSITION = status12;
	static final UpdateFlag DISCARDED_FLOAT = status13;
	static final UpdateFlag BRIGHTNESS = status14;

	UpdateFlag(int code) {
		// bitIndex keeps the code multiplied by -1256784537 with int wraparound.
		this.bitIndex = -1256784537 * code;
	}

	static boolean isValidUrl(String url, byte unused) {
		// Null is rejected before parsing; any string the URL constructor accepts counts as valid,
		// and no connection is made.
		if (null == url)
			return false;
		else {
			try {
				new URL(url);
			} catch (MalformedURLException e) {
				return false;
			}

			return true;
		}
	}

	public static short packColor(int rgb, int unused) {
		// Red takes bits 10 to 15, green takes bits 7 to 9 as a multiple of 16 up to 112, and blue
		// takes the low 7 bits.
		int red = rgb >> 10 & 0x3f;
		int green = rgb >> 3 & 0x70;
		int blue = rgb & 0x7f;
		// Delta grows with blue up to 64 and shrinks with 127 - blue above it; for example blue 64
		// and green 112 give 64 * 112 >> 7 = 56.
		int delta = blue <= 64 ? blue * green >> 7 : (127 - blue ) * green >> 7;
		int value = delta + blue;
		int saturation;
		// Value 0 can only occur when blue and delta are both 0, so the fallback avoids dividing
		// by zero; in the example, value 120 gives saturation 14336 / 120 = 119.
		if (0 != value)
			saturation = (delta << 8) / value;
		else
			saturation = delta << 1;

		// Saturation keeps only its top bits, placed from bit 7; the example packs 119 >> 4 = 7 as
		// 896, plus value 120, giving 1016 when red is 0.
		return (short) (red << 10 | saturation >> 4 << 7 | value);
	}

	/**
	 * EXECUTION OF STACK ACTIONS AND SCRIPTS
	 */

	static final void pushComponentOpen(ScriptState state, short unused) {
		// The popped int is a packed component id whose upper 16 bits select the config group, as
		// in getInterfaceComponent.
		int iface = state.intStack[(state.intStackSize -= -1158629699) * -117934955];

		Component2 component = ComponentLookup.getInterfaceComponent(iface, (byte) 15);
		ComponentConfig config = CacheEntry.componentConfigs[iface >> 16];

		CacheEntry2.runComponentScript(component, config, true, 2, state, 1791360040);
	}

	static final void pushMenuComponent(ScriptState state, byte unused) {
		// useSecondary decides which camera path supplies the component and config.
		CameraPath camPath = state.useSecondary
			? state.secondaryPath
			: state.primaryPath;
		StringSplitter.popStringToField(camPath.component, camPath.config, state, 368953234);
	}

	static final void applyCameraScale(ScriptState state, short unused) throws ScriptException {
		// The script value is in thousandths. The camera only checks that it may be edited: the
		// value has no field in the client (Client.ensureEditable keeps the setter's check alone).
		ClientFlushHelper.camera.ensureEditable(state.intStack[(state.intStackSize -= -1158629699) * -117934955] / 1000.0F, -1170585542);
	}

	static final void pushComponentUpdate(ScriptState state, byte unused) {
		CameraPath xteaTransitState =state.useSecondary
			? state.secondaryPath
			: state.primaryPath;
		ScriptOpcodes2.executeStringSubstring(xteaTransitState.component, xteaTransitState.config, state, 2053344032);
	}

	static final void sendStringPair(ScriptState state, int unused) {
		// The first string is read at the higher stack position and the second just below it.
		String first = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
		String second = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];

		OutgoingPacket request = PacketBuilder.createCacheNode(Opcode.requestOpcode, client.connection.cipher, (short) 255);
		// The size covers both strings, each counted by stringLengthPlusOne to match the two
		// writeCString calls that follow.
		request.buffer.writeSized(StringUtil.stringLengthPlusOne(first, 1916269746) + StringUtil.stringLengthPlusOne(second, 1916269746), (short) -8862);
		request.buffer.writeCString(first, (byte) -96);
		request.buffer.writeCString(second, (byte) -128);
		
		client.connection.sendRequest(request, (byte) 118);
	}

	static final void applyPlayerFlag(ScriptState state, byte unused) throws ScriptException {
		int flag = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The popped int is looked up as a spot animation id and passed to the camera's
		// createRenderer with true.
		ClientFlushHelper.camera.createRenderer(SpotAnimLoader.findById(flag, 1698452115), true, (byte) -95);
	}
}
