/**
 * Holds a fixed table of 172 packet kinds, each pairing an index from 0 to 171 with a size value:
 * a byte length, 0 for no payload, or -1 or -2 for a variable length. Every instance is made once,
 * as one of the KIND_n fields, in index order. Two alias blocks then point further names at those
 * same objects, so a handler name, its opcodeNNNN name and its KIND_n field are one object and
 * compare equal with ==. allKinds returns the instances as an array positioned by index. The class
 * also carries three static helpers that read client and menu state and write into a script's
 * stacks or return a flag; they do not touch the table.
 */
public class OpcodeType
{
    /**
     * The alias fields below are initialised from these fields, so the KIND_n declarations must
     * stay above them. Java rejects a simple-name forward reference in a static field initialiser,
     * so moving an alias above its kind is a compile error.
     */
    public static OpcodeType KIND_0 = new OpcodeType(0, 11);
    /**
     * These fields are public, static and not final. Assigning a new object to a KIND_n field
     * later would not change any alias already copied from it, because each alias holds the
     * reference read when the class was initialised.
     */
    public static OpcodeType KIND_1 = new OpcodeType(1, 8);
    /**
     * A size of -2 is stored as the product -2 times 2138526809, which wraps in 32-bit arithmetic
     * to 17913678. That is a positive number, so the sign of the stored kindValue does not tell a
     * variable kind from a fixed one.
     */
    public static OpcodeType KIND_2 = new OpcodeType(2, -2);
    public static OpcodeType KIND_3 = new OpcodeType(3, -2);
    /**
     * A size of -1 is stored as -2138526809. The two variable sizes therefore stay distinct from
     * each other and from every fixed size once multiplied.
     */
    public static OpcodeType KIND_4 = new OpcodeType(4, -1);
    public static OpcodeType KIND_5 = new OpcodeType(5, -1);
    /**
     * A size of 0 stays 0 after the multiply, so a zero-size kind is the only one whose stored
     * kindValue equals its plain size. DISCONNECT_NOTICE below sits on this kind.
     */
    public static OpcodeType KIND_6 = new OpcodeType(6, 0);
    /**
     * ZONE_JULIETT is aliased to this kind, so that zone update is treated as a fixed 12-byte
     * payload.
     */
    public static OpcodeType KIND_7 = new OpcodeType(7, 12);
    public static OpcodeType KIND_8 = new OpcodeType(8, 8);
    /**
     * OPEN_LOC_SUB_INTERFACE uses this kind. At 29 bytes it is the second largest fixed size in
     * the table, after the 32 of KIND_118.
     */
    public static OpcodeType KIND_9 = new OpcodeType(9, 29);
    public static OpcodeType KIND_10 = new OpcodeType(10, -2);
    public static OpcodeType KIND_11 = new OpcodeType(11, -1);
    public static OpcodeType KIND_12 = new OpcodeType(12, 1);
    public static OpcodeType KIND_13 = new OpcodeType(13, 1);
    public static OpcodeType KIND_14 = new OpcodeType(14, 0);
    public static OpcodeType KIND_15 = new OpcodeType(15, 8);
    public static OpcodeType KIND_16 = new OpcodeType(16, 2);
    public static OpcodeType KIND_17 = new OpcodeType(17, 10);
    public static OpcodeType KIND_18 = new OpcodeType(18, 0);
    public static OpcodeType KIND_19 = new OpcodeType(19, 10);
    public static OpcodeType KIND_20 = new OpcodeType(20, 2);
    public static OpcodeType KIND_21 = new OpcodeType(21, 1);
    /**
     * APPLY_UPDATE and opcode5115 both name this kind. Reading either alias therefore yields index
     * 22 and size 6 through the same object.
     */
    public static OpcodeType KIND_22 = new OpcodeType(22, 6);
    /**
     * HALT sits here with size 0, so a kind can carry a name and an index while reading no payload
     * bytes.
     */
    public static OpcodeType KIND_23 = new OpcodeType(23, 0);
    public static OpcodeType KIND_24 = new OpcodeType(24, 7);
    public static OpcodeType KIND_25 = new OpcodeType(25, 0);
    public static OpcodeType KIND_26 = new OpcodeType(26, 2);
    public static OpcodeType KIND_27 = new OpcodeType(27, 2);
    public static OpcodeType KIND_28 = new OpcodeType(28, 6);
    public static OpcodeType KIND_29 = new OpcodeType(29, 6);
    public static OpcodeType KIND_30 = new OpcodeType(30, 6);
    /**
     * ZONE_DELTA uses this kind, so that zone update has a fixed length of 28 bytes, the third
     * largest size in the table.
     */
    public static OpcodeType KIND_31 = new OpcodeType(31, 28);
    public static OpcodeType KIND_32 = new OpcodeType(32, -1);
    public static OpcodeType KIND_33 = new OpcodeType(33, 4);
    public static OpcodeType KIND_34 = new OpcodeType(34, -2);
    public static OpcodeType KIND_35 = new OpcodeType(35, 6);
    public static OpcodeType KIND_36 = new OpcodeType(36, 3);
    public static OpcodeType KIND_37 = new OpcodeType(37, 1);
    public static OpcodeType KIND_38 = new OpcodeType(38, -2);
    public static OpcodeType KIND_39 = new OpcodeType(39, 5);
    public static OpcodeType KIND_40 = new OpcodeType(40, 8);
    public static OpcodeType KIND_41 = new OpcodeType(41, 3);
    public static OpcodeType KIND_42 = new OpcodeType(42, 6);
    public static OpcodeType KIND_43 = new OpcodeType(43, 6);
    public static OpcodeType KIND_44 = new OpcodeType(44, 2);
    public static OpcodeType KIND_45 = new OpcodeType(45, -2);
    public static OpcodeType KIND_46 = new OpcodeType(46, 0);
    public static OpcodeType KIND_47 = new OpcodeType(47, 4);
    /**
     * OPEN_KEYED_SUB_INTERFACE takes this 23-byte kind.
     */
    public static OpcodeType KIND_48 = new OpcodeType(48, 23);
    public static OpcodeType KIND_49 = new OpcodeType(49, -1);
    public static OpcodeType KIND_50 = new OpcodeType(50, -1);
    public static OpcodeType KIND_51 = new OpcodeType(51, -1);
    public static OpcodeType KIND_52 = new OpcodeType(52, -1);
    public static OpcodeType KIND_53 = new OpcodeType(53, 6);
    public static OpcodeType KIND_54 = new OpcodeType(54, 8);
    public static OpcodeType KIND_55 = new OpcodeType(55, 20);
    public static OpcodeType KIND_56 = new OpcodeType(56, 3);
    public static OpcodeType KIND_57 = new OpcodeType(57, 6);
    public static OpcodeType KIND_58 = new OpcodeType(58, 25);
    public static OpcodeType KIND_59 = new OpcodeType(59, 1);
    public static OpcodeType KIND_60 = new OpcodeType(60, 1);
    public static OpcodeType KIND_61 = new OpcodeType(61, 0);
    public static OpcodeType KIND_62 = new OpcodeType(62, 19);
    public static OpcodeType KIND_63 = new OpcodeType(63, -2);
    public static OpcodeType KIND_64 = new OpcodeType(64, 3);
    public static OpcodeType KIND_65 = new OpcodeType(65, 4);
    public static OpcodeType KIND_66 = new OpcodeType(66, 10);
    public static OpcodeType KIND_67 = new OpcodeType(67, -2);
    public static OpcodeType KIND_68 = new OpcodeType(68, 2);
    public static OpcodeType KIND_69 = new OpcodeType(69, 0);
    public static OpcodeType KIND_70 = new OpcodeType(70, 0);
    public static OpcodeType KIND_71 = new OpcodeType(71, 3);
    public static OpcodeType KIND_72 = new OpcodeType(72, -2);
    public static OpcodeType KIND_73 = new OpcodeType(73, 2);
    public static OpcodeType KIND_74 = new OpcodeType(74, -2);
    public static OpcodeType KIND_75 = new OpcodeType(75, 3);
    public static OpcodeType KIND_76 = new OpcodeType(76, 10);
    public static OpcodeType KIND_77 = new OpcodeType(77, -2);
    public static OpcodeType KIND_78 = new OpcodeType(78, 8);
    public static OpcodeType KIND_79 = new OpcodeType(79, -2);
    public static OpcodeType KIND_80 = new OpcodeType(80, 3);
    public static OpcodeType KIND_81 = new OpcodeType(81, 0);
    public static OpcodeType KIND_82 = new OpcodeType(82, 8);
    public static OpcodeType KIND_83 = new OpcodeType(83, -1);
    public static OpcodeType KIND_84 = new OpcodeType(84, -2);
    public static OpcodeType KIND_85 = new OpcodeType(85, -2);
    public static OpcodeType KIND_86 = new OpcodeType(86, 2);
    public static OpcodeType KIND_87 = new OpcodeType(87, 2);
    public static OpcodeType KIND_88 = new OpcodeType(88, -2);
    public static OpcodeType KIND_89 = new OpcodeType(89, 3);
    public static OpcodeType KIND_90 = new OpcodeType(90, 6);
    public static OpcodeType KIND_91 = new OpcodeType(91, 5);
    public static OpcodeType KIND_92 = new OpcodeType(92, -1);
    public static OpcodeType KIND_93 = new OpcodeType(93, -2);
    public static OpcodeType KIND_94 = new OpcodeType(94, -1);
    public static OpcodeType KIND_95 = new OpcodeType(95, 19);
    public static OpcodeType KIND_96 = new OpcodeType(96, 10);
    public static OpcodeType KIND_97 = new OpcodeType(97, 2);
    public static OpcodeType KIND_98 = new OpcodeType(98, 2);
    public static OpcodeType KIND_99 = new OpcodeType(99, 2);
    public static OpcodeType KIND_100 = new OpcodeType(100, 7);
    public static OpcodeType KIND_101 = new OpcodeType(101, 4);
    public static OpcodeType KIND_102 = new OpcodeType(102, 9);
    public static OpcodeType KIND_103 = new OpcodeType(103, 6);
    public static OpcodeType KIND_104 = new OpcodeType(104, -2);
    public static OpcodeType KIND_105 = new OpcodeType(105, 0);
    public static OpcodeType KIND_106 = new OpcodeType(106, -1);
    public static OpcodeType KIND_107 = new OpcodeType(107, -1);
    public static OpcodeType KIND_108 = new OpcodeType(108, 0);
    public static OpcodeType KIND_109 = new OpcodeType(109, 1);
    public static OpcodeType KIND_110 = new OpcodeType(110, -2);
    public static OpcodeType KIND_111 = new OpcodeType(111, 8);
    public static OpcodeType KIND_112 = new OpcodeType(112, 6);
    public static OpcodeType KIND_113 = new OpcodeType(113, -1);
    public static OpcodeType KIND_114 = new OpcodeType(114, 1);
    public static OpcodeType KIND_115 = new OpcodeType(115, 10);
    public static OpcodeType KIND_116 = new OpcodeType(116, -2);
    public static OpcodeType KIND_117 = new OpcodeType(117, 25);
    /**
     * At 32 this is the largest fixed size of any kind. OPEN_TILE_SUB_INTERFACE is the name that
     * maps to it.
     */
    public static OpcodeType KIND_118 = new OpcodeType(118, 32);
    public static OpcodeType KIND_119 = new OpcodeType(119, 5);
    public static OpcodeType KIND_120 = new OpcodeType(120, 3);
    public static OpcodeType KIND_121 = new OpcodeType(121, 4);
    public static OpcodeType KIND_122 = new OpcodeType(122, 2);
    public static OpcodeType KIND_123 = new OpcodeType(123, -1);
    public static OpcodeType KIND_124 = new OpcodeType(124, 18);
    public static OpcodeType KIND_125 = new OpcodeType(125, 1);
    public static OpcodeType KIND_126 = new OpcodeType(126, 21);
    public static OpcodeType KIND_127 = new OpcodeType(127, 10);
    public static OpcodeType KIND_128 = new OpcodeType(128, 2);
    public static OpcodeType KIND_129 = new OpcodeType(129, 0);
    public static OpcodeType KIND_130 = new OpcodeType(130, 6);
    public static OpcodeType KIND_131 = new OpcodeType(131, 10);
    public static OpcodeType KIND_132 = new OpcodeType(132, -1);
    public static OpcodeType KIND_133 = new OpcodeType(133, 4);
    /**
     * CLEAR_ZONE maps here, giving it a fixed 3-byte length.
     */
    public static OpcodeType KIND_134 = new OpcodeType(134, 3);
    public static OpcodeType KIND_135 = new OpcodeType(135, -2);
    public static OpcodeType KIND_136 = new OpcodeType(136, -2);
    public static OpcodeType KIND_137 = new OpcodeType(137, -2);
    public static OpcodeType KIND_138 = new OpcodeType(138, 0);
    public static OpcodeType KIND_139 = new OpcodeType(139, 6);
    public static OpcodeType KIND_140 = new OpcodeType(140, 4);
    public static OpcodeType KIND_141 = new OpcodeType(141, 6);
    public static OpcodeType KIND_142 = new OpcodeType(142, 4);
    public static OpcodeType KIND_143 = new OpcodeType(143, 3);
    public static OpcodeType KIND_144 = new OpcodeType(144, -2);
    public static OpcodeType KIND_145 = new OpcodeType(145, 22);
    public static OpcodeType KIND_146 = new OpcodeType(146, 8);
    public static OpcodeType KIND_147 = new OpcodeType(147, -2);
    public static OpcodeType KIND_148 = new OpcodeType(148, 4);
    public static OpcodeType KIND_149 = new OpcodeType(149, -2);
    public static OpcodeType KIND_150 = new OpcodeType(150, 1);
    public static OpcodeType KIND_151 = new OpcodeType(151, 0);
    public static OpcodeType KIND_152 = new OpcodeType(152, 10);
    public static OpcodeType KIND_153 = new OpcodeType(153, 12);
    public static OpcodeType KIND_154 = new OpcodeType(154, -2);
    public static OpcodeType KIND_155 = new OpcodeType(155, -2);
    public static OpcodeType KIND_156 = new OpcodeType(156, 5);
    public static OpcodeType KIND_157 = new OpcodeType(157, -1);
    public static OpcodeType KIND_158 = new OpcodeType(158, -2);
    public static OpcodeType KIND_159 = new OpcodeType(159, 4);
    public static OpcodeType KIND_160 = new OpcodeType(160, 1);
    public static OpcodeType KIND_161 = new OpcodeType(161, -2);
    public static OpcodeType KIND_162 = new OpcodeType(162, -1);
    public static OpcodeType KIND_163 = new OpcodeType(163, -1);
    public static OpcodeType KIND_164 = new OpcodeType(164, 5);
    public static OpcodeType KIND_165 = new OpcodeType(165, 8);
    public static OpcodeType KIND_166 = new OpcodeType(166, -1);
    public static OpcodeType KIND_167 = new OpcodeType(167, 9);
    public static OpcodeType KIND_168 = new OpcodeType(168, -1);
    public static OpcodeType KIND_169 = new OpcodeType(169, 7);
    public static OpcodeType KIND_170 = new OpcodeType(170, -1);
    /**
     * The last kind has index 171, so the table holds 172 kinds. allKinds lists exactly these in
     * the same order, so a kind added here must also be added there.
     */
    public static OpcodeType KIND_171 = new OpcodeType(171, 14);

    /*
     * The kinds under the names the packet handler (NodeLinkedList) gives them. A handler whose
     * reads add up to a fixed length is given a kind of that length, one that reads a variable
     * length a kind of variable length (-1, -2). A handler that reads nothing is given a kind of
     * size 0; a few fixed-length ones sit on a larger kind and leave its trailing bytes unread.
     * A zone update (ZONE_ALPHA..) takes the length of the MapOpcodeVarpTable.handleMapOpcode
     * branch it runs, a bigsmart id at its 4-byte width. The table has one variable kind fewer
     * than variable handlers: WORLD_LOGIN stays on a kind of 6 (a session block of 1 byte).
     */
    public static OpcodeType APPLY_UPDATE = KIND_22;
    /**
     * Each alias copies the reference of an existing kind and creates no new object. For example,
     * AREA_SOUND is KIND_0, so AREA_SOUND == KIND_0 holds and both report size 11.
     */
    public static OpcodeType AREA_SOUND = KIND_0;
    /**
     * BROADCAST_MESSAGE is a variable kind (-2). Its length comes from the data rather than from a
     * fixed count here.
     */
    public static OpcodeType BROADCAST_MESSAGE = KIND_2;
    public static OpcodeType CHANNEL_CHAT = KIND_3;
    public static OpcodeType CHANNEL_MESSAGE = KIND_10;
    public static OpcodeType CHANNEL_QUICK_CHAT = KIND_34;
    public static OpcodeType CHANNEL_QUICK_CHAT_MESSAGE = KIND_38;
    public static OpcodeType CHANNEL_SYSTEM_MESSAGE = KIND_45;
    public static OpcodeType CHECKSUM_UPDATE = KIND_63;
    public static OpcodeType CLAN_CHANNEL_DELTA = KIND_67;
    public static OpcodeType CLAN_CHANNEL_FULL = KIND_72;
    public static OpcodeType CLAN_LIST_FULL = KIND_74;
    public static OpcodeType CLAN_MEMBER_UPDATE = KIND_77;
    public static OpcodeType CLAN_SETTINGS_DELTA = KIND_79;
    public static OpcodeType CLAN_SETTINGS_FULL = KIND_84;
    public static OpcodeType CLEAR_INVENTORY = KIND_36;
    /**
     * CLEAR_ZONE maps to KIND_134, whose size is 3.
     */
    public static OpcodeType CLEAR_ZONE = KIND_134;
    public static OpcodeType CLOSE_INTERFACE = KIND_16;
    public static OpcodeType CLOSE_SUB_INTERFACE = KIND_33;
    public static OpcodeType COMPONENT_EFFECT = KIND_28;
    public static OpcodeType COMPONENT_MODEL_LOCAL_FIVE = KIND_47;
    public static OpcodeType COMPONENT_MODEL_LOCAL_THREE = KIND_20;
    public static OpcodeType COMPONENT_MODEL_TYPE_FIVE = KIND_1;
    public static OpcodeType COMPONENT_MODEL_TYPE_ONE = KIND_8;
    public static OpcodeType COMPONENT_MODEL_TYPE_SEVEN = KIND_102;
    public static OpcodeType COMPONENT_MODEL_TYPE_THREE = KIND_17;
    public static OpcodeType COMPONENT_MODEL_TYPE_TWO = KIND_15;
    public static OpcodeType CREATE_ENTRY = KIND_65;
    public static OpcodeType CROSS_FADE = KIND_29;
    public static OpcodeType DISCONNECT_NOTICE = KIND_6;
    public static OpcodeType DISCONNECT_WITH_FLAG = KIND_14;
    public static OpcodeType ENTITY_INFO_UPDATE = KIND_88;
    public static OpcodeType ENVIRONMENT = KIND_93;
    public static OpcodeType EVAL_SCRIPT = KIND_104;
    public static OpcodeType FADE_TRACK = KIND_101;
    public static OpcodeType FRIEND_LIST_LOADED = KIND_18;
    public static OpcodeType FRIEND_LIST_UPDATE = KIND_110;
    public static OpcodeType GAME_MESSAGE = KIND_116;
    /**
     * HALT maps to KIND_23, whose size is 0.
     */
    public static OpcodeType HALT = KIND_23;
    public static OpcodeType IGNORE_LIST_UPDATE = KIND_135;
    public static OpcodeType INFO_UPDATE = KIND_136;
    public static OpcodeType INVENTORY_FULL = KIND_137;
    public static OpcodeType INVENTORY_PARTIAL = KIND_144;
    public static OpcodeType LINK_CAMERA_COMPONENT = KIND_30;
    public static OpcodeType LINK_COMPONENTS = KIND_40;
    public static OpcodeType LOAD_ARCHIVE = KIND_147;
    public static OpcodeType LOCAL_APPEARANCE = KIND_149;
    public static OpcodeType LOC_ANIM = KIND_19;
    public static OpcodeType LOGOUT = KIND_25;
    public static OpcodeType MINIMAP_UPDATE = KIND_154;
    public static OpcodeType MOVE_SUB_INTERFACE = KIND_35;
    public static OpcodeType NPC_COLOURS = KIND_126;
    public static OpcodeType OPEN_INDEXED_SUB_INTERFACE = KIND_58;
    public static OpcodeType OPEN_KEYED_SUB_INTERFACE = KIND_48;
    public static OpcodeType OPEN_LOC_SUB_INTERFACE = KIND_9;
    public static OpcodeType OPEN_ROOT_INTERFACE = KIND_62;
    public static OpcodeType OPEN_SUB_INTERFACE = KIND_117;
    /**
     * OPEN_TILE_SUB_INTERFACE maps to KIND_118, the 32-byte kind.
     */
    public static OpcodeType OPEN_TILE_SUB_INTERFACE = KIND_118;
    public static OpcodeType OPEN_URL = KIND_161;
    public static OpcodeType OPEN_URL_CHOICE = KIND_4;
    public static OpcodeType OPEN_URL_RAW = KIND_5;
    public static OpcodeType PLAY_SOUND = KIND_54;
    public static OpcodeType PLAY_SOUND_FULL = KIND_42;
    public static OpcodeType PLAY_SOUND_VOLUME = KIND_78;
    public static OpcodeType PLAY_TRACK = KIND_26;
    public static OpcodeType PRIVATE_MESSAGE = KIND_11;
    public static OpcodeType PRIVATE_QUICK_CHAT = KIND_32;
    public static OpcodeType PROJECTILE = KIND_55;
    public static OpcodeType PUBLIC_CHAT = KIND_49;
    public static OpcodeType QUEUE_GRAPHIC = KIND_41;
    public static OpcodeType QUEUE_LOAD_LARGE = KIND_43;
    public static OpcodeType QUEUE_LOAD_SMALL = KIND_56;
    public static OpcodeType QUEUE_MESSAGE = KIND_39;
    public static OpcodeType QUICK_CHAT_GAME_MESSAGE = KIND_50;
    public static OpcodeType REBUILD_PRIMARY = KIND_51;
    public static OpcodeType REBUILD_SECONDARY = KIND_107;
    public static OpcodeType REFRESH_ROOT = KIND_69;
    public static OpcodeType REQUEST_LOAD = KIND_64;
    public static OpcodeType REQUEST_REPLY = KIND_82;
    public static OpcodeType RESET_ANIMATIONS = KIND_46;
    public static OpcodeType RESET_CAMERA = KIND_70;
    public static OpcodeType RESET_CLIENT = KIND_81;
    public static OpcodeType RESET_GAME_STATE = KIND_155;
    public static OpcodeType RESET_GAME_STATE_FULL = KIND_158;
    public static OpcodeType RESET_SCENE = KIND_129;
    public static OpcodeType RESET_VARS = KIND_138;
    public static OpcodeType RESET_VOLUME = KIND_151;
    public static OpcodeType RUN_SCRIPT = KIND_52;
    public static OpcodeType SCHEDULE_SOUND = KIND_66;
    public static OpcodeType SET_CAMERA_EFFECT = KIND_91;
    public static OpcodeType SET_CAMERA_TARGET = KIND_121;
    public static OpcodeType SET_CHAT_MODE = KIND_12;
    public static OpcodeType SET_CHAT_SETTINGS = KIND_71;
    public static OpcodeType SET_CLIENT_MODE = KIND_13;
    public static OpcodeType SET_COMPONENT_ACTION_MASKS = KIND_83;
    public static OpcodeType SET_COMPONENT_ANIMATION = KIND_133;
    public static OpcodeType SET_COMPONENT_COLOUR = KIND_111;
    public static OpcodeType SET_COMPONENT_FLAG = KIND_119;
    public static OpcodeType SET_COMPONENT_ITEM = KIND_76;
    public static OpcodeType SET_COMPONENT_LABEL = KIND_92;
    public static OpcodeType SET_COMPONENT_OFFSET = KIND_53;
    public static OpcodeType SET_COMPONENT_OFFSET_SMALL = KIND_75;
    public static OpcodeType SET_COMPONENT_ROTATION = KIND_96;
    public static OpcodeType SET_COMPONENT_SLOT = KIND_24;
    public static OpcodeType SET_COMPONENT_TEXT = KIND_94;
    public static OpcodeType SET_COMPONENT_TEXT_ALT = KIND_106;
    public static OpcodeType SET_COMPONENT_VALUE = KIND_156;
    public static OpcodeType SET_ENERGY = KIND_140;
    public static OpcodeType SET_ENERGY_PERCENT = KIND_21;
    public static OpcodeType SET_ENTRY = KIND_37;
    public static OpcodeType SET_EVENT_FLAGS = KIND_127;
    public static OpcodeType SET_EVENT_SEQUENCE = KIND_146;
    public static OpcodeType SET_FEATURE_FLAG = KIND_59;
    public static OpcodeType SET_MAP_MARKER = KIND_124;
    public static OpcodeType SET_MINIMAP_SETTING = KIND_60;
    public static OpcodeType SET_MINIMAP_STATE = KIND_109;
    public static OpcodeType SET_OPTIONS_MODE = KIND_114;
    public static OpcodeType SET_PLAYER_OPTION = KIND_123;
    public static OpcodeType SET_PRIMARY_COUNTER = KIND_27;
    public static OpcodeType SET_ROUTE = KIND_132;
    public static OpcodeType SET_SCREEN_MARKER = KIND_44;
    public static OpcodeType SET_SCREEN_MODE = KIND_125;
    public static OpcodeType SET_SECONDARY_COUNTER = KIND_68;
    public static OpcodeType SET_SLOT_STYLE = KIND_157;
    public static OpcodeType SET_SOURCE_MODE = KIND_150;
    public static OpcodeType SET_SPRITE_OFFSETS = KIND_57;
    public static OpcodeType SET_STATE_VALUE = KIND_73;
    public static OpcodeType SET_STATUS_TEXT = KIND_162;
    public static OpcodeType SET_SYSTEM_STATE = KIND_86;
    public static OpcodeType SET_TIMER = KIND_87;
    public static OpcodeType SET_TRACK = KIND_80;
    public static OpcodeType SET_TRACK_VOLUME = KIND_97;
    public static OpcodeType SET_TRADE_MODE = KIND_160;
    public static OpcodeType SET_VAR_FLAG = KIND_148;
    public static OpcodeType SET_VIEW_STATE = KIND_164;
    public static OpcodeType SET_WEIGHT = KIND_98;
    public static OpcodeType SET_ZONE = KIND_89;
    public static OpcodeType SHOW_NOTICE = KIND_163;
    public static OpcodeType SPOT_ANIM = KIND_95;
    public static OpcodeType START_BACKGROUND_TASK = KIND_142;
    public static OpcodeType STOP_ALL_SOUNDS = KIND_61;
    public static OpcodeType STOP_CHANNEL = KIND_99;
    public static OpcodeType STOP_SOUND = KIND_122;
    public static OpcodeType STOP_SOUND_EFFECT = KIND_128;
    public static OpcodeType STOP_TRACK = KIND_115;
    public static OpcodeType STORE_SETTINGS = KIND_166;
    public static OpcodeType UPDATE_LAYOUT = KIND_90;
    public static OpcodeType UPDATE_SKILL = KIND_103;
    public static OpcodeType VARBIT_LARGE = KIND_112;
    public static OpcodeType VARBIT_SMALL = KIND_120;
    public static OpcodeType VARP_LARGE = KIND_141;
    public static OpcodeType VARP_SMALL = KIND_159;
    public static OpcodeType VAR_ENTRY_UPDATE = KIND_168;
    public static OpcodeType VAR_HELPER_CLEAR = KIND_105;
    public static OpcodeType VAR_HELPER_RESET = KIND_108;
    public static OpcodeType WORLD_HOP = KIND_170;
    /**
     * WORLD_LOGIN maps to KIND_130 (size 6) rather than to one of the -1 or -2 kinds.
     */
    public static OpcodeType WORLD_LOGIN = KIND_130;
    public static OpcodeType ZONE_ALPHA = KIND_131;
    public static OpcodeType ZONE_BATCH = KIND_85;
    public static OpcodeType ZONE_BRAVO = KIND_139;
    public static OpcodeType ZONE_CHARLIE = KIND_169;
    /**
     * ZONE_DELTA maps to KIND_31 (28 bytes) and ZONE_JULIETT further down maps to KIND_7 (12
     * bytes). Zone kinds are fixed lengths spread across the table, not a contiguous block.
     */
    public static OpcodeType ZONE_DELTA = KIND_31;
    public static OpcodeType ZONE_ECHO = KIND_100;
    public static OpcodeType ZONE_FOXTROT = KIND_145;
    public static OpcodeType ZONE_GOLF = KIND_113;
    public static OpcodeType ZONE_HOTEL = KIND_143;
    public static OpcodeType ZONE_INDIA = KIND_153;
    public static OpcodeType ZONE_JULIETT = KIND_7;
    public static OpcodeType ZONE_KILO = KIND_165;
    public static OpcodeType ZONE_LIMA = KIND_167;
    public static OpcodeType ZONE_MIKE = KIND_152;
    public static OpcodeType ZONE_NOVEMBER = KIND_171;

    /** The kinds by the names of the packet table (MapPosition.getComponentTypes), by id. */
    public static OpcodeType opcode5049 = KIND_0;
    public static OpcodeType opcode4966 = KIND_1;
    public static OpcodeType opcode5098 = KIND_2;
    public static OpcodeType opcode4968 = KIND_3;
    public static OpcodeType opcode4969 = KIND_4;
    public static OpcodeType opcode5107 = KIND_5;
    public static OpcodeType opcode5024 = KIND_6;
    public static OpcodeType opcode4972 = KIND_7;
    public static OpcodeType opcode4973 = KIND_8;
    public static OpcodeType opcode5008 = KIND_9;
    public static OpcodeType opcode4975 = KIND_10;
    public static OpcodeType opcode5117 = KIND_11;
    public static OpcodeType opcode5034 = KIND_12;
    public static OpcodeType opcode4978 = KIND_13;
    public static OpcodeType opcode4979 = KIND_14;
    public static OpcodeType opcode4980 = KIND_15;
    public static OpcodeType opcode4996 = KIND_16;
    public static OpcodeType opcode5007 = KIND_17;
    public static OpcodeType opcode4983 = KIND_18;
    public static OpcodeType opcode5113 = KIND_19;
    public static OpcodeType opcode4985 = KIND_20;
    public static OpcodeType opcode4986 = KIND_21;
    /**
     * opcode5115 is KIND_22, the object APPLY_UPDATE also names. A lookup through either name
     * gives identical fields.
     */
    public static OpcodeType opcode5115 = KIND_22;
    public static OpcodeType opcode4971 = KIND_23;
    public static OpcodeType opcode4989 = KIND_24;
    public static OpcodeType opcode5078 = KIND_25;
    public static OpcodeType opcode4991 = KIND_26;
    public static OpcodeType opcode4992 = KIND_27;
    public static OpcodeType opcode4988 = KIND_28;
    public static OpcodeType opcode5095 = KIND_29;
    public static OpcodeType opcode4993 = KIND_30;
    public static OpcodeType opcode5067 = KIND_31;
    public static OpcodeType opcode4997 = KIND_32;
    public static OpcodeType opcode5089 = KIND_33;
    public static OpcodeType opcode4999 = KIND_34;
    public static OpcodeType opcode5000 = KIND_35;
    public static OpcodeType opcode5001 = KIND_36;
    public static OpcodeType opcode5031 = KIND_37;
    public static OpcodeType opcode5003 = KIND_38;
    public static OpcodeType opcode5004 = KIND_39;
    public static OpcodeType opcode5005 = KIND_40;
    public static OpcodeType opcode4977 = KIND_41;
    public static OpcodeType opcode4981 = KIND_42;
    public static OpcodeType opcode5006 = KIND_43;
    public static OpcodeType opcode5009 = KIND_44;
    public static OpcodeType opcode5010 = KIND_45;
    public static OpcodeType opcode5011 = KIND_46;
    public static OpcodeType opcode5012 = KIND_47;
    public static OpcodeType opcode5013 = KIND_48;
    public static OpcodeType opcode5014 = KIND_49;
    public static OpcodeType opcode4982 = KIND_50;
    public static OpcodeType opcode4990 = KIND_51;
    public static OpcodeType opcode5017 = KIND_52;
    public static OpcodeType opcode5114 = KIND_53;
    public static OpcodeType opcode5019 = KIND_54;
    public static OpcodeType opcode5020 = KIND_55;
    public static OpcodeType opcode4976 = KIND_56;
    public static OpcodeType opcode5022 = KIND_57;
    public static OpcodeType opcode5023 = KIND_58;
    public static OpcodeType opcode5051 = KIND_59;
    public static OpcodeType opcode5025 = KIND_60;
    public static OpcodeType opcode5026 = KIND_61;
    public static OpcodeType opcode5072 = KIND_62;
    public static OpcodeType opcode5028 = KIND_63;
    public static OpcodeType opcode5101 = KIND_64;
    public static OpcodeType opcode5030 = KIND_65;
    public static OpcodeType opcode5015 = KIND_66;
    public static OpcodeType opcode5002 = KIND_67;
    public static OpcodeType opcode5044 = KIND_68;
    public static OpcodeType opcode4965 = KIND_69;
    public static OpcodeType opcode5035 = KIND_70;
    public static OpcodeType opcode5016 = KIND_71;
    public static OpcodeType opcode5037 = KIND_72;
    public static OpcodeType opcode5038 = KIND_73;
    public static OpcodeType opcode5039 = KIND_74;
    public static OpcodeType opcode5032 = KIND_75;
    public static OpcodeType opcode5041 = KIND_76;
    public static OpcodeType opcode5127 = KIND_77;
    public static OpcodeType opcode5043 = KIND_78;
    public static OpcodeType opcode5073 = KIND_79;
    public static OpcodeType opcode5045 = KIND_80;
    public static OpcodeType opcode5046 = KIND_81;
    public static OpcodeType opcode5047 = KIND_82;
    public static OpcodeType opcode5048 = KIND_83;
    public static OpcodeType opcode5040 = KIND_84;
    public static OpcodeType opcode5050 = KIND_85;
    public static OpcodeType opcode5138 = KIND_86;
    public static OpcodeType opcode5052 = KIND_87;
    public static OpcodeType opcode5053 = KIND_88;
    public static OpcodeType opcode5065 = KIND_89;
    public static OpcodeType opcode5055 = KIND_90;
    public static OpcodeType opcode5097 = KIND_91;
    public static OpcodeType opcode5057 = KIND_92;
    public static OpcodeType opcode5058 = KIND_93;
    public static OpcodeType opcode5059 = KIND_94;
    public static OpcodeType opcode5060 = KIND_95;
    public static OpcodeType opcode5029 = KIND_96;
    public static OpcodeType opcode5062 = KIND_97;
    public static OpcodeType opcode5063 = KIND_98;
    public static OpcodeType opcode5064 = KIND_99;
    public static OpcodeType opcode5018 = KIND_100;
    public static OpcodeType opcode5066 = KIND_101;
    public static OpcodeType opcode5112 = KIND_102;
    public static OpcodeType opcode5068 = KIND_103;
    public static OpcodeType opcode5069 = KIND_104;
    public static OpcodeType opcode5079 = KIND_105;
    public static OpcodeType opcode5071 = KIND_106;
    public static OpcodeType opcode4998 = KIND_107;
    public static OpcodeType opcode5033 = KIND_108;
    public static OpcodeType opcode5074 = KIND_109;
    public static OpcodeType opcode5075 = KIND_110;
    public static OpcodeType opcode4974 = KIND_111;
    public static OpcodeType opcode5077 = KIND_112;
    public static OpcodeType opcode4994 = KIND_113;
    public static OpcodeType opcode5070 = KIND_114;
    public static OpcodeType opcode5080 = KIND_115;
    public static OpcodeType opcode5081 = KIND_116;
    public static OpcodeType opcode5082 = KIND_117;
    public static OpcodeType opcode4984 = KIND_118;
    public static OpcodeType opcode5103 = KIND_119;
    public static OpcodeType opcode5085 = KIND_120;
    public static OpcodeType opcode5086 = KIND_121;
    public static OpcodeType opcode5087 = KIND_122;
    public static OpcodeType opcode5088 = KIND_123;
    public static OpcodeType opcode4967 = KIND_124;
    public static OpcodeType opcode5120 = KIND_125;
    public static OpcodeType opcode5091 = KIND_126;
    public static OpcodeType opcode5092 = KIND_127;
    public static OpcodeType opcode5093 = KIND_128;
    public static OpcodeType opcode5094 = KIND_129;
    public static OpcodeType opcode5118 = KIND_130;
    public static OpcodeType opcode5096 = KIND_131;
    public static OpcodeType opcode5084 = KIND_132;
    public static OpcodeType opcode5021 = KIND_133;
    public static OpcodeType opcode5099 = KIND_134;
    public static OpcodeType opcode5061 = KIND_135;
    public static OpcodeType opcode5027 = KIND_136;
    public static OpcodeType opcode5102 = KIND_137;
    public static OpcodeType opcode4995 = KIND_138;
    public static OpcodeType opcode5104 = KIND_139;
    public static OpcodeType opcode5105 = KIND_140;
    public static OpcodeType opcode5106 = KIND_141;
    public static OpcodeType opcode5042 = KIND_142;
    public static OpcodeType opcode5108 = KIND_143;
    public static OpcodeType opcode5109 = KIND_144;
    public static OpcodeType opcode5110 = KIND_145;
    public static OpcodeType opcode5111 = KIND_146;
    public static OpcodeType opcode5116 = KIND_147;
    public static OpcodeType opcode4987 = KIND_148;
    public static OpcodeType opcode5054 = KIND_149;
    public static OpcodeType opcode5036 = KIND_150;
    public static OpcodeType opcode4970 = KIND_151;
    public static OpcodeType opcode5124 = KIND_152;
    public static OpcodeType opcode5076 = KIND_153;
    public static OpcodeType opcode5119 = KIND_154;
    public static OpcodeType opcode5128 = KIND_155;
    public static OpcodeType opcode5121 = KIND_156;
    public static OpcodeType opcode5122 = KIND_157;
    public static OpcodeType opcode5123 = KIND_158;
    public static OpcodeType opcode5100 = KIND_159;
    public static OpcodeType opcode5125 = KIND_160;
    public static OpcodeType opcode5126 = KIND_161;
    public static OpcodeType opcode5083 = KIND_162;
    public static OpcodeType opcode5090 = KIND_163;
    public static OpcodeType opcode5129 = KIND_164;
    public static OpcodeType opcode5130 = KIND_165;
    public static OpcodeType opcode5131 = KIND_166;
    public static OpcodeType opcode5132 = KIND_167;
    public static OpcodeType opcode5133 = KIND_168;
    public static OpcodeType opcode5134 = KIND_169;
    public static OpcodeType opcode5135 = KIND_170;
    /**
     * The last numbered name points at KIND_171, matching the final entry of allKinds.
     */
    public static OpcodeType opcode5136 = KIND_171;

    /**
     * Holds the size value passed to the constructor, multiplied by 2138526809 with 32-bit
     * wrap-around, not the plain size. Because the multiplier is odd, distinct sizes always give
     * distinct stored values.
     */
    public int kindValue;

    /**
     * Holds the constructor's index multiplied by 1972733855 with 32-bit wrap-around. Index 0
     * stays 0, index 1 stores 1972733855, and index 2 stores 3945467710 wrapped to -349499586.
     */
    public int index;

    /**
     * Package-private, so only code in the same package can make new kinds. Each call stores
     * products rather than its arguments.
     */
    OpcodeType(int index, int kindValue) {
        // The product wraps silently for any index large enough to overflow, as index 2 already
        // does. No exception is raised.
        this.index = index * 1972733855;
        // For a size of 11, the stored value is 11 times 2138526809, wrapped to 32 bits. Code
        // comparing kindValue to a plain size such as 11 will not see it equal.
        this.kindValue = kindValue * 2138526809;
    }

    /**
     * Builds the array at each call, with KIND_i at position i for i from 0 to 171, giving length
     * 172.
     */
    public static OpcodeType[] allKinds()
    {
        // A fresh array is returned each time, so a caller may reorder or overwrite its copy
        // without affecting other callers or the static fields. The trailing comma in the
        // initialiser is legal Java and adds no element.
        return new OpcodeType[]
                {
                        KIND_0, KIND_1, KIND_2, KIND_3, KIND_4, KIND_5, KIND_6, KIND_7, KIND_8, KIND_9,
                        KIND_10, KIND_11, KIND_12, KIND_13, KIND_14, KIND_15, KIND_16, KIND_17, KIND_18, KIND_19,
                        KIND_20, KIND_21, KIND_22, KIND_23, KIND_24, KIND_25, KIND_26, KIND_27, KIND_28, KIND_29,
                        KIND_30, KIND_31, KIND_32, KIND_33, KIND_34, KIND_35, KIND_36, KIND_37, KIND_38, KIND_39,
                        KIND_40, KIND_41, KIND_42, KIND_43, KIND_44, KIND_45, KIND_46, KIND_47, KIND_48, KIND_49,
                        KIND_50, KIND_51, KIND_52, KIND_53, KIND_54, KIND_55, KIND_56, KIND_57, KIND_58, KIND_59,
                        KIND_60, KIND_61, KIND_62, KIND_63, KIND_64, KIND_65, KIND_66, KIND_67, KIND_68, KIND_69,
                        KIND_70, KIND_71, KIND_72, KIND_73, KIND_74, KIND_75, KIND_76, KIND_77, KIND_78, KIND_79,
                        KIND_80, KIND_81, KIND_82, KIND_83, KIND_84, KIND_85, KIND_86, KIND_87, KIND_88, KIND_89,
                        KIND_90, KIND_91, KIND_92, KIND_93, KIND_94, KIND_95, KIND_96, KIND_97, KIND_98, KIND_99,
                        KIND_100, KIND_101, KIND_102, KIND_103, KIND_104, KIND_105, KIND_106, KIND_107, KIND_108, KIND_109,
                        KIND_110, KIND_111, KIND_112, KIND_113, KIND_114, KIND_115, KIND_116, KIND_117, KIND_118, KIND_119,
                        KIND_120, KIND_121, KIND_122, KIND_123, KIND_124, KIND_125, KIND_126, KIND_127, KIND_128, KIND_129,
                        KIND_130, KIND_131, KIND_132, KIND_133, KIND_134, KIND_135, KIND_136, KIND_137, KIND_138, KIND_139,
                        KIND_140, KIND_141, KIND_142, KIND_143, KIND_144, KIND_145, KIND_146, KIND_147, KIND_148, KIND_149,
                        KIND_150, KIND_151, KIND_152, KIND_153, KIND_154, KIND_155, KIND_156, KIND_157, KIND_158, KIND_159,
                        KIND_160, KIND_161, KIND_162, KIND_163, KIND_164, KIND_165, KIND_166, KIND_167, KIND_168, KIND_169,
                        KIND_170, KIND_171,
                };
    }

    /**
     * Writes the player's rights level into intStack, or 0 when it is below 2, so level 1 is
     * reported as 0. The ignored parameter is never read.
     */
    static final void pushClientCount(ScriptState state, int ignored) {
        // Compares the product of client.playerRights and 1155697075, and pushes that same
        // product. For example, a product of 5 is written as 5, while 1, 0 or any negative product
        // is written as 0.
        if (1155697075 * client.playerRights >= 2) {
            // The compound assignment changes intStackSize before the slot is chosen. The slot
            // index is the updated field times -117934955, less one. Both branches use the same
            // expression, so the size field moves exactly once per call whichever branch runs.
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1155697075 * client.playerRights;
        } else {
            // Only the value differs from the other branch. The stack slot and the size adjustment
            // are the same, so a maintainer changing one branch's indexing must change both.
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
        }
    }

    /**
     * Writes client.currentString into the script's object stack, or an empty string when it is
     * null. The object stack therefore never receives null from this method. The ignored parameter
     * is never read.
     */
    static final void pushClientString(ScriptState state, int ignored) {
        // The null test picks only the value. The slot is chosen the same way in both branches.
        if (null != client.currentString) {
            // The object stack uses its own size field and multipliers, objectStackSize with
            // 1049632545 and -611591393. That field is adjusted before the index is taken, just as
            // intStackSize is in pushClientCount.
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = client.currentString;
        } else {
            // An empty string stands in for a missing value, so readers of this slot can call
            // string methods on it without a null check.
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
        }
    }

    /**
     * Scans the menu's rows (Config.entries) and returns true at the first row that names an npc
     * (isSpecialParamType) whose identifier is id, the npc's index. An empty list, or a list with no match,
     * gives false. The ignored parameter is never read.
     */
    public static boolean hasMatchingEntry(int id, int ignored) {
        // The walk starts at first and advances with next, and it stops at the first null either
        // returns. It only reads the list, and an empty list gives null at once, so the loop body
        // never runs.
        for (MenuEntry entry = (MenuEntry) Config.entries.first(-1797041533); null != entry; entry = (MenuEntry) Config.entries.next(-1142395807)) {
            // isSpecialParamType is tested first on the entry's opcode product, and the identifier
            // comparison runs only when it passes. id is widened to long with its sign, so id -3
            // matches only a product of -3L, never 4294967293L.
            if (ParamTypes.isSpecialParamType(entry.opcode * 522913343, (byte) 68) && entry.identifier * 3969863506068427945L == (long)id) {
                // Returning at the first match means later rows, including duplicates for the same
                // id, are never examined.
                return true;
            }
        }
        // Reached only after the walk ends on null without a match.
        return false;
    }
}
