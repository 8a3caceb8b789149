/**
 * Holds a size, category, index and label for one entry, and also carries two static helpers, one
 * for scripts and one for login. Each int field keeps its constructor argument multiplied by a
 * fixed constant, and every getter multiplies the field by another constant before returning it,
 * so callers should use the getters rather than the raw fields. createSpotEffect takes its
 * arguments from a script state's int stack and leaves a new effect handle there. tryLogin sets
 * shared login state and then starts a login.
 */
public class AnimationSet {
    static StoreEntry setting;
    static CacheStore animStore;

   int sizeX;
   int sizeY;
   int index;
   String label;
   public static int lastLoadTime;
   public static CacheStore cacheStore;
   public static CacheEntry2[] entries;
   int category;

   int getSizeY() {
      return sizeY * 829979093;
   }

   int getSizeXAt(int unused) {
      return sizeX * -1205577579;
   }

   int getIndex(int unused) {
      return this.index * 929755689;
   }

   public AnimationSet(int sizeX, int sizeY, int category, int index, String label) {
      this.sizeX = -1920486723 * sizeX;
      this.sizeY = -534710403 * sizeY;
      this.category = -1375615905 * category;
      this.index = index * 1256901145;
      this.label = label;
   }

   String getLabel() {
      return this.label;
   }

   String getLabelAt(int unused) {
      return this.label;
   }

   String getLabelCopy() {
      return this.label;
   }

   int getSizeXValue() {
      return sizeX * -1205577579;
   }

   int getSizeYValue() {
      return sizeY * 829979093;
   }

   int getSizeYCached() {
      return sizeY * 829979093;
   }

   int getSizeYStored() {
      return sizeY * 829979093;
   }

   int getSizeXStored() {
      return sizeX * -1205577579;
   }

   int getCategory(int unused) {
      return this.category * -1630693473;
   }

   int getIndexValue() {
      return this.index * 929755689;
   }

   String getLabelValue() {
      return this.label;
   }

   int getIndexStored() {
      return this.index * 929755689;
   }

   int getSizeYAt(int unused) {
      return sizeY * 829979093;
   }

   static final void createSpotEffect(ScriptState state, byte unused) {
      // Moving the stack size back pops three arguments at once; id, value and time are then read
      // from consecutive slots starting at the new top.
      state.intStackSize -= 819078199;
      int id = state.intStack[state.intStackSize * -117934955];
      int value = state.intStack[1 + state.intStackSize * -117934955];
      int time = state.intStack[2 + state.intStackSize * -117934955];
      ModeType3 mode = StatsContainer.findUpdateStateById(id, 2047979547);
      float amount = (float)value;
      // A, B and C are MODE_3, MODE_4 and MODE_5: the three public modes, after the three others.
      if(ModeType3.MODE_3 == mode || ModeType3.MODE_4 == mode || ModeType3.MODE_5 == mode) {
         // For these three modes the value is converted to radians; for any other mode it is
         // passed on unchanged as a float.
         amount = Trig.unitsToRadians(value);
      }

      // Time is divided by 1000, so 1500 becomes 1.5F. The handle comes from the same controller
      // the effect is registered with next.
      SpotEffect effect = new SpotEffect(SceneEffects.controller.nextHandle(-283633765), mode, amount, (float)time / 1000.0F);
      SceneEffects.controller.register(effect, (byte)63);
      // The new effect's handle is pushed back onto the int stack as the script's result.
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = effect.handle * -604438063;
   }

   static boolean tryLogin(String username, String password, int unused) {
      // Login mode and the game connection are set before the login starts, as
      // RandomKeys.loginWithCredentialsAlt does.
      RandomKeys.loginMode = 2020738940;
      PingService.connection = client.gameConnection;
      // The result of startLogin is returned as is, with the two false flags and -1L passed
      // straight through.
      return RandomKeys.startLogin(false, false, username, password, -1L);
   }
}
