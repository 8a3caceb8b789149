/**
 * Routes each script instruction to the static routine that carries it out, and separately
 * rebuilds the shared world list from raw bytes. dispatchOpcode turns the instruction's stored
 * token value into an opcode number, calls exactly one handler with the running ScriptState and a
 * per-handler literal, and throws RuntimeException for any number without a case. allocateArray is
 * the only handler defined in this class: it takes an array slot and element type from the current
 * int operand and a length from state.intStack, then records and fills that slot of
 * state.intArrays. loadArchive does not touch the interpreter; it writes bytes into
 * LoadBuffers.worldListBuffer and, on a background call, decodes them into ServerSettings.items
 * and then releases the buffer. The constructor always throws, so everything here is reached
 * statically.
 */
public class ScriptDispatch {
	/** The recolour table shared with LocDefinition2 and the others; the login reset makes it anew. */
	static short[] colours;
	public static short tokenTable[];

	/**
	 * Constructing this class always throws Error, so its members work only as static entry points
	 * and shared fields. The constructor is package-private, so only code in the same package
	 * could reach it at all.
	 */
	ScriptDispatch() throws Throwable {
		throw new Error();
	}

	// Runs the handler registered for the instruction's opcode.
	static final void dispatchOpcode(Category2 opcode, ScriptState state,
			byte unused) throws ScriptException, ScriptLimitException {
		// The instruction's tokenValue field holds an encoded form; multiplying it by this
		// constant gives the opcode number the labels test, and the product wraps in int
		// arithmetic, so only the product matters. Every case makes one static call with the
		// shared state and a literal, then breaks; nothing is returned, so the handler's effect on
		// state is the whole result. The byte parameter is never read.
		switch (opcode.tokenValue * -674757) {
		case 0:
			// Opcodes 0, 7 and 565 all land in PlayerActions, so a change to helpers or fields
			// that class shares can alter all three. Each call here passes only state and a
			// literal, so any operand a handler uses has to come from state.
			PlayerActions.pushWidgetIndex(state, 1216934626);
			break;
		case 1:
			VarpTableKindZero.pushArrayElementFlag(state, 1105903225);
			break;
		case 2:
			// NumberSuffix serves opcodes 2, 181, 612, 835 and 857 through separate methods;
			// editing anything those methods share changes the behaviour of all five opcodes at
			// once.
			NumberSuffix.handleOpcode2(state, -1035837083);
			break;
		case 3:
			// Category, which is a different class from Category2 and Category3, also receives
			// opcodes 260, 472, 478, 616 and 1068, so moving or renaming its members touches six
			// cases in this switch.
			Category.scriptGetByteElement(state, -1471386664);
			break;
		case 4:
			// ScriptCommands2 has four entry points spread across the table: execCommandB here at
			// 4, execCommandD at 14, execCommandC at 633 and execCommandA at 737, so the letters
			// do not follow opcode order.
			ScriptCommands2.execCommandB(state, (byte) 2);
			break;
		case 5:
			RotationUtil.openFrame(state, 498770144);
			break;
		case 6:
			// RendererExtras is reached from opcode 6 and from 934 and 1002; the last two call the
			// same handleOpcode934 and differ only in the leading boolean they pass.
			RendererExtras.pushFogState(state, (byte) -18);
			break;
		case 7:
			PlayerActions.invokeMapMethod(state, -2144927512);
			break;
		case 8:
			// Renderer handles opcodes 8, 26, 485, 735 and 749 through methods named after those
			// numbers; the names are only labels, and it is the case value that decides which one
			// runs.
			Renderer.handleOpcode8(state, (byte) 70);
			break;
		case 9:
			// ViewBounds handles 9, 133, 303, 346 and 1056, so a change in that class needs
			// checking against all five opcodes.
			ViewBounds.handleOpcode9(state, (byte) 2);
			break;
		case 10:
			// SceneRenderer is the target for opcodes 10, 23 and 788, each through a different
			// method.
			SceneRenderer.pushSceneValue(state, 212086328);
			break;
		case 11:
			DualDefinitionCache.runStringCommand(state, 1717637417);
			break;
		case 12:
			// Opcodes12 also serves 1105 through handleOpcode1105, so these handler classes are
			// not one per opcode; a class name says nothing certain about which opcodes reach it.
			Opcodes12.handleOpcode12(state, -1495674989);
			break;
		case 13:
			// Opcodes13 is reached from 13, 296, 994 and 1097.
			Opcodes13.handleOpcode13(state, (short) 716);
			break;
		case 14:
			ScriptCommands2.execCommandD(state, (byte) 0);
			break;
		case 15:
			RenderBenchmark.pushObjectDefField(state, 277294262);
			break;
		case 16:
			TileState.pushAlternateIfNonNegative(state, 999034467);
			break;
		case 17:
			ArgumentDecoder.pushComponentName(state, -2006127723);
			break;
		case 18:
			// IntHashTable is reached from 18, 56, 585, 798 and 1039, each with its own method and
			// literal.
			IntHashTable.pushBoundsTest(state, (byte) -70);
			break;
		case 19:
			FileFilterImpl.handleOpcode19(state, (byte) 0);
			break;
		case 20:
			Language.pushIsOpen(state, (byte) 71);
			break;
		case 21:
			ColorMath.pushArrayLength(state, (byte) -39);
			break;
		case 22:
			// EntryCondition takes opcodes 22, 101 and 200; opcode 101 passes a short literal
			// while the other two pass a byte and an int.
			EntryCondition.pushClientValue(state, (byte) 93);
			break;
		case 23:
			SceneRenderer.pushLayerField(state, 1991131879);
			break;
		case 24:
			// Opcodes24 serves 24, 486, 705 and 838.
			Opcodes24.handleOpcode24(state, (byte) 69);
			break;
		case 25:
			ScriptHelper.pushPlayerCount(state, -342894397);
			break;
		case 26:
			Renderer.handleOpcode26(state, -2063522068);
			break;
		case 27:
			ActionSender.sendStringToServer(state, (short) 607);
			break;
		case 28:
			InterfaceOpcodes.pushIndexedValue(state, -1987307351);
			break;
		case 29:
			FloatFieldComparator.pushPlayerName(state, 1601425983);
			break;
		case 30:
			OverlayText.pushOptionFlag(state, 1633809522);
			break;
		case 31:
			Opcodes31.handleOpcode31(state, (short) 26642);
			break;
		case 32:
			// SpellEffectManager serves 32, 253, 273, 555 and 582; any state it keeps between
			// calls is shared by all five.
			SpellEffectManager.handleRandomScale(state, 65534);
			break;
		case 33:
			// Opcodes33 serves 33, 67 and 675.
			Opcodes33.handleOpcode33(state, (byte) -37);
			break;
		case 34:
			TrackingTask.opSendString(state, 1623180222);
			break;
		case 35:
			// ObjectCache is the target for 35, 191, 236 and 395.
			ObjectCache.pushTextOp(state, -2070314867);
			break;
		case 36:
			RenderUtil.pushSettingValue(state, (byte) -82);
			break;
		case 37:
			ModelSceneLoc.loadLocStack(state, 2001167754);
			break;
		case 38:
			// Opcodes38 serves 38, 916 and 1012.
			Opcodes38.handleOpcode38(state, (byte) 57);
			break;
		case 39:
			// Opcodes39 serves 39, 57, 864, 1101 and 1104; of these, only 39 and 864 pass a byte
			// literal, the rest pass ints.
			Opcodes39.handleOpcode39(state, (byte) -55);
			break;
		case 40:
			LocationKey.runWidgetAction(state, 783086566);
			break;
		case 41:
			// Opcode 55 calls a method of the same name with a byte literal instead of this int
			// one. If TimedEvent declares both overloads, Java picks the method by the static
			// argument type, so the cast on the literal is what separates the two opcodes;
			// changing it would change which method runs.
			TimedEvent.pushData(state, 2136680757);
			break;
		case 42:
			// Opcodes42 serves 42, 300, 720, 733, 924 and 1120.
			Opcodes42.handleOpcode42(state, -868228781);
			break;
		case 43:
			// Opcodes43 serves 43, 94, 305 and 1113.
			Opcodes43.handleOpcode43(state, (byte) 116);
			break;
		case 44:
			Block.pushTimestamp(state, 455073391);
			break;
		case 45:
			// Opcodes45 serves 45 and 1046.
			Opcodes45.handleOpcode45(state, (byte) -15);
			break;
		case 46:
			Executor.pushStat(state, 135371951);
			break;
		case 47:
			SceneState.pushComponentId(state, -1590138439);
			break;
		case 48:
			// Opcodes48 serves 48, 241 and 893.
			Opcodes48.handleOpcode48(state, 1862326022);
			break;
		case 49:
			WidgetSpriteEntry.pushScriptResult(state, 469884351);
			break;
		case 50:
			// Opcodes50 serves 50 and 566; the second call passes a short literal.
			Opcodes50.handleOpcode50(state, -2016448529);
			break;
		case 51:
			GraphicsAdapterInfo.pushTargetField(state, 2058949385);
			break;
		case 52:
			SceneObject.flushPendingOps(state, (byte) 1);
			break;
		case 53:
			MapLoader.pushStringMatches(state, -257777382);
			break;
		case 54:
			MapMarker.pushStringMatch(state, (byte) -16);
			break;
		case 55:
			// Same method name as opcode 41 but with a byte literal; see the note there on how the
			// literal's type can choose between overloads.
			TimedEvent.pushData(state, (byte) 8);
			break;
		case 56:
			IntHashTable.runCameraOp(state, -694899627);
			break;
		case 57:
			Opcodes39.handleOpcode57(state, -1263092416);
			break;
		case 58:
			// Opcodes58 serves 58 and 781.
			Opcodes58.handleOpcode58(state, -1645713890);
			break;
		case 59:
			EntryTable.pushEntryCount(state, 1773967193);
			break;
		case 60:
			// Opcodes60 serves 60 and 193.
			Opcodes60.handleOpcode60(state, -1079295519);
			break;
		case 61:
			ItemKey.dispatchInterfaceOp(state, (byte) 0);
			break;
		case 62:
			CameraPosData.applyLocFunction(state, 1522198163);
			break;
		case 63:
			// DefinitionCache2 is reached from 63, 436, 461, 673 and 744, each through a different
			// method.
			DefinitionCache2.runPlayerOp(state, 787305373);
			break;
		case 64:
			TerrainSample.pushStackValue(state, 1898192467);
			break;
		case 65:
			SlotContext.handleOpcode65(state, (byte) -118);
			break;
		case 66:
			// ColourSlots serves 66 and 519.
			ColourSlots.handleOpcode66(state, 968779179);
			break;
		case 67:
			Opcodes33.handleOpcode67(state, -719760531);
			break;
		case 68:
			StateKind.renderFromStack(state, -1355663664);
			break;
		case 69:
			// Registry receives opcodes 69, 152, 158, 510, 669 and 1127, so changes to that class
			// affect six cases spread across the table.
			Registry.stripAngleBracketText(state, (byte) 10);
			break;
		case 70:
			// Opcodes70 serves 70 and 727.
			Opcodes70.handleOpcode70(state, -1855169847);
			break;
		case 71:
			// Opcodes71 serves 71 and 87.
			Opcodes71.handleOpcode71(state, (byte) 93);
			break;
		case 72:
			LineParser.handleOpcode72(state, -290089269);
			break;
		case 73:
			ObjectSpawnState.clearRequest(state, (byte) 57);
			break;
		case 74:
			// ScriptOps is the target for 74, 81 and 137.
			ScriptOps.openInterface(state, 2139591044);
			break;
		case 75:
			InputModeType.discardTopValue(state, 1540926900);
			break;
		case 76:
			TransformSet.pushObjectField(state, -1951390084);
			break;
		case 77:
			// UpdateFlag receives 77, 204, 225, 541, 1000 and 1003; this one passes a short
			// literal, the others bytes or ints.
			UpdateFlag.applyCameraScale(state, (short) 256);
			break;
		case 78:
			Opcode.resetPlayerView(state, 2036428400);
			break;
		case 79:
			// Opcodes79 serves 79, 338, 726 and 1128.
			Opcodes79.handleOpcode79(state, -1653555278);
			break;
		case 80:
			// Opcodes80 serves 80, 454, 473 and 495.
			Opcodes80.handleOpcode80(state, (byte) 67);
			break;
		case 81:
			ScriptOps.skipIfNotEqual(state, -2113046056);
			break;
		case 82:
			TemplateTable.checkSessionState(state, (short) -28605);
			break;
		case 83:
			BitUtil2.pushMenuTargetValue(state, (byte) -102);
			break;
		case 84:
			Opcodes84.handleOpcode84(state, (byte) 46);
			break;
		case 85:
			ResourceCache2.loadAndPush(state, 1290409234);
			break;
		case 86:
			LocDefinition.pushModelParam(state, 925809912);
			break;
		case 87:
			Opcodes71.handleOpcode87(state, 636905378);
			break;
		case 88:
			SpotAnimLoader.openWidget(state, -95985029);
			break;
		case 89:
			// Opcodes89 serves 89, 172, 638 and 880.
			Opcodes89.handleOpcode89(state, -1790469013);
			break;
		case 90:
			DefinitionCache.executeMessageOp(state, 1132598757);
			break;
		case 91:
			// Opcodes91 serves 91, 548, 946, 988 and 1062.
			Opcodes91.handleOpcode91(state, (byte) 33);
			break;
		case 92:
			LookupExecutor.pushArrayString(state, (byte) -20);
			break;
		case 93:
			// ActiveSession serves 93 and 403.
			ActiveSession.handleOpcode93(state, 639299081);
			break;
		case 94:
			Opcodes43.handleOpcode94(state, (short) -16669);
			break;
		case 95:
			// ModelKind is reached from 95, 113, 151 and 312.
			ModelKind.pushStringIndexCount(state, 1991893844);
			break;
		case 96:
			AreaDefinition.pushDefaultValue(state, 1736351060);
			break;
		case 97:
			FileStream.pushLookupString(state, -1208564619);
			break;
		case 98:
			AudioResampler.pushCameraYaw(state, (short) 5551);
			break;
		case 99:
			RampedSplineMotionPath.storeLong(state, 573274602);
			break;
		case 100:
			CacheKeyImpl.pushPlayerName(state, 2061440805);
			break;
		case 101:
			EntryCondition.executeTwoIntCall(state, (short) 277);
			break;
		case 102:
			ParticleSettings.applyScriptSetting(state, (byte) 0);
			break;
		case 103:
			// Opcodes103 serves 103, 249 and 441.
			Opcodes103.handleOpcode103(state, -27026569);
			break;
		case 104:
			PriorityLevel.opGetLink(state, (byte) 12);
			break;
		case 105:
			SceneState.pushCurrentVersion(state, -1254460591);
			break;
		case 106:
			ScriptHandlers.runComponentClick(state, -272423364);
			break;
		case 107:
			RecordGroup.pushEntryValue(state, -2117523061);
			break;
		case 108:
			GameLoopTasks.invokeComponentAction(state, 2046566682);
			break;
		case 109:
			SceneObject.pushFlagCheck(state, (byte) -106);
			break;
		case 110:
			ArrayUtils.executeSwitchScene(state, 283292733);
			break;
		case 111:
			// Opcodes111 serves 111, 767 and 1084.
			Opcodes111.handleOpcode111(state, (byte) 25);
			break;
		case 112:
			FileStream.pushBoolean(state, (byte) 56);
			break;
		case 113:
			ModelKind.pushEntryName(state, 1447446076);
			break;
		case 114:
			// Opcodes114 serves 114, 344 and 408.
			Opcodes114.handleOpcode114(state, 580344590);
			break;
		case 115:
			// Opcodes115 serves 115, 709, 776, 1013 and 1044.
			Opcodes115.handleOpcode115(state, -1158629699);
			break;
		case 116:
			ScriptUtils.showInterfaceAt(state, (short) 5412);
			break;
		case 117:
			// ScriptOps2 is reached from 117, 206, 217 and 785; it is a separate class from
			// ScriptOps, so a change in one does not carry over to the other.
			ScriptOps2.opcodeRequireLogin(state, -1865006231);
			break;
		case 118:
			// Opcodes118 serves 118, 153, 520 and 1103.
			Opcodes118.handleOpcode118(state, -259491677);
			break;
		case 119:
			DataChunk.pushIntArrayElement(state, -1811237731);
			break;
		case 120:
			WorldState.pushFromStack(state, 2135984300);
			break;
		case 121:
			// PixelFormat2 is the target for 121, 127 and 198.
			PixelFormat2.dispatchLinkedEvent(state, 1947060412);
			break;
		case 122:
			// Opcodes122 serves 122, 477, 493 and 592.
			Opcodes122.handleOpcode122(state, 878283015);
			break;
		case 123:
			CodecBase.pushCallWithArg(state, (byte) 27);
			break;
		case 124:
			CryptoConstants.pushLookupResult(state, (byte) 39);
			break;
		case 125:
			TileRotation.dispatchComponent(state, (byte) 100);
			break;
		case 126:
			// ModelStore receives 126, 231 and 511.
			ModelStore.runLocationOp(state, -475686033);
			break;
		case 127:
			PixelFormat2.pushDefinitionValue(state, (byte) -57);
			break;
		case 128:
			CacheEntry.pushLoginFlag(state, (byte) -6);
			break;
		case 129:
			// Opcodes129 serves 129, 143, 796, 901 and 1066.
			Opcodes129.handleOpcode129(state, (byte) -52);
			break;
		case 130:
			TileState.pushNamedString(state, (byte) 113);
			break;
		case 131:
			GraphicsFlush.handleOpcode131(state, (byte) 0);
			break;
		case 132:
			// Opcodes132 serves 132 and 896.
			Opcodes132.handleOpcode132(state, 1958556839);
			break;
		case 133:
			ViewBounds.handleOpcode133(state, 65280);
			break;
		case 134:
			FloatTween.resetWidget(state, 1997616472);
			break;
		case 135:
			GlyphPainterBitmap.pushBooleanState(state, 214601967);
			break;
		case 136:
			// Opcodes136 serves 136 and 954.
			Opcodes136.handleOpcode136(state, 1921163529);
			break;
		case 137:
			ScriptOps.applyAndRefresh(state, -1629090949);
			break;
		case 138:
			// Opcodes138 serves 138, 497, 575 and 611.
			Opcodes138.handleOpcode138(state, (byte) 108);
			break;
		case 139:
			ColourTags.pushClientString(state, 1716578943);
			break;
		case 140:
			// SettingsLimit is reached from 140, 282, 917, 987 and 1109; two of those, 282 and
			// 917, go to the same dispatchAction method.
			SettingsLimit.pushLookup(state, -1995308249);
			break;
		case 141:
			HuffmanCodec.pushVarValue(state, (byte) 1);
			break;
		case 142:
			ActionSender.pushEntityValue(state, (byte) 0);
			break;
		case 143:
			Opcodes129.handleOpcode143(state, (byte) 42);
			break;
		case 144:
			InfoPanel.pushWidgetWidth(state, -1280205531);
			break;
		case 145:
			SceneTile.pushMatchesCounter(state, -1857872546);
			break;
		case 146:
			Opcodes146.pushPlayerCoordinates(state, (byte) -33);
			break;
		case 147:
			ChatInputUtil.selectMapLocation(state, 1247325530);
			break;
		case 148:
			LocType.pushIsMember(state, 1397899406);
			break;
		case 149:
			ByteSourceAdapter.popStackOne(state, -1148876376);
			break;
		case 150:
			ObjectSpawnState.openWidgetFromStack(state, -405410269);
			break;
		case 151:
			ModelKind.applyComponentValue(state, -1983665305);
			break;
		case 152:
			Registry.appendCharToString(state, 645146315);
			break;
		case 153:
			Opcodes118.handleOpcode153(state, 874891268);
			break;
		case 154:
			MapTileRenderer.runScriptNamed(state, 1314192795);
			break;
		case 155:
			UrlCodec.executeStructParamLookup(state, 2000439858);
			break;
		case 156:
			Opcodes156.handleOpcode156(state, (byte) -6);
			break;
		case 157:
			// Opcodes157 serves 157, 199, 595 and 740.
			Opcodes157.handleOpcode157(state, 1731580622);
			break;
		case 158:
			Registry.applyLocationChange(state, (byte) 1);
			break;
		case 159:
			SystemNanoTimer.pushCacheValue(state, (byte) 121);
			break;
		case 160:
			// Opcodes160 serves 160, 256 and 1041.
			Opcodes160.handleOpcode160(state, -1034923903);
			break;
		case 161:
			EntryPoint.pushDefinitionField(state, (byte) 90);
			break;
		case 162:
			RandomKeys.scriptOpSendMenu(state, -321122001);
			break;
		case 163:
			// Opcodes163 serves 163 and 613.
			Opcodes163.handleOpcode163(state, (byte) -19);
			break;
		case 164:
			QueueIterator.getArrayLength(state, 1510364042);
			break;
		case 165:
			// Opcodes165 serves 165, 425, 581 and 644.
			Opcodes165.handleOpcode165(state, 1257611501);
			break;
		case 166:
			// Opcodes166 serves 166 and 617.
			Opcodes166.handleOpcode166(state, (byte) 6);
			break;
		case 167:
			// Opcodes167 serves 167 and 255.
			Opcodes167.handleOpcode167(state, (byte) 1);
			break;
		case 168:
			ResourceLookup.pushDaysSinceEpoch(state, (byte) -73);
			break;
		case 169:
			ScriptVarType.opCombineInts(state, (byte) 67);
			break;
		case 170:
			// Opcodes170 serves eight opcodes here: 170, 326, 418, 435, 470, 625, 671 and 791, so
			// a change to anything they share spreads widely.
			Opcodes170.handleOpcode170(state, 1139079736);
			break;
		case 171:
			IdentityKit.pushTileAt(state, (byte) 1);
			break;
		case 172:
			Opcodes89.handleOpcode172(state, -1537717439);
			break;
		case 173:
			VarBitDefinition.updateMovement(state, 1859367393);
			break;
		case 174:
			DirectoryChooser.pushScriptFrame(state, (byte) 27);
			break;
		case 175:
			PendingTask.concatenateStack(state, (byte) 106);
			break;
		case 176:
			ScriptVarType.opSetToggleOption(state, (byte) 0);
			break;
		case 177:
			ListDescriptor.applyPackedTile(state, (byte) 26);
			break;
		case 178:
			MouseState.pushStringOperand(state, (byte) -24);
			break;
		case 179:
			// Opcodes179 serves 179 with pushVarValue, 341 with runCommandOp and 957 with
			// pushSendAction; its methods are not named by opcode, so look here to find which one
			// a number reaches.
			Opcodes179.pushVarValue(state, (byte) 39);
			break;
		case 180:
			EffectGroup.scriptLoadCache(state, -2000895450);
			break;
		case 181:
			NumberSuffix.handleOpcode181(state, 1849409939);
			break;
		case 182:
			// Opcodes182 serves 182 and 783.
			Opcodes182.handleOpcode182(state, 1839211367);
			break;
		case 183:
			StatsContainer.pushWidgetLookup(state, (byte) 83);
			break;
		case 184:
			ResourceRegistry.if_setposition(state, (byte) -51);
			break;
		case 185:
			// Opcodes185 serves 185, 815 and 1025.
			Opcodes185.handleOpcode185(state, 1024921387);
			break;
		case 186:
			// Opcodes186 serves 186, 210 and 844.
			Opcodes186.handleOpcode186(state, 1952405870);
			break;
		case 187:
			// Opcodes187 serves 187, 245, 314 and 492.
			Opcodes187.handleOpcode187(state, -2118705016);
			break;
		case 188:
			CollisionMap2.applyPendingAnim(state, (byte) -90);
			break;
		case 189:
			StorageMode.pushLastIndex(state, 64181975);
			break;
		case 190:
			Animation.runWidgetCall(state, 1432321069);
			break;
		case 191:
			ObjectCache.runLookup(state, -999522660);
			break;
		case 192:
			Tracker.opCallWithStrings(state, 462325053);
			break;
		case 193:
			Opcodes60.handleOpcode193(state, -518162041);
			break;
		case 194:
			ByteLevelController.runOpenWidgetAction(state, -543600398);
			break;
		case 195:
			RangeController.pushArrayEntry(state, 1072489709);
			break;
		case 196:
			ConstantKind.pushScaledValue(state, (byte) -14);
			break;
		case 197:
			GameStarter.pushCompareResult(state, -421516344);
			break;
		case 198:
			PixelFormat2.sendMessageFromStack(state, 904880796);
			break;
		case 199:
			Opcodes157.handleOpcode199(state, -944353760);
			break;
		case 200:
			EntryCondition.pushObjectId(state, 1294216925);
			break;
		case 201:
			WorldState.applyVectorFromStack(state, -1165502287);
			break;
		case 202:
			LocType.pushLocInfo(state, (byte) -16);
			break;
		case 203:
			PacketBuilder.popTwoPushResult(state, 1241563615);
			break;
		case 204:
			UpdateFlag.sendStringPair(state, 844843157);
			break;
		case 205:
			ComponentFilter.dispatchPairCall(state, (byte) 5);
			break;
		case 206:
			ScriptOps2.opcodeGetVarbit(state, (byte) 67);
			break;
		case 207:
			ClientStateSync.scriptPushShiftedValue(state, (byte) 26);
			break;
		case 208:
			PrimaryColourChannels.invokeTargetAction(state, -601581538);
			break;
		case 209:
			Cp1252Codec.runIntCommand(state, (short) 12547);
			break;
		case 210:
			Opcodes186.handleOpcode210(state, 1629575398);
			break;
		case 211:
			Opcodes211.handleOpcode211(state, -372559880);
			break;
		case 212:
			ActionSender.pushPlayerMetric(state, (short) -14306);
			break;
		case 213:
			PlayerLocation.runMinimapOp(state, 919763901);
			break;
		case 215:
			// There is no case 214, so that opcode reaches default and throws. Opcodes215 serves
			// 215, 426, 687, 914 and 932.
			Opcodes215.handleOpcode215(state, -84769964);
			break;
		case 216:
			// EntryCache is reached from 216, 347, 443, 577, 641 and 684, each through a different
			// method.
			EntryCache.setFlagFromStack(state, -1267560729);
			break;
		case 217:
			ScriptOps2.opcodeOpenComponent(state, -1049632545);
			break;
		case 218:
			// Opcodes218 serves 218, 292 and 580.
			Opcodes218.handleOpcode218(state, (byte) -22);
			break;
		case 219:
			GzipDecompressor.idleTick(state, -1859477241);
			break;
		case 220:
			// Opcodes220 serves 220, 409 and 1015.
			Opcodes220.handleOpcode220(state, (byte) -27);
			break;
		case 221:
			// Opcodes221 serves 221 and 1114.
			Opcodes221.handleOpcode221(state, -2048586678);
			break;
		case 222:
			Opcodes222.handleOpcode222(state, 1316599632);
			break;
		case 223:
			// Opcodes223 serves 223, 758 and 1116.
			Opcodes223.handleOpcode223(state, (byte) 0);
			break;
		case 224:
			// Opcodes224 serves 224 and 943.
			Opcodes224.handleOpcode224(state, -1982727079);
			break;
		case 225:
			UpdateFlag.pushComponentUpdate(state, (byte) 0);
			break;
		case 226:
			Priority.playSoundIfLoaded(state, 1732215530);
			break;
		case 227:
			ScriptCommands.setCameraTarget(state, -2141139412);
			break;
		case 228:
			ScriptOpcodes.pushFlagState(state, (byte) -54);
			break;
		case 229:
			GraphicsSettings.pushInterfaceComponent(state, (byte) 116);
			break;
		case 230:
			BitUtil.pushCameraPosition(state, -2116009926);
			break;
		case 231:
			ModelStore.executeTripleOp(state, 1957618237);
			break;
		case 232:
			ToggleState.pushTrue(state, (byte) 32);
			break;
		case 233:
			TimingUtils.executeStringPairOp(state, (byte) 36);
			break;
		case 235:
			// There is no case 234, so that value throws from default. Opcodes235 serves 235 and
			// 259.
			Opcodes235.handleOpcode235(state, (short) 468);
			break;
		case 236:
			ObjectCache.setFlagFromScript(state, -1807922812);
			break;
		case 237:
			ModeDisplayController.pushScriptString(state, -2020481000);
			break;
		case 238:
			TileRoute.pushArrayElement(state, -1599654841);
			break;
		case 239:
			SizeTable.pushLookupField(state, -296464456);
			break;
		case 240:
			// Opcodes240 serves 240, 506 and 913.
			Opcodes240.handleOpcode240(state, (byte) -26);
			break;
		case 241:
			Opcodes48.handleOpcode241(state, 606568087);
			break;
		case 242:
			// MenuBuilder is the target for 242, 468, 729, 849 and 964.
			MenuBuilder.executeGetClientName(state, 1527298077);
			break;
		case 243:
			MapTileRenderer.releaseCacheEntry(state, (byte) 1);
			break;
		case 244:
			LoadingStateManager.opPushConstant(state, (byte) 108);
			break;
		case 245:
			Opcodes187.handleOpcode245(state, 1676239596);
			break;
		case 246:
			AbstractSetting.invokeWidget(state, (byte) 1);
			break;
		case 247:
			ElementArrayDecoder.pushLookupResult(state, 463986276);
			break;
		case 248:
			EffectState.pushLocalizedText(state, (byte) -66);
			break;
		case 249:
			Opcodes103.handleOpcode249(state, (byte) 87);
			break;
		case 250:
			Opcodes250.handleOpcode250(state, 941213340);
			break;
		case 251:
			EntryTable.pushLinkedName(state, (byte) -7);
			break;
		case 252:
			Opcodes252.handleOpcode252(state, -1648310227);
			break;
		case 253:
			SpellEffectManager.handleGetValue(state, 412328196);
			break;
		case 254:
			SteeringBehaviour.pushClientValue(state, -535420479);
			break;
		case 255:
			Opcodes167.handleOpcode255(state, -1271537483);
			break;
		case 256:
			Opcodes160.handleOpcode256(state, (byte) -8);
			break;
		case 257:
			VarFlag.getEnergyLevel(state, -258905001);
			break;
		case 258:
			ChatFilterMode.flushInputState(state, -1723919213);
			break;
		case 259:
			Opcodes235.handleOpcode259(state, (byte) 2);
			break;
		case 260:
			Category.scriptIsReadyAndMember(state, -1922899869);
			break;
		case 261:
			// Opcodes261 serves 261, 268, 559, 794, 890 and 1009.
			Opcodes261.handleOpcode261(state, 1822371569);
			break;
		case 262:
			Opcodes262.pushItemName(state, 913629277);
			break;
		case 263:
			// Opcodes263 serves 263, 407, 522, 773, 841 and 986.
			Opcodes263.handleOpcode263(state, -659187019);
			break;
		case 264:
			ScaleTableUtil.executeLookupOp(state, -1585950882);
			break;
		case 265:
			GraphicsSettings.pushStringLength(state, 2091298654);
			break;
		case 266:
			PacketPriority.pushVarCount(state, 719313005);
			break;
		case 267:
			BitUtil2.storeObjectVariable(state, -845959966);
			break;
		case 268:
			Opcodes261.handleOpcode268(state, -1784953687);
			break;
		case 269:
			CameraData.executeTestOp(state, 1891532607);
			break;
		case 270:
			// Opcodes270 serves 270, 1019 and 1029.
			Opcodes270.handleOpcode270(state, -2050753641);
			break;
		case 271:
			SpriteStore.lookupVarbit(state, -771527074);
			break;
		case 272:
			// Opcodes272 serves 272, 291, 372 and 660.
			Opcodes272.handleOpcode272(state, -184582807);
			break;
		case 273:
			SpellEffectManager.handleLookup(state, (byte) 3);
			break;
		case 274:
			OpcodeType.pushClientString(state, -1890420441);
			break;
		case 275:
			IndexedPriorityQueue.scheduleNode(state, (byte) 57);
			break;
		case 276:
			Opcodes276.pushDefault(state, -1909725979);
			break;
		case 277:
			GraphicsSettings.pushSettingValue(state, (byte) 22);
			break;
		case 278:
			ModelConfig.runAltAction(state, -856259980);
			break;
		case 279:
			BrowserLauncher.executeBitTest(state, 1639606807);
			break;
		case 280:
			UrlOpener.pushEntityValue(state, -1581874773);
			break;
		case 281:
			ColorMath.copyIntArrayRange(state, 62647419);
			break;
		case 282:
			// Opcode 917 calls this same method with true in place of false and a different int
			// literal, so the boolean is the only visible thing that tells the two opcodes apart
			// at this call.
			SettingsLimit.dispatchAction(false, state, -1776831280);
			break;
		case 283:
			FlagConfigReader.pushFlagOp(state, 109222764);
			break;
		case 284:
			Vibrato.runScriptOp(state, 16711680);
			break;
		case 285:
			Opcodes285.handleOpcode285(state, (byte) -68);
			break;
		case 286:
			ModelFactory.opPushClientValue(state, 64181975);
			break;
		case 287:
			VarFlag.sendMenuAction(state, (byte) 64);
			break;
		case 288:
			OpcodeType.pushClientCount(state, -2020438425);
			break;
		case 289:
			DecodeMode.dispatchIdLookup(state, 16711935);
			break;
		case 290:
			DateFormatUtil.pushIsLocalSet(state, -1858488957);
			break;
		case 291:
			Opcodes272.handleOpcode291(state, (byte) 6);
			break;
		case 292:
			Opcodes218.handleOpcode292(state, -1000093604);
			break;
		case 293:
			RecentEntryList.pushFlagState(state, -1878121418);
			break;
		case 294:
			// Opcodes294 serves 294 and 471.
			Opcodes294.handleOpcode294(state, -2084795069);
			break;
		case 295:
			// Opcodes295 serves 295, 590 and 1047.
			Opcodes295.handleOpcode295(state, -1280434863);
			break;
		case 296:
			Opcodes13.handleOpcode296(state, (byte) 44);
			break;
		case 297:
			ClientUtils.pushLocalCount(state, -720517472);
			break;
		case 298:
			ClientHelper.pushPlatformFlag(state, -1521902743);
			break;
		case 299:
			LoaderEffectEntry.opClearBits(state, 270467697);
			break;
		case 300:
			Opcodes42.handleOpcode300(state, (byte) 92);
			break;
		case 301:
			TextConfigReader.pushTextOp(state, (byte) 66);
			break;
		case 302:
			RangeController.drawSprite(state, -835979296);
			break;
		case 303:
			ViewBounds.handleOpcode303(state, -1364519951);
			break;
		case 304:
			// Opcodes304 serves 304 and 1042.
			Opcodes304.handleOpcode304(state, (short) 769);
			break;
		case 305:
			Opcodes43.handleOpcode305(state, -37532622);
			break;
		case 306:
			ParticleSystem.parseTaggedInt(state, (short) -11034);
			break;
		case 307:
			NodeList.pushDefaultString(state, 1957655515);
			break;
		case 308:
			HeightMap.pushZero(state, (byte) 1);
			break;
		case 309:
			SlotKind.runWidgetAction(state, -279839915);
			break;
		case 310:
			ResourceRegistry.sessionDataReceived(state, 1977986932);
			break;
		case 311:
			// Opcodes311 serves 311, 431 and 734.
			Opcodes311.handleOpcode311(state, -2110067002);
			break;
		case 312:
			ModelKind.resetComponentState(state, (byte) 82);
			break;
		case 313:
			SceneObjectTargetAction.dispatchComponentAction(state, 997868187);
			break;
		case 314:
			Opcodes187.handleOpcode314(state, 221926818);
			break;
		case 315:
			AnimationLoader.throwUnsupported(state, -632713197);
			break;
		case 316:
			// Opcodes316 serves 316, 335, 479, 601, 771 and 953.
			Opcodes316.handleOpcode316(state, (byte) 1);
			break;
		case 317:
			ArchiveCache.formatTimeUtc(state, -1600700210);
			break;
		case 318:
			Mode.executeLookupOp(state, (byte) -79);
			break;
		case 319:
			ScriptObject.updateMovementLoaded(state, (byte) -91);
			break;
		case 320:
			FloatTween.renderEntry(state, 2103461678);
			break;
		case 321:
			BrowserLauncher.pushStatusValue(state, 2010389938);
			break;
		case 322:
			AudioResampler.dropItem(state, 1108591378);
			break;
		case 323:
			Opcodes323.runStackOperation(state, 376997048);
			break;
		case 324:
			// Opcodes324 serves 324 and 802.
			Opcodes324.handleOpcode324(state, -780984459);
			break;
		case 325:
			Language.runTextCommand(state, (byte) 62);
			break;
		case 326:
			Opcodes170.handleOpcode326(state, (byte) -18);
			break;
		case 327:
			CacheIndex.writeAndSendMessage(state, (byte) 101);
			break;
		case 328:
			// Opcodes328 serves 328 and 342.
			Opcodes328.handleOpcode328(state, 1906427142);
			break;
		case 329:
			// Opcodes329 serves 329, 352, 596 and 803.
			Opcodes329.handleOpcode329(state, -1521960994);
			break;
		case 330:
			ValueEnum.checkStringMatch(state, -1227946944);
			break;
		case 331:
			RenderConstants.pushSceneVersion(state, (short) -26483);
			break;
		case 332:
			ComponentVisibility.pushKeyDown(state, 205276410);
			break;
		case 333:
			Opcodes333.handleOpcode333(state, (byte) 27);
			break;
		case 334:
			// Opcodes334 serves 334 and 674.
			Opcodes334.handleOpcode334(state, (byte) 103);
			break;
		case 335:
			Opcodes316.handleOpcode335(state, 1743726437);
			break;
		case 336:
			// ExperienceTable receives 336, 484, 646, 969 and 1024.
			ExperienceTable.pushFlagState(state, 1952039464);
			break;
		case 337:
			Opcodes337.handleOpcode337(state, 946856151);
			break;
		case 338:
			Opcodes79.handleOpcode338(state, 2043793340);
			break;
		case 339:
			ScriptCommands.drawTextureOp(state, (byte) -28);
			break;
		case 340:
			// Opcodes340 serves 340 with charAtStack and 459 with executeLookup.
			Opcodes340.charAtStack(state, -1378405754);
			break;
		case 341:
			Opcodes179.runCommandOp(state, 1601302603);
			break;
		case 342:
			Opcodes328.handleOpcode342(state, -1339048765);
			break;
		case 343:
			CallbackQueue.invokeScriptCommand(state, -1191840346);
			break;
		case 344:
			Opcodes114.handleOpcode344(state, -2001749647);
			break;
		case 345:
			PlacementData.openWidgetById(state, 461494104);
			break;
		case 346:
			ViewBounds.handleOpcode346(state, 2035659928);
			break;
		case 347:
			EntryCache.callLookup(state, (byte) 36);
			break;
		case 348:
			ClientModeValue.opSetBit(state, 196790978);
			break;
		case 349:
			ClientModeValue.runScript(state, 812048603);
			break;
		case 350:
			TemplateTable.pushByteField(state, -1252982560);
			break;
		case 351:
			Opcodes351.dispatchLink(state, (byte) 0);
			break;
		case 352:
			Opcodes329.handleOpcode352(state, 1568005673);
			break;
		case 353:
			Opcodes353.handleOpcode353(state, -1906024602);
			break;
		case 354:
			ScriptOps4.pushIsFullscreen(state, (byte) -72);
			break;
		case 355:
			ParticleSettings.printObject(state, 746752036);
			break;
		case 356:
			ComponentVisibility.pushNodeValue(state, (byte) -19);
			break;
		case 357:
			Opcodes357.handleOpcode357(state, 87704535);
			break;
		case 358:
			PairDelta.executeForComponent(state, (short) 3168);
			break;
		case 359:
			Opcodes359.handleOpcode359(state, (byte) -71);
			break;
		case 360:
			ByteArrayHolder.pushStateInRange(state, 1113327636);
			break;
		case 361:
			Opcodes361.handleOpcode361(state, (byte) -54);
			break;
		case 362:
			ScriptCommands.getComponentText(state, -882651115);
			break;
		case 363:
			CameraData.executeGetValue(state, (byte) 21);
			break;
		case 364:
			FriendLookup.executeBoolCall(state, (short) 836);
			break;
		case 365:
			MapPosition.scriptMoveTo(state, -334418202);
			break;
		case 366:
			// Opcodes366 serves 366, 561, 752 and 756.
			Opcodes366.handleOpcode366(state, (byte) -36);
			break;
		case 367:
			Opcodes367.handleOpcode367(state, 1461886820);
			break;
		case 368:
			// Opcodes368 serves 368 and 931.
			Opcodes368.handleOpcode368(state, (short) 609);
			break;
		case 369:
			StereoPanCalculator.pushConditionResult(state, (byte) 18);
			break;
		case 370:
			MenuType.pushSessionActive(state, (byte) -88);
			break;
		case 371:
			StringSplitter.conditionalJump(state, 1892805777);
			break;
		case 372:
			Opcodes272.handleOpcode372(state, 824782823);
			break;
		case 373:
			// Opcodes373 serves 373 and 935.
			Opcodes373.handleOpcode373(state, -1748630997);
			break;
		case 374:
			SampleBuffer.executeSetFloat(state, 1151530679);
			break;
		case 375:
			// Opcodes375 serves 375 and 766.
			Opcodes375.handleOpcode375(state, -1657684840);
			break;
		case 376:
			// Opcodes376 serves 376, 526 and 845.
			Opcodes376.handleOpcode376(state, 687069884);
			break;
		case 377:
			// Opcodes377 serves 377, 532 and 568.
			Opcodes377.handleOpcode377(state, -1223054984);
			break;
		case 378:
			// Opcodes378 serves 378, 703 and 1026.
			Opcodes378.handleOpcode378(state, -285069455);
			break;
		case 379:
			TextCollation.runStackedCommand(state, (byte) -34);
			break;
		case 380:
			ParticleSystem.runInterfaceOp(state, 1612835458);
			break;
		case 381:
			// Opcodes381 serves 381, 413, 546 and 801.
			Opcodes381.handleOpcode381(state, 1012134148);
			break;
		case 382:
			Opcodes382.handleOpcode382(state, -1257052326);
			break;
		case 383:
			ComponentLookup.runSubAction(state, 595588118);
			break;
		case 384:
			PlayerLocation.pushObjectCount(state, (byte) 12);
			break;
		case 385:
			ColourFadeEntry.pushBase36String(state, (byte) -115);
			break;
		case 386:
			StoredGroupResource.moveTowardTarget(state, (byte) -117);
			break;
		case 387:
			ClientModeValue.runCommand(state, 1309389604);
			break;
		case 388:
			OverheadRenderer.pushIndexedValue(state, -2053581476);
			break;
		case 389:
			HuffmanCodec.applyDisplayMode(state, (byte) 26);
			break;
		case 390:
			// Opcodes390 serves 390 here, 438 through executeSetOp and 597 through
			// executeFrameValueOp.
			Opcodes390.handleOpcode390(state, (byte) 66);
			break;
		case 391:
			SizeResolverTable.pushClientStrings(state, 1439026519);
			break;
		case 392:
			RecentEntryList.sendIntPacket(state, -1445976606);
			break;
		case 393:
			TextureSource.handleOpcode393(state, -519373822);
			break;
		case 394:
			ProgressStage.lowercaseChar(state, 10);
			break;
		case 395:
			ObjectCache.pushCurrentId(state, -928492849);
			break;
		case 396:
			BitUtil.handleWidgetScript(state, -777462784);
			break;
		case 397:
			// Opcodes397 serves 397, 558, 564, 603 and 922.
			Opcodes397.handleOpcode397(state, -1602484359);
			break;
		case 398:
			DecodeMode.dispatchSubAction(state, -1693831027);
			break;
		case 399:
			// Opcodes399 serves 399 and 635.
			Opcodes399.handleOpcode399(state, (byte) -42);
			break;
		case 400:
			AudioMixer.popValue(state, -919432234);
			break;
		case 401:
			// Category3 is reached from 401, 578, 768 and 927.
			Category3.getPlayerLevel(state, -1043165416);
			break;
		case 402:
			ClientHelper.pushEnabledState(state, -117934955);
			break;
		case 403:
			ActiveSession.handleOpcode403(state, -1766337511);
			break;
		case 404:
			UpdateLoopRunnable.pushObjectCount(state, 1486254297);
			break;
		case 405:
			GlyphPainterBitmap.pushConfigValue(state, 1467236738);
			break;
		case 406:
			Clock.configureTimer(state, (byte) -114);
			break;
		case 407:
			Opcodes263.handleOpcode407(state, (byte) -64);
			break;
		case 408:
			Opcodes114.handleOpcode408(state, -2101234254);
			break;
		case 409:
			Opcodes220.handleOpcode409(state, -44770532);
			break;
		case 410:
			UpdateLoopRunnable.findSlotIndex(state, (byte) -74);
			break;
		case 411:
			Opcodes411.handleOpcode411(state, 1285745001);
			break;
		case 412:
			ConstantKind.pushWidgetChildId(state, (short) -4404);
			break;
		case 413:
			Opcodes381.handleOpcode413(state, (short) 12715);
			break;
		case 414:
			// Opcodes414 serves 414, 434, 640, 895, 949 and 1045.
			Opcodes414.handleOpcode414(state, 1615690054);
			break;
		case 415:
			TimingUtils.executeGetWidgetWidth(state, 265329963);
			break;
		case 416:
			ValueEnum.sendMessageFromStack(state, -999587811);
			break;
		case 417:
			ModeCode.pushLookupResult(state, 1442086112);
			break;
		case 418:
			Opcodes170.handleOpcode418(state, 1234336673);
			break;
		case 419:
			Animation.pushFieldValue(state, (byte) 14);
			break;
		case 420:
			LevelController.pushConstant(state, -250901240);
			break;
		case 421:
			ConstantKind.pushParamString(state, (byte) 89);
			break;
		case 422:
			AudioMixer.pushCachedValue(state, -1415011173);
			break;
		case 423:
			SlotUpdater.opLookupComponent(state, -1204426698);
			break;
		case 424:
			Dispatcher.pushZeroInt(state, (byte) 120);
			break;
		case 425:
			Opcodes165.handleOpcode425(state, 16711935);
			break;
		case 426:
			Opcodes215.handleOpcode426(state, -2141853007);
			break;
		case 427:
			ModelCache2.scriptInterpolate(state, (byte) -61);
			break;
		case 428:
			BindingSet.executeSelectedComponent(state, -1913618572);
			break;
		case 429:
			SpriteStore.isFullscreenMode(state, 634660953);
			break;
		case 430:
			ScriptOpcodes.executeSwapBuffer(state, (byte) 14);
			break;
		case 431:
			Opcodes311.handleOpcode431(state, -2069252259);
			break;
		case 432:
			Region.runTimedScript(state, 1808918825);
			break;
		case 433:
			ModeType3.pushCounter(state, (byte) 0);
			break;
		case 434:
			Opcodes414.handleOpcode434(state, 1589532209);
			break;
		case 435:
			Opcodes170.handleOpcode435(state, -1488215999);
			break;
		case 436:
			DefinitionCache2.runDefinitionOp(state, -1910516495);
			break;
		case 437:
			Opcodes437.handleOpcode437(state, 1128964017);
			break;
		case 438:
			Opcodes390.executeSetOp(state, 820482140);
			break;
		case 439:
			QueueIterator.countChildren(state, 1872477241);
			break;
		case 440:
			TimedTextOverlay.pushLocalMessage(state, -1687722717);
			break;
		case 441:
			Opcodes103.handleOpcode441(state, 711843635);
			break;
		case 442:
			SocketEndpoint.invokeLookup(state, 2106719488);
			break;
		case 443:
			EntryCache.pushZero(state, 429666992);
			break;
		case 444:
			PacketPriority.selectInventorySlot(state, 1858599376);
			break;
		case 445:
			VarpTableKindThree.triggerRefresh(state, 1728208236);
			break;
		case 446:
			TimedTextOverlaySub1.runStringOp(state, -1931821185);
			break;
		case 447:
			ScreenModeSetter.dispatchScriptEvent(state, -1529438289);
			break;
		case 448:
			ClientUtils.pushComponentHeight(state, -1662667232);
			break;
		case 449:
			WorldState.invokeStringPair(state, -206129733);
			break;
		case 450:
			TileRoute.pushConfigValue(state, 1701121046);
			break;
		case 451:
			Mode.isLeapYear(state, -543611161);
			break;
		case 452:
			WindowMode2.executeWindowCommand(state, 1385002503);
			break;
		case 453:
			BindingSet.pushCurrentValue(state, 1338888435);
			break;
		case 454:
			Opcodes80.handleOpcode454(state, -919910853);
			break;
		case 455:
			ArchiveIndex.executeBinaryCommand(state, -920667812);
			break;
		case 456:
			// Opcodes456 serves 456 and 755.
			Opcodes456.handleOpcode456(state, 1801427394);
			break;
		case 457:
			ScriptHandlers.showDialogMessage(state, (byte) 96);
			break;
		case 458:
			SceneObject.pushObjectField(state, 1506631005);
			break;
		case 459:
			Opcodes340.executeLookup(state, 507455329);
			break;
		case 460:
			TextureSizes.isAvailableSlot(state, -1949003408);
			break;
		case 461:
			DefinitionCache2.runSessionOp(state, -1325076081);
			break;
		case 462:
			TerrainTile.createStringObject(state, 491950168);
			break;
		case 463:
			Opcodes463.executeLookupOp(state, -2138219758);
			break;
		case 464:
			VarBitDefinition.getBooleanFlag(state, 1437099054);
			break;
		case 466:
			// There is no case 465, so that value goes to default and throws. Opcodes466 serves
			// only this opcode here.
			Opcodes466.handleOpcode466(state, 2138117712);
			break;
		case 467:
			RandomUtil.pushWidgetHeight(state, -2028035165);
			break;
		case 468:
			MenuBuilder.executeFindIndex(state, 1544061738);
			break;
		case 469:
			TimeUtils.openSubInterface(state, (byte) 14);
			break;
		case 470:
			Opcodes170.handleOpcode470(state, (byte) 46);
			break;
		case 471:
			Opcodes294.handleOpcode471(state, -198230605);
			break;
		case 472:
			Category.scriptRunWidgetAction(state, (byte) 53);
			break;
		case 473:
			Opcodes80.handleOpcode473(state, 1855915117);
			break;
		case 474:
			TemplateTable.openWidgetInterface(state, -672661580);
			break;
		case 475:
			Opcodes475.handleOpcode475(state, -1851796282);
			break;
		case 476:
			LoadingStateManager.opPushOnlineFlag(state, -425000762);
			break;
		case 477:
			Opcodes122.handleOpcode477(state, (byte) -70);
			break;
		case 478:
			Category.scriptGetInterfaceValue(state, (byte) -92);
			break;
		case 479:
			Opcodes316.handleOpcode479(state, -1201719036);
			break;
		case 480:
			WorldStatType.pushStatValue(state, 65280);
			break;
		case 481:
			// Opcodes481 serves 481 and 981.
			Opcodes481.handleOpcode481(state, -572187624);
			break;
		case 482:
			// Opcodes482 serves 482 and 1004.
			Opcodes482.handleOpcode482(state, 179675976);
			break;
		case 483:
			Opcodes483.executeLookupOp(state, 2120665963);
			break;
		case 484:
			ExperienceTable.selectIndex(state, (byte) -11);
			break;
		case 485:
			Renderer.handleOpcode485(state, 1246576850);
			break;
		case 486:
			Opcodes24.handleOpcode486(state, (byte) 2);
			break;
		case 487:
			Renderable.pushClientState(state, (byte) 6);
			break;
		case 488:
			// Opcodes488 serves 488, 556 and 884.
			Opcodes488.handleOpcode488(state, -70026706);
			break;
		case 489:
			// AccessTimeComparator is the target for 489, 637, 657, 672, 1010 and 1035.
			AccessTimeComparator.setFlagsFromStack(state, 494203187);
			break;
		case 490:
			// Opcodes490 serves 490 and 1124.
			Opcodes490.handleOpcode490(state, 1540578681);
			break;
		case 491:
			PacketPriority.clearLoginState(state, -2117375867);
			break;
		case 492:
			Opcodes187.handleOpcode492(state, (byte) 37);
			break;
		case 493:
			Opcodes122.handleOpcode493(state, -363133873);
			break;
		case 494:
			Opcodes494.handleOpcode494(state, (byte) 62);
			break;
		case 495:
			Opcodes80.handleOpcode495(state, 980341834);
			break;
		case 496:
			AbstractRenderer.applyClientOffset(state, 1515623972);
			break;
		case 497:
			Opcodes138.handleOpcode497(state, 336986591);
			break;
		case 498:
			AccessorOwner.runClientOpB(state, -2003081080);
			break;
		case 499:
			SceneGrid.scriptIsValidName(state, -2142530166);
			break;
		case 500:
			ValueEnum.invertIntFromStack(state, (byte) -37);
			break;
		case 501:
			Opcodes501.handleOpcode501(state, (byte) -75);
			break;
		case 502:
			DefinitionProviderB.executeScriptOp(state, -2050441942);
			break;
		case 503:
			ScriptHandlers.runComponentHover(state, (byte) 2);
			break;
		case 504:
			ClientConfigLoader.saveAndResetState(state, -2143753918);
			break;
		case 505:
			// Opcodes505 serves 505, 622 and 891.
			Opcodes505.handleOpcode505(state, (byte) 1);
			break;
		case 506:
			Opcodes240.handleOpcode506(state, -600970885);
			break;
		case 507:
			ScriptOpcodes2.clearMenuState(state, -2057095780);
			break;
		case 508:
			DisplayController.executeIntPairCommand(state, (byte) 17);
			break;
		case 509:
			LinkedNode.jumpIfLongNotEqual(state, 1088207685);
			break;
		case 510:
			Registry.applyTextureState(state, -218431915);
			break;
		case 511:
			ModelStore.pushClientValue(state, 2017189540);
			break;
		case 512:
			// Opcodes512 serves 512 and 867.
			Opcodes512.handleOpcode512(state, (byte) 1);
			break;
		case 513:
			// Opcodes513 serves 513, 587, 647, 870 and 1098.
			Opcodes513.handleOpcode513(state, -135856326);
			break;
		case 514:
			// CompositeKey receives 514, 563, 629, 634 and 650.
			CompositeKey.runPositionAction(state, (byte) 1);
			break;
		case 515:
			ByteSourceAdapter.pushOptionValue(state, (byte) -60);
			break;
		case 516:
			ComponentSlot.clearChildren(state, 1137862021);
			break;
		case 517:
			TerrainTile.setCameraTarget(state, (byte) 1);
			break;
		case 518:
			RenderMode.pushCount(state, -960958447);
			break;
		case 519:
			ColourSlots.handleOpcode519(state, (byte) -49);
			break;
		case 520:
			Opcodes118.handleOpcode520(state, (byte) -55);
			break;
		case 521:
			// Opcodes521 serves 521 and 1117.
			Opcodes521.handleOpcode521(state, -1671127166);
			break;
		case 522:
			Opcodes263.handleOpcode522(state, 524819885);
			break;
		case 523:
			SecondaryColourChannels.dispatchStackPair(state, (byte) -35);
			break;
		case 524:
			ListDescriptor.pushPackedObjectId(state, 111160437);
			break;
		case 525:
			// WidgetScriptOps is reached from 525, 665, 850, 933, 1006 and 1115.
			WidgetScriptOps.executePrimaryOp(state, -122739764);
			break;
		case 526:
			Opcodes376.handleOpcode526(state, -2129334413);
			break;
		case 527:
			UpdateProcessor.executeLookupOp(state, (byte) 116);
			break;
		case 528:
			DateFormatUtil.jumpIfTimeGreater(state, (short) -6160);
			break;
		case 529:
			ServerAddress.pushStringValue(state, -299764447);
			break;
		case 530:
			// Opcodes530 serves 530 and 542.
			Opcodes530.handleOpcode530(state, -1973601909);
			break;
		case 531:
			Frame2.applyFadeColour(state, 1396692078);
			break;
		case 532:
			Opcodes377.handleOpcode532(state, -394870899);
			break;
		case 533:
			StoredGroupResource.pushInteractionCheck(state, 101791535);
			break;
		case 534:
			ResizeMode.pushConstantHundred(state, 210290242);
			break;
		case 535:
			ResourceState.opOpenUrl(state, (byte) -105);
			break;
		case 536:
			// Opcodes536 serves 536, 804 and 937.
			Opcodes536.handleOpcode536(state, 1563962959);
			break;
		case 537:
			ItemKey.pushByteField(state, 2003139441);
			break;
		case 538:
			RenderQueue.computeTimeDelta(state, -379308515);
			break;
		case 539:
			PingService.pushClientScale(state, -1078939343);
			break;
		case 540:
			ShaderParticleRenderer.pushEngineValue(state, (byte) 4);
			break;
		case 541:
			UpdateFlag.applyPlayerFlag(state, (byte) 28);
			break;
		case 542:
			Opcodes530.handleOpcode542(state, 1709106169);
			break;
		case 543:
			// Opcodes543 serves 543, 761 and 806.
			Opcodes543.handleOpcode543(state, (byte) 89);
			break;
		case 544:
			VarTypeTable.pushStackValue(state, (byte) 2);
			break;
		case 545:
			UpdateLoopRunnable.pushStateFromStack(state, (byte) 40);
			break;
		case 546:
			Opcodes381.handleOpcode546(state, 100705875);
			break;
		case 547:
			CollisionNode.pushTypeByte(state, (byte) -53);
			break;
		case 548:
			Opcodes91.handleOpcode548(state, (byte) 24);
			break;
		case 549:
			// Opcodes549 serves 549, 951, 1018 and 1058.
			Opcodes549.handleOpcode549(state, 2003781673);
			break;
		case 550:
			CallbackAdapter.sendPacket(state, 383529602);
			break;
		case 551:
			MapPosition.scriptMoveFast(state, (byte) 59);
			break;
		case 552:
			// Opcodes552 serves 552, 610 and 979.
			Opcodes552.handleOpcode552(state, (byte) -109);
			break;
		case 553:
			Opcodes553.handleOpcode553(state, (byte) 10);
			break;
		case 554:
			ForceDefinition.pushByteField(state, 1592042549);
			break;
		case 555:
			SpellEffectManager.handleQuery(state, -1481581546);
			break;
		case 556:
			Opcodes488.handleOpcode556(state, 673579593);
			break;
		case 557:
			TimedTextOverlay.popZoomScale(state, (byte) 1);
			break;
		case 558:
			Opcodes397.handleOpcode558(state, -594609882);
			break;
		case 559:
			Opcodes261.handleOpcode559(state, (byte) -108);
			break;
		case 560:
			ChatEntry.pushChatEnabledFlag(state, 1236524738);
			break;
		case 561:
			Opcodes366.handleOpcode561(state, -932434526);
			break;
		case 562:
			ComponentHelper.pushStringCompare(state, -1959167751);
			break;
		case 563:
			CompositeKey.pushBooleanFlag(state, 1149945260);
			break;
		case 564:
			Opcodes397.handleOpcode564(state, -294540091);
			break;
		case 565:
			PlayerActions.pushWidgetBounds(state, 800671383);
			break;
		case 566:
			Opcodes50.handleOpcode566(state, (short) 11853);
			break;
		case 567:
			PaletteRenderer.isObjectPresent(state, (byte) -115);
			break;
		case 568:
			Opcodes377.handleOpcode568(state, 767261473);
			break;
		case 569:
			StringDispatcher.executeStringOp(state, 654828935);
			break;
		case 570:
			// Opcodes570 serves 570 and 834.
			Opcodes570.handleOpcode570(state, 298695630);
			break;
		case 571:
			// Opcodes571 serves 571, 809, 887, 971 and 1067.
			Opcodes571.handleOpcode571(state, (byte) -106);
			break;
		case 572:
			ScriptOpcodes.pushThreeFlagStates(state, -1316892433);
			break;
		case 573:
			// Opcodes573 serves 573, 723 and 906.
			Opcodes573.handleOpcode573(state, 2083596042);
			break;
		case 574:
			SwitchLevelController.pushClassValue(state, (byte) 10);
			break;
		case 575:
			Opcodes138.handleOpcode575(state, (byte) 16);
			break;
		case 576:
			ResourceLookup.applyViewportOffset(state, (byte) -15);
			break;
		case 577:
			EntryCache.pushBitOr(state, 1090477389);
			break;
		case 578:
			Category3.if_callwithtrigger(state, -2058434443);
			break;
		case 579:
			BitMasks.throwUnsupported(state, -935756331);
			break;
		case 580:
			Opcodes218.handleOpcode580(state, 525658519);
			break;
		case 581:
			Opcodes165.handleOpcode581(state, -1962321685);
			break;
		case 582:
			SpellEffectManager.handleSendMessage(state, 1262831197);
			break;
		case 583:
			VarpTable.pushStateIsThree(state, -1158629699);
			break;
		case 584:
			DefinitionDecoder.executeScriptTarget(state, 1410056534);
			break;
		case 585:
			IntHashTable.executeSceneOp(state, -2113086940);
			break;
		case 586:
			// Opcodes586 serves 586, 626, 699 and 822.
			Opcodes586.handleOpcode586(state, -166285730);
			break;
		case 587:
			Opcodes513.handleOpcode587(state, 1408857278);
			break;
		case 588:
			MapLoader.pushRandomInt(state, (byte) 0);
			break;
		case 589:
			ResourceState.opPushBaseCoords(state, -1646247255);
			break;
		case 590:
			Opcodes295.handleOpcode590(state, (byte) -61);
			break;
		case 591:
			Opcodes591.refreshComponent(state, (byte) 76);
			break;
		case 592:
			Opcodes122.handleOpcode592(state, -1158629699);
			break;
		case 593:
			ColourFadeEntry.resetClientState(state, (byte) 89);
			break;
		case 594:
			// Category2 is also the type of this method's opcode parameter; as a handler target it
			// receives 594, 772, 812 and 1031.
			Category2.pushCachedValue(state, (byte) 12);
			break;
		case 595:
			Opcodes157.handleOpcode595(state, (short) 24296);
			break;
		case 596:
			Opcodes329.handleOpcode596(state, (byte) -6);
			break;
		case 597:
			Opcodes390.executeFrameValueOp(state, (byte) 9);
			break;
		case 598:
			// Opcodes598 serves 598 and 938.
			Opcodes598.handleOpcode598(state, 1714395340);
			break;
		case 599:
			ResizableView.throwUnsupported(state, -792937273);
			break;
		case 600:
			Opcodes600.handleOpcode600(state, (byte) 1);
			break;
		case 601:
			Opcodes316.handleOpcode601(state, (byte) 22);
			break;
		case 602:
			SizeMode.pushLookupId(state, 753992324);
			break;
		case 603:
			Opcodes397.handleOpcode603(state, 1663805382);
			break;
		case 604:
			VisibilityCondition.applyStackValue(state, -1553683533);
			break;
		case 605:
			Region.pushCheckResult(state, (byte) -114);
			break;
		case 606:
			IcmpServiceImpl.handleOpcode606(state, -2098651874);
			break;
		case 607:
			ClientFlushHelper.pushFirstSubItemValue(state, (short) 729);
			break;
		case 608:
			ScreenModeSetter.setScreenModeState(state, (byte) 59);
			break;
		case 609:
			// Opcodes609 serves 609 and 846.
			Opcodes609.handleOpcode609(state, (byte) 50);
			break;
		case 610:
			Opcodes552.handleOpcode610(state, (byte) 61);
			break;
		case 611:
			Opcodes138.handleOpcode611(state, (byte) 7);
			break;
		case 612:
			NumberSuffix.handleOpcode612(state, (byte) 1);
			break;
		case 613:
			Opcodes163.handleOpcode613(state, 282776850);
			break;
		case 614:
			LongNode.runStringCommand(state, 1582272295);
			break;
		case 615:
			EntityDisplayController.pushEntityValue(state, (byte) -25);
			break;
		case 616:
			Category.scriptOpenLink(state, (byte) -67);
			break;
		case 617:
			Opcodes166.handleOpcode617(state, (byte) 37);
			break;
		case 618:
			ChatSettings.applySettingAndReset(state, (byte) 16);
			break;
		case 619:
			LevelController.pushIsEnabled(state, -2036682793);
			break;
		case 620:
			// Opcodes620 serves 620, 818 and 1033.
			Opcodes620.handleOpcode620(state, -1789244165);
			break;
		case 621:
			ClientStateSync.scriptPushLookup(state, -1606507476);
			break;
		case 622:
			Opcodes505.handleOpcode622(state, (short) 255);
			break;
		case 623:
			SizeResolverTable.executeIntCompare(state, (byte) -22);
			break;
		case 624:
			Binding.scriptGetFieldToStack(state, 2102848793);
			break;
		case 625:
			Opcodes170.handleOpcode625(state, -2108083384);
			break;
		case 626:
			Opcodes586.handleOpcode626(state, -1897032560);
			break;
		case 627:
			Opcodes627.handleOpcode627(state, -484242976);
			break;
		case 628:
			SlotUpdater.opCheckName(state, (byte) -4);
			break;
		case 629:
			CompositeKey.pushArrayLength(state, -1037792386);
			break;
		case 630:
			Opcodes630.handleOpcode630(state, 579808620);
			break;
		case 631:
			MixerBufferPool.opcodeSelectString(state, 825336903);
			break;
		case 632:
			EntryGroup.loadArrayElement(state, (byte) 12);
			break;
		case 633:
			ScriptCommands2.execCommandC(state, -493037079);
			break;
		case 634:
			CompositeKey.pushBuildCheck(state, 546488452);
			break;
		case 635:
			Opcodes399.handleOpcode635(state, (short) -7255);
			break;
		case 636:
			// Opcodes636 serves 636 and 718.
			Opcodes636.handleOpcode636(state, (byte) 35);
			break;
		case 637:
			AccessTimeComparator.pushWidgetBounds(state, (byte) 50);
			break;
		case 638:
			Opcodes89.handleOpcode638(state, 1259821459);
			break;
		case 639:
			// Opcodes639 serves 639 and 678.
			Opcodes639.handleOpcode639(state, (byte) -57);
			break;
		case 640:
			Opcodes414.handleOpcode640(state, 1460800887);
			break;
		case 641:
			EntryCache.callLoadSprite(state, 1899523911);
			break;
		case 642:
			CacheIndex.invokeStackCall(state, -1354620767);
			break;
		case 643:
			// Opcodes643 serves 643, 814 and 1080.
			Opcodes643.handleOpcode643(state, 1976188212);
			break;
		case 644:
			Opcodes165.handleOpcode644(state, (byte) 33);
			break;
		case 645:
			StatsContainer.pushChatName(state, (byte) 0);
			break;
		case 646:
			ExperienceTable.sendChatCommand(state, 1388793044);
			break;
		case 647:
			Opcodes513.handleOpcode647(state, -468208258);
			break;
		case 648:
			Opcodes648.handleOpcode648(state, (byte) 40);
			break;
		case 649:
			ObjectVarpEntry.sendString(state, 731578218);
			break;
		case 650:
			CompositeKey.sendMessageOp(state, 1204765895);
			break;
		case 651:
			TextureSizes.getTargetName(state, (short) 2317);
			break;
		case 652:
			// Opcodes652 serves 652, 792 and 1007.
			Opcodes652.handleOpcode652(state, (byte) -60);
			break;
		case 653:
			ClockUtils.updateListEntry(state, -226438544);
			break;
		case 654:
			Opcodes654.handleOpcode654(state, (byte) 115);
			break;
		case 655:
			ObjectDefinition3.pushDefinitionChar(state, -118940631);
			break;
		case 656:
			TemplateTable.runScriptCall(state, (byte) 0);
			break;
		case 657:
			AccessTimeComparator.runClientCommand(state, -1894034118);
			break;
		case 658:
			ScriptHelper2.initScriptArray(state, -986882926);
			break;
		case 659:
			PingService.pushItemName(state, (byte) 19);
			break;
		case 660:
			Opcodes272.handleOpcode660(state, (byte) -27);
			break;
		case 661:
			ValueEnum.openInterfaceFromStack(state, 1927104243);
			break;
		case 662:
			InputModeType.pushRegionLookup(state, (byte) 66);
			break;
		case 663:
			Priority.executeMoveRemote(state, -578376738);
			break;
		case 664:
			Opcode.sendPathMove(state, (byte) 1);
			break;
		case 665:
			WidgetScriptOps.pushWidgetStateById(state, 2097823685);
			break;
		case 666:
			AudioStreamer.pushEnumEntry(state, 1949070803);
			break;
		case 667:
			Opcodes667.handleOpcode667(state, (short) -30010);
			break;
		case 668:
			TierController.pushIntArrayElement(state, (byte) 16);
			break;
		case 669:
			Registry.callIntFunction(state, -762496145);
			break;
		case 670:
			RandomHelper.runComponentScript(state, 628033099);
			break;
		case 671:
			Opcodes170.handleOpcode671(state, 1636752433);
			break;
		case 672:
			AccessTimeComparator.concatStrings(state, 1294000035);
			break;
		case 673:
			DefinitionCache2.pushDefinitionLookup(state, 1209561123);
			break;
		case 674:
			Opcodes334.handleOpcode674(state, 302182329);
			break;
		case 675:
			Opcodes33.handleOpcode675(state, (byte) 1);
			break;
		case 676:
			Opcodes676.handleOpcode676(state, 310077858);
			break;
		case 677:
			CollisionFalloffCalculator.lookupStringFromId(state, 1355918641);
			break;
		case 678:
			Opcodes639.handleOpcode678(state, -971365450);
			break;
		case 679:
			MixerBufferPool.opcodePushSoundDuration(state, 1331423652);
			break;
		case 680:
			ClientFlushHelper.pushClientSize(state, 1950824295);
			break;
		case 681:
			OverheadRenderer.pushBooleanFlag(state, 661492277);
			break;
		case 682:
			// The only opcode whose handler lives in this class; its int literal is passed but
			// allocateArray never reads it.
			allocateArray(state, -1862561711);
			break;
		case 683:
			PacketPriority.pushStatValue(state, (byte) 37);
			break;
		case 684:
			EntryCache.pushLocalValue(state, (byte) 78);
			break;
		case 685:
			CallbackQueue.updateComponentState(state, (byte) 32);
			break;
		case 686:
			EventQueueTask.opResetView(state, 873496545);
			break;
		case 687:
			Opcodes215.handleOpcode687(state, 1591363358);
			break;
		case 688:
			ActionSender.pushClientCounter(state, 1771811284);
			break;
		case 689:
			ClientStateSync.scriptSetModeFromStack(state, (byte) -35);
			break;
		case 690:
			SceneState.refreshPanel(state, 1582302086);
			break;
		case 691:
			Opcodes691.handleOpcode691(state, 1952000463);
			break;
		case 692:
			CollisionFalloffCalculator.pushClientDimensions(state, 456557766);
			break;
		case 693:
			ObjectSpawnState.processPendingTarget(state, -735936241);
			break;
		case 694:
			// Opcodes694 serves 694 and 1085.
			Opcodes694.handleOpcode694(state, (byte) 116);
			break;
		case 695:
			Opcodes695.handleOpcode695(state, -1912028835);
			break;
		case 696:
			TerrainTile.pushFieldIntValue(state, 2119679066);
			break;
		case 697:
			ComponentLookup.saveAndResetViewport(state, 1783429182);
			break;
		case 698:
			DualBounds.runForActivePath(state, -1293404584);
			break;
		case 699:
			Opcodes586.handleOpcode699(state, 819398872);
			break;
		case 700:
			// Opcodes700 serves 700 and 1059.
			Opcodes700.handleOpcode700(state, -1809603322);
			break;
		case 701:
			LongNode.applyClipBounds(state, -2025328057);
			break;
		case 702:
			Opcodes702.handleOpcode702(state, (byte) 8);
			break;
		case 703:
			Opcodes378.handleOpcode703(state, (byte) 60);
			break;
		case 704:
			FloatTween.invokeWithStackArgs(state, -636878230);
			break;
		case 705:
			Opcodes24.handleOpcode705(state, (byte) 27);
			break;
		case 706:
			Priority.pushActiveSpellInfo(state, -1298561965);
			break;
		case 707:
			TimeUtils.showMessageDialog(state, (byte) 7);
			break;
		case 708:
			Mode.updateBoundValue(state, (byte) 47);
			break;
		case 709:
			Opcodes115.handleOpcode709(state, -294331754);
			break;
		case 710:
			// Opcodes710 serves 710, 715 and 881.
			Opcodes710.handleOpcode710(state, (byte) 1);
			break;
		case 711:
			ColorMath.dispatchCurrentAction(state, (short) -25638);
			break;
		case 712:
			WorldStatType.resetViewportAndPushSize(state, 809992362);
			break;
		case 713:
			TextureLoader.pushStackValue(state, (byte) 9);
			break;
		case 714:
			MapTileRenderer.hasCachedEntry(state, -814115084);
			break;
		case 715:
			Opcodes710.handleOpcode715(state, 454019913);
			break;
		case 716:
			UrlOpener.runPoppedComponent(state, 767261473);
			break;
		case 717:
			Language.pushCharCheck(state, -1919199890);
			break;
		case 718:
			Opcodes636.handleOpcode718(state, (byte) 2);
			break;
		case 719:
			GameStarter.pushEntryName(state, -241599296);
			break;
		case 720:
			Opcodes42.handleOpcode720(state, 870447279);
			break;
		case 721:
			StorageMode.executeLookup(state, 1944056279);
			break;
		case 722:
			VoiceMixer.stripUrlScheme(state, -1309704544);
			break;
		case 723:
			Opcodes573.handleOpcode723(state, (byte) -120);
			break;
		case 724:
			ComponentSlot.pushEntityName(state, (byte) 82);
			break;
		case 725:
			Animation.hasFlag(state, (byte) -119);
			break;
		case 726:
			Opcodes79.handleOpcode726(state, (byte) -1);
			break;
		case 727:
			Opcodes70.handleOpcode727(state, (byte) -51);
			break;
		case 728:
			RegionKey.pushFlag(state, 1639442793);
			break;
		case 729:
			MenuBuilder.executeOpenWidget(state, -1936418843);
			break;
		case 730:
			ObjectDefinitionLoader.applyScriptLayout(state, 2003426910);
			break;
		case 731:
			Tracker.opMultiply(state, 676198454);
			break;
		case 732:
			ByteAtDelta.pushComponentValue(state, -998203720);
			break;
		case 733:
			Opcodes42.handleOpcode733(state, (byte) -48);
			break;
		case 734:
			Opcodes311.handleOpcode734(state, (byte) -4);
			break;
		case 735:
			Renderer.handleOpcode735(state, -214787346);
			break;
		case 736:
			ScriptHandlers.setZoomLimits(state, (byte) 2);
			break;
		case 737:
			ScriptCommands2.execCommandA(state, -987116667);
			break;
		case 738:
			SlotUpdater.opTestFlag(state, (byte) -1);
			break;
		case 739:
			Region.pushPlaneIndex(state, 875289208);
			break;
		case 740:
			Opcodes157.handleOpcode740(state, 1432604117);
			break;
		case 741:
			SlotUpdater.opResolveWidget(state, -375896520);
			break;
		case 742:
			AnimationSet.createSpotEffect(state, (byte) 87);
			break;
		case 743:
			Region.runMenuOperation(state, 167279038);
			break;
		case 744:
			DefinitionCache2.pushDefinitionField(state, (byte) 100);
			break;
		case 745:
			AnimationLoader.pushItemBounds(state, -1629386564);
			break;
		case 746:
			Language.runIfCommand(state, -949131908);
			break;
		case 747:
			VarFlag.showInterface(state, -886655692);
			break;
		case 748:
			// Opcodes748 serves 748, 859 and 866.
			Opcodes748.handleOpcode748(state, -1417782479);
			break;
		case 749:
			Renderer.handleOpcode749(state, -1273795377);
			break;
		case 750:
			CollisionMap.scriptSetVarp(state, (byte) -72);
			break;
		case 751:
			Opcodes751.pushRecordCountFromStack(state, 2099304932);
			break;
		case 752:
			Opcodes366.handleOpcode752(state, (byte) -93);
			break;
		case 753:
			EffectSequenceEntry.addTimedLight(state, 968249151);
			break;
		case 754:
			IdEnumA.handleOpcode(state, 74495532);
			break;
		case 755:
			Opcodes456.handleOpcode755(state, (byte) -43);
			break;
		case 756:
			Opcodes366.handleOpcode756(state, -2137177986);
			break;
		case 757:
			RenderConstants.pushNameMatches(state, -1883026426);
			break;
		case 758:
			Opcodes223.handleOpcode758(state, -1956513737);
			break;
		case 759:
			ConstantKind.pushVarcValue(state, 1348926236);
			break;
		case 760:
			EntryGroup.toUpperChar(state, -281478864);
			break;
		case 761:
			Opcodes543.handleOpcode761(state, (short) 13933);
			break;
		case 762:
			RegionKey.pushZero(state, -889481913);
			break;
		case 763:
			ActionSender.pushGroupValue(state, 627179794);
			break;
		case 764:
			CollisionMap.scriptPlaceObject(state, 384144539);
			break;
		case 765:
			Executor.sendMessage(state, (byte) 121);
			break;
		case 766:
			Opcodes375.handleOpcode766(state, -1345637799);
			break;
		case 767:
			Opcodes111.handleOpcode767(state, -1830027719);
			break;
		case 768:
			Category3.resetClientState(state, (byte) 1);
			break;
		case 769:
			ClientUtils.openWidgetByIndex(state, -1709735053);
			break;
		case 770:
			ConfigReader.playAudioOp(state, (byte) 102);
			break;
		case 771:
			Opcodes316.handleOpcode771(state, 1697450961);
			break;
		case 772:
			Category2.handleOpcode772(state, 7066536);
			break;
		case 773:
			Opcodes263.handleOpcode773(state, 104123441);
			break;
		case 774:
			CallbackAdapter.drawTimedLine(state, (byte) 9);
			break;
		case 775:
			Opcodes775.handleOpcode775(state, (byte) 2);
			break;
		case 776:
			Opcodes115.handleOpcode776(state, (byte) 16);
			break;
		case 777:
			RandomKeys.scriptOpOpenPanel(state, 1710307646);
			break;
		case 778:
			CallbackAdapter.openScript(state, (byte) -94);
			break;
		case 779:
			ObjectVarpEntry.pushCameraCoords(state, -311855397);
			break;
		case 780:
			EffectState.handleRemove(state, -1924525596);
			break;
		case 781:
			Opcodes58.handleOpcode781(state, 1567980139);
			break;
		case 782:
			GameState2.pushTimeOp(state, -1158629699);
			break;
		case 783:
			Opcodes182.handleOpcode783(state, (byte) -105);
			break;
		case 784:
			ScriptHandlers.flushPendingInput(state, -1606745711);
			break;
		case 785:
			ScriptOps2.opcodeGetPosition(state, -279483468);
			break;
		case 786:
			FriendLookup.pushServiceAvailability(state, -2045020216);
			break;
		case 787:
			Opcodes787.handleOpcode787(state, 195376213);
			break;
		case 788:
			SceneRenderer.drawLayerAt(state, -1842944243);
			break;
		case 789:
			Opcodes789.handleOpcode789(state, 1516408573);
			break;
		case 790:
			RenderConstants.pushLogout(state, -923958248);
			break;
		case 791:
			Opcodes170.handleOpcode791(state, (byte) 95);
			break;
		case 792:
			Opcodes652.handleOpcode792(state, 633316271);
			break;
		case 793:
			ForceDefinition.executeByteArrayCall(state, 1988405266);
			break;
		case 794:
			Opcodes261.handleOpcode794(state, 706374953);
			break;
		case 795:
			Opcodes795.handleOpcode795(state, (short) 790);
			break;
		case 796:
			Opcodes129.handleOpcode796(state, -831326275);
			break;
		case 797:
			AreaDefinition.resetSceneState(state, -1069492117);
			break;
		case 798:
			IntHashTable.pushPendingTarget(state, -557494842);
			break;
		case 799:
			DisplayMode2.runSelectedLookup(state, -304421370);
			break;
		case 800:
			// Opcodes800 serves 800 here and 825 through pushPlayerStat.
			Opcodes800.handleOpcode800(state, 186564252);
			break;
		case 801:
			Opcodes381.handleOpcode801(state, (byte) 24);
			break;
		case 802:
			Opcodes324.handleOpcode802(state, 1299467741);
			break;
		case 803:
			Opcodes329.handleOpcode803(state, (byte) 0);
			break;
		case 804:
			Opcodes536.handleOpcode804(state, -629979469);
			break;
		case 805:
			Opcode.executeStackOp(state, (byte) 48);
			break;
		case 806:
			Opcodes543.handleOpcode806(state, -229440090);
			break;
		case 807:
			StatsContainer.pushOpenInterfaceCount(state, -1955016198);
			break;
		case 808:
			TextureSource.handleOpcode808(state, 1337324761);
			break;
		case 809:
			Opcodes571.handleOpcode809(state, -702905150);
			break;
		case 810:
			GraphicsAdapterInfo.invokeCallbackOp(state, -931011633);
			break;
		case 811:
			ClientConfigLoader.pushSlotCount(state, (byte) 103);
			break;
		case 812:
			Category2.handleOpcode812(state, -756629819);
			break;
		case 813:
			PrimaryColourChannels.lookupStringValue(state, -1799025631);
			break;
		case 814:
			Opcodes643.handleOpcode814(state, -1701384277);
			break;
		case 815:
			Opcodes185.handleOpcode815(state, (byte) 0);
			break;
		case 816:
			LookupExecutor.pushDateDays(state, (byte) -59);
			break;
		case 817:
			PacketBuilder.resetInterfaceState(state, (byte) -94);
			break;
		case 818:
			Opcodes620.handleOpcode818(state, (short) 2048);
			break;
		case 819:
			Opcodes819.pushConstant(state, 2055884998);
			break;
		case 820:
			UrlOpener.pushClientFlag(state, (byte) 71);
			break;
		case 821:
			GameState2.pushDisplayFlag(state, 1605267196);
			break;
		case 822:
			Opcodes586.handleOpcode822(state, -1992159575);
			break;
		case 823:
			ResourceState.opGetFriendInfo(state, (byte) 96);
			break;
		case 824:
			// The literal here equals the multiplier in the switch expression, but the two are
			// separate values; changing one leaves the other as it was.
			WidgetType.runSoundOp(state, -674757);
			break;
		case 825:
			Opcodes800.pushPlayerStat(state, -1040167486);
			break;
		case 826:
			ObjectCacheHolder.pushObjectDefinitionInt(state, (byte) 0);
			break;
		case 827:
			ClientConfigLoader.popFlagAndApply(state, (byte) -118);
			break;
		case 828:
			ScriptObject.invokeStringPair(state, (short) -21632);
			break;
		case 829:
			ToggleState.pushBooleanSetting(state, (byte) -17);
			break;
		case 830:
			AccessorOwner.runClientOpA(state, -1335330753);
			break;
		case 831:
			LocDefinition3.pushNameFromId(state, (byte) 107);
			break;
		case 832:
			Priority.executeMoveLocal(state, -2115827802);
			break;
		case 833:
			Opcodes833.handleOpcode833(state, 1735121219);
			break;
		case 834:
			Opcodes570.handleOpcode834(state, 136497856);
			break;
		case 835:
			NumberSuffix.handleOpcode835(state, (short) 2894);
			break;
		case 836:
			ModeType.sendSelectedItem(state, (short) 31701);
			break;
		case 837:
			Opcodes837.handleOpcode837(state, 1509644193);
			break;
		case 838:
			Opcodes24.handleOpcode838(state, -1572929137);
			break;
		case 839:
			Opcodes544.handleOpcode839(state, 1254616624);
			break;
		case 840:
			CollisionNode.executeMoveRoute(state, -1889573774);
			break;
		case 841:
			Opcodes263.handleOpcode841(state, 1098468136);
			break;
		case 842:
			Opcodes842.handleOpcode842(state, (byte) -85);
			break;
		case 843:
			PackedFlags.runOpcode(state, (byte) 16);
			break;
		case 844:
			Opcodes186.handleOpcode844(state, (byte) -106);
			break;
		case 845:
			Opcodes376.handleOpcode845(state, 394605675);
			break;
		case 846:
			Opcodes609.handleOpcode846(state, 286073475);
			break;
		case 847:
			ParamsNode.addIntegers(state, -1914587017);
			break;
		case 848:
			OverheadTextEntry.opGetTableEntry(state, 1920197710);
			break;
		case 849:
			MenuBuilder.executeClearMessage(state, -55922269);
			break;
		case 850:
			WidgetScriptOps.executeSecondaryOp(state, -980085859);
			break;
		case 851:
			Client.pushIntField(state, -2057581948);
			break;
		case 852:
			VisibilityCondition.refreshWidgetById(state, -759757438);
			break;
		case 853:
			ServerSettings.executeScriptOp(state, (byte) 59);
			break;
		case 854:
			ColourTags.pushIntLocal(state, 1534794014);
			break;
		case 855:
			RenderBenchmark.pushViewAngle(state, -2134866119);
			break;
		case 856:
			CollisionMap2.processCommand(state, (byte) 0);
			break;
		case 857:
			NumberSuffix.handleOpcode857(state, 501141462);
			break;
		case 858:
			ModelOverlay.updateEntity(state, 946679226);
			break;
		case 859:
			Opcodes748.handleOpcode859(state, (byte) 33);
			break;
		case 860:
			ComponentFilter.pushConvertedString(state, -1991775748);
			break;
		case 861:
			Opcodes861.handleOpcode861(state, 1198908609);
			break;
		case 862:
			IdentityKit.pushArrayElement(state, (byte) 12);
			break;
		case 863:
			Opcodes863.handleOpcode863(state, 990176870);
			break;
		case 864:
			Opcodes39.handleOpcode864(state, (byte) -87);
			break;
		case 865:
			InterfaceOpcodes.unpackHighBits(state, -497726182);
			break;
		case 866:
			Opcodes748.handleOpcode866(state, (byte) 0);
			break;
		case 867:
			Opcodes512.handleOpcode867(state, -1200992275);
			break;
		case 868:
			TileState.pushCurrentIndex(state, 1464890522);
			break;
		case 869:
			DisplayMode2.pushPlayerName(state, (byte) 127);
			break;
		case 870:
			Opcodes513.handleOpcode870(state, 1894867772);
			break;
		case 871:
			ResizableView.pushAnInt(state, (byte) 1);
			break;
		case 872:
			SizeTable.pushCachedValue(state, 960686252);
			break;
		case 873:
			IsaacRandom.sendPacket(state, 601375244);
			break;
		case 874:
			Opcodes874.dispatchRegionAction(state, -210837037);
			break;
		case 875:
			Opcodes875.handleOpcode875(state, (byte) -95);
			break;
		case 876:
			RampedSplineMotionPath.pushArrayLength(state, 1576571932);
			break;
		case 877:
			RandomUtil.pushMemberStatus(state, (short) 25285);
			break;
		case 878:
			CacheEntry3.dispatchLookup(state, 416220201);
			break;
		case 879:
			ListSortMode.compareStrings(state, (byte) -103);
			break;
		case 880:
			Opcodes89.handleOpcode880(state, -154297925);
			break;
		case 881:
			Opcodes710.handleOpcode881(state, -17854747);
			break;
		case 882:
			Opcodes882.handleOpcode882(state, -772304579);
			break;
		case 883:
			GameState3.callMethodFromStack(state, -1612631578);
			break;
		case 884:
			Opcodes488.handleOpcode884(state, -2130914726);
			break;
		case 885:
			SoundEffect.sendToClient(state, -1616093041);
			break;
		case 886:
			Opcodes886.handleOpcode886(state, 2082795510);
			break;
		case 887:
			Opcodes571.handleOpcode887(state, 1406442950);
			break;
		case 888:
			MarkerRenderer.pushDevFlag(state, -1672374469);
			break;
		case 889:
			TextureSource.handleOpcode889(state, -91111593);
			break;
		case 890:
			Opcodes261.handleOpcode890(state, 338477511);
			break;
		case 891:
			Opcodes505.handleOpcode891(state, (byte) 1);
			break;
		case 893:
			// There is no case 892, so that value falls to default and throws. This call reaches
			// Opcodes48, which also serves 48 and 241.
			Opcodes48.handleOpcode893(state, -2080310863);
			break;
		case 894:
			PairList.pushWidgetValue(state, 20461077);
			break;
		case 895:
			Opcodes414.handleOpcode895(state, 939808754);
			break;
		case 896:
			Opcodes132.handleOpcode896(state, 427667679);
			break;
		case 897:
			VarBaseType.runScriptLookup(state, (short) -25670);
			break;
		case 898:
			PingService.invokeWithStrings(state, 1164064794);
			break;
		case 899:
			Opcodes899.handleOpcode899(state, (byte) 1);
			break;
		case 900:
			// This handler is a static method on the state class itself and receives the same
			// state instance it belongs to, like every other call in the table.
			ScriptState.handleOpcode900(state, 851741592);
			break;
		case 901:
			Opcodes129.handleOpcode901(state, (byte) 9);
			break;
		case 902:
			SizeMode.setCameraAngles(state, (byte) 26);
			break;
		case 903:
			TileRoute.pushStringArrayEntry(state, 455508395);
			break;
		case 904:
			EntityDefinition.readArrayString(state, (byte) 0);
			break;
		case 905:
			Region.pushListSize(state, 1556138224);
			break;
		case 906:
			Opcodes573.handleOpcode906(state, -965105463);
			break;
		case 907:
			CallbackAdapter.setMapBase(state, (byte) 97);
			break;
		case 908:
			DefinitionLoader.setClientShorts(state, 1277438216);
			break;
		case 909:
			RandomKeys.scriptOpGetWidgetName(state, 1006772196);
			break;
		case 910:
			AreaDefinition.executeRotationOp(state, -2129964817);
			break;
		case 911:
			SceneGrid.runScriptPair(state, (byte) 0);
			break;
		case 912:
			SizeTable.executeLookupOp(state, 300183191);
			break;
		case 913:
			Opcodes240.handleOpcode913(state, -824959665);
			break;
		case 914:
			Opcodes215.handleOpcode914(state, -278467548);
			break;
		case 915:
			GraphicsSettings.pushBridgeCallResult(state, -1923782067);
			break;
		case 916:
			Opcodes38.handleOpcode916(state, (short) 17232);
			break;
		case 917:
			// Shares dispatchAction with opcode 282, which passes false; true here is the only
			// visible difference apart from the unread-looking int literal.
			SettingsLimit.dispatchAction(true, state, -1126853284);
			break;
		case 918:
			Opcodes918.handleOpcode918(state, 1201769513);
			break;
		case 919:
			AccessorOwner.pushWidgetValue(state, (byte) -4);
			break;
		case 920:
			MapPosition.pushSettingBool(state, 2001970363);
			break;
		case 921:
			ItemKey.pushLookupValue(state, (byte) -92);
			break;
		case 922:
			Opcodes397.handleOpcode922(state, (byte) 92);
			break;
		case 923:
			ScriptOpcodes.pushPermissionCheck(state, -1716230678);
			break;
		case 924:
			Opcodes42.handleOpcode924(state, -906927650);
			break;
		case 925:
			CacheKeyImpl.closeDialog(state, 1161053523);
			break;
		case 926:
			BufferStrings.pushToggleState(state, 698464980);
			break;
		case 927:
			Category3.if_settargettext(state, -1623127633);
			break;
		case 928:
			CollisionFalloffCalculator.processPendingSwitch(state, (byte) 1);
			break;
		case 929:
			Animation.matchesWidgetState(state, -1613169452);
			break;
		case 930:
			SpriteStore.handleSelect(state, -1440579385);
			break;
		case 931:
			Opcodes368.handleOpcode931(state, (byte) -107);
			break;
		case 932:
			Opcodes215.handleOpcode932(state, -357020219);
			break;
		case 933:
			WidgetScriptOps.setLevelOption(state, 65280);
			break;
		case 934:
			// Opcode 1002 makes this exact call, literal included, with true instead of false, so
			// the boolean alone separates the two opcodes.
			RendererExtras.handleOpcode934(false, state, 1879630194);
			break;
		case 935:
			Opcodes373.handleOpcode935(state, -509952186);
			break;
		case 936:
			// Opcodes936 serves 936 and 962.
			Opcodes936.handleOpcode936(state, (byte) 63);
			break;
		case 937:
			Opcodes536.handleOpcode937(state, -1674054472);
			break;
		case 938:
			Opcodes598.handleOpcode938(state, -72053545);
			break;
		case 939:
			PacketPriority.sendWidgetCommand(state, (byte) 10);
			break;
		case 940:
			CacheEntry.dispatchFrame(state, 793238718);
			break;
		case 941:
			ParticleSystem.pushItemField(state, -293242420);
			break;
		case 942:
			PairList.runClientAction(state, 270294284);
			break;
		case 943:
			Opcodes224.handleOpcode943(state, 724958887);
			break;
		case 944:
			ArgumentDecoder.pushLinkedComponentId(state, 1482811020);
			break;
		case 945:
			DecodeMode.sendNamedMessage(state, -1688146982);
			break;
		case 946:
			Opcodes91.handleOpcode946(state, (byte) 51);
			break;
		case 947:
			ObjectDefinitionLoader.popAndDispatch(state, (byte) 51);
			break;
		case 948:
			ScriptOpcodes2.executeLightSpawn(state, 2027179494);
			break;
		case 949:
			Opcodes414.handleOpcode949(state, (byte) -10);
			break;
		case 950:
			ResourceRegistry.runScriptOnPanel(state, -282612973);
			break;
		case 951:
			Opcodes549.handleOpcode951(state, -294504130);
			break;
		case 952:
			LocationKey.pushScriptValue(state, -41528948);
			break;
		case 953:
			Opcodes316.handleOpcode953(state, (short) -778);
			break;
		case 954:
			Opcodes136.handleOpcode954(state, (byte) 0);
			break;
		case 955:
			VarBitDefinition.pushMinOfTwo(state, 2121763438);
			break;
		case 956:
			IdentifiedEnum.pushClientFlag(state, (byte) 8);
			break;
		case 957:
			Opcodes179.pushSendAction(state, 1680498627);
			break;
		case 958:
			TimedTextOverlaySub1.pushSelectedWidgetInfo(state, -1623619606);
			break;
		case 959:
			CodecBase.pushStringIndexOf(state, 823965231);
			break;
		case 960:
			LocationKey.stepAuxStack(state, 1331307688);
			break;
		case 961:
			SlotUpdater.opBranchIfLessEqual(state, (short) 449);
			break;
		case 962:
			Opcodes936.handleOpcode962(state, 1186961895);
			break;
		case 963:
			SteeringBehaviour.applyDestination(state, (byte) 1);
			break;
		case 964:
			MenuBuilder.executeGetBooleanFlag(state, (byte) -107);
			break;
		case 965:
			HeightMap.pushItemName(state, (short) -596);
			break;
		case 966:
			MapOffsetY.pushRandomInt(state, (byte) -20);
			break;
		case 967:
			ObjectDefinition3.applyToPoppedWidget(state, 1490439258);
			break;
		case 968:
			Opcodes968.handleOpcode968(state, 970901892);
			break;
		case 969:
			ExperienceTable.dispatchAction(state, -874546551);
			break;
		case 970:
			StringDispatcher.getElapsedMinutes(state, 1672550500);
			break;
		case 971:
			Opcodes571.handleOpcode971(state, -1640319151);
			break;
		case 972:
			Tracker.opResetState(state, 1824571942);
			break;
		case 973:
			ScaleTableUtil.executeCheckFlagOp(state, 1598464802);
			break;
		case 974:
			CacheIndex.refreshComponent(state, (byte) 7);
			break;
		case 975:
			Client.pushSubstring(state, -1660751715);
			break;
		case 976:
			DecodeMode.resetClientState(state, 2044255770);
			break;
		case 977:
			LinkedNode.pushWidgetField(state, 2111171126);
			break;
		case 978:
			CameraData.executeLocalPosition(state, -221538010);
			break;
		case 979:
			Opcodes552.handleOpcode979(state, 70225542);
			break;
		case 980:
			Opcodes980.resetCursors(state, -1076654192);
			break;
		case 981:
			Opcodes481.handleOpcode981(state, -1017028700);
			break;
		case 982:
			Opcodes982.handleOpcode982(state, -713786024);
			break;
		case 983:
			RotationUtil.openOverlay(state, 106992005);
			break;
		case 984:
			ComponentLookup.pushFrameState(state, (byte) 0);
			break;
		case 985:
			LookupExecutor.runSetFlag(state, (byte) 54);
			break;
		case 986:
			Opcodes263.handleOpcode986(state, -2110869071);
			break;
		case 987:
			SettingsLimit.pushLocationInfo(state, -1613010151);
			break;
		case 988:
			Opcodes91.handleOpcode988(state, (byte) 85);
			break;
		case 989:
			TileState.pushLookupResult(state, 2031101834);
			break;
		case 990:
			LoadingStateManager.opPopShortValue(state, (byte) -5);
			break;
		case 991:
			CodecFactory.invokeHookBoolean(state, 375412155);
			break;
		case 992:
			Opcodes992.popCountFromStack(state, 1413871887);
			break;
		case 993:
			ItemKey.pushGameState(state, (byte) -23);
			break;
		case 994:
			Opcodes13.handleOpcode994(state, 689589942);
			break;
		case 995:
			ResourceRegistry.jumpIfGreaterEqual(state, (byte) -127);
			break;
		case 996:
			ParticleSettings.setScriptTargetValue(state, (byte) 0);
			break;
		case 997:
			LayerTransformEntry.pushCharAt(state, (short) 16383);
			break;
		case 998:
			ListDescriptor.applyMoveOffset(state, (byte) 0);
			break;
		case 999:
			IdentifiedEnum.pushClientValue(state, (byte) 3);
			break;
		case 1000:
			UpdateFlag.pushComponentOpen(state, (short) 22126);
			break;
		case 1001:
			LookupExecutor.sendCommand(state, 472760099);
			break;
		case 1002:
			// Identical to the call for 934 except that the leading boolean is true.
			RendererExtras.handleOpcode934(true, state, 1879630194);
			break;
		case 1003:
			UpdateFlag.pushMenuComponent(state, (byte) 79);
			break;
		case 1004:
			Opcodes482.handleOpcode1004(state, 2077085087);
			break;
		case 1005:
			PlacementData.getFlagState(state, -545104263);
			break;
		case 1006:
			WidgetScriptOps.pushFriendNames(state, 2100737935);
			break;
		case 1007:
			Opcodes652.handleOpcode1007(state, -1772416840);
			break;
		case 1008:
			CollisionMap.scriptUpdateCamera(state, 2109955643);
			break;
		case 1009:
			Opcodes261.handleOpcode1009(state, 93477635);
			break;
		case 1010:
			AccessTimeComparator.dispatchMessage(state, 2061118035);
			break;
		case 1011:
			DateFormatUtil.callNamedScript(state, (short) 17143);
			break;
		case 1012:
			Opcodes38.handleOpcode1012(state, -2080707419);
			break;
		case 1013:
			Opcodes115.handleOpcode1013(state, -1714662893);
			break;
		case 1014:
			Loader.opGetItemCount(state, (byte) 60);
			break;
		case 1015:
			Opcodes220.handleOpcode1015(state, -2003623473);
			break;
		case 1016:
			CacheEntry3.pushComponentInfo(state, (byte) -128);
			break;
		case 1017:
			ModelConfig.runAction(state, -1311046446);
			break;
		case 1018:
			Opcodes549.handleOpcode1018(state, -178582386);
			break;
		case 1019:
			Opcodes270.handleOpcode1019(state, (byte) 23);
			break;
		case 1020:
			Opcodes1020.handleOpcode1020(state, (byte) 10);
			break;
		case 1021:
			RandomHelper.openWidget(state, -1076364633);
			break;
		case 1022:
			ComponentVisibility.executeResetCommand(state, (byte) 97);
			break;
		case 1023:
			StoredGroupResource.cancelByIndex(state, -2047556551);
			break;
		case 1024:
			ExperienceTable.pushEntryName(state, (short) -17476);
			break;
		case 1025:
			Opcodes185.handleOpcode1025(state, 503318364);
			break;
		case 1026:
			Opcodes378.handleOpcode1026(state, (byte) 35);
			break;
		case 1027:
			VoiceMixer.executeComponentAction(state, (byte) -34);
			break;
		case 1028:
			Opcodes1028.pushStackValue(state, (byte) 1);
			break;
		case 1029:
			Opcodes270.handleOpcode1029(state, -2121794785);
			break;
		case 1030:
			SpotAnimLoader.closeWidget(state, 390863661);
			break;
		case 1031:
			Category2.processPlayerAction(state, 2108402176);
			break;
		case 1032:
			WorldState.dispatchCallback(state, (byte) 1);
			break;
		case 1033:
			Opcodes620.handleOpcode1033(state, (byte) -1);
			break;
		case 1034:
			RotationUtil.pushCycle(state, (byte) 111);
			break;
		case 1035:
			AccessTimeComparator.dispatchScriptCall(state, 128272153);
			break;
		case 1036:
			Opcodes1036.handleOpcode1036(state, (byte) 86);
			break;
		case 1037:
			Opcodes1037.executeLoadComponent(state, -1377474766);
			break;
		case 1038:
			AudioStreamer.pushComponentId(state, 1427510311);
			break;
		case 1039:
			IntHashTable.pushClientCounter(state, 1276355649);
			break;
		case 1040:
			StorageMode.popStringAndRun(state, (byte) 12);
			break;
		case 1041:
			Opcodes160.handleOpcode1041(state, -658626126);
			break;
		case 1042:
			Opcodes304.handleOpcode1042(state, -1472213811);
			break;
		case 1043:
			TableKind.pushEntryCount(state, (byte) -18);
			break;
		case 1044:
			Opcodes115.handleOpcode1044(state, 1455150895);
			break;
		case 1045:
			Opcodes414.handleOpcode1045(state, (byte) 5);
			break;
		case 1046:
			Opcodes45.handleOpcode1046(state, -103890702);
			break;
		case 1047:
			Opcodes295.handleOpcode1047(state, -531879094);
			break;
		case 1048:
			IntNode.pushSlotValue(state, (byte) -75);
			break;
		case 1049:
			ScriptHandlers.resetInterfaceState(state, (byte) 0);
			break;
		case 1050:
			SceneTile.pushNegativeOne(state, 233937182);
			break;
		case 1051:
			ColourTags.pushLookupEntity(state, (short) 29002);
			break;
		case 1052:
			VarTypeTable.applyLocation(state, 1473922103);
			break;
		case 1053:
			ModelConfig.resetCounter(state, 635342006);
			break;
		case 1054:
			NoiseTerrainBase.executeGroundTarget(state, 2136839392);
			break;
		case 1055:
			EventQueueTask.opOpenSubInterface(state, -1985581969);
			break;
		case 1056:
			ViewBounds.handleOpcode1056(state, (byte) -14);
			break;
		case 1057:
			PlacementData.queueAction(state, (byte) -32);
			break;
		case 1058:
			Opcodes549.handleOpcode1058(state, -121485736);
			break;
		case 1059:
			Opcodes700.handleOpcode1059(state, 1893914257);
			break;
		case 1060:
			BufferHolder2.invokeWithStrings(state, 591354622);
			break;
		case 1061:
			SizeResolverTable.pushIndexedString(state, (byte) -16);
			break;
		case 1062:
			Opcodes91.handleOpcode1062(state, 988772975);
			break;
		case 1063:
			MapPosition.pushObjectDefinitionId(state, 1800200014);
			break;
		case 1064:
			BinaryController.openWidget(state, (byte) 30);
			break;
		case 1065:
			CallbackAdapter.readStringVar(state, 855546594);
			break;
		case 1066:
			Opcodes129.handleOpcode1066(state, -1410247302);
			break;
		case 1067:
			Opcodes571.handleOpcode1067(state, -618312983);
			break;
		case 1068:
			Category.scriptGetArrayElement(state, (byte) -30);
			break;
		case 1069:
			AudioResampler.pushArrayLength(state, -1865056498);
			break;
		case 1070:
			BrowserLauncher.pushStatusCounter(state, 763354595);
			break;
		case 1071:
			ClientModeValue.runAction(state, -1239247255);
			break;
		case 1072:
			BufferStrings.pushEntityValue(state, -570502295);
			break;
		case 1073:
			Opcodes1073.handleOpcode1073(state, 187935211);
			break;
		case 1074:
			ObjectCacheHolder.openLinkFromStack(state, (byte) -45);
			break;
		case 1075:
			ComponentHelper.pushPlayerNameAndId(state, (byte) 127);
			break;
		case 1076:
			ComponentVisibility.pushSubValue(state, 1716704696);
			break;
		case 1077:
			ModelFactory.opPushPlayerValue(state, 197076306);
			break;
		case 1078:
			ForceDefinition.pushCurrentValue(state, 1694431190);
			break;
		case 1079:
			ScriptVarType.runOnTargetWidget(state, (byte) -110);
			break;
		case 1080:
			Opcodes643.handleOpcode1080(state, 7564076);
			break;
		case 1081:
			SteeringBehaviour.pushWidgetId(state, (byte) -89);
			break;
		case 1082:
			PriorityLevel.opGetSize(state, 1993110315);
			break;
		case 1083:
			ArchiveCache.applyMovement(state, (byte) 38);
			break;
		case 1084:
			Opcodes111.handleOpcode1084(state, 2084729137);
			break;
		case 1085:
			Opcodes694.handleOpcode1085(state, (byte) 0);
			break;
		case 1086:
			StringDispatcher.applyIndexedSetting(state, (byte) -3);
			break;
		case 1087:
			LocCustomisation.pushMinusOne(state, (byte) -88);
			break;
		case 1088:
			// Opcodes1088 serves 1088 and 1100.
			Opcodes1088.handleOpcode1088(state, (byte) 0);
			break;
		case 1089:
			SceneGrid.pushScriptValue(state, 1140921785);
			break;
		case 1090:
			WindowMode.pushCurrentTarget(state, 640433211);
			break;
		case 1091:
			WorldStatType.pushWidgetText(state, 787661808);
			break;
		case 1092:
			RandomKeys.scriptOpRefreshPanel(state, 1977806321);
			break;
		case 1093:
			NodeLinkedList.handleNameLookup(state, 1741474569);
			break;
		case 1094:
			Opcodes1094.handleOpcode1094(state, -1291803485);
			break;
		case 1096:
			// There is no case 1095, so that value reaches default and throws.
			LocDefinition.pushDisplaySize(state, -1070935387);
			break;
		case 1097:
			Opcodes13.handleOpcode1097(state, 496342332);
			break;
		case 1098:
			Opcodes513.handleOpcode1098(state, -1580949618);
			break;
		case 1099:
			InfoPanel.clearSoundQueue(state, -1628034594);
			break;
		case 1100:
			Opcodes1088.handleOpcode1100(state, 372323284);
			break;
		case 1101:
			Opcodes39.handleOpcode1101(state, 1488196785);
			break;
		case 1102:
			Opcodes1102.handleOpcode1102(state, 1601819243);
			break;
		case 1103:
			Opcodes118.handleOpcode1103(state, -1534199243);
			break;
		case 1104:
			Opcodes39.handleOpcode1104(state, -670083468);
			break;
		case 1105:
			Opcodes12.handleOpcode1105(state, 1208904601);
			break;
		case 1106:
			NamedTimestamp.runLoadSprite(state, 1733302236);
			break;
		case 1107:
			TerrainSample.pushPlayerName(state, (byte) -39);
			break;
		case 1108:
			MapMarker.openInterfaceFromStack(state, (byte) 0);
			break;
		case 1109:
			SettingsLimit.invokeCommand(state, 580993381);
			break;
		case 1110:
			Opcodes1110.pushItemInfo(state, 1946993341);
			break;
		case 1111:
			Opcodes1111.handleOpcode1111(state, -1916764570);
			break;
		case 1112:
			PlayerLocation.sendWidgetMessage(state, -1367914671);
			break;
		case 1113:
			Opcodes43.handleOpcode1113(state, 508600368);
			break;
		case 1114:
			Opcodes221.handleOpcode1114(state, -1812112782);
			break;
		case 1115:
			WidgetScriptOps.pushSwitchEnabled(state, -388902205);
			break;
		case 1116:
			Opcodes223.handleOpcode1116(state, (byte) 14);
			break;
		case 1117:
			Opcodes521.handleOpcode1117(state, (byte) 29);
			break;
		case 1118:
			Language.pushNameBeforeColon(state, 1922052930);
			break;
		case 1119:
			Opcodes1119.handleOpcode1119(state, (byte) 2);
			break;
		case 1120:
			Opcodes42.handleOpcode1120(state, (byte) 58);
			break;
		case 1121:
			Opcodes1121.handleOpcode1121(state, -2020024680);
			break;
		case 1122:
			BitUtil2.assertScriptCondition(state, 16711935);
			break;
		case 1123:
			RenderQueue.executeCallWithIndex(state, -1471098447);
			break;
		case 1124:
			Opcodes490.handleOpcode1124(state, 903440651);
			break;
		case 1125:
			Opcodes1125.pushIntFromStack(state, -101267857);
			break;
		case 1126:
			WorldStatType.pushBooleanCheck(state, -1554214186);
			break;
		case 1127:
			Registry.popObjectStack(state, 410297493);
			break;
		case 1128:
			Opcodes79.handleOpcode1128(state, -1902485502);
			break;
		case 1129:
			// 1129 is the highest label; any larger product, and any negative one, reaches
			// default.
			ObjectDefinition2.updateActiveLayer(state, -2090625532);
			break;
		default:
			// Unknown opcode numbers, such as 214, 234, 465, 892 and 1095, any negative value and
			// any value above 1129, end here. The exception carries no message or opcode, and it
			// is unchecked, so it does not appear in the throws clause and propagates to whatever
			// called the dispatcher.
			throw new RuntimeException();
		}
	}

	/**
	 * Handler for opcode 682. It relies on intOperands having an entry at the scaled program
	 * counter, on the int stack holding the length, and on intArrays[arrayIndex] being at least
	 * that long; the int parameter is never read and nothing is returned.
	 */
	static final void allocateArray(ScriptState state, int i) {
		// The operand packs the array slot in the high 16 bits and the element type in the low 16.
		int arrayIndex = state.intOperands[1798300503 * state.programCounter] >> 16;
		// Masking with 0xffff keeps baseFlag in 0 to 65535 even for a negative operand, while the
		// shift above is arithmetic, so a negative operand gives a negative arrayIndex and the
		// array stores below throw. For operand 0x00030069, arrayIndex is 3 and baseFlag is 0x69,
		// which is 105.
		int baseFlag = state.intOperands[1798300503 * state.programCounter] & 0xffff;
		// The stack's size field is adjusted by one constant and stored, then the new stored value
		// times a second constant gives the index read. The adjustment happens before the range
		// check, so a rejected length still leaves the size field changed.
		int size = state.intStack[(state.intStackSize -= -1158629699)
				* -117934955];
		// Lengths 0 to 5000 inclusive pass; anything else throws RuntimeException before
		// arraySizes or intArrays are written. A length of 0 records size 0 and writes no
		// elements.
		if (size < 0 || size > 5000) {
			throw new RuntimeException();
		} else {
			// The size is recorded before the fill, so if intArrays[arrayIndex] is shorter than
			// size the loop throws ArrayIndexOutOfBoundsException with arraySizes already holding
			// the new length.
			state.arraySizes[arrayIndex] = size;
			// Type 105 ('i') arrays start zeroed, all others start at -1.
			int fill = -1;
			// Only an exact match on the masked field selects 0: baseFlag 105 fills with 0, while
			// 104 or 106 fill with -1.
			if (105 == baseFlag) {
				fill = 0;
			}
			// Only indices 0 to size-1 are written; elements at or past size keep whatever was
			// there before. With size 3 and baseFlag 105, the slot starts 0, 0, 0 and
			// arraySizes[arrayIndex] is 3.
			for (int i2 = 0; i2 < size; i2++) {
				state.intArrays[arrayIndex][i2] = fill;
			}
		}
	}

	/**
	 * Decodes data into the shared world-list buffer, as ServerSettings.loadItems does. With
	 * background false it only decodes and keeps the buffer for the next call. With background true
	 * it also applies the header, rebuilds ServerSettings.items, clears itemsDirty, stamps the load
	 * time and drops the buffer.
	 * The int parameter is not read. A null data array throws NullPointerException at data.length,
	 * but only after the buffer below has been created.
	 */
	public static void loadArchive(boolean background, byte[] data, int i) {
		// The buffer is created on demand with capacity 20000 and is kept across calls until a
		// background call clears it, so several non-background calls write into one buffer.
		if (LoadBuffers.worldListBuffer == null) {
			LoadBuffers.worldListBuffer = new Buffer(20000);
		}
		// The whole array is passed, offset 0 and length data.length, so a caller cannot hand over
		// part of an array; an empty array writes nothing, yet a background call still goes on to
		// decode what earlier calls wrote.
		LoadBuffers.worldListBuffer.writeBytes(data, 0, data.length,
				1923867121);
		// With background false the method returns right after the write, so items, itemsDirty and
		// lastLoadTime keep their previous values.
		if (background) {
			// decodeEntries receives the buffer's backing array rather than the Buffer object, and
			// it runs before items is sized, so whatever it leaves in ArchiveLoader.entryCount,
			// WorldBounds.firstIndex and ArchiveLoader.maxIndex is what the following lines read.
			TextureSource.decodeEntries(
					LoadBuffers.worldListBuffer.data, 834426591);
			// The length is ArchiveLoader.entryCount scaled by a constant. The old array is
			// replaced, not cleared, so code still holding a reference to it keeps seeing the
			// earlier entries.
			ServerSettings.items = new WorldEntry[476716373
					* ArchiveLoader.entryCount];
			// idx counts stored entries, so items is packed from index 0 with no null gaps; if
			// fewer entries turn up than the array length the tail stays null, and if more turn up
			// the store throws ArrayIndexOutOfBoundsException.
			int idx = 0;
			// Both bounds are scaled field values and the range is inclusive at both ends. With
			// firstIndex giving 5, maxIndex giving 8 and entries present only at 5 and 7, items
			// starts with those two entries and idx ends at 2.
			for (int index = 988101895 * WorldBounds.firstIndex; index <= 1767680543 * ArchiveLoader.maxIndex; index++) {
				WorldEntry entry = FriendLookup.getCachedEntry(index,
						(byte) -44);
				// Indices with no cached entry are skipped instead of stored as null, which keeps
				// the packing described above.
				if (entry != null) {
					ServerSettings.items[idx++] = entry;
				}
			}
			// Cleared only on a background call and only after items has been rebuilt.
			ServerSettings.itemsDirty = false;
			// The clock reading is multiplied as a long by a constant, so lastLoadTime holds that
			// scaled product and any overflow wraps in 64-bit arithmetic.
			WorldListState.lastLoadTime = ClockUtils
					.currentMonotonicTime(-1867321816) * -8420719823799307691L;
			// Releasing the buffer means the next call, background or not, starts over with a
			// fresh 20000-capacity buffer; bytes written before this point are not carried
			// forward.
			LoadBuffers.worldListBuffer = null;
		}
	}

}
