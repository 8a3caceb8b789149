/**
 * Delta that replaces target.label (the name) outright. No variant checks or copies the string, so a null read
 * is applied as is.
 */
public class TextDelta extends Delta {
	PlayerRef owner;
	String string;
	static DataRecord[] records;

	@Override
	void apply(RenderUtil target) {
		target.label = string;
	}

	@Override
	void parse(Buffer buffer, int i) {
		// The trailing unsigned short is read and dropped, but it must still be consumed so that
		// the buffer moves past all of this delta's bytes; decode and read do the same.
		string = buffer.readString(1703023179);
		buffer.readUnsignedShort(1316514303);
	}

	@Override
	void commit(RenderUtil target) {
		target.label = string;
	}

	@Override
	void decode(Buffer buffer) {
		string = buffer.readString(1703023179);
		buffer.readUnsignedShort(1598420863);
	}

	@Override
	void read(Buffer buffer) {
		string = buffer.readString(1703023179);
		buffer.readUnsignedShort(1178383620);
	}

	@Override
	void applyTo(RenderUtil target) {
		target.label = string;
	}

	TextDelta(PlayerRef owner_) {
		owner = owner_;
	}

	@Override
	void perform(RenderUtil target, int i) {
		target.label = string;
	}

	@Override
	void update(RenderUtil target) {
		target.label = string;
	}

	public static void setRelativePosition(int x, int y, int unused) {
		// Stores each coordinate's offset from the tracker origin through a write factor; for
		// example, x = 10 with originX = 4 stores 6 times 1162104649.
		PositionTracker.relativeX = 1162104649 * (x - PositionTracker.originX);
		PositionTracker.relativeY = (y - PositionTracker.originY) * 572839065;
	}

	public static final void applyBlendedAnimation(Model model, Animator firstAnimator, Animator secondAnimator, int unused) {
		// Blending runs only when both animators report a ready frame; otherwise the model is left
		// untouched.
		if (firstAnimator.isFrameReady((short) -2889) && secondAnimator.isFrameReady((short) 13238)) {
			ObjectDefinition firstDef = firstAnimator.obj;
			ObjectDefinition secondDef = secondAnimator.obj;
			// Frame durations come from each animator's own definition at its current frame index.
			// Shading flags come only from the first definition and are null when it has no
			// shadeTable, and the result is translucent if either definition is.
			model.animateBlended(firstAnimator.primary.baseData, firstAnimator.primary.primaryIndex * -746856999, firstAnimator.primary.overlayData, firstAnimator.primary.secondaryIndex * 1826821385, firstAnimator.frameCycle * 927401741, firstDef.frameDurations[-1494393001 * firstAnimator.frameIndex], secondAnimator.primary.baseData, -746856999 * secondAnimator.primary.primaryIndex, secondAnimator.primary.overlayData, 1826821385 * secondAnimator.primary.secondaryIndex, 927401741 * secondAnimator.frameCycle, secondDef.frameDurations[secondAnimator.frameIndex * -1494393001], null != firstDef.shadeTable ? firstDef.shadeTable.flags : null, firstDef.translucent | secondDef.translucent);
		}
	}

	static void retryConnection(int i) {
		client.loginConnection.closeSocket(-1576862308);
		// The socket is closed first on both paths. A retry is set up while the attempt count
		// reads below 2; otherwise the step is cleared and the result becomes RETRIES_EXHAUSTED.
		if (1698664749 * ReconnectState.attempts < 2) {
			NetworkState.connector.reset(703384371);
			ReconnectState.timer = 0;
			ReconnectState.attempts -= 1650596187;
			ReconnectState.step = ReconnectStep.RETRY;
		} else {
			ReconnectState.step = null;
			LoginStatus.lastResult = LoginResult.RETRIES_EXHAUSTED;
			Region.setActiveTabIndex(11, (byte) 41);
		}
	}
}
