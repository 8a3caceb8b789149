public class GameStarter {
	/** A restricted client loads two stores fewer and sends fewer values at login. */
	static boolean restrictedMode;
	public static int pendingCount;
	public static boolean started = false;

	/**
	 * The constructor always throws, so this class is never instantiated and everything in it is
	 * reached statically.
	 */
	GameStarter() throws Throwable {
		throw new Error();
	}

	/**
	 * Pushes an empty string when the entry list status is zero or the index is not below the
	 * entry count.
	 */
	static final void pushEntryName(ScriptState state, int dummy) {
		int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		if (client.friendListState * 995972985 != 0 && index < 2064333607 * client.ignoreCount) {
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = client.ignores[index].name;
		} else {
			state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
		}

	}

	/**
	 * Resets the right-click menu (each tick while no menu is open, and on world login). Groups
	 * holding more than one row are kept in the group cache, keyed by their first row's group key,
	 * for CameraTools.enqueue to take again, before the lists are emptied; then the cancel row is
	 * queued first again. This must run before the groups are cleared below, or there is
	 * nothing left to walk.
	 */
	static void resetState(int dummy) {
		for (MenuGroup bucket = (MenuGroup) Config.groups.first(-927939494); null != bucket; bucket = (MenuGroup) Config.groups.next(1016420194)) {
			if (bucket.size * 1394910995 > 1) {
				bucket.size = 0;
				Config.objectCache.add(bucket, 647379818461129833L * ((QueuedRequest) bucket.entries.head.next).cacheKey);
				bucket.entries.clear(1854514524);
			}
		}

		Config.entryCount = 0;
		Config.groupCount = 0;
		Config.entries.clear(504771754);
		Config.lowPriorityEntries.clear((byte) 29);
		Config.groups.clear(2090114199);
		CameraTools.resetEntry(Config.promptNode, 1372313815);
	}

	/**
	 * Both operands are read in place, the result overwrites the lower one, and then one slot is
	 * dropped, so two ints become one 1/0. The lower is a quest id, the upper an index into its varbit
	 * requirements (of the two (VarProvider, int, int) tests, a choice).
	 */
	static void pushCompareResult(ScriptState state, int dummy) {
		state.intStack[state.intStackSize * -117934955 - 2] = ResourceFault.resourceRegistry.getEntryWithKey(state.intStack[state.intStackSize * -117934955 - 2], (short) 14799).isStatMetAt(Opcode.varProvider, state.intStack[state.intStackSize * -117934955 - 1], -429833375) ? 1 : 0;
		state.intStackSize -= -1158629699;
	}

	/**
	 * Works only when the sound has a sequence or sound ids. In range means a non-zero size, a
	 * non-zero area sound volume and a matching plane. In range, each effect is recreated once it is
	 * done or stopped, and both positions follow the box centre. Out of range, only the primary
	 * effect is faded and released; a secondary effect is left to finish.
	 */
	static void updateEffect(AmbientEffect sound, int plane, int x, int y, int elapsed, byte dummy) {
		if (sound.sequenceId * 2090644805 != -1 || null != sound.sounds) {
			int volume = 1385074983 * sound.timer;
			if (817605211 * sound.size != 0 && GameState.preferences.component13D.getCurrentLevelFor(-815006611) != 0 && sound.plane * -1389885119 == plane) {
				if (sound.moveContext != null && (sound.moveContext.getState((byte) -111) == EffectState.stateDone || sound.moveContext.getState((byte) -74) == EffectState.stateStopped)) {
					Loader.effectManager.remove(sound.moveContext, 1827375242);
					sound.moveContext = null;
				}

				if (sound.moveContext == null) {
					if (sound.sequenceId * 2090644805 >= 0) {
						int rate = 256;
						// The centre is the midpoint of the box: minX 10 and maxX 30 give 20.
						int centerX = (int) ((float) (248862921 * sound.minX) + (sound.maxX * 2143222073 - 248862921 * sound.minX) * 0.5F);
						int centerY = (int) ((float) (sound.minY * -80548705) + (sound.maxY * 1465742463 - sound.minY * -80548705) * 0.5F);
						sound.effectPos.x = (float) centerX;
						sound.effectPos.z = (float) centerY;
						sound.moveContext = Loader.effectManager.create(SessionUtil.primaryType, sound, 2090644805 * sound.sequenceId, -1, 0, MenuType.primaryMenu.getId((byte) 1), LogLevel.DEFAULT, sound.heightOffset * 886729281, 817605211 * sound.size, sound.effectPos, 0, rate, false, -1618902162);
						if (null != sound.moveContext) {
							// The timer is scaled to 0..1 by dividing by 255, so 255 plays at full
							// volume and 128 at about half.
							sound.moveContext.setVolume(((float) volume / 255.0F), 150, -1934271715);
							sound.moveContext.start((byte) 112);
						}
					}
				} else {
					int centerX = (int) ((float) (sound.minX * 248862921) + (sound.maxX * 2143222073 - 248862921 * sound.minX) * 0.5F);
					int centerY = (int) ((float) (sound.minY * -80548705) + (sound.maxY * 1465742463 - sound.minY * -80548705) * 0.5F);
					sound.effectPos.x = (float) centerX;
					sound.effectPos.z = (float) centerY;
				}

				if (null == sound.secondMoveContext) {
					if (sound.sounds != null && ((sound.delayCounter -= 1797594309 * elapsed) * 1200882189 <= 0)) {
						int rate = 256;
						if (256 != -489066903 * sound.maxValue || 256 != -1767308899 * sound.minValue) {
							// The rate stays 256 only when both bounds are 256. Otherwise it is
							// drawn from [min, max): min 200 and max 300 give 200..299.
							rate = (int) (Math.random() * (-489066903 * sound.maxValue - sound.minValue * -1767308899)) + sound.minValue * -1767308899;
						}

						int soundIndex = (int) (Math.random() * sound.sounds.length);
						int centerX = (int) (((float) (sound.maxX * 2143222073 - 248862921 * sound.minX)) * 0.5F + (float) (248862921 * sound.minX));
						int centerY = (int) (((float) (1465742463 * sound.maxY - sound.minY * -80548705)) * 0.5F + (float) (sound.minY * -80548705));
						sound.soundPos.x = (float) centerX;
						sound.soundPos.z = (float) centerY;
						sound.secondMoveContext = Loader.effectManager.create(SessionUtil.secondaryType, sound, sound.sounds[soundIndex], 0, volume, MenuType.secondaryMenu.getId((byte) 1), LogLevel.DEFAULT, 886729281 * sound.heightOffset, sound.heightOffset * 886729281 + sound.size * 817605211, sound.soundPos, 0, rate, false, -1313720630);
						if (null != sound.secondMoveContext) {
							sound.secondMoveContext.start((byte) 56);
						}

						// wait a random time between the minimum and maximum delay before the next sound
						sound.delayCounter = 1797594309 * (sound.minDelay * 1120159069 + (int) (Math.random() * (311718139 * sound.maxDelay - sound.minDelay * 1120159069)));
					}
				} else {
					int centerX = (int) (((float) (sound.maxX * 2143222073 - sound.minX * 248862921)) * 0.5F + (float) (sound.minX * 248862921));
					int centerY = (int) ((float) (sound.minY * -80548705) + (sound.maxY * 1465742463 - sound.minY * -80548705) * 0.5F);
					sound.soundPos.x = (float) centerX;
					sound.soundPos.z = (float) centerY;
					// The position is refreshed before the state check, so a finished effect is
					// released here and only recreated on a later call, once the delay runs out.
					if (sound.secondMoveContext.getState((byte) -43) == EffectState.stateDone || sound.secondMoveContext.getState((byte) -49) == EffectState.stateStopped) {
						Loader.effectManager.remove(sound.secondMoveContext, 1837594629);
						sound.secondMoveContext = null;
					}
				}

			} else {
				if (null != sound.moveContext) {
					sound.moveContext.fadeOut(100, 1127423639);
					Loader.effectManager.remove(sound.moveContext, 1918285242);
					sound.moveContext = null;
				}

			}
		}
	}

	/**
	 * When the flag check returns non-null, the last character is dropped before the string is
	 * resolved.
	 */
	static final void setStringResult(Component2 component, ComponentConfig config, ScriptState state, int dummy) {
		String value = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
		if (ResourceLookup.popIntArrayIfFlagged(value, state, (byte) -99) != null) {
			value = value.substring(0, value.length() - 1);
		}

		component.resultObject = StringResolver.resolve(value, state, -1162104649);
		component.hasResult = true;
	}
}
