/**
 * Field names do not follow the ids: ID_5 is built from 1 and ID_10_A from 6. Match constants by
 * getId, not by name.
 */
public class IdEnumA implements Identifiable {
   int id;
   static IdEnumA ID_0 = new IdEnumA(0);
   static IdEnumA ID_5 = new IdEnumA(1);
   static IdEnumA ID_6 = new IdEnumA(2);
   public static IdEnumA ID_4_A = new IdEnumA(3);
   public static IdEnumA ID_5_A = new IdEnumA(4);
   static IdEnumA ID_7_A = new IdEnumA(5);
   public static IdEnumA ID_10_A = new IdEnumA(6);
   public static IdEnumA ID_8_A = new IdEnumA(7);
   public static IdEnumA ID_9_A = new IdEnumA(8);
   public static IdEnumA ID_10 = new IdEnumA(9);
   public static IdEnumA ID_11 = new IdEnumA(10);
   static IdEnumA ID_12 = new IdEnumA(11);
   public static IdEnumA ID_13_A = new IdEnumA(12);
   public static IdEnumA ID_14 = new IdEnumA(13);
   /**
    * The loading stages' notices (safe mode asked for with 's', started in safe mode, started on
    * the software toolkit) under their first-commit names. A choice: the numbers read as field
    * numbers in declaration order, so the three are the last three instances.
    */
   static IdEnumA ID_5948 = ID_12, ID_5949 = ID_13_A, ID_5950 = ID_14;
   /**
    * The notices for a toolkit that could not be put into use, 1 and 3 (Notice, RendererFailure:
    * the map's restore and the renderer set-up raise them). A choice: no reader ties them to an
    * id, so they are the two instances before the loading stages' three.
    */
   static IdEnumA MODE_ONE = ID_10, MODE_THREE = ID_11;

   @Override
   public int getId(int i) {
      return this.id * 243389123;
   }

   IdEnumA(int value) {
      this.id = -517476885 * value;
   }

   @Override
   public int getId() {
      return 243389123 * this.id;
   }

   /**
    * Does nothing when no audio system exists.
    */
   public static void playSound(int sound, int delay, float volume, SoundTarget target, int unused) {
      if (SoundManager.audioSystem != null) {
         SoundManager.audioSystem.getChannel((byte) 65).play(sound, delay, volume, target, 871650371);
      }
   }

   static final void handleOpcode(ScriptState state, int unused) {
      // Pops one int. Its upper 16 bits pick the component config.
      int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      Component2 component = ComponentLookup.getInterfaceComponent(componentId, (byte) 83);
      ComponentConfig config = CacheEntry.componentConfigs[componentId >> 16];
      ModelFactory.opSetComponentState(component, config, state, -971757979);
   }

   @Override
   public int getId2() {
      return id * 243389123;
   }
}
