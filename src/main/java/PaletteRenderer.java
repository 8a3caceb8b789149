/**
 * Static helpers that share no state with one another. The palette strips and the grid read
 * ColourPalette.hslToRgb at an index that packs hue into bits 10 to 15, saturation into bits 7 to
 * 9 and lightness into bits 0 to 6, which is the layout packHslColour produces. They then fill
 * opaque rectangles sized from the component's dimensions. The other methods queue NPC menu
 * entries, answer a script query about entities on a cell, send a chat-target packet for a named
 * player, and hand out timed nodes from a shared pool.
 */
public class PaletteRenderer {
	static final int shadeLevels = 7;

	static final int hueSteps = 63;

	static ByteArrayHolder byteArrayHolder;

	PaletteRenderer() throws Throwable {
		// Throws on construction, so the class is never instantiated.
		throw new Error();
	}

	static void drawPaletteStripA(Renderer renderer, int x, int y, Component2 component) {
		for (int hue = 63; hue >= 0; --hue) {
			// The constant part 896 | 63 sets saturation to 7 and lightness to 63 in the layout
			// drawPaletteGrid uses. Only the hue changes down the strip. Each table read is placed
			// between applyLoadFlags and finish, kept in that order.
			int colourIndex = (hue & 63) << 10 | 896 | 63;
			DecodeMode.applyLoadFlags(false, true, (byte) -106);
			int colour = ColourPalette.hslToRgb[colourIndex];
			LookupEpilogue.finish(false, true, -79532110);
			// For a height value H, the band for hue h starts (63 - h) * H / 64 below y, so hue 63
			// is at the top. Each band is H / 64 + 1 tall, so neighbouring bands overlap by a
			// pixel rather than leaving gaps. OR-ing with -16777216 (0xFF000000) makes the colour
			// fully opaque.
			renderer.fillRectangle(x, y + ((63 - hue) * (908189925 * component.height) >> 6), component.width * -719017229, 1 + (component.height * 908189925 >> 6), colour | -16777216, 0);
		}

	}

	static void drawPaletteStripB(Renderer renderer, int x, int y, Component2 component) {
		for (int hue = 63; hue >= 0; --hue) {
			int colourIndex = (hue & 63) << 10 | 896 | 63;
			DecodeMode.applyLoadFlags(false, true, (byte) -23);
			int colour = ColourPalette.hslToRgb[colourIndex];
			LookupEpilogue.finish(false, true, -967571089);
			renderer.fillRectangle(x, y + ((63 - hue) * (908189925 * component.height) >> 6), component.width * -719017229, 1 + (component.height * 908189925 >> 6), colour | -16777216, 0);
		}

	}

	static void drawPaletteStripC(Renderer renderer, int x, int y, Component2 component) {
		for (int hue = 63; hue >= 0; --hue) {
			int colourIndex = (hue & 63) << 10 | 896 | 63;
			DecodeMode.applyLoadFlags(false, true, (byte) -12);
			int colour = ColourPalette.hslToRgb[colourIndex];
			LookupEpilogue.finish(false, true, -1629657249);
			renderer.fillRectangle(x, y + ((63 - hue) * (908189925 * component.height) >> 6), component.width * -719017229, 1 + (component.height * 908189925 >> 6), colour | -16777216, 0);
		}

	}

	static void drawPaletteStripD(Renderer renderer, int x, int y, Component2 component) {
		for (int hue = 63; hue >= 0; --hue) {
			int colourIndex = (hue & 63) << 10 | 896 | 63;
			DecodeMode.applyLoadFlags(false, true, (byte) 72);
			int colour = ColourPalette.hslToRgb[colourIndex];
			LookupEpilogue.finish(false, true, 439937918);
			renderer.fillRectangle(x, y + ((63 - hue) * (908189925 * component.height) >> 6), component.width * -719017229, 1 + (component.height * 908189925 >> 6), colour | -16777216, 0);
		}

	}

	static void drawPaletteGrid(Renderer renderer, int x, int y, Component2 component, int hue) {
		// Draws 8 rows of saturation by 128 columns of lightness for one hue. Saturation 7 is in
		// row 0 at the top, and lightness 0 is in the leftmost column. For example, saturation 5
		// and lightness 64 fill the cell at x + W*64/128 and y + H*2/8.
		for (int saturation = 7; saturation >= 0; --saturation) {
			for (int lightness = 127; lightness >= 0; --lightness) {
				int colourIndex = (hue & 63) << 10 | (saturation & 7) << 7 | lightness & 127;
				DecodeMode.applyLoadFlags(false, true, (byte) 53);
				int colour = ColourPalette.hslToRgb[colourIndex];
				LookupEpilogue.finish(false, true, -828083530);
				renderer.fillRectangle((-719017229 * component.width * lightness >> 7) + x, (908189925 * component.height * (7 - saturation) >> 3) + y, 1 + (component.width * -719017229 >> 7), 1 + (component.height * 908189925 >> 3), colour | -16777216, 0);
			}
		}

	}

	static void addNpcMenuOptions(Npc actor, boolean hideOptions, int check) {
		// Once the entry count value reaches 411, nothing is added.
		if (Config.entryCount * -1388493735 >= 411) {
		}
		else {
			NpcDefinition definition = actor.definition;
			String name = actor.displayName;
			if (null != definition.transforms) {
				// A transforming NPC takes the name and options of whatever definition the
				// variables select. If none is selected, no entries are added at all.
				definition = definition.resolveTransform(Opcode.varProvider, Opcode.varProvider, 1439817815);
				if (null == definition) {
					return;
				}

				name = definition.name;
			}

			if (definition.interactable) {
				if (0 != actor.combatLevel * -1519287403) {
					String levelText = ClientMode.LEGACY == client.currentMode ? NumberSuffix.COMBAT_LEVEL_LEGACY.translate(client.language, (byte)9) : NumberSuffix.COMBAT_LEVEL.translate(client.language, (byte)9);
					// The combat level text is coloured by comparing the NPC's level with the
					// local player's rank value.
					name = name + ChatEntry.colorForDelta(actor.combatLevel * -1519287403, 2068207351 * PlayerRef.localPlayer.rank, (byte)113) + SlotUpdater.prefixText + levelText + -1519287403 * actor.combatLevel + SlotUpdater.suffixText;
				}

				// The use-on entry only when bit 2 (npcs) of the target mask is set.
				if (client.isDebug && !hideOptions) {
					ParamDefinition varDefinition = Block.registryCount * 1879301139 != -1 ? DefinitionStore.packetSender.getAttribute(1879301139 * Block.registryCount, -2027465686) : null;
					if ((1415632063 * SceneObject.targetMask & 2) != 0 && (varDefinition == null || definition.getTargetValue(1879301139 * Block.registryCount, 315478319 * varDefinition.defaultInt, 201694707) != 315478319 * varDefinition.defaultInt)) {
						ObjectCache.queueSubmission(client.targetName, client.userTag + " " + SlotUpdater.targetPrefix + " " + ColourTags.colorTag(16776960, (byte)3) + name, -1681902287 * Frame2.frameId, 8, -1, -1644954021 * actor.animationSeed, 0, 0, true, false, actor.animationSeed * -1644954021, false, 71586197);
					}
				}

				if (!hideOptions) {
					String[] actions = definition.options;
					if (client.filterEnabled) {
						actions = TimingSub.filterStrings(actions, -1644720904);
					}

					if (null != actions) {
						// Options are walked from last to first. Combat-action options are skipped
						// here unless actionMode is 0; mode 1 adds them in the loop below.
						for (int index = actions.length - 1; index >= 0; --index) {
							if (actions[index] != null && (definition.actionMode == 0 || !actions[index].equalsIgnoreCase(NumberSuffix.COMBAT_ACTION.translate(client.language, (byte)9)) && !actions[index].equalsIgnoreCase(NumberSuffix.COMBAT_ACTION_ALT.translate(client.language, (byte)9)))) {
								// Option indexes 0 to 4 map to menu types 9 to 13, and index 5
								// maps to 1003. Any other index keeps type 0.
								int menuType = 0;
								int priority = -62605557 * client.worldSlot;
								if (index == 0) {
									menuType = 9;
								}

								if (index == 1) {
									menuType = 10;
								}

								if (index == 2) {
									menuType = 11;
								}

								if (index == 3) {
									menuType = 12;
								}

								if (index == 4) {
									menuType = 13;
								}

								if (index == 5) {
									menuType = 1003;
								}

								// The definition's own priority wins unless it returns -1. The
								// primary combat action always uses defaultPriority instead.
								int actionPriority = definition.getActionPriority(index, -1844002923);
								if (-1 != actionPriority) {
									priority = actionPriority;
								}

								ObjectCache.queueSubmission(actions[index], ColourTags.colorTag(16776960, (byte)24) + name, actions[index].equalsIgnoreCase(NumberSuffix.COMBAT_ACTION.translate(client.language, (byte)9)) ? -91194029 * definition.defaultPriority : priority, menuType, -1, -1644954021 * actor.animationSeed, 0, 0, true, false, -1644954021 * actor.animationSeed, false, -1190938067);
							}
						}

						if (definition.actionMode == 1) {
							for (int index = 0; index < actions.length; ++index) {
								if (null != actions[index] && (actions[index].equalsIgnoreCase(NumberSuffix.COMBAT_ACTION.translate(client.language, (byte)9)) || actions[index].equalsIgnoreCase(NumberSuffix.COMBAT_ACTION_ALT.translate(client.language, (byte)9)))) {
									int typeOffset = 0;
									// Adds 2000 to the type when the NPC's level is above the
									// local player's rank value. For example, combat at index 1
									// becomes type 2010. Type 0 is left unchanged.
									if (actor.combatLevel * -1519287403 > PlayerRef.localPlayer.rank * 2068207351) {
										typeOffset = 2000;
									}

									short menuType = 0;
									int priority = -62605557 * client.worldSlot;
									if (index == 0) {
										menuType = 9;
									}

									if (index == 1) {
										menuType = 10;
									}

									if (index == 2) {
										menuType = 11;
									}

									if (3 == index) {
										menuType = 12;
									}

									if (index == 4) {
										menuType = 13;
									}

									if (5 == index) {
										menuType = 1003;
									}

									if (0 != menuType) {
										menuType += typeOffset;
									}

									int actionPriority = definition.getActionPriority(index, -1221707096);
									if (actionPriority != -1) {
										priority = actionPriority;
									}

									ObjectCache.queueSubmission(actions[index], ColourTags.colorTag(16776960, (byte)13) + name, actions[index].equalsIgnoreCase(NumberSuffix.COMBAT_ACTION.translate(client.language, (byte)9)) ? definition.defaultPriority * -91194029 : priority, menuType, -1, -1644954021 * actor.animationSeed, 0, 0, true, false, actor.animationSeed * -1644954021, false, -605244360);
								}
							}
						}
					}
				}

			}
		}
	}

	// Packs hue, saturation and lightness into one value; saturation is reduced for very light colours.
	public static final int packHslColour(int hue, int saturation, int lightness, int check) {
		// The thresholds are checked from the highest down, so only one shift applies. For
		// example, lightness 250 divides saturation by 16, and lightness 180 halves it.
		if (lightness > 243) {
			saturation >>= 4;
		} else if (lightness > 217) {
			saturation >>= 3;
		} else if (lightness > 192) {
			saturation >>= 2;
		} else if (lightness > 179) {
			saturation >>= 1;
		}

		// Worked example: hue 128, saturation 255, lightness 100 gives (32 << 10) + (7 << 7) + 50
		// = 33714. Saturation and lightness must stay below 256, or their fields spill into the
		// bits above them.
		return ((hue & 255) >> 2 << 10) + (saturation >> 5 << 7) + (lightness >> 1);
	}

	static final void isObjectPresent(ScriptState state, byte check) {
		state.intStackSize -= 1977707898;
		int coordinate = state.intStack[-117934955 * state.intStackSize];
		int objectType = state.intStack[1 + -117934955 * state.intStackSize];
		// The coordinate packs two 14-bit values. (coordinate >> 14) & 16383 is passed first and
		// coordinate & 16383 second. For example, (3200 << 14) | 3222 gives 3200 and 3222.
		EntitySet entities = ClockState.collectEntitiesAtCell(coordinate >> 14 & 16383, coordinate & 16383);
		int found = 0;

		// Stops at the first entity whose type matches, and pushes 1 if one was found or 0
		// otherwise.
		for (WorldMapArea node = (WorldMapArea)entities.first(-999005629); null != node; node = (WorldMapArea)entities.next(1010481234)) {
			if (node.type * 1162607677 == objectType) {
				found = 1;
				break;
			}
		}

		if (found != 0) {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1;
		} else {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
		}

	}

	public static void sendPrivateMessageTo(String name, int check) {
		// Runs only when mask bit 8 or bit 16 is set.
		if (client.isDebug && 0 != (SceneObject.targetMask * 1415632063 & 24)) {
			boolean found = false;
			int count = -1498237017 * EntityUpdateState.activeCount;
			int[] indices = EntityUpdateState.activeIndices;

			Player player = null;
			int index;
			for (index = 0; index < count; ++index) {
				player = client.players[indices[index]];
				// Bit 8 lets any player match. Bit 16 alone lets only the local player match.
				// Names are compared without regard to case.
				if (null != player.name && player.name.equalsIgnoreCase(name) && (player == PlayerRef.localPlayer && (SceneObject.targetMask * 1415632063 & 16) != 0 || 0 != (SceneObject.targetMask * 1415632063 & 8))) {
					found = true;
					break;
				}
			}

			if (found) {
				OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.CHAT_TARGET, client.connection.cipher, (short)255);
				packet.buffer.writeInt(538726025 * client.selectedSlot, -2068522131);
				packet.buffer.writeInt(client.selectedInterfaceHash * -52254039, -2068522131);
				// index still points at the matched player, because the loop breaks before
				// incrementing it.
				packet.buffer.writeShort(indices[index], 1209120375);
				packet.buffer.writeMask(-272779353 * SelectionState.componentId, 1598556317);
				packet.buffer.writeFlag(0, 1715505702);
				client.connection.sendPacket(packet, (byte)104);
				// Marks the first point of the matched player's path.
				DefinitionStore.markDirty(player.pathX[0], player.pathY[0], -1082136891);
			} else {
				// When no player matches, a type 4 chat message is shown instead, with the name
				// appended.
				TrackingTask.sendChatMessage(4, NumberSuffix.NO_MATCH_MESSAGE.translate(client.language, (byte)9) + name, 327275932);
			}

			if (client.isDebug) {
				TemplateTable.closeWidgetOverlay(-1302867027);
			}

		}
	}

	public static void triggerInterfaceAction(int id, int check) {
		PacketFactory.createPacket(7, id).send(-1850360611);
	}

	public static TimedNode acquireTimedNode(int tileX, int tileY, int plane, int duration, int check) {
		// The whole take-or-create step is locked on the pool, so two threads cannot take the same
		// pooled node.
		synchronized(TimedNode.pool) {
			TimedNode node;
			if (1306300163 * SecondaryColourChannels.sharedCounterB == 0) {
				node = new TimedNode();
			} else {
				// A reused node keeps its old contents until the five assignments below overwrite
				// every field they set.
				node = TimedNode.pool[(SecondaryColourChannels.sharedCounterB -= -1863330901) * 1306300163];
			}

			node.tileX = 1413448061 * tileX;
			node.tileY = tileY * 1137892775;
			node.plane = 404994249 * plane;
			node.duration = duration * 346912201;
			node.timestamp = ClockUtils.nextMonotonicTime(1255870377) * -9105477350793437833L;
			return node;
		}
	}
}
