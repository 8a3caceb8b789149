/*
 * Collects static helpers; the class has no fields and cannot be instantiated. Four methods share
 * one body that steps a point toward a target within a rotated frame, writing results into the
 * caller's Position and Quaternion arguments rather than returning them. The rest are ScriptState
 * handlers that take from or write to the int and object stacks, a date formatter and a window
 * teardown. Handlers reach the wider client through static fields, such as client.infoSent, which
 * executeClearMessage resets for CameraData.sendClientStatus.
 */
import java.awt.Frame;
import java.util.Date;

public class MenuBuilder {
	/**
	 * One step of invMass toward normal. The offset to the target is rotated by orientation. If
	 * the offset is in range, relVel is rebuilt from its rotated components plus the offset scaled
	 * componentwise by contactPoint and by dt, then scaled by restitution, and invMass moves by
	 * relVel times dt. Otherwise invMass snaps to normal and relVel is reset.
	 */
	public static void resolveCollision(float dt, Position invMass, Quaternion orientation, Position normal, Position relVel, Position contactPoint, float restitution,
					    float separationThreshold, float mergeThreshold) {
		// Already at the target: nothing changes, not even relVel.
		if (normal.sameAs(invMass))
			return;
		Position relVel2
			= Position.copyOf
			      (Position.subtract(normal, invMass));
		relVel2.rotate(orientation);
		Position contactRelVel
			= Position.subtract(relVel2,
					      Position.create(0.0F, 0.0F, 0.0F));
		// Subtracting the zero vector leaves the rotated offset as it is, so this is its length.
		float _sqaureVel = contactRelVel.length();
		// In range means mergeThreshold <= length <= separationThreshold. The test is written as
		// negated comparisons, so a NaN length also passes. With 0.1 and 50, lengths 0.05 and 60
		// both take the snap branch, as do an infinite contactPoint.x and a NaN invMass.x.
		if (contactPoint.x != Float.POSITIVE_INFINITY
		    && !Float.isNaN(invMass.x)
		    && !(_sqaureVel > separationThreshold)
		    && !(_sqaureVel < mergeThreshold)) {
			// orientation is inverted in place and not restored, so the caller's quaternion comes
			// back changed.
			orientation.invert();
			Position orientZ
				= Position.create(1.0F, 0.0F, 0.0F);
			Position orientY = Position.create(0.0F, 1.0F, 0.0F);
			Position orientX = Position.create(0.0F, 0.0F, 1.0F);
			orientZ.rotate(orientation);
			orientY.rotate(orientation);
			orientX.rotate(orientation);
			// relVel is expressed along the three rotated axes. orientZ, orientY and orientX hold
			// the x, y and z unit vectors, in that order.
			Position force
				= (Position.copyOf
				   (Position.create
				    (Position.dot(orientZ, relVel),
				     Position.dot(orientY, relVel),
				     Position.dot(orientX, relVel))));
			Position linearImpulse
				= (Position.create
				   (contactRelVel.x * contactPoint.x,
				    contactRelVel.y * contactPoint.y,
				    contactPoint.z * contactRelVel.z));
			force.addScaled(linearImpulse, dt);
			force.scale(restitution);
			// Recombines the components along the same axes, returning the result from the rotated
			// frame before it replaces relVel.
			Position normalImpulse
				= Position.scaled(orientZ, force.x);
			normalImpulse.addScaled(orientY, force.y);
			normalImpulse.addScaled(orientX, force.z);
			relVel.set(normalImpulse);
			invMass.add(Position.scaled(relVel, dt));
		} else {
			// Snap branch: the point is placed on the target and relVel is cleared. While normal
			// is unchanged, the next call returns at the sameAs check.
			invMass.set(normal);
			relVel.reset();
		}
	}

	/**
	 * Same body as resolveCollision, including the in-place inversion of orientation.
	 */
	public static void resolveContact(float dt, Position invMass, Quaternion orientation, Position normal, Position relVel, Position contactPoint, float restitution,
					  float separationThreshold, float mergeThreshold) {
		if (normal.sameAs(invMass))
			return;
		Position relVel2
			= Position.copyOf
			      (Position.subtract(normal, invMass));
		relVel2.rotate(orientation);
		Position contactRelVel
			= Position.subtract(relVel2,
					      Position.create(0.0F, 0.0F, 0.0F));
		float _sqaureVel = contactRelVel.length();
		if (contactPoint.x != Float.POSITIVE_INFINITY
		    && !Float.isNaN(invMass.x)
		    && !(_sqaureVel > separationThreshold)
		    && !(_sqaureVel < mergeThreshold)) {
			orientation.invert();
			Position orientZ
				= Position.create(1.0F, 0.0F, 0.0F);
			Position orientY = Position.create(0.0F, 1.0F, 0.0F);
			Position orientX = Position.create(0.0F, 0.0F, 1.0F);
			orientZ.rotate(orientation);
			orientY.rotate(orientation);
			orientX.rotate(orientation);
			Position force
				= (Position.copyOf
				   (Position.create
				    (Position.dot(orientZ, relVel),
				     Position.dot(orientY, relVel),
				     Position.dot(orientX, relVel))));
			Position linearImpulse
				= (Position.create
				   (contactRelVel.x * contactPoint.x,
				    contactRelVel.y * contactPoint.y,
				    contactPoint.z * contactRelVel.z));
			force.addScaled(linearImpulse, dt);
			force.scale(restitution);
			Position normalImpulse
				= Position.scaled(orientZ, force.x);
			normalImpulse.addScaled(orientY, force.y);
			normalImpulse.addScaled(orientX, force.z);
			relVel.set(normalImpulse);
			invMass.add(Position.scaled(relVel, dt));
		} else {
			invMass.set(normal);
			relVel.reset();
		}
	}

	/**
	 * Same body as resolveCollision, including the in-place inversion of orientation.
	 */
	public static void resolveImpact(float dt, Position invMass, Quaternion orientation, Position normal, Position relVel, Position contactPoint, float restitution,
					 float separationThreshold, float mergeThreshold) {
		if (normal.sameAs(invMass))
			return;
		Position relVel2
			= Position.copyOf
			      (Position.subtract(normal, invMass));
		relVel2.rotate(orientation);
		Position contactRelVel
			= Position.subtract(relVel2,
					      Position.create(0.0F, 0.0F, 0.0F));
		float _sqaureVel = contactRelVel.length();
		if (contactPoint.x != Float.POSITIVE_INFINITY
		    && !Float.isNaN(invMass.x)
		    && !(_sqaureVel > separationThreshold)
		    && !(_sqaureVel < mergeThreshold)) {
			orientation.invert();
			Position orientZ
				= Position.create(1.0F, 0.0F, 0.0F);
			Position orientY = Position.create(0.0F, 1.0F, 0.0F);
			Position orientX = Position.create(0.0F, 0.0F, 1.0F);
			orientZ.rotate(orientation);
			orientY.rotate(orientation);
			orientX.rotate(orientation);
			Position force
				= (Position.copyOf
				   (Position.create
				    (Position.dot(orientZ, relVel),
				     Position.dot(orientY, relVel),
				     Position.dot(orientX, relVel))));
			Position linearImpulse
				= (Position.create
				   (contactRelVel.x * contactPoint.x,
				    contactRelVel.y * contactPoint.y,
				    contactPoint.z * contactRelVel.z));
			force.addScaled(linearImpulse, dt);
			force.scale(restitution);
			Position normalImpulse
				= Position.scaled(orientZ, force.x);
			normalImpulse.addScaled(orientY, force.y);
			normalImpulse.addScaled(orientX, force.z);
			relVel.set(normalImpulse);
			invMass.add(Position.scaled(relVel, dt));
		} else {
			invMass.set(normal);
			relVel.reset();
		}
	}

	/**
	 * Same body as resolveCollision, including the in-place inversion of orientation.
	 */
	public static void resolveBounce(float dt, Position invMass, Quaternion orientation, Position normal, Position relVel, Position contactPoint, float restitution,
					 float separationThreshold, float mergeThreshold) {
		if (normal.sameAs(invMass))
			return;
		Position relVel2
			= Position.copyOf
			      (Position.subtract(normal, invMass));
		relVel2.rotate(orientation);
		Position contactRelVel
			= Position.subtract(relVel2,
					      Position.create(0.0F, 0.0F, 0.0F));
		float _sqaureVel = contactRelVel.length();
		if (contactPoint.x != Float.POSITIVE_INFINITY
		    && !Float.isNaN(invMass.x)
		    && !(_sqaureVel > separationThreshold)
		    && !(_sqaureVel < mergeThreshold)) {
			orientation.invert();
			Position orientZ
				= Position.create(1.0F, 0.0F, 0.0F);
			Position orientY = Position.create(0.0F, 1.0F, 0.0F);
			Position orientX = Position.create(0.0F, 0.0F, 1.0F);
			orientZ.rotate(orientation);
			orientY.rotate(orientation);
			orientX.rotate(orientation);
			Position force
				= (Position.copyOf
				   (Position.create
				    (Position.dot(orientZ, relVel),
				     Position.dot(orientY, relVel),
				     Position.dot(orientX, relVel))));
			Position linearImpulse
				= (Position.create
				   (contactRelVel.x * contactPoint.x,
				    contactRelVel.y * contactPoint.y,
				    contactPoint.z * contactRelVel.z));
			force.addScaled(linearImpulse, dt);
			force.scale(restitution);
			Position normalImpulse
				= Position.scaled(orientZ, force.x);
			normalImpulse.addScaled(orientY, force.y);
			normalImpulse.addScaled(orientX, force.z);
			relVel.set(normalImpulse);
			invMass.add(Position.scaled(relVel, dt));
		} else {
			invMass.set(normal);
			relVel.reset();
		}
	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	MenuBuilder() throws Throwable {
		throw new Error();
	}

	/**
	 * Takes an int reference from the int stack. Its upper 16 bits (ref >> 16) index
	 * InterfaceRegistry.interfaces, so ref 0x00030005 reads entry 3, while the full value looks up
	 * the component.
	 */
	static final void executeOpenWidget(ScriptState state, int dummy) {
		int ref = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		Component2 iface = ComponentLookup.getInterfaceComponent(ref, (byte) 9);
		VarpTable.handleToggleOption(iface, InterfaceRegistry.interfaces[ref >> 16], state, 1297865019);
	}

	/**
	 * Passes an int from the stack to applyToComponentRange and flushes pending store work. It
	 * then clears client.infoSent, so the next sendClientStatus resends the preferences block.
	 */
	static final void executeClearMessage(ScriptState state, int dummy) {
		GameState.preferences.applyToComponentRange(
						GameState.preferences.component13E,
						state.intStack[(state.intStackSize -= -1158629699) * -117934955], 126215893);
		CacheStore.flushPending(156108876);
		client.infoSent = false;
	}

	/**
	 * Writes 1 if the selected path's component is hidden, else 0; the path is picked as in
	 * executeLocalPosition.
	 */
	static final void executeGetBooleanFlag(ScriptState state, byte dummy) {
		Component2 component = (state.useSecondary ? state.secondaryPath : state.primaryPath).component;
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = component.hidden ? 1 : 0;
	}

	/**
	 * Resets script and scene progress, sets sessionData to null and resets the string splitter's
	 * caches.
	 */
	static final void resetClientState(int dummy) {
		client.activeScriptId = -1802394917;
		client.sceneStage = -1343055217;
		ActiveSession.sessionData = null;
		StringSplitter.resetCaches((byte) -70);
	}

	/**
	 * The pattern asks for weekday, day-month-year, 24-hour time and time zone in SimpleDateFormat
	 * letters.
	 */
	static String formatDate(long timestampMillis) {
		return (DateFormatUtil.formatDateWithFlag
			(new Date(timestampMillis), "EEE dd-MMM-yyyy HH:mm:ss zzz", -2005163511));
	}

	/**
	 * Writes the index of the first display mode matching the current width and height, or -1 when
	 * modes are unavailable or none match.
	 */
	static final void executeFindIndex(ScriptState state, int dummy) {
		int width = 651105927 * ScreenInfo.instanceCount;
		int height = -1552658103 * SizeResolverTable.frameCounter;
		int index = -1;
		if (ScreenCapabilities.displayModesAvailable) {
			ScreenMode[] modes = InterfaceOpcodes.getDisplayModes((byte) -77);
			for (int i = 0; i < modes.length; i++) {
				ScreenMode mode = modes[i];
				if (mode.width * -1905827299 == width && -2117560331 * mode.height == height) {
					index = i;
					break;
				}
			}
		}
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = index;
	}

	/**
	 * The display mode is reset before the frame is hidden and disposed.
	 */
	public static void disposeWindow(FullScreenManager displayMode, Frame window, int dummy) {
		displayMode.resetDisplayMode(-2081190643);
		window.setVisible(false);
		window.dispose();
	}

	/**
	 * Writes the name onto the object stack. It falls back to an empty string when no name source
	 * is set or the source returns null, so the slot never receives null.
	 */
	static final void executeGetClientName(ScriptState state, int b) {
		String clientName = null;
		if (TextCollation.nameSource != null)
			clientName = TextCollation.nameSource.getName((byte) -59);
		if (null == clientName)
			clientName = "";
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = clientName;
	}
}
