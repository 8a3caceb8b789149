/*
 * Defines a fixed set of script variable types as static instances, each pairing an id, a
 * one-character code, a base value type, a default value and a flag list. Every instance registers
 * itself in a shared 256-slot table keyed by the byte of its code character, so a code read
 * elsewhere can be turned back into its type. Three methods return the same set of constants as
 * fresh arrays in one fixed order, and the getters expose the base type, the default and the id.
 * The class also holds unrelated static client routines: drawing hint markers on the minimap,
 * building a block of random session seeds, a few script stack operations and drawing a widget
 * group.
 */
import java.security.SecureRandom;

public class ScriptVarType implements OrdinalSource, IdSource, IndexedEntry {

   /**
    * Only this constant and TYPE_DIGIT_1 are integer types with a default of 0; most other integer
    * types here default to -1.
    */
   public static ScriptVarType TYPE_i = new ScriptVarType(0, 'i', VarBaseType.INTEGER, Integer.valueOf(0), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE, VarFlag.PERSISTENT});
   public static ScriptVarType TYPE_DIGIT_1 = new ScriptVarType(1, '1', VarBaseType.INTEGER, Integer.valueOf(0), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE, VarFlag.PERSISTENT});
   /**
    * Types with a shorter flag list, such as this one without NETWORKED, CONFIGURABLE or
    * PERSISTENT, differ from their neighbours only in the flags passed in. The constructor walks
    * those flags without storing them.
    */
   static ScriptVarType TYPE_DIGIT_2 = new ScriptVarType(2, '2', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON});
   static ScriptVarType TYPE_COLON = new ScriptVarType(3, ':', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_SEMICOLON = new ScriptVarType(4, ';', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_AT = new ScriptVarType(5, '@', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_A = new ScriptVarType(6, 'A', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_C = new ScriptVarType(7, 'C', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_H = new ScriptVarType(8, 'H', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_I = new ScriptVarType(9, 'I', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_K = new ScriptVarType(10, 'K', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_M = new ScriptVarType(11, 'M', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_N = new ScriptVarType(12, 'N', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_O = new ScriptVarType(13, 'O', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_P = new ScriptVarType(14, 'P', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_Q = new ScriptVarType(15, 'Q', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON});
   static ScriptVarType TYPE_R = new ScriptVarType(16, 'R', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_S = new ScriptVarType(17, 'S', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_T = new ScriptVarType(18, 'T', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_V = new ScriptVarType(19, 'V', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_CARET = new ScriptVarType(20, '^', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_BACKTICK = new ScriptVarType(21, '`', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_c = new ScriptVarType(22, 'c', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE, VarFlag.PERSISTENT});
   static ScriptVarType TYPE_d = new ScriptVarType(23, 'd', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_e = new ScriptVarType(24, 'e', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_f = new ScriptVarType(25, 'f', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_g = new ScriptVarType(26, 'g', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_h = new ScriptVarType(27, 'h', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON});
   static ScriptVarType TYPE_j = new ScriptVarType(28, 'j', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_k = new ScriptVarType(29, 'k', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_l = new ScriptVarType(30, 'l', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_m = new ScriptVarType(31, 'm', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_n = new ScriptVarType(32, 'n', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_o = new ScriptVarType(33, 'o', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE, VarFlag.PERSISTENT});
   static ScriptVarType TYPE_p = new ScriptVarType(34, 'p', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   /**
    * One of the few LONG types. Its default is boxed as Long so that getDefault hands back an
    * object matching the base type.
    */
   static ScriptVarType TYPE_r = new ScriptVarType(35, 'r', VarBaseType.LONG, Long.valueOf(-1L), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.PERSISTENT});
   /**
    * The only STRING type built here; its default is a String rather than a boxed number.
    */
   public static ScriptVarType TYPE_s = new ScriptVarType(36, 's', VarBaseType.STRING, "", new VarFlag[]{VarFlag.CORE, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_t = new ScriptVarType(37, 't', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_u = new ScriptVarType(38, 'u', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_v = new ScriptVarType(39, 'v', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_x = new ScriptVarType(40, 'x', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_y = new ScriptVarType(41, 'y', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_z = new ScriptVarType(42, 'z', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_PIPE = new ScriptVarType(43, '|', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U20AC = new ScriptVarType(44, '\u20ac', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U0192 = new ScriptVarType(45, '\u0192', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON});
   static ScriptVarType TYPE_U2021 = new ScriptVarType(46, '\u2021', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U2030 = new ScriptVarType(47, '\u2030', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U0160 = new ScriptVarType(48, '\u0160', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U0152 = new ScriptVarType(49, '\u0152', VarBaseType.LONG, Long.valueOf(-1L), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE, VarFlag.PERSISTENT});
   /**
    * The NODE type's default is a single NodeValue created once, when the class initialises.
    * getDefault returns that same object to every caller.
    */
   static ScriptVarType TYPE_U017D = new ScriptVarType(50, '\u017d', VarBaseType.NODE, new NodeValue(), new VarFlag[]{VarFlag.CORE, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   /**
    * A var with no type given is unset; it and the node type have no default that a var table
    * can hold, so the tables give -1 for them.
    */
   static ScriptVarType unset = null;
   /**
    * Because unset is null, this alias is null as well; callers comparing a type against it are
    * testing for a missing type.
    */
   static ScriptVarType NO_DEFAULT = unset;
   /**
    * This alias must stay below the TYPE_U017D declaration. Static fields initialise in source
    * order, so moving it above would make it copy a still-null field.
    */
   static ScriptVarType NO_DEFAULT_ALT = TYPE_U017D;
   static ScriptVarType TYPE_U0161 = new ScriptVarType(51, '\u0161', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U0153 = new ScriptVarType(52, '\u0153', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00A1 = new ScriptVarType(53, '\u00a1', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00A2 = new ScriptVarType(54, '\u00a2', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON});
   static ScriptVarType TYPE_U00A3 = new ScriptVarType(55, '\u00a3', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00A7 = new ScriptVarType(56, '\u00a7', VarBaseType.LONG, Long.valueOf(-1L), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00AB = new ScriptVarType(57, '\u00ab', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00AE = new ScriptVarType(58, '\u00ae', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00B5 = new ScriptVarType(59, '\u00b5', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00B6 = new ScriptVarType(60, '\u00b6', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00C6 = new ScriptVarType(61, '\u00c6', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00D7 = new ScriptVarType(62, '\u00d7', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00DE = new ScriptVarType(63, '\u00de', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00E1 = new ScriptVarType(64, '\u00e1', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00E6 = new ScriptVarType(65, '\u00e6', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON});
   static ScriptVarType TYPE_U00E9 = new ScriptVarType(66, '\u00e9', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00ED = new ScriptVarType(67, '\u00ed', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00EE = new ScriptVarType(68, '\u00ee', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00F3 = new ScriptVarType(69, '\u00f3', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00FA = new ScriptVarType(70, '\u00fa', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00FB = new ScriptVarType(71, '\u00fb', VarBaseType.LONG, Long.valueOf(-1L), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE, VarFlag.PERSISTENT});
   static ScriptVarType TYPE_U00CE = new ScriptVarType(72, '\u00ce', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_J = new ScriptVarType(73, 'J', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE, VarFlag.PERSISTENT});
   static ScriptVarType TYPE_U00D0 = new ScriptVarType(74, '\u00d0', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON});
   static ScriptVarType TYPE_U00A4 = new ScriptVarType(75, '\u00a4', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON});
   static ScriptVarType TYPE_U00A5 = new ScriptVarType(76, '\u00a5', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON});
   static ScriptVarType TYPE_U00E8 = new ScriptVarType(77, '\u00e8', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.PERSISTENT});
   static ScriptVarType TYPE_U00B9 = new ScriptVarType(78, '\u00b9', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON});
   static ScriptVarType TYPE_U00B0 = new ScriptVarType(79, '\u00b0', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON});
   static ScriptVarType TYPE_U00EC = new ScriptVarType(80, '\u00ec', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON});
   static ScriptVarType TYPE_U00EB = new ScriptVarType(81, '\u00eb', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON});
   /**
    * Ids jump from 81 to 83 here, so no constant in this class takes id 82. Ids 83 to 88 carry
    * only the CORE flag.
    */
   static ScriptVarType TYPE_U00FE = new ScriptVarType(83, '\u00fe', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE});
   static ScriptVarType TYPE_U00FD = new ScriptVarType(84, '\u00fd', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE});
   static ScriptVarType TYPE_U00FF = new ScriptVarType(85, '\u00ff', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE});
   static ScriptVarType TYPE_U00F5 = new ScriptVarType(86, '\u00f5', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE});
   static ScriptVarType TYPE_U00F4 = new ScriptVarType(87, '\u00f4', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE});
   static ScriptVarType TYPE_U00F6 = new ScriptVarType(88, '\u00f6', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE});
   static ScriptVarType TYPE_U00F2 = new ScriptVarType(89, '\u00f2', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00DC = new ScriptVarType(90, '\u00dc', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON});
   static ScriptVarType TYPE_U00F9 = new ScriptVarType(91, '\u00f9', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON});
   static ScriptVarType TYPE_U00EF = new ScriptVarType(92, '\u00ef', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON});
   static ScriptVarType TYPE_U00AF = new ScriptVarType(93, '\u00af', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON});
   static ScriptVarType TYPE_U00EA = new ScriptVarType(94, '\u00ea', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00F0 = new ScriptVarType(95, '\u00f0', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00E5 = new ScriptVarType(96, '\u00e5', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_a = new ScriptVarType(97, 'a', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_F = new ScriptVarType(98, 'F', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_L = new ScriptVarType(99, 'L', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00A9 = new ScriptVarType(100, '\u00a9', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00DD = new ScriptVarType(101, '\u00dd', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00AC = new ScriptVarType(102, '\u00ac', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00F8 = new ScriptVarType(103, '\u00f8', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00E4 = new ScriptVarType(104, '\u00e4', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00E3 = new ScriptVarType(105, '\u00e3', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00E2 = new ScriptVarType(106, '\u00e2', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00E0 = new ScriptVarType(107, '\u00e0', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.PERSISTENT, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00C0 = new ScriptVarType(108, '\u00c0', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   static ScriptVarType TYPE_U00D2 = new ScriptVarType(109, '\u00d2', VarBaseType.INTEGER, Integer.valueOf(-1), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.CONFIGURABLE});
   /**
    * The last constant with an explicit id (110); it is also the only LONG type whose default is 0
    * rather than -1.
    */
   static ScriptVarType TYPE_U00CF = new ScriptVarType(110, '\u00cf', VarBaseType.LONG, Long.valueOf(0L), new VarFlag[]{VarFlag.CORE, VarFlag.NUMERIC, VarFlag.COMMON, VarFlag.NETWORKED, VarFlag.CONFIGURABLE, VarFlag.PERSISTENT});
   /**
    * Constants from here on use the short constructor, so each gets id -1 and no flags. They
    * differ only in code character, and in the base type for the last few.
    */
   static ScriptVarType TYPE_HASH = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '#');
   static ScriptVarType TYPE_OPEN_PAREN = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '(');
   static ScriptVarType TYPE_PERCENT = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '%');
   static ScriptVarType TYPE_AMPERSAND = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '&');
   static ScriptVarType TYPE_CLOSE_PAREN = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), ')');
   static ScriptVarType TYPE_DIGIT_0 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '0');
   static ScriptVarType TYPE_DIGIT_3 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '3');
   static ScriptVarType TYPE_DIGIT_4 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '4');
   static ScriptVarType TYPE_DIGIT_5 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '5');
   static ScriptVarType TYPE_DIGIT_6 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '6');
   static ScriptVarType TYPE_DIGIT_7 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '7');
   static ScriptVarType TYPE_DIGIT_8 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '8');
   static ScriptVarType TYPE_DIGIT_9 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '9');
   static ScriptVarType TYPE_B = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), 'B');
   static ScriptVarType TYPE_D = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), 'D');
   static ScriptVarType TYPE_G = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), 'G');
   static ScriptVarType TYPE_U = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), 'U');
   static ScriptVarType TYPE_U00C1 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00c1');
   static ScriptVarType TYPE_Z = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), 'Z');
   static ScriptVarType TYPE_b = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), 'b');
   static ScriptVarType TYPE_q = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), 'q');
   static ScriptVarType TYPE_w = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), 'w');
   static ScriptVarType TYPE_TILDE = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '~');
   static ScriptVarType TYPE_U00B1 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00b1');
   static ScriptVarType TYPE_U00BB = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00bb');
   static ScriptVarType TYPE_U00BF = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00bf');
   static ScriptVarType TYPE_U00C7 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00c7');
   static ScriptVarType TYPE_U00D8 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00d8');
   static ScriptVarType TYPE_U00D1 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00d1');
   static ScriptVarType TYPE_U00F1 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00f1');
   static ScriptVarType TYPE_U00D9 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00d9');
   static ScriptVarType TYPE_U00DF = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00df');
   static ScriptVarType TYPE_E = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), 'E');
   static ScriptVarType TYPE_W = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), 'W');
   static ScriptVarType TYPE_X = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), 'X');
   static ScriptVarType TYPE_Y = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), 'Y');
   static ScriptVarType TYPE_U00C4 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00c4');
   static ScriptVarType TYPE_U00FC = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00fc');
   static ScriptVarType TYPE_U00DA = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00da');
   static ScriptVarType TYPE_U00DB = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00db');
   static ScriptVarType TYPE_U00D3 = new ScriptVarType(VarBaseType.INTEGER, Integer.valueOf(-1), '\u00d3');
   /**
    * These last five constants pass a null base type, so getBaseType and getValueType return null
    * for them while their default is still an Integer.
    */
   static ScriptVarType TYPE_EXCLAMATION = new ScriptVarType(null, Integer.valueOf(-1), '!');
   static ScriptVarType TYPE_DOLLAR = new ScriptVarType(null, Integer.valueOf(-1), '$');
   static ScriptVarType TYPE_QUESTION = new ScriptVarType(null, Integer.valueOf(-1), '?');
   static ScriptVarType TYPE_U00E7 = new ScriptVarType(null, Integer.valueOf(-1), '\u00e7');
   static ScriptVarType TYPE_ASTERISK = new ScriptVarType(null, Integer.valueOf(-1), '*');
   // lookup table indexed by the byte value of each type's code character
   static ScriptVarType[] typesByCode;
   /**
    * Code character identifying the type; registerByCode maps it to a byte to pick the lookup
    * slot.
    */
   char code;
   /**
    * Kept multiplied by the constructor's constant; the getters multiply by another constant
    * before returning it, so read it only through them.
    */
   int id;
   /**
    * Base value type. It is null for the five types built with a null argument, so callers must
    * handle that case.
    */
   VarBaseType valueType;
   /**
    * Default value, returned as is by both default getters without copying, so a caller that
    * mutates a shared object such as the NodeValue changes it for every later reader.
    */
   Object defaultValue;


   /**
    * Shortcut constructor: it delegates with id -1 and an empty flag array, so the flag loop does
    * nothing and the type still registers by code.
    */
   ScriptVarType(VarBaseType valueType, Object defaultValue, char code) {
      this(-1, code, valueType, defaultValue, new VarFlag[0]);
   }

   /**
    * Main constructor. It stores id, code, base type and default, steps through the flags, then
    * registers this instance. Registration happens last, so the table only ever points at
    * instances whose fields are already set.
    */
   ScriptVarType(int id, char code, VarBaseType valueType, Object defaultValue, VarFlag[] flags) {
      // the id is stored multiplied by an odd constant and decoded on read
      this.id = id * 954877265;
      this.code = code;
      this.valueType = valueType;
      this.defaultValue = defaultValue;
      // The switch has only a default branch, which advances the index, so each flag is visited
      // once and no flag changes any field of the new instance.
      VarFlag[] flagList = flags;
      int index = 0;

      while(index < flagList.length) {
         VarFlag flag = flagList[index];
         switch(flag.kindValue * -720244561) {
         default:
            ++index;
         }
      }

      // Runs during static initialisation for each constant in declaration order. If two codes map
      // to the same byte, the constant declared later replaces the earlier one in the table.
      registerByCode(this, -2132250889);
   }

   /**
    * Builds a new array on every call, so a caller can reorder or overwrite it without affecting
    * anyone else. The order is neither by id nor by code, so callers must not assume either.
    */
   public static ScriptVarType[] allValues(int unused) {
      ScriptVarType[] values = new ScriptVarType[]{TYPE_U00FD, TYPE_U00A5, TYPE_U00F0, TYPE_K, TYPE_U00D1, TYPE_U00E1, TYPE_n, TYPE_U00A3, TYPE_U0153, TYPE_u, TYPE_r, TYPE_U00E5, TYPE_AT, TYPE_U00D2, TYPE_U00C6, TYPE_U00F2, TYPE_U00DF, TYPE_U00E3, TYPE_U00B9, TYPE_U00D0, TYPE_k, TYPE_U00FB, TYPE_U00E8, TYPE_U0161, TYPE_DIGIT_4, TYPE_U0160, TYPE_U00E6, TYPE_U00A7, TYPE_G, TYPE_U00D3, TYPE_U00B5, TYPE_o, TYPE_U, TYPE_U00ED, TYPE_PIPE, TYPE_D, TYPE_F, TYPE_W, TYPE_C, TYPE_U00DA, TYPE_U00EE, TYPE_U20AC, TYPE_U00B6, TYPE_U00F6, TYPE_t, TYPE_U00EC, TYPE_U00AF, TYPE_U00FE, TYPE_U00C1, TYPE_i, TYPE_DIGIT_2, TYPE_s, TYPE_U00EF, TYPE_DIGIT_7, TYPE_U00BF, TYPE_j, TYPE_U00D9, TYPE_U00A1, TYPE_PERCENT, TYPE_E, TYPE_U00F3, TYPE_a, TYPE_U00F1, TYPE_U00E0, TYPE_R, TYPE_U0152, TYPE_U00DB, TYPE_U00DE, TYPE_OPEN_PAREN, TYPE_DIGIT_6, TYPE_U00FC, TYPE_U00AC, TYPE_EXCLAMATION, TYPE_U00EB, TYPE_z, TYPE_U00A9, TYPE_f, TYPE_H, TYPE_U00DD, TYPE_d, TYPE_B, TYPE_U00EA, TYPE_h, TYPE_DIGIT_3, TYPE_U00D7, TYPE_U00F5, TYPE_U00AE, TYPE_U00FF, TYPE_U00E7, TYPE_U00E9, TYPE_DOLLAR, TYPE_x, TYPE_O, TYPE_N, TYPE_U00CF, TYPE_U017D, TYPE_DIGIT_9, TYPE_b, TYPE_T, TYPE_DIGIT_5, TYPE_U00D8, TYPE_Z, TYPE_U00F9, TYPE_S, TYPE_U00FA, TYPE_U00E2, TYPE_U0192, TYPE_Y, TYPE_w, TYPE_DIGIT_1, TYPE_m, TYPE_U00F8, TYPE_DIGIT_0, TYPE_q, TYPE_e, TYPE_g, TYPE_U00AB, TYPE_U00C7, TYPE_CLOSE_PAREN, TYPE_TILDE, TYPE_U00C0, TYPE_HASH, TYPE_J, TYPE_U00DC, TYPE_A, TYPE_v, TYPE_U00C4, TYPE_V, TYPE_CARET, TYPE_l, TYPE_X, TYPE_COLON, TYPE_Q, TYPE_U00E4, TYPE_c, TYPE_SEMICOLON, TYPE_U00B1, TYPE_AMPERSAND, TYPE_U2030, TYPE_p, TYPE_U00A2, TYPE_L, TYPE_U00A4, TYPE_QUESTION, TYPE_P, TYPE_DIGIT_8, TYPE_BACKTICK, TYPE_I, TYPE_U00BB, TYPE_U2021, TYPE_M, TYPE_U00CE, TYPE_U00B0, TYPE_ASTERISK, TYPE_y, TYPE_U00F4};
      return values;
   }

   /**
    * Returns a new array with the same entries in the same order as allValues.
    */
   public static ScriptVarType[] allValuesCopy() {
      return new ScriptVarType[]{TYPE_U00FD, TYPE_U00A5, TYPE_U00F0, TYPE_K, TYPE_U00D1, TYPE_U00E1, TYPE_n, TYPE_U00A3, TYPE_U0153, TYPE_u, TYPE_r, TYPE_U00E5, TYPE_AT, TYPE_U00D2, TYPE_U00C6, TYPE_U00F2, TYPE_U00DF, TYPE_U00E3, TYPE_U00B9, TYPE_U00D0, TYPE_k, TYPE_U00FB, TYPE_U00E8, TYPE_U0161, TYPE_DIGIT_4, TYPE_U0160, TYPE_U00E6, TYPE_U00A7, TYPE_G, TYPE_U00D3, TYPE_U00B5, TYPE_o, TYPE_U, TYPE_U00ED, TYPE_PIPE, TYPE_D, TYPE_F, TYPE_W, TYPE_C, TYPE_U00DA, TYPE_U00EE, TYPE_U20AC, TYPE_U00B6, TYPE_U00F6, TYPE_t, TYPE_U00EC, TYPE_U00AF, TYPE_U00FE, TYPE_U00C1, TYPE_i, TYPE_DIGIT_2, TYPE_s, TYPE_U00EF, TYPE_DIGIT_7, TYPE_U00BF, TYPE_j, TYPE_U00D9, TYPE_U00A1, TYPE_PERCENT, TYPE_E, TYPE_U00F3, TYPE_a, TYPE_U00F1, TYPE_U00E0, TYPE_R, TYPE_U0152, TYPE_U00DB, TYPE_U00DE, TYPE_OPEN_PAREN, TYPE_DIGIT_6, TYPE_U00FC, TYPE_U00AC, TYPE_EXCLAMATION, TYPE_U00EB, TYPE_z, TYPE_U00A9, TYPE_f, TYPE_H, TYPE_U00DD, TYPE_d, TYPE_B, TYPE_U00EA, TYPE_h, TYPE_DIGIT_3, TYPE_U00D7, TYPE_U00F5, TYPE_U00AE, TYPE_U00FF, TYPE_U00E7, TYPE_U00E9, TYPE_DOLLAR, TYPE_x, TYPE_O, TYPE_N, TYPE_U00CF, TYPE_U017D, TYPE_DIGIT_9, TYPE_b, TYPE_T, TYPE_DIGIT_5, TYPE_U00D8, TYPE_Z, TYPE_U00F9, TYPE_S, TYPE_U00FA, TYPE_U00E2, TYPE_U0192, TYPE_Y, TYPE_w, TYPE_DIGIT_1, TYPE_m, TYPE_U00F8, TYPE_DIGIT_0, TYPE_q, TYPE_e, TYPE_g, TYPE_U00AB, TYPE_U00C7, TYPE_CLOSE_PAREN, TYPE_TILDE, TYPE_U00C0, TYPE_HASH, TYPE_J, TYPE_U00DC, TYPE_A, TYPE_v, TYPE_U00C4, TYPE_V, TYPE_CARET, TYPE_l, TYPE_X, TYPE_COLON, TYPE_Q, TYPE_U00E4, TYPE_c, TYPE_SEMICOLON, TYPE_U00B1, TYPE_AMPERSAND, TYPE_U2030, TYPE_p, TYPE_U00A2, TYPE_L, TYPE_U00A4, TYPE_QUESTION, TYPE_P, TYPE_DIGIT_8, TYPE_BACKTICK, TYPE_I, TYPE_U00BB, TYPE_U2021, TYPE_M, TYPE_U00CE, TYPE_U00B0, TYPE_ASTERISK, TYPE_y, TYPE_U00F4};
   }

   /**
    * A third fresh array with the same entries and order as the other two. A type added to one
    * list must be added to all three to keep them in step.
    */
   public static ScriptVarType[] allValuesAlt() {
      return new ScriptVarType[]{TYPE_U00FD, TYPE_U00A5, TYPE_U00F0, TYPE_K, TYPE_U00D1, TYPE_U00E1, TYPE_n, TYPE_U00A3, TYPE_U0153, TYPE_u, TYPE_r, TYPE_U00E5, TYPE_AT, TYPE_U00D2, TYPE_U00C6, TYPE_U00F2, TYPE_U00DF, TYPE_U00E3, TYPE_U00B9, TYPE_U00D0, TYPE_k, TYPE_U00FB, TYPE_U00E8, TYPE_U0161, TYPE_DIGIT_4, TYPE_U0160, TYPE_U00E6, TYPE_U00A7, TYPE_G, TYPE_U00D3, TYPE_U00B5, TYPE_o, TYPE_U, TYPE_U00ED, TYPE_PIPE, TYPE_D, TYPE_F, TYPE_W, TYPE_C, TYPE_U00DA, TYPE_U00EE, TYPE_U20AC, TYPE_U00B6, TYPE_U00F6, TYPE_t, TYPE_U00EC, TYPE_U00AF, TYPE_U00FE, TYPE_U00C1, TYPE_i, TYPE_DIGIT_2, TYPE_s, TYPE_U00EF, TYPE_DIGIT_7, TYPE_U00BF, TYPE_j, TYPE_U00D9, TYPE_U00A1, TYPE_PERCENT, TYPE_E, TYPE_U00F3, TYPE_a, TYPE_U00F1, TYPE_U00E0, TYPE_R, TYPE_U0152, TYPE_U00DB, TYPE_U00DE, TYPE_OPEN_PAREN, TYPE_DIGIT_6, TYPE_U00FC, TYPE_U00AC, TYPE_EXCLAMATION, TYPE_U00EB, TYPE_z, TYPE_U00A9, TYPE_f, TYPE_H, TYPE_U00DD, TYPE_d, TYPE_B, TYPE_U00EA, TYPE_h, TYPE_DIGIT_3, TYPE_U00D7, TYPE_U00F5, TYPE_U00AE, TYPE_U00FF, TYPE_U00E7, TYPE_U00E9, TYPE_DOLLAR, TYPE_x, TYPE_O, TYPE_N, TYPE_U00CF, TYPE_U017D, TYPE_DIGIT_9, TYPE_b, TYPE_T, TYPE_DIGIT_5, TYPE_U00D8, TYPE_Z, TYPE_U00F9, TYPE_S, TYPE_U00FA, TYPE_U00E2, TYPE_U0192, TYPE_Y, TYPE_w, TYPE_DIGIT_1, TYPE_m, TYPE_U00F8, TYPE_DIGIT_0, TYPE_q, TYPE_e, TYPE_g, TYPE_U00AB, TYPE_U00C7, TYPE_CLOSE_PAREN, TYPE_TILDE, TYPE_U00C0, TYPE_HASH, TYPE_J, TYPE_U00DC, TYPE_A, TYPE_v, TYPE_U00C4, TYPE_V, TYPE_CARET, TYPE_l, TYPE_X, TYPE_COLON, TYPE_Q, TYPE_U00E4, TYPE_c, TYPE_SEMICOLON, TYPE_U00B1, TYPE_AMPERSAND, TYPE_U2030, TYPE_p, TYPE_U00A2, TYPE_L, TYPE_U00A4, TYPE_QUESTION, TYPE_P, TYPE_DIGIT_8, TYPE_BACKTICK, TYPE_I, TYPE_U00BB, TYPE_U2021, TYPE_M, TYPE_U00CE, TYPE_U00B0, TYPE_ASTERISK, TYPE_y, TYPE_U00F4};
   }

   /**
    * Same result as getBaseType; the byte argument is ignored.
    */
   public VarBaseType getValueType(byte unused) {
      return this.valueType;
   }

   /**
    * Returns the stored base type, which is null for the five types built with a null argument.
    */
   public VarBaseType getBaseType() {
      return this.valueType;
   }

   /**
    * The four id getters (getOrdinal, getIndex, getOrdinal2, getId) all compute the same value
    * from the stored field. The int arguments are ignored, so the interfaces' different names all
    * resolve to one id.
    */
   @Override
   public int getOrdinal(int unused) {
      return this.id * -1026808911;
   }

   @Override
   public int getIndex(int unused) {
      return this.id * -1026808911;
   }

   @Override
   public int getOrdinal2() {
      return this.id * -1026808911;
   }

   @Override
   public int getId() {
      return this.id * -1026808911;
   }

   /**
    * Same object as getDefault; the int argument is ignored.
    */
   public Object getDefaultValue(int unused) {
      return this.defaultValue;
   }

   /**
    * Returns the shared default object itself. The boxed numbers are immutable, but the NodeValue
    * of the node type is one instance for all callers.
    */
   public Object getDefault() {
      return this.defaultValue;
   }

   /**
    * Registers a type under its code byte, allocating the 256-entry table on first use. The table
    * field is declared after the constants and has no initialiser, so Java does not reset it once
    * their constructors have filled it. Adding an initialiser to that declaration would wipe every
    * registration made above it.
    */
   static void registerByCode(ScriptVarType type, int unused) {
      if(null == typesByCode) {
         typesByCode = new ScriptVarType[256];
      }

      // The fixed second argument is passed to charToByte unchanged for every type.
      byte key = 73;
      // Masking with 255 turns the signed byte into an index from 0 to 255, so a byte of -1 lands
      // in slot 255 rather than throwing.
      typesByCode[ByteUtil.charToByte(type.code, key) & 255] = type;
   }

   /** drawHintMarkers under the name the minimap (ModelOverlay) gives it, over the minimap's shape. */
   static void drawMapMarkers(int originX, int originY, Component2 widget, DrawContext area, int drawX, int drawY, int unused) {
      // Forwards every argument unchanged; DrawContext is accepted where the target expects a
      // RenderArea.
      drawHintMarkers(originX, originY, widget, area, drawX, drawY, unused);
   }

   /**
    * Walks the client's marker array and draws a minimap hint icon for each active marker, passing
    * the offset from the origin in units of 128 position units. Markers whose type is not 1, 2 or
    * 10 are skipped, as are null entries and entries whose type is zero.
    */
   static void drawHintMarkers(int originX, int originY, Component2 widget, RenderArea area, int drawX, int drawY, int unused) {
      MapMarker[] markers = client.mapMarkers;
      for(int index = 0; index < markers.length; ++index) {
         MapMarker marker = markers[index];
         // markers blink: drawn during the first half of every 20 cycles
         if(marker != null && 0 != 787305373 * marker.flagE && client.cycle * -1041861617 % 20 < 10) {
            // Type 1 tracks an NPC looked up by key in the NPC table. If the lookup finds nothing,
            // nothing is drawn for this marker.
            if(1 == marker.flagE * 787305373) {
               ObjectNode node = (ObjectNode)client.npcTable.get(marker.flagH * 64773779);
               if(node != null) {
                  // Position and origin are each divided by 128 before subtracting, so partial
                  // units are dropped separately. For example, x 6528 and originX 6450 give 51 -
                  // 50 = 1.
                  Vector3 position = ((Npc)node.value).getTransform().position;
                  // Types 1 and 10 pass the fixed 360000L as the last argument, where type 2
                  // passes its own squared range.
                  MinimapRenderer.drawHintIcon(widget, area, drawX, drawY, (int)position.x / 128 - originX / 128, (int)position.z / 128 - originY / 128, marker.flagF * 1118054487, 360000L);
               }
            }
            // Type 2 is a fixed location stored on the marker itself, converted the same way as
            // the entity positions.
            if(2 == marker.flagE * 787305373) {
               int dx = marker.flagC * -909633001 / 128 - originX / 128;
               int dy = 1618861093 * marker.flagG / 128 - originY / 128;
               // The multiply and the shift by 7 (times 128) run in int arithmetic and are only
               // widened to long afterwards. A decoded flagI of 5 gives 640, and the call then
               // receives 640 * 640 = 409600.
               long range = marker.flagI * 1557286867 << 7;
               MinimapRenderer.drawHintIcon(widget, area, drawX, drawY, dx, dy, marker.flagF * 1118054487, range * range);
            }
            // Type 10 indexes the player array directly, so the decoded index is first checked to
            // lie between 0 and the array length. An empty slot is then skipped.
            if(10 == marker.flagE * 787305373 && 64773779 * marker.flagH >= 0 && marker.flagH * 64773779 < client.players.length) {
               Player player = client.players[marker.flagH * 64773779];
               if(null != player) {
                  Vector3 position = player.getTransform().position;
                  MinimapRenderer.drawHintIcon(widget, area, drawX, drawY, (int)position.x / 128 - originX / 128, (int)position.z / 128 - originY / 128, marker.flagF * 1118054487, 360000L);
               }
            }
         }
      }
   }

   /**
    * Builds a new array each call in the order LOW, HIGH, MEDIUM, which is not ascending; callers
    * that index into it depend on this exact order.
    */
   static Priority[] priorityValues(int unused) {
      return new Priority[]{Priority.LOW, Priority.HIGH, Priority.MEDIUM};
   }

   /**
    * Creates four random seeds, stores them in SessionKeys.seeds and writes them after a leading
    * byte into a new buffer.
    */
   static PacketBuffer createSessionSeedBlock(byte unused) {
      // The buffer is created with 518 as its size argument; this method writes only the leading
      // byte and the four seeds.
      PacketBuffer buffer = new PacketBuffer(518);
      SecureRandom random = new SecureRandom();
      // A new array replaces any earlier seeds on every call, so code holding the old array keeps
      // the old values, while readers of SessionKeys.seeds see the new ones.
      SessionKeys.seeds = new int[4];
      // nextDouble is below 1.0, so after truncation each seed lies between 0 and 99999998. For
      // example, 0.5 gives 49999999.
      SessionKeys.seeds[0] = (int)(random.nextDouble() * 9.9999999E07);
      SessionKeys.seeds[1] = (int)(random.nextDouble() * 9.9999999E07);
      SessionKeys.seeds[2] = (int)(random.nextDouble() * 9.9999999E07);
      SessionKeys.seeds[3] = (int)(random.nextDouble() * 9.9999999E07);
      // The byte 10 is written first, then the seeds in index order 0 to 3. The buffer therefore
      // carries exactly the values now in SessionKeys.seeds.
      buffer.writeByte(10, 944462352);
      buffer.writeInt(SessionKeys.seeds[0], 735483131);
      buffer.writeInt(SessionKeys.seeds[1], 735483131);
      buffer.writeInt(SessionKeys.seeds[2], 735483131);
      buffer.writeInt(SessionKeys.seeds[3], 735483131);
      return buffer;
   }

   /**
    * Chooses the secondary path when the state's useSecondary flag is set, otherwise the primary
    * one, and applies the toggle to that path's component and config.
    */
   static final void runOnTargetWidget(ScriptState state, byte unused) {
      CameraPath target = state.useSecondary ? state.secondaryPath : state.primaryPath;
      WidgetScriptOps.setToggleState(target.component, target.config, state, (byte)0);
   }

   // pops two ints from the script stack and pushes their combined result
   static final void opCombineInts(ScriptState state, byte unused) {
      // The stack size field is stored scaled, so every adjustment and index goes through the
      // constants. first is read from the deeper slot and second from the slot directly above it.
      state.intStackSize -= 1977707898;
      int first = state.intStack[state.intStackSize * -117934955];
      int second = state.intStack[1 + state.intStackSize * -117934955];
      // The second adjustment moves the size again, and the result is written into the slot just
      // below the new size. IntMath.combine gets the operands as first, second, so swapping them
      // would change the result for an operation that is not symmetric.
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = IntMath.combine(first, second, true, (byte)-113);
   }

   /**
    * The popped value is compared with 1 inside the argument list, so the pop happens before
    * applyToComponentRange runs.
    */
   static final void opSetToggleOption(ScriptState state, byte unused) {
      // Pops one int. Only 1 turns the option on; any other value turns it off.
      // toggleOption: component33 of the preferences in use (ChatSettings.applySettingAndReset is the
      // same op).
      ClientPreferences.current.applyToComponentRange(ClientPreferences.current.component33, state.intStack[(state.intStackSize -= -1158629699) * -117934955] == 1 ? 1 : 0, 126215893);
      // Preferences are saved right after the change, so the stored copy matches the option just
      // set.
      PreferencesStore.save(156108876);
      // The flag is cleared only after save returns, so if save throws, settingsChanged keeps its
      // earlier value.
      client.settingsChanged = false;
   }

   /**
    * Draws the root components of a widget group inside the given bounds. rectIndex must be -1 or
    * a valid index into redrawFlags: -1 means the whole set of areas, and any other value names
    * one area.
    */
   static final void drawWidgetGroup(int groupId, int minX, int minY, int maxX, int maxY, int offsetX, int offsetY, int rectIndex, int unused) {
      // While the group cannot be loaded, nothing is drawn. Instead, the affected areas are
      // flagged so a later pass can redraw them.
      if(!WidgetLoader.loadGroup(groupId, null, (short)7188)) {
         // group not loaded yet: mark the area (or all 111 areas) for redraw
         if(-1 != rectIndex) {
            client.redrawFlags[rectIndex] = true;
         } else {
            // Exactly -1 flags every one of the 111 areas, so the flag array must hold at least
            // 111 entries.
            for(int index = 0; index < 111; ++index) {
               client.redrawFlags[index] = true;
            }
         }
         return;
      }
      // The group is read from WidgetCache only after loadGroup reports success. -1 is passed as
      // the parent, and the last flag is true for any negative rectIndex, so the layer treats that
      // call as covering every area.
      WidgetRenderer.drawLayer(WidgetCache.groups[groupId].getRootComponents((byte)-109), -1, minX, minY, maxX, maxY, offsetX, offsetY, rectIndex, rectIndex < 0, 1565279891);
   }
}
