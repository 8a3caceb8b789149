/**
 * A fixed table of 172 kinds. Each constant's first argument matches the number in its name, and
 * kindValue is -2, -1 or a number from 0 to 32. The constants are public static but not final, so
 * reassigning one changes what allKinds returns.
 */
public class OpcodeType
{
    public static OpcodeType KIND_0 = new OpcodeType(0, 11);
    public static OpcodeType KIND_1 = new OpcodeType(1, 8);
    public static OpcodeType KIND_2 = new OpcodeType(2, -2);
    public static OpcodeType KIND_3 = new OpcodeType(3, -2);
    public static OpcodeType KIND_4 = new OpcodeType(4, -1);
    public static OpcodeType KIND_5 = new OpcodeType(5, -1);
    public static OpcodeType KIND_6 = new OpcodeType(6, 0);
    public static OpcodeType KIND_7 = new OpcodeType(7, 12);
    public static OpcodeType KIND_8 = new OpcodeType(8, 8);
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
    public static OpcodeType KIND_22 = new OpcodeType(22, 6);
    public static OpcodeType KIND_23 = new OpcodeType(23, 0);
    public static OpcodeType KIND_24 = new OpcodeType(24, 7);
    public static OpcodeType KIND_25 = new OpcodeType(25, 0);
    public static OpcodeType KIND_26 = new OpcodeType(26, 2);
    public static OpcodeType KIND_27 = new OpcodeType(27, 2);
    public static OpcodeType KIND_28 = new OpcodeType(28, 6);
    public static OpcodeType KIND_29 = new OpcodeType(29, 6);
    public static OpcodeType KIND_30 = new OpcodeType(30, 6);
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
    public static OpcodeType KIND_171 = new OpcodeType(171, 14);

    public int kindValue;

    public int index;

    /**
     * Both arguments are stored multiplied by a fixed int factor, and overflow wraps. A field read
     * directly is therefore not the argument it came from, except for 0: KIND_0's index field is
     * 0, and every kindValue of 0 stays 0.
     */
    OpcodeType(int index, int kindValue) {
        this.index = index * 1972733855;
        this.kindValue = kindValue * 2138526809;
    }

    /**
     * Builds a new array on every call, so a caller may reorder or overwrite it without touching
     * the constants. Position i holds the kind whose first argument is i, from 0 to 171. A new
     * constant has to be added here too before it appears in the result.
     */
    public static OpcodeType[] allKinds()
    {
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
     * Writes the client count into intStack, or 0 when the count is below 2, so a count of 1 is
     * reported as 0. The ignored parameter is never read.
     */
    static final void pushClientCount(ScriptState state, int ignored) {
        // The count field is scaled before the comparison, so the test applies to the scaled value
        // and not to the raw field.
        if (1155697075 * client.clientCount >= 2) {
            // The size field is updated first and the slot is taken from the updated value, so the
            // write lands one below the scaled new size. Both branches update the size the same
            // way, so the size changes whether or not the count passes.
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1155697075 * client.clientCount;
        } else {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
        }
    }

    /**
     * Writes the current string into objectStack, or the empty string when it is null, so this
     * slot never receives null. The ignored parameter is never read.
     */
    static final void pushClientString(ScriptState state, int ignored) {
        if (null != client.currentString) {
            // As in pushClientCount, objectStackSize is updated before the slot is computed, and
            // the write goes one below the scaled new size.
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = client.currentString;
        } else {
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
        }
    }

    /**
     * Scans Config.entryList from the start and returns true at the first entry that passes
     * isSpecialParamType and has a scaled id equal to id. An empty list, or a list with no match,
     * gives false. The ignored parameter is never read.
     */
    public static boolean hasMatchingEntry(int id, int ignored) {
        // The loop ends on the first null from first or next, so a null first entry means no entry
        // is checked.
        for (ListEntry entry = (ListEntry) Config.entryList.first(-1797041533); null != entry; entry = (ListEntry) Config.entryList.next(-1142395807)) {
            // The type test runs first, so ids are compared only for entries of a special type. id
            // is widened to long with its sign kept, and the scaled entry id is a long product
            // that wraps on overflow, so both sides are compared as 64-bit values.
            if (ParamTypes.isSpecialParamType(entry.typeId * 522913343, (byte) 68) && entry.id * 3969863506068427945L == (long)id) {
                return true;
            }
        }
        return false;
    }
}
