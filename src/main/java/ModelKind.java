/**
 * Defines one shared ModelKind instance for each id from 0 to 124, built once in the static
 * initializer, plus named aliases that point at some of those same instances. Each instance keeps
 * only opcode, which is derived from its id. The class also holds static script handlers. Each
 * pops its arguments from the int or object stack of the ScriptState passed in, looks up a table,
 * a chat line or an interface component, and then pushes a result or hands the component on. The
 * handlers keep no state of their own between calls.
 */
public class ModelKind {
   /**
    * There is one field per id from 0 to 124, declared in no particular order; the static block
    * below assigns each exactly once, and no code in this class reassigns them.
    */
   static ModelKind KIND_85;
   static ModelKind KIND_58;
   static ModelKind KIND_108;
   static ModelKind KIND_39;
   static ModelKind KIND_12;
   public static ModelKind KIND_49;
   static ModelKind KIND_94;
   static ModelKind KIND_53;
   static ModelKind KIND_95;
   static ModelKind KIND_15;
   static ModelKind KIND_2;
   static ModelKind KIND_26;
   static ModelKind KIND_21;
   public static ModelKind KIND_51;
   static ModelKind KIND_124;
   static ModelKind KIND_111;
   static ModelKind KIND_93;
   static ModelKind KIND_34;
   static ModelKind KIND_89;
   static ModelKind KIND_13;
   static ModelKind KIND_14;
   static ModelKind KIND_54;
   static ModelKind KIND_27;
   static ModelKind KIND_68;
   static ModelKind KIND_40;
   static ModelKind KIND_120;
   static ModelKind KIND_106;
   static ModelKind KIND_69;
   static ModelKind KIND_112;
   static ModelKind KIND_92;
   static ModelKind KIND_20;
   static ModelKind KIND_73;
   static ModelKind KIND_102;
   static ModelKind KIND_100;
   static ModelKind KIND_113;
   static ModelKind KIND_3;
   static ModelKind KIND_82;
   static ModelKind KIND_76;
   public static ModelKind KIND_99;
   static ModelKind KIND_61;
   static ModelKind KIND_56;
   public static ModelKind KIND_64;
   static ModelKind KIND_60;
   public static ModelKind KIND_81;
   static ModelKind KIND_59;
   static ModelKind KIND_67;
   static ModelKind KIND_1;
   static ModelKind KIND_0;
   static ModelKind KIND_57;
   static ModelKind KIND_96;
   static ModelKind KIND_65;
   static ModelKind KIND_16;
   static ModelKind KIND_121;
   static ModelKind KIND_86;
   static ModelKind KIND_123;
   static ModelKind KIND_23;
   static ModelKind KIND_66;
   static ModelKind KIND_122;
   static ModelKind KIND_46;
   public static ModelKind KIND_74;
   /**
    * Holds the id multiplied by a fixed constant with int wraparound, not the plain id; only for
    * id 0 is the stored value the id itself.
    */
   public int opcode;
   static ModelKind KIND_29;
   static ModelKind KIND_55;
   static ModelKind KIND_22;
   static ModelKind KIND_72;
   static ModelKind KIND_6;
   static ModelKind KIND_107;
   static ModelKind KIND_28;
   static ModelKind KIND_44;
   static ModelKind KIND_19;
   static ModelKind KIND_104;
   static ModelKind KIND_79;
   static ModelKind KIND_71;
   static ModelKind KIND_35;
   static ModelKind KIND_37;
   static ModelKind KIND_77;
   static ModelKind KIND_97;
   static ModelKind KIND_90;
   static ModelKind KIND_24;
   static ModelKind KIND_18;
   static ModelKind KIND_91;
   static ModelKind KIND_115;
   public static ModelKind KIND_114;
   static ModelKind KIND_31;
   static ModelKind KIND_32;
   static ModelKind KIND_63;
   static ModelKind KIND_83;
   static ModelKind KIND_43;
   static ModelKind KIND_105;
   static ModelKind KIND_119;
   static ModelKind KIND_101;
   static ModelKind KIND_48;
   static ModelKind KIND_38;
   static ModelKind KIND_52;
   static ModelKind KIND_41;
   static ModelKind KIND_87;
   static ModelKind KIND_110;
   static ModelKind KIND_33;
   static ModelKind KIND_78;
   static ModelKind KIND_98;
   static ModelKind KIND_42;
   static ModelKind KIND_103;
   static ModelKind KIND_10;
   static ModelKind KIND_47;
   static ModelKind KIND_9;
   static ModelKind KIND_116;
   static ModelKind KIND_5;
   static ModelKind KIND_118;
   static ModelKind KIND_45;
   static ModelKind KIND_70;
   static ModelKind KIND_50;
   static ModelKind KIND_62;
   static ModelKind KIND_4;
   static ModelKind KIND_7;
   static ModelKind KIND_75;
   static ModelKind KIND_109;
   static ModelKind KIND_25;
   static ModelKind KIND_30;
   static ModelKind KIND_11;
   static ModelKind KIND_88;
   static ModelKind KIND_84;
   static ModelKind KIND_8;
   static ModelKind KIND_17;
   static ModelKind KIND_80;
   static ModelKind KIND_36;
   public static ModelKind KIND_117;
   public static int nextId;

   static {
      // Static initializers run in textual order, so these instances exist before the alias
      // constants further down read them. Moving the aliases above this block would leave every
      // alias null.
      KIND_1 = new ModelKind(1);
      KIND_0 = new ModelKind(0);
      KIND_2 = new ModelKind(2);
      KIND_3 = new ModelKind(3);
      KIND_4 = new ModelKind(4);
      KIND_5 = new ModelKind(5);
      KIND_6 = new ModelKind(6);
      KIND_7 = new ModelKind(7);
      KIND_8 = new ModelKind(8);
      KIND_9 = new ModelKind(9);
      KIND_10 = new ModelKind(10);
      KIND_11 = new ModelKind(11);
      KIND_12 = new ModelKind(12);
      KIND_13 = new ModelKind(13);
      KIND_14 = new ModelKind(14);
      KIND_15 = new ModelKind(15);
      KIND_16 = new ModelKind(16);
      KIND_17 = new ModelKind(17);
      KIND_18 = new ModelKind(18);
      KIND_19 = new ModelKind(19);
      KIND_20 = new ModelKind(20);
      KIND_21 = new ModelKind(21);
      KIND_22 = new ModelKind(22);
      KIND_23 = new ModelKind(23);
      KIND_24 = new ModelKind(24);
      KIND_25 = new ModelKind(25);
      KIND_26 = new ModelKind(26);
      KIND_27 = new ModelKind(27);
      KIND_28 = new ModelKind(28);
      KIND_29 = new ModelKind(29);
      KIND_30 = new ModelKind(30);
      KIND_31 = new ModelKind(31);
      KIND_32 = new ModelKind(32);
      KIND_33 = new ModelKind(33);
      KIND_34 = new ModelKind(34);
      KIND_35 = new ModelKind(35);
      KIND_36 = new ModelKind(36);
      KIND_37 = new ModelKind(37);
      KIND_38 = new ModelKind(38);
      KIND_39 = new ModelKind(39);
      KIND_40 = new ModelKind(40);
      KIND_41 = new ModelKind(41);
      KIND_42 = new ModelKind(42);
      KIND_43 = new ModelKind(43);
      KIND_44 = new ModelKind(44);
      KIND_45 = new ModelKind(45);
      KIND_46 = new ModelKind(46);
      KIND_47 = new ModelKind(47);
      KIND_48 = new ModelKind(48);
      KIND_49 = new ModelKind(49);
      KIND_50 = new ModelKind(50);
      KIND_51 = new ModelKind(51);
      KIND_52 = new ModelKind(52);
      KIND_53 = new ModelKind(53);
      KIND_54 = new ModelKind(54);
      KIND_55 = new ModelKind(55);
      KIND_56 = new ModelKind(56);
      KIND_57 = new ModelKind(57);
      KIND_58 = new ModelKind(58);
      KIND_59 = new ModelKind(59);
      KIND_60 = new ModelKind(60);
      KIND_61 = new ModelKind(61);
      KIND_62 = new ModelKind(62);
      KIND_63 = new ModelKind(63);
      KIND_64 = new ModelKind(64);
      KIND_65 = new ModelKind(65);
      KIND_66 = new ModelKind(66);
      KIND_67 = new ModelKind(67);
      KIND_68 = new ModelKind(68);
      KIND_69 = new ModelKind(69);
      KIND_70 = new ModelKind(70);
      KIND_71 = new ModelKind(71);
      KIND_72 = new ModelKind(72);
      KIND_73 = new ModelKind(73);
      KIND_74 = new ModelKind(74);
      KIND_75 = new ModelKind(75);
      KIND_76 = new ModelKind(76);
      KIND_77 = new ModelKind(77);
      KIND_78 = new ModelKind(78);
      KIND_79 = new ModelKind(79);
      KIND_80 = new ModelKind(80);
      KIND_81 = new ModelKind(81);
      KIND_82 = new ModelKind(82);
      KIND_83 = new ModelKind(83);
      KIND_84 = new ModelKind(84);
      KIND_85 = new ModelKind(85);
      KIND_86 = new ModelKind(86);
      KIND_87 = new ModelKind(87);
      KIND_88 = new ModelKind(88);
      KIND_89 = new ModelKind(89);
      KIND_90 = new ModelKind(90);
      KIND_91 = new ModelKind(91);
      KIND_92 = new ModelKind(92);
      KIND_93 = new ModelKind(93);
      KIND_94 = new ModelKind(94);
      KIND_95 = new ModelKind(95);
      KIND_96 = new ModelKind(96);
      KIND_97 = new ModelKind(97);
      KIND_98 = new ModelKind(98);
      KIND_99 = new ModelKind(99);
      KIND_100 = new ModelKind(100);
      KIND_101 = new ModelKind(101);
      KIND_102 = new ModelKind(102);
      KIND_103 = new ModelKind(103);
      KIND_104 = new ModelKind(104);
      KIND_105 = new ModelKind(105);
      KIND_106 = new ModelKind(106);
      KIND_107 = new ModelKind(107);
      KIND_108 = new ModelKind(108);
      KIND_109 = new ModelKind(109);
      KIND_110 = new ModelKind(110);
      KIND_111 = new ModelKind(111);
      KIND_112 = new ModelKind(112);
      KIND_113 = new ModelKind(113);
      KIND_114 = new ModelKind(114);
      KIND_115 = new ModelKind(115);
      KIND_116 = new ModelKind(116);
      KIND_117 = new ModelKind(117);
      KIND_118 = new ModelKind(118);
      KIND_119 = new ModelKind(119);
      KIND_120 = new ModelKind(120);
      KIND_121 = new ModelKind(121);
      KIND_122 = new ModelKind(122);
      KIND_123 = new ModelKind(123);
      KIND_124 = new ModelKind(124);
   }

   /*
    * The names the shader code checks uniform kinds by (GlslHandle, ShaderHandle, AccessorOwner).
    * ShaderHandle's register counts group the ids: 49, 74, 99, 114 and 117 take one register (the
    * scalar and vector kinds, taken in id order), 3, 61, 81 and 110 four, 58, 64, 65 and 86 two.
    * The ARRAY kind (SPECIAL to AccessorOwner) takes none of its own: its element kind and count
    * follow it. Of each group the id the original code left public is taken where there is one.
    */
   static final ModelKind FLOAT = KIND_49;
   /**
    * Each paired alias refers to the very same instance as its partner, so FLOAT2 == VEC2 holds
    * and either name works in identity comparisons.
    */
   static final ModelKind SCALAR = KIND_74;
   static final ModelKind VEC2 = KIND_99;
   static final ModelKind FLOAT2 = VEC2;
   static final ModelKind VEC3 = KIND_114;
   static final ModelKind FLOAT3 = VEC3;
   static final ModelKind VEC4 = KIND_117;
   static final ModelKind FLOAT4 = VEC4;
   static final ModelKind MAT4 = KIND_81;
   static final ModelKind MATRIX_4X4 = MAT4;
   static final ModelKind MAT4X2 = KIND_64;
   static final ModelKind MATRIX_2X4 = MAT4X2;
   static final ModelKind ARRAY = KIND_51;
   static final ModelKind SPECIAL = ARRAY;

   /**
    * Stores the id only in scaled form: opcode is id times a fixed constant, wrapping on int
    * overflow, so id 0 gives 0 and other ids give the wrapped product.
    */
   ModelKind(int id) {
      this.opcode = id * -1967788733;
   }

   // Pops a table id and a string, pushes how many indices the table holds for that string.
   static final void pushStringIndexCount(ScriptState state, int ignored) {
      // Both pops happen before any check, so when a RuntimeException is thrown below, the two
      // arguments are already gone from the stacks.
      int tableId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      String value = (String)state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
      // A table id of -1 is rejected outright, before any lookup is tried.
      if(tableId == -1) {
         throw new RuntimeException();
      } else {
         ConfigTable2 table = ConfigStore2.tables.getTable(tableId, 1630744336);
         // Only tables whose charValue2 is 115 are accepted; any other table throws instead of
         // producing a count.
         if(table.charValue2 != 115) {
            throw new RuntimeException();
         } else {
            int[] indices = table.getIndices(value, (byte) -118);
            int count = 0;
            // A null index array counts as zero rather than failing, so a string with no entries
            // pushes 0, while one with three indices pushes 3.
            if(indices != null) {
               count = indices.length;
            }

            // The size adjustment runs opposite to the pop above, so this grows the int stack and
            // writes the count into its top slot; the net effect is two values popped and one int
            // pushed.
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = count;
         }
      }
   }

   /**
    * Pops one index from the int stack and pushes exactly one string on either branch, so the
    * stack shape after the call does not depend on whether a name was found.
    */
   static final void pushEntryName(ScriptState state, int ignored) {
      int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      // The name is read only when clanName is set (in a channel) and the index is below the scaled
      // sharedCount. Otherwise an empty string is pushed instead of reading past the list.
      if(client.clanName != null && index < 1486300839 * ClanChatState.sharedCount) {
         state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = LinkableNode.chatLines[index].name;
      } else {
         state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
      }

   }

   /**
    * Pops one component id, resolves it through ComponentLookup and passes that component together
    * with the same state to RecentEntryList.setScriptArrayValue; this handler reads only that one
    * int itself.
    */
   static final void applyComponentValue(ScriptState state, int ignored) {
      RecentEntryList.setScriptArrayValue(ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte)38), state, 1719726413);
   }

   /**
    * Pops one component id and uses it twice: whole, to look up the component, and shifted right
    * by 16, to pick its group. Both then go with the state to CacheHolder.resetAnimation.
    */
   static final void resetComponentState(ScriptState state, byte ignored) {
      int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      Component2 component = ComponentLookup.getInterfaceComponent(componentId, (byte)111);
      // The high bits select the group: an id of 327683 (5 * 65536 + 3) gives index 5. A negative
      // id shifts to a negative index and fails the array access.
      ComponentConfig group = CacheEntry.groups[componentId >> 16];
      CacheHolder.resetAnimation(component, group, state, -588221127);
   }
}
