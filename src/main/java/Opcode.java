/**
 * Holds a packet id and its body size, both stored scaled by the constructor, with one static
 * instance per id from 0 to 220 except 119, 128, 192 and 206 to 209. The class also carries static
 * helpers that pop script stack operands or spawn projectiles, plus shared static references used
 * elsewhere.
 */
public class Opcode {
	/**
	 * The numbered fields are declared out of numeric order, but each one gets the instance whose
	 * id matches its suffix: OPCODE_0 at its declaration, all the rest in the static block below.
	 */
	public static Opcode OPCODE_60;
	public static Opcode OPCODE_1;
	public static Opcode OPCODE_12;
	public static Opcode OPCODE_3;
	public static Opcode OPCODE_4;
	public static Opcode OPCODE_5;
	public static Opcode OPCODE_9;
	public static Opcode OPCODE_7;
	public static Opcode OPCODE_8;
	public static Opcode OPCODE_99;
	public static Opcode OPCODE_45;
	public static Opcode OPCODE_11;
	public static Opcode OPCODE_58;
	public static Opcode OPCODE_115;
	public static Opcode OPCODE_98;
	public static Opcode OPCODE_2;
	public static Opcode OPCODE_16;
	public static Opcode OPCODE_17;
	public static Opcode OPCODE_114;
	public static Opcode OPCODE_19;
	public static Opcode OPCODE_20;
	public static Opcode OPCODE_50;
	public static Opcode OPCODE_22;
	public static Opcode OPCODE_23;
	public static Opcode OPCODE_24;
	public static Opcode OPCODE_48;
	public static Opcode OPCODE_27;
	public static Opcode OPCODE_76;
	public static Opcode OPCODE_112;
	public static Opcode OPCODE_29;
	public static Opcode OPCODE_30;
	public static Opcode OPCODE_101;
	public static Opcode OPCODE_32;
	public static Opcode OPCODE_33;
	public static Opcode OPCODE_34;
	public static Opcode OPCODE_35;
	public static Opcode OPCODE_36;
	public static Opcode OPCODE_37;
	public static Opcode OPCODE_38;
	public static Opcode OPCODE_39;
	public static Opcode OPCODE_31;
	public static Opcode OPCODE_41;
	public static Opcode OPCODE_6;
	public static Opcode OPCODE_28;
	public static Opcode OPCODE_44;
	public static Opcode OPCODE_107;
	public static Opcode OPCODE_46;
	public static Opcode OPCODE_47;
	public static Opcode OPCODE_26;
	public static Opcode OPCODE_49;
	public static Opcode OPCODE_95;
	public static Opcode OPCODE_51;
	public static Opcode OPCODE_52;
	public static Opcode OPCODE_53;
	public static Opcode OPCODE_54;
	public static Opcode OPCODE_55;
	public static Opcode OPCODE_70;
	public static Opcode OPCODE_57;
	public static Opcode OPCODE_10;
	public static Opcode OPCODE_96;
	public static Opcode OPCODE_42;
	public static Opcode OPCODE_61;
	public static Opcode OPCODE_62;
	public static Opcode OPCODE_86;
	public static Opcode OPCODE_64;
	public static Opcode OPCODE_65;
	public static Opcode OPCODE_66;
	public static Opcode OPCODE_56;
	public static Opcode OPCODE_74;
	public static Opcode OPCODE_69;
	public static Opcode OPCODE_59;
	public static Opcode OPCODE_71;
	public static Opcode OPCODE_90;
	public static Opcode OPCODE_73;
	public static Opcode OPCODE_87;
	public static Opcode OPCODE_75;
	public static Opcode OPCODE_40;
	public static Opcode OPCODE_68;
	public static Opcode OPCODE_78;
	public static Opcode OPCODE_43;
	public static Opcode OPCODE_80;
	public static Opcode OPCODE_81;
	public static Opcode OPCODE_82;
	public static Opcode OPCODE_83;
	public static Opcode OPCODE_84;
	public static Opcode OPCODE_85;
	public static Opcode OPCODE_109;
	/**
	 * Unlike its neighbours this field is not public, so only classes in the same package can read
	 * or replace it.
	 */
	static Opcode OPCODE_18;
	public static Opcode OPCODE_88;
	public static Opcode OPCODE_21;
	public static Opcode OPCODE_108;
	public static Opcode OPCODE_91;
	public static Opcode OPCODE_92;
	public static Opcode OPCODE_77;
	public static Opcode OPCODE_94;
	public static Opcode OPCODE_67;
	public static Opcode OPCODE_79;
	public static Opcode OPCODE_15;
	public static Opcode OPCODE_93;
	public static Opcode OPCODE_13;
	public static Opcode OPCODE_14;
	public static Opcode OPCODE_25;
	public static Opcode OPCODE_102;
	public static Opcode OPCODE_103;
	public static Opcode OPCODE_104;
	public static Opcode OPCODE_105;
	public static Opcode OPCODE_106;
	public static Opcode OPCODE_89;
	public static Opcode OPCODE_100;
	public static Opcode OPCODE_72;
	public static Opcode OPCODE_110;
	public static Opcode OPCODE_111;
	public static Opcode OPCODE_63;
	public static Opcode OPCODE_113;
	public static Opcode OPCODE_97;
	/**
	 * Built at its declaration with size -1, so it exists before the named packets below and
	 * before the static block, because Java runs static field initializers and static blocks in
	 * source order.
	 */
	public static Opcode OPCODE_0 = new Opcode(0, -1);
	public static Opcode OPCODE_116;
	public static Opcode OPCODE_117;
	/*
	 * The packets under the names their senders use, each with an id after the table above. The
	 * size is the one the sender writes: a fixed count, -1 where it puts a one-byte length before
	 * the body (reserved and filled, or written ahead), -2 where that length is a short.
	 */
	public static Opcode ADD_TO_LIST = new Opcode(118, -1);
	/**
	 * No field in this class takes id 119; the named packets continue from ADD_TO_LIST at 118.
	 */
	public static Opcode CACHE = new Opcode(120, -1);
	public static Opcode CACHE_NODE = new Opcode(121, 1);
	/**
	 * Id 128 is skipped here, so DISMISS_SPELL follows CREATE_NODE at 129.
	 */
	public static Opcode CACHE_NODE_OPCODE = new Opcode(122, -1);
	public static Opcode CHAT_MESSAGE = new Opcode(123, -1);
	public static Opcode CHAT_TARGET = new Opcode(124, 12);
	public static Opcode CLIENT_INFO = new Opcode(125, -1);
	public static Opcode CLIENT_VALUE = new Opcode(126, 4);
	public static Opcode CREATE_NODE = new Opcode(127, -1);
	public static Opcode DISMISS_SPELL = new Opcode(129, 2);
	public static Opcode EVENT_QUEUE_STATE = new Opcode(130, -2);
	public static Opcode FOCUS_CHANGE = new Opcode(131, 1);
	/**
	 * The six ground item options share a fixed 7-byte body, and the target variant below uses 15,
	 * so the reader consumes that many bytes after the id.
	 */
	public static Opcode GROUND_ITEM_OPTION_1 = new Opcode(132, 7);
	public static Opcode GROUND_ITEM_OPTION_2 = new Opcode(133, 7);
	public static Opcode GROUND_ITEM_OPTION_3 = new Opcode(134, 7);
	public static Opcode GROUND_ITEM_OPTION_4 = new Opcode(135, 7);
	public static Opcode GROUND_ITEM_OPTION_5 = new Opcode(136, 7);
	public static Opcode GROUND_ITEM_OPTION_6 = new Opcode(137, 7);
	public static Opcode GROUND_ITEM_TARGET = new Opcode(138, 15);
	/**
	 * A size of 0, as here and for KEEP_ALIVE, NOOP and nodeOpcode, means the packet is the id
	 * alone with no body.
	 */
	public static Opcode IDLE_PING = new Opcode(139, 0);
	public static Opcode INPUT_EVENTS = new Opcode(140, -2);
	public static Opcode KEEP_ALIVE = new Opcode(141, 0);
	public static Opcode LIST_ENTRY_ACTION = new Opcode(142, -1);
	public static Opcode NAMED_MESSAGE = new Opcode(143, -1);
	public static Opcode NOOP = new Opcode(144, 0);
	/**
	 * All six NPC options use the same fixed 3-byte body; NPC_TARGET below uses 11.
	 */
	public static Opcode NPC_OPTION_1 = new Opcode(145, 3);
	public static Opcode NPC_OPTION_2 = new Opcode(146, 3);
	public static Opcode NPC_OPTION_3 = new Opcode(147, 3);
	public static Opcode NPC_OPTION_4 = new Opcode(148, 3);
	public static Opcode NPC_OPTION_5 = new Opcode(149, 3);
	public static Opcode NPC_OPTION_6 = new Opcode(150, 3);
	public static Opcode NPC_TARGET = new Opcode(151, 11);
	/**
	 * The six object options use 9 bytes each and OBJECT_TARGET uses 17, all fixed counts.
	 */
	public static Opcode OBJECT_OPTION_1 = new Opcode(152, 9);
	public static Opcode OBJECT_OPTION_2 = new Opcode(153, 9);
	public static Opcode OBJECT_OPTION_3 = new Opcode(154, 9);
	public static Opcode OBJECT_OPTION_4 = new Opcode(155, 9);
	public static Opcode OBJECT_OPTION_5 = new Opcode(156, 9);
	public static Opcode OBJECT_OPTION_6 = new Opcode(157, 9);
	public static Opcode OBJECT_TARGET = new Opcode(158, 17);
	public static Opcode PACKET_A = new Opcode(159, 4);
	public static Opcode PACKET_B = new Opcode(160, -1);
	public static Opcode PING_STATISTICS = new Opcode(161, 8);
	/**
	 * The PLAYER_OP and PLAYER_OPTION groups all carry a fixed 3-byte body, like the NPC options.
	 */
	public static Opcode PLAYER_OP1 = new Opcode(162, 3);
	public static Opcode PLAYER_OP4 = new Opcode(163, 3);
	public static Opcode PLAYER_OP5 = new Opcode(164, 3);
	public static Opcode PLAYER_OP6 = new Opcode(165, 3);
	public static Opcode PLAYER_OP7 = new Opcode(166, 3);
	public static Opcode PLAYER_OP9 = new Opcode(167, 3);
	public static Opcode PLAYER_OPTION_1 = new Opcode(168, 3);
	public static Opcode PLAYER_OPTION_10 = new Opcode(169, 3);
	public static Opcode PLAYER_OPTION_2 = new Opcode(170, 3);
	public static Opcode PLAYER_OPTION_3 = new Opcode(171, 3);
	public static Opcode PLAYER_OPTION_4 = new Opcode(172, 3);
	public static Opcode PLAYER_OPTION_5 = new Opcode(173, 3);
	public static Opcode PLAYER_OPTION_6 = new Opcode(174, 3);
	public static Opcode PLAYER_OPTION_7 = new Opcode(175, 3);
	public static Opcode PLAYER_OPTION_8 = new Opcode(176, 3);
	public static Opcode PLAYER_OPTION_9 = new Opcode(177, 3);
	public static Opcode PLAYER_TARGET = new Opcode(178, 11);
	public static Opcode POSITION_REPORT = new Opcode(179, 4);
	public static Opcode POSITION_UPDATE = new Opcode(180, 4);
	public static Opcode PRIVATE_MESSAGE = new Opcode(181, -1);
	public static Opcode QUEUED_EVENT = new Opcode(182, 7);
	public static Opcode REFLECTION_RESULT = new Opcode(183, -1);
	public static Opcode REPLY = new Opcode(184, 4);
	public static Opcode SELECT_SPELL = new Opcode(185, 2);
	public static Opcode SEND_ACTION = new Opcode(186, 4);
	public static Opcode SEND_MESSAGE = new Opcode(187, -1);
	public static Opcode SEND_STRING = new Opcode(188, -1);
	public static Opcode SETTING_OPCODE = new Opcode(189, 18);
	public static Opcode STRING_TRIPLE = new Opcode(190, -1);
	public static Opcode SYNC_PLAYER = new Opcode(191, -1);
	/**
	 * Id 192 is not used by any field here, so TILE_OPTION takes 193.
	 */
	public static Opcode TILE_OPTION = new Opcode(193, 4);
	public static Opcode TILE_TARGET = new Opcode(194, 12);
	public static Opcode TOGGLE_OPCODE = new Opcode(195, 1);
	public static Opcode TRACKED_EVENT = new Opcode(196, 6);
	public static Opcode TRACKING_STATE = new Opcode(197, -2);
	/**
	 * The lower-case names are separate instances with their own ids, for example chatMessage is
	 * 199 while CHAT_MESSAGE is 123, so picking the wrong field sends a different id.
	 */
	public static Opcode cacheNodeOp = new Opcode(198, -1);
	public static Opcode chatMessage = new Opcode(199, -1);
	public static Opcode chatOpcode = new Opcode(200, -1);
	public static Opcode loginOpcode = new Opcode(201, -2);
	public static Opcode nameOpcode = new Opcode(202, -2);
	public static Opcode namedMessage = new Opcode(203, -1);
	public static Opcode nodeOpcode = new Opcode(204, 0);
	public static Opcode objectUpdateOpcode = new Opcode(205, 20);
	/**
	 * Ids 206 to 209 are not assigned by any field in this class.
	 */
	public static Opcode requestOpcode = new Opcode(210, -1);
	public static Opcode selectOpcode = new Opcode(211, 2);
	public static Opcode sendOpcode = new Opcode(212, 4);
	public static Opcode settingOpcode = new Opcode(213, 4);
	public static Opcode stringCommand = new Opcode(214, -1);
	public static Opcode stringPair = new Opcode(215, -1);
	public static Opcode widgetAction = new Opcode(216, -1);
	public static Opcode WALK = new Opcode(217, 5);
	public static Opcode RESUME_PAUSE = new Opcode(218, 6);
	public static Opcode SESSION_CHECK = new Opcode(219, 4);
	/** The account details sent from the login screen (RenderMode.sendPacket): sized like namedMessage. */
	public static Opcode DETAILS_SUBMIT = new Opcode(220, -1);
	/** The variables definitions resolve their variants against, and the terrain builder. */
	static VarProvider varProvider;
	static ObjectCacheHolder cacheHolder;
	/** The var domain the world map entities resolve their variants and conditions by. */
	static StatsContainer terrainBuilder;
	/**
	 * Holds the id multiplied by -621981155 with int wrap-around, not the plain id: id 1 stores
	 * -621981155, and id 4 gives -2487924620, which wraps to 1807042676.
	 */
	int opcode;
	/**
	 * Holds the size scaled the same way: 0 stays 0, -1 becomes 1959926721, and -2 gives
	 * 3919853442, which wraps to -375113854, so a stored 0 is the only value equal to its plain
	 * size.
	 */
	int size;
	public static LookupTable lookup;

	static {
		// Until this block runs, OPCODE_1 through OPCODE_117 are null, while OPCODE_0 and every
		// named packet above already exist.
		OPCODE_1 = new Opcode(1, -1);
		OPCODE_2 = new Opcode(2, 6);
		OPCODE_3 = new Opcode(3, -1);
		OPCODE_4 = new Opcode(4, 4);
		OPCODE_5 = new Opcode(5, -1);
		OPCODE_6 = new Opcode(6, -1);
		OPCODE_7 = new Opcode(7, -2);
		OPCODE_8 = new Opcode(8, -1);
		OPCODE_9 = new Opcode(9, 15);
		OPCODE_10 = new Opcode(10, 3);
		OPCODE_11 = new Opcode(11, -2);
		OPCODE_12 = new Opcode(12, 16);
		OPCODE_13 = new Opcode(13, 3);
		OPCODE_14 = new Opcode(14, 9);
		OPCODE_15 = new Opcode(15, -2);
		OPCODE_16 = new Opcode(16, 8);
		OPCODE_17 = new Opcode(17, 1);
		OPCODE_18 = new Opcode(18, 9);
		OPCODE_19 = new Opcode(19, -1);
		OPCODE_20 = new Opcode(20, -1);
		OPCODE_21 = new Opcode(21, -1);
		OPCODE_22 = new Opcode(22, 4);
		OPCODE_23 = new Opcode(23, 8);
		OPCODE_24 = new Opcode(24, 15);
		OPCODE_25 = new Opcode(25, 4);
		OPCODE_26 = new Opcode(26, 3);
		OPCODE_27 = new Opcode(27, 7);
		OPCODE_28 = new Opcode(28, 3);
		OPCODE_29 = new Opcode(29, 3);
		OPCODE_30 = new Opcode(30, -1);
		OPCODE_31 = new Opcode(31, 3);
		OPCODE_32 = new Opcode(32, 3);
		OPCODE_33 = new Opcode(33, 7);
		OPCODE_34 = new Opcode(34, -1);
		OPCODE_35 = new Opcode(35, -1);
		OPCODE_36 = new Opcode(36, -1);
		OPCODE_37 = new Opcode(37, 11);
		OPCODE_38 = new Opcode(38, 8);
		OPCODE_39 = new Opcode(39, -1);
		OPCODE_40 = new Opcode(40, 3);
		OPCODE_41 = new Opcode(41, 2);
		OPCODE_42 = new Opcode(42, 7);
		OPCODE_43 = new Opcode(43, 18);
		OPCODE_44 = new Opcode(44, -2);
		OPCODE_45 = new Opcode(45, 0);
		OPCODE_46 = new Opcode(46, 8);
		OPCODE_47 = new Opcode(47, -2);
		OPCODE_48 = new Opcode(48, 3);
		OPCODE_49 = new Opcode(49, 2);
		OPCODE_50 = new Opcode(50, 0);
		OPCODE_51 = new Opcode(51, 16);
		OPCODE_52 = new Opcode(52, 3);
		OPCODE_53 = new Opcode(53, -2);
		OPCODE_54 = new Opcode(54, -1);
		OPCODE_55 = new Opcode(55, 8);
		OPCODE_56 = new Opcode(56, 6);
		OPCODE_57 = new Opcode(57, 3);
		OPCODE_58 = new Opcode(58, -1);
		OPCODE_59 = new Opcode(59, 4);
		OPCODE_60 = new Opcode(60, 0);
		OPCODE_61 = new Opcode(61, -1);
		OPCODE_62 = new Opcode(62, 1);
		OPCODE_63 = new Opcode(63, 4);
		OPCODE_64 = new Opcode(64, -1);
		OPCODE_65 = new Opcode(65, 3);
		OPCODE_66 = new Opcode(66, 4);
		OPCODE_67 = new Opcode(67, 9);
		OPCODE_68 = new Opcode(68, 8);
		OPCODE_69 = new Opcode(69, 7);
		OPCODE_70 = new Opcode(70, 12);
		OPCODE_71 = new Opcode(71, 11);
		OPCODE_72 = new Opcode(72, 6);
		OPCODE_73 = new Opcode(73, 3);
		OPCODE_74 = new Opcode(74, 15);
		OPCODE_75 = new Opcode(75, 9);
		OPCODE_76 = new Opcode(76, -1);
		OPCODE_77 = new Opcode(77, -2);
		OPCODE_78 = new Opcode(78, 8);
		OPCODE_79 = new Opcode(79, 0);
		OPCODE_80 = new Opcode(80, 3);
		OPCODE_81 = new Opcode(81, 3);
		OPCODE_82 = new Opcode(82, 8);
		OPCODE_83 = new Opcode(83, -2);
		OPCODE_84 = new Opcode(84, 3);
		OPCODE_85 = new Opcode(85, 4);
		OPCODE_86 = new Opcode(86, -1);
		OPCODE_87 = new Opcode(87, -1);
		OPCODE_88 = new Opcode(88, 7);
		OPCODE_89 = new Opcode(89, 4);
		OPCODE_90 = new Opcode(90, 4);
		OPCODE_91 = new Opcode(91, 2);
		OPCODE_92 = new Opcode(92, 7);
		OPCODE_93 = new Opcode(93, 1);
		OPCODE_94 = new Opcode(94, 9);
		OPCODE_95 = new Opcode(95, 5);
		OPCODE_96 = new Opcode(96, -1);
		OPCODE_97 = new Opcode(97, 9);
		OPCODE_98 = new Opcode(98, 3);
		OPCODE_99 = new Opcode(99, 17);
		OPCODE_100 = new Opcode(100, -1);
		OPCODE_101 = new Opcode(101, -1);
		OPCODE_102 = new Opcode(102, 0);
		OPCODE_103 = new Opcode(103, -1);
		OPCODE_104 = new Opcode(104, 2);
		OPCODE_105 = new Opcode(105, -1);
		OPCODE_106 = new Opcode(106, -1);
		OPCODE_107 = new Opcode(107, 4);
		OPCODE_108 = new Opcode(108, 8);
		OPCODE_109 = new Opcode(109, -2);
		OPCODE_110 = new Opcode(110, 8);
		OPCODE_111 = new Opcode(111, 1);
		OPCODE_112 = new Opcode(112, 9);
		OPCODE_113 = new Opcode(113, 7);
		OPCODE_114 = new Opcode(114, 9);
		OPCODE_115 = new Opcode(115, -1);
		OPCODE_116 = new Opcode(116, 0);
		OPCODE_117 = new Opcode(117, 1);
	}

	/**
	 * Package-private, so only classes in the same package can create new packet ids.
	 */
	Opcode(int opcode, int size) {
		// Values are stored scaled by the client's field multipliers
		this.opcode = -621981155 * opcode;
		this.size = -1959926721 * size;
	}

	/**
	 * Pops one int by moving the scaled stack size back by a scaled step and reading the slot at
	 * the new top. That value is looked up as an interface component, which SceneTile.setItemParam
	 * then gets together with the script state.
	 */
	static final void executeStackOp(ScriptState scriptstate, byte b) {
		SceneTile.setItemParam(ComponentLookup.getInterfaceComponent((scriptstate.intStack[(scriptstate.intStackSize -= -1158629699) * -117934955]), (byte) 109), scriptstate, (byte) 47);
	}

	/**
	 * Builds a projectile from a source to an end tile and adds it to client.projectiles. The
	 * start height is lowered by the source actor's slot offsets only when a source is given,
	 * sourceIndex not 0 and sourcePoint not -1, and that actor can be found.
	 */
	static void addSpotAnimation(int graphicId, int sourceIndex, int targetIndex, int sourcePoint, int startHeight, int endHeight, int startX, int startY, int endX, int endY, int startDelay, int endDelay, int slope, int startDistance, boolean flag, int extra, int ignored) {
		// sourcePoint indexes both offset arrays directly, so when an array is present it must
		// have an entry at that index, or the lookup throws.
		if (sourceIndex != 0 && -1 != sourcePoint) {
			MobileEntity actor = null;
			// Negative indices refer to players, positive ones to NPCs
			if (sourceIndex < 0) {

				// Maps a negative source to a player slot: sourceIndex -1 gives player 0, and -5
				// gives player 4.
				int playerIndex = -sourceIndex - 1;
				// The local player is taken from PlayerRef rather than the players array whenever
				// its scaled local index equals the computed slot.
				if ((client.localIndex * 342021711) == playerIndex)
					actor = PlayerRef.localPlayer;
				else
					actor = client.players[playerIndex];
			} else {
				// A positive source is looked up in the NPC table under sourceIndex - 1, so 5 uses
				// key 4; a missing node leaves actor null and skips the offsets.
				NpcNode npcNode = ((NpcNode) client.npcTable.get(sourceIndex - 1));
				if (npcNode != null)
					actor = (MobileEntity) npcNode.value;
			}
			// A null entry in client.players also ends up here as null, so a player missing from
			// the array gets no height adjustment.
			if (null != actor) {
				ObjectDefinition3 config = actor.getDefinition(-1975715545);
				// Only element [1] of each offset entry is used. Both arrays can apply one after
				// the other: startHeight 100 with offsets 20 and 5 ends at 75.
				if (config.slotOffsets != null && null != config.slotOffsets[sourcePoint])
					startHeight -= config.slotOffsets[sourcePoint][1];
				if (config.slotExtraOffsets != null && config.slotExtraOffsets[sourcePoint] != null) {
					startHeight -= (config.slotExtraOffsets[sourcePoint][1]);
				}
			}
		}
		// The projectile is placed on the current scene and plane. Its start and end cycles are
		// the current client cycle plus startDelay and endDelay, so a delay of 0 starts it on this
		// cycle.
		ProjectileEntity projectile = (new ProjectileEntity((client.sceneManager.getScene(-1738828113)), graphicId, (Scene.plane * 1791418993), (1791418993 * Scene.plane), startX, startY, startHeight, (-1041861617 * client.cycle) + startDelay, (-1041861617 * client.cycle) + endDelay, slope, startDistance, sourceIndex, targetIndex, endHeight, flag, sourcePoint, extra));
		// The target height is the value HeightMap.getCollisionFlags returns for the end tile on
		// the current plane, minus endHeight. The movement is timed from the same start cycle
		// given to the constructor.
		projectile.moveTo(endX, endY,
				((HeightMap.getCollisionFlags(endX, endY, (Scene.plane * 1791418993), 337951590))
						- endHeight),
				((-1041861617 * client.cycle) + startDelay),
				-959689214);
		// Wrapping the projectile in a node is what lets it be added to the client's projectile
		// list.
		client.projectiles.add((new ProjectileNode(projectile)), -1166706046);
	}

	/**
	 * Uses secondaryPath when the state's useSecondary flag is set and primaryPath otherwise, and
	 * passes that path's component and config with the state, so BindingSet.setBooleanFromStack
	 * reads its operand from this script's stack.
	 */
	static final void sendPathMove(ScriptState scriptstate, byte b) {
		CameraPath path = scriptstate.useSecondary ? scriptstate.secondaryPath : scriptstate.primaryPath;
		BindingSet.setBooleanFromStack(path.component, path.config, scriptstate, -695168626);
	}

	/**
	 * Pops two ints in one scaled step. The lower slot becomes the value applied to component2,
	 * and the slot above it is the flag.
	 */
	static final void resetPlayerView(ScriptState scriptstate, int dummy) {
		scriptstate.intStackSize -= 1977707898;
		int value = scriptstate.intStack[-117934955 * scriptstate.intStackSize];
		// Only an exact 1 counts as set; 0, 2 or any other int gives 0, and then component35 is
		// also reset to 0.
		int flag = 1 == scriptstate.intStack[1 + -117934955 * scriptstate.intStackSize] ? 1 : 0;
		GameState.preferences.applyToComponentRange(GameState.preferences.component2, value, 126215893);
		if (flag == 0)
			GameState.preferences.applyToComponentRange(GameState.preferences.component35, 0, 126215893);
		// The cache flush follows both preference changes, so it runs after component2, and
		// possibly component35, have been updated.
		CacheStore.flush(156108876);
		// Clears infoSent last, after the preference change and the flush, so code that checks
		// this flag sees the info as not yet sent.
		client.infoSent = false;
	}
}
