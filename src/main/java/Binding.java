/**
 * Binding holds a name, two EntryTables of Accessor entries built from a BindingSet's primary and
 * secondary owners, and an array of Handle slots with one slot per ByteUtil. An active slot index
 * picks the Handle that receives the many forwarding calls. These calls push matrices, vectors,
 * scalars, float arrays and links either to a ShaderUniform or to an integer location. Subclasses
 * decide how entries and slots are built, which slots are selectable or loaded, and what the
 * lifecycle hooks do. Lookups by name either return null or throw MissingBindingException or
 * MissingSlotException, depending on the method. Static helpers move script stack values into
 * components, set camera view state from shared static fields, and queue chat packets.
 */
public abstract class Binding {
   /**
    * Shared by both EntryTables built in the constructor, so every Binding instance creates its
    * tables through the same factory.
    */
   static EntryFactory entryFactory = new Input();
   /**
    * Filled in the constructor with one Handle per byteUtils entry, in the same order. Positions
    * here are the indices that activeIndex, getSlotAt and indexOfSlot use.
    */
   Handle[] slots;
   /**
    * Stored multiplied by a constant and read back by multiplying with -319444151. The
    * constructor's loop indexes primaryOwners with the read-back value, so the write constant and
    * the read constant must stay paired.
    */
   int namedCount;
   EntryTable indexedEntries;
   /**
    * Written as secondaryOwners.length times 1918365275 and read back times 195006931. The
    * constructor's second loop depends on the read-back equalling that array length.
    */
   int indexedCount;
   String name;
   /**
    * Every use multiplies this field by 953072511 to get a slot index. Only the getActive…OrNull
    * family checks for a negative index. All forwarding methods index slots directly, so an
    * out-of-range value throws ArrayIndexOutOfBoundsException.
    */
   protected int activeIndex = 1224932225;
   EntryTable namedEntries;

   /**
    * Sends the matrix to the uniform through the active slot's applyMatrix. drawActiveVector,
    * drawActiveMatrix and drawActiveVectorAlt do the same.
    */
   public final void drawActiveTransform(ShaderUniform var1, Matrix42 var2) {
      this.slots[this.activeIndex * 953072511].applyMatrix(var1, var2);
   }

   public abstract boolean isSlotSelectable(Handle var1);

   public final void setActiveValue(int var1, Matrix42 var2) {
      // Writes to an integer location rather than a ShaderUniform, through the active slot's
      // setMatrix.
      this.slots[this.activeIndex * 953072511].setMatrix(var1, var2);
   }

   public abstract boolean isActiveLocked();

   public final void drawActiveAt(ShaderUniform var1, float var2, float var3, float var4, int var5) {
      this.slots[this.activeIndex * 953072511].applyVec3(var1, var2, var3, var4);
   }

   abstract Handle createSlot(Renderer var1, ByteUtil var2);

   public abstract void resetSlots();

   /**
    * The argument is not read; the result is the slot count, the same as countAllSlots,
    * getSlotTotal and getSlotLength.
    */
   public final int countSlots(int var1) {
      return this.slots.length;
   }

   public final Handle getSlotAt(int var1, int var2) {
      // Only the array's own bounds check applies, and the second argument is not read.
      return this.slots[var1];
   }

   /**
    * Matches by reference identity, not equals. With duplicates the lowest index wins, and -1
    * means the Handle is not in slots.
    */
   public int indexOfSlot(Handle var1, byte var2) {
      for(int var4 = 0; var4 < this.slots.length; ++var4) {
         if(this.slots[var4] == var1) {
            return var4;
         }
      }

      return -1;
   }

   /**
    * Scans in array order and returns the first slot whose isLoaded is true, or null when none is
    * loaded or slots is empty. findFirstLoaded, findLoadedSlot and findSlotReady behave
    * identically.
    */
   public Handle findVisibleSlot(int var1) {
      Handle[] var2 = this.slots;

      for(int var3 = 0; var3 < var2.length; ++var3) {
         Handle var4 = var2[var3];
         if(var4.isLoaded()) {
            return var4;
         }
      }

      return null;
   }

   public abstract boolean isSlotLoaded(Handle var1);

   public abstract void flushSlots();

   public final int getActiveIndex(byte var1) {
      return this.activeIndex * 953072511;
   }

   abstract Accessor buildNamedEntry(AccessorOwner var1);

   public final void setActiveAlpha(ShaderUniform var1, float var2, byte var3) {
      this.slots[this.activeIndex * 953072511].applyScalar(var1, var2);
   }

   public final void drawActivePair(ShaderUniform var1, float var2, float var3, byte var4) {
      this.slots[this.activeIndex * 953072511].applyVec2(var1, var2, var3);
   }

   public int getIndexedCount(byte var1) {
      // Returns the decoded secondary-owner count, which equals secondaryOwners.length from
      // construction.
      return this.indexedCount * 195006931;
   }

   public final void drawActiveColor(ShaderUniform var1, float var2, float var3, float var4, float var5, int var6) {
      // The trailing int is not passed on; the four floats reach applyVec4 in the order given.
      this.slots[this.activeIndex * 953072511].applyVec4(var1, var2, var3, var4, var5);
   }

   public final void drawActiveArgb(ShaderUniform var1, int var2, byte var3) {
      // Unpacks a packed ARGB int into 0..1 floats sent as red, green, blue, alpha. The & 255
      // masks keep negative ints correct. For example, 0x80FF0000 gives red 255/255 = 1.0, green
      // 0.0, blue 0.0 and alpha 128/255 ≈ 0.502.
      this.drawActiveColor(var1, (float)(var2 >> 16 & 255) / 255.0F, (float)(var2 >> 8 & 255) / 255.0F, (float)(var2 & 255) / 255.0F, (float)(var2 >> 24 & 255) / 255.0F, 1967930502);
   }

   public final void drawActiveColorVec(ShaderUniform var1, Color4 var2, byte var3) {
      // Passes the Color4 fields to applyVec4 in the order a, g, b, r. drawActiveColorAlt and
      // drawActiveColorBlend use the same order.
      this.slots[this.activeIndex * 953072511].applyVec4(var1, var2.a, var2.g, var2.b, var2.r);
   }

   public final void drawActiveFloats(ShaderUniform var1, float[] var2, byte var3) {
      // The whole array is sent, because its length is passed as the count.
      this.slots[this.activeIndex * 953072511].applyFloats(var1, var2, var2.length);
   }

   public Accessor getIndexedEntry(int var1) {
      // Looks up by position; positions follow the order of secondaryOwners at construction.
      return (Accessor)this.indexedEntries.getEntryAt(var1, 1398552217);
   }

   public final void drawActiveVector(ShaderUniform var1, Matrix42 var2, int var3) {
      this.slots[this.activeIndex * 953072511].applyMatrix(var1, var2);
   }

   abstract Handle buildSlot(Renderer var1, ByteUtil var2);

   public final void drawActiveLink(ShaderUniform var1, int var2, SlotSource var3, int var4) {
      this.slots[this.activeIndex * 953072511].applyLink(var1, var2, var3);
   }

   public final void setActivePoint(int var1, float var2, float var3, float var4, int var5) {
      this.slots[this.activeIndex * 953072511].setVec3(var1, var2, var3, var4);
   }

   public final void setActiveQuad(int var1, float var2, float var3, float var4, float var5, int var6) {
      this.slots[this.activeIndex * 953072511].setVec4(var1, var2, var3, var4, var5);
   }

   public final void setActivePointVec(int var1, Position var2, int var3) {
      this.slots[this.activeIndex * 953072511].setVec3(var1, var2.x, var2.y, var2.z);
   }

   public final int countAllSlots() {
      return this.slots.length;
   }

   public final void setActiveBinding(int var1, Matrix42 var2, int var3) {
      this.slots[this.activeIndex * 953072511].setMatrixAt(var1, var2);
   }

   public final void setActiveOffset(int var1, Matrix42 var2, int var3) {
      this.slots[this.activeIndex * 953072511].setMatrix(var1, var2);
   }

   public final void drawActiveTint(ShaderUniform var1, int var2) {
      this.drawActiveColor(var1, (float)(var2 >> 16 & 255) / 255.0F, (float)(var2 >> 8 & 255) / 255.0F, (float)(var2 & 255) / 255.0F, (float)(var2 >> 24 & 255) / 255.0F, 1929446044);
   }

   public final void bindActiveSlot(int var1, int var2, SlotSource var3, byte var4) {
      // Forwards the location, the integer argument and the SlotSource to the active slot's
      // bindSlot. The byte argument is not passed on.
      this.slots[this.activeIndex * 953072511].bindSlot(var1, var2, var3);
   }

   /**
    * Looks up by label in the primary-owner table and throws MissingBindingException instead of
    * returning null. getIndexedByName, by contrast, returns null on a miss.
    */
   public Accessor getNamedEntry(String var1, byte var2) throws MissingBindingException {
      Accessor var3 = (Accessor)this.namedEntries.findEntry(var1, (byte)77);
      if(var3 == null) {
         throw new MissingBindingException(var1);
      } else {
         return var3;
      }
   }

   public final void drawActiveRect(ShaderUniform var1, float var2, float var3, float var4, float var5) {
      this.slots[this.activeIndex * 953072511].applyVec4(var1, var2, var3, var4, var5);
   }

   public Accessor lookupIndexedEntry(int var1, byte var2) {
      return (Accessor)this.indexedEntries.getEntryAt(var1, 1398552217);
   }

   public final void setActiveFloats(int var1, float[] var2, int var3, byte var4) {
      this.slots[this.activeIndex * 953072511].setFloats(var1, var2, var3);
   }

   public int getNamedCount(byte var1) {
      return this.namedCount * -319444151;
   }

   public Accessor getNamedEntryAt(int var1, int var2) {
      // Position lookup in the primary-owner table, whose positions follow primaryOwners order.
      return (Accessor)this.namedEntries.getEntryAt(var1, 1398552217);
   }

   public abstract void clearSlots();

   public final void setActiveVectorAt(int var1, Matrix42 var2) {
      this.slots[this.activeIndex * 953072511].setOffset(var1, var2);
   }

   public abstract void onEnter();

   public abstract void onExit();

   public Handle findFirstLoaded() {
      Handle[] var1 = this.slots;

      for(int var2 = 0; var2 < var1.length; ++var2) {
         Handle var3 = var1[var2];
         if(var3.isLoaded()) {
            return var3;
         }
      }

      return null;
   }

   public abstract void onPause();

   public abstract void onResume();

   public abstract void onStart();

   public final Handle getActiveSlot() {
      // A negative decoded index yields null instead of an exception. An index past the end of
      // slots still throws.
      return this.activeIndex * 953072511 >= 0?this.slots[this.activeIndex * 953072511]:null;
   }

   public abstract boolean isReady();

   public int getIndexedSize() {
      return this.indexedCount * 195006931;
   }

   public String getDisplayName() {
      return this.name;
   }

   public String getLabel() {
      return this.name;
   }

   public String getTitle() {
      return this.name;
   }

   abstract Handle createSlotFromDef(Renderer var1, ByteUtil var2);

   public String getCaption() {
      return this.name;
   }

   public String getDescription() {
      return this.name;
   }

   public final void setActiveVec3(int var1, float var2, float var3, float var4) {
      this.slots[this.activeIndex * 953072511].setVec3(var1, var2, var3, var4);
   }

   public Accessor getIndexedByName(String var1, int var2) {
      // Label lookup in the secondary-owner table; a missing label comes back as null and no
      // exception is thrown.
      return (Accessor)this.indexedEntries.findEntry(var1, (byte)101);
   }

   /**
    * Returns the first slot whose name equals the argument; slots with a null name are skipped. If
    * that first match is not loaded, the method throws at once. A later loaded slot with the same
    * name is therefore never returned, and having no match at all also throws.
    */
   public Handle findSlotByName(String var1) throws MissingSlotException {
      Handle[] var2 = this.slots;

      for(int var3 = 0; var3 < var2.length; ++var3) {
         Handle var4 = var2[var3];
         String var5 = var4.getName((byte)38);
         if(var5 != null && var5.equals(var1)) {
            if(!var4.isLoaded()) {
               throw new MissingSlotException(var1);
            }

            return var4;
         }
      }

      throw new MissingSlotException(var1);
   }

   public int getNamedSize() {
      return this.namedCount * -319444151;
   }

   public final int getSlotTotal() {
      return this.slots.length;
   }

   public final int getSlotLength() {
      return this.slots.length;
   }

   public final Handle getSlotByIndex(int var1) {
      return this.slots[var1];
   }

   public Handle findLoadedSlot() {
      Handle[] var1 = this.slots;

      for(int var2 = 0; var2 < var1.length; ++var2) {
         Handle var3 = var1[var2];
         if(var3.isLoaded()) {
            return var3;
         }
      }

      return null;
   }

   public int getNamedTotal() {
      return this.namedCount * -319444151;
   }

   public Handle findSlotReady() {
      Handle[] var1 = this.slots;

      for(int var2 = 0; var2 < var1.length; ++var2) {
         Handle var3 = var1[var2];
         if(var3.isLoaded()) {
            return var3;
         }
      }

      return null;
   }

   public final Handle getActiveOrNull() {
      return this.activeIndex * 953072511 >= 0?this.slots[this.activeIndex * 953072511]:null;
   }

   public final Handle getActiveSafe() {
      return this.activeIndex * 953072511 >= 0?this.slots[this.activeIndex * 953072511]:null;
   }

   public final void setActiveAlphaValue(ShaderUniform var1, float var2) {
      this.slots[this.activeIndex * 953072511].applyScalar(var1, var2);
   }

   public final int getActiveIndexValue() {
      return this.activeIndex * 953072511;
   }

   /**
    * Behaves exactly like findSlotByName, and the int argument is not read.
    */
   public Handle findSlotByKey(String var1, int var2) throws MissingSlotException {
      Handle[] var3 = this.slots;

      for(int var4 = 0; var4 < var3.length; ++var4) {
         Handle var5 = var3[var4];
         String var6 = var5.getName((byte)85);
         if(var6 != null && var6.equals(var1)) {
            if(!var5.isLoaded()) {
               throw new MissingSlotException(var1);
            }

            return var5;
         }
      }

      throw new MissingSlotException(var1);
   }

   public final void drawActiveMatrix(ShaderUniform var1, Matrix42 var2) {
      this.slots[this.activeIndex * 953072511].applyMatrix(var1, var2);
   }

   abstract Accessor buildEntry(AccessorOwner var1);

   /**
    * Builds the tables and slots in a fixed order: primary entries, then secondary entries, then
    * slots. buildNamedEntry and createSlot are abstract and run during construction. Subclass
    * overrides therefore execute before the subclass's own field initializers have run.
    */
   Binding(Renderer var1, BindingSet var2) {
      this.name = var2.name;
      this.namedCount = -1735182599 * var2.primaryOwners.length;
      // The table is sized from the decoded count, so it has exactly one position per primary
      // owner.
      this.namedEntries = new EntryTable(this.namedCount * -319444151, entryFactory);

      for(int var3 = 0; var3 < this.namedCount * -319444151; ++var3) {
         // Each entry is stored both at position var3 and under its owner's label. This is why
         // getNamedEntryAt and getNamedEntry can reach the same Accessor.
         this.namedEntries.putEntryIndexed(var3, var2.primaryOwners[var3].label, this.buildNamedEntry(var2.primaryOwners[var3]), -1956933177);
      }

      this.indexedCount = var2.secondaryOwners.length * 1918365275;
      this.indexedEntries = new EntryTable(195006931 * this.indexedCount, entryFactory);

      for(int var4 = 0; var4 < this.indexedCount * 195006931; ++var4) {
         // Secondary owners also go through buildNamedEntry, not buildEntry, so both tables hold
         // entries built the same way.
         this.indexedEntries.putEntryIndexed(var4, var2.secondaryOwners[var4].label, this.buildNamedEntry(var2.secondaryOwners[var4]), -2110612570);
      }

      // The slot array is sized from byteUtils, and every element is whatever createSlot returns
      // for the matching ByteUtil.
      this.slots = new Handle[var2.byteUtils.length];

      for(int var5 = 0; var5 < var2.byteUtils.length; ++var5) {
         this.slots[var5] = this.createSlot(var1, var2.byteUtils[var5]);
      }
   }

   public final void setActiveScaleValue(ShaderUniform var1, float var2) {
      this.slots[this.activeIndex * 953072511].applyScalar(var1, var2);
   }

   public final void setActiveSize(ShaderUniform var1, float var2, float var3) {
      this.slots[this.activeIndex * 953072511].applyVec2(var1, var2, var3);
   }

   public final void setActiveOffsetVec(ShaderUniform var1, float var2, float var3, float var4) {
      this.slots[this.activeIndex * 953072511].applyVec3(var1, var2, var3, var4);
   }

   public final void setActiveBounds(ShaderUniform var1, float var2, float var3, float var4, float var5) {
      this.slots[this.activeIndex * 953072511].applyVec4(var1, var2, var3, var4, var5);
   }

   public final void setActiveVectorTwo(int var1, Matrix42 var2) {
      this.slots[this.activeIndex * 953072511].setMatrix(var1, var2);
   }

   public final void drawActivePointVec(ShaderUniform var1, Position var2) {
      this.slots[this.activeIndex * 953072511].applyVec3(var1, var2.x, var2.y, var2.z);
   }

   public final void drawActiveColorAlt(ShaderUniform var1, Color4 var2) {
      this.slots[this.activeIndex * 953072511].applyVec4(var1, var2.a, var2.g, var2.b, var2.r);
   }

   public final void drawActiveColorBlend(ShaderUniform var1, Color4 var2) {
      this.slots[this.activeIndex * 953072511].applyVec4(var1, var2.a, var2.g, var2.b, var2.r);
   }

   public final void drawActiveFloatSet(ShaderUniform var1, float[] var2) {
      this.slots[this.activeIndex * 953072511].applyFloats(var1, var2, var2.length);
   }

   abstract Accessor buildEntryAlt(AccessorOwner var1);

   public final void drawActiveArgbTwo(ShaderUniform var1, int var2) {
      this.drawActiveColor(var1, (float)(var2 >> 16 & 255) / 255.0F, (float)(var2 >> 8 & 255) / 255.0F, (float)(var2 & 255) / 255.0F, (float)(var2 >> 24 & 255) / 255.0F, 2129764958);
   }

   public final void drawActiveVectorBase(ShaderUniform var1, Matrix42 var2) {
      // Uses applyMatrixAlt rather than applyMatrix; drawActiveVectorEx and drawActiveVectorFinal
      // do the same.
      this.slots[this.activeIndex * 953072511].applyMatrixAlt(var1, var2);
   }

   public final void drawActiveVectorAlt(ShaderUniform var1, Matrix42 var2) {
      this.slots[this.activeIndex * 953072511].applyMatrix(var1, var2);
   }

   /**
    * Default hook that does nothing; subclasses may override it.
    */
   void onInit() {
   }

   public String getHeading() {
      return this.name;
   }

   public abstract boolean isVisible();

   public final void drawActiveLinkAlt(ShaderUniform var1, int var2, SlotSource var3) {
      // Sends a link to the uniform through the active slot's applyLink, passing the integer
      // argument and the SlotSource along unchanged. drawActiveLinkBlend does the same.
      this.slots[this.activeIndex * 953072511].applyLink(var1, var2, var3);
   }

   public final void drawActiveLinkBlend(ShaderUniform var1, int var2, SlotSource var3) {
      this.slots[this.activeIndex * 953072511].applyLink(var1, var2, var3);
   }

   public final void drawActiveVectorEx(ShaderUniform var1, Matrix42 var2) {
      this.slots[this.activeIndex * 953072511].applyMatrixAlt(var1, var2);
   }

   public final void setActivePointAlt(int var1, Position var2) {
      this.slots[this.activeIndex * 953072511].setVec3(var1, var2.x, var2.y, var2.z);
   }

   public final void setActiveFloatsAlt(int var1, float[] var2, int var3) {
      this.slots[this.activeIndex * 953072511].setFloats(var1, var2, var3);
   }

   public final void setActiveFloatsBlend(int var1, float[] var2, int var3) {
      this.slots[this.activeIndex * 953072511].setFloats(var1, var2, var3);
   }

   public final void setActiveBindingAlt(int var1, Matrix42 var2) {
      this.slots[this.activeIndex * 953072511].setMatrixAt(var1, var2);
   }

   public final void setActiveBindingBlend(int var1, Matrix42 var2) {
      this.slots[this.activeIndex * 953072511].setMatrixAt(var1, var2);
   }

   public Accessor getNamedEntryStrict(String var1) throws MissingBindingException {
      // Same lookup as getNamedEntry: a missing label throws MissingBindingException.
      Accessor var2 = (Accessor)this.namedEntries.findEntry(var1, (byte)35);
      if(var2 == null) {
         throw new MissingBindingException(var1);
      } else {
         return var2;
      }
   }

   public final void bindActiveSlotAlt(int var1, int var2, SlotSource var3) {
      this.slots[this.activeIndex * 953072511].bindSlot(var1, var2, var3);
   }

   public abstract void onDestroy();

   public final void setActiveOffsetAlt(int var1, Matrix42 var2) {
      this.slots[this.activeIndex * 953072511].setOffset(var1, var2);
   }

   public final void bindActiveSlotBlend(int var1, int var2, SlotSource var3) {
      this.slots[this.activeIndex * 953072511].bindSlot(var1, var2, var3);
   }

   abstract Accessor buildEntryBlend(AccessorOwner var1);

   public final void drawActivePointAlt(ShaderUniform var1, Position var2, int var3) {
      this.slots[this.activeIndex * 953072511].applyVec3(var1, var2.x, var2.y, var2.z);
   }

   public abstract void onUpdate();

   public Accessor lookupIndexedEntryAlt(int var1) {
      return (Accessor)this.indexedEntries.getEntryAt(var1, 1398552217);
   }

   public final Handle getActiveSlotOrNull(byte var1) {
      // Same guarded read as getActiveSlot; the byte argument is not read.
      return this.activeIndex * 953072511 >= 0?this.slots[this.activeIndex * 953072511]:null;
   }

   public final void setActiveOffsetByte(int var1, Matrix42 var2, byte var3) {
      this.slots[this.activeIndex * 953072511].setOffset(var1, var2);
   }

   public String getNameAt(int var1) {
      // The index is not read; every name-like getter returns the single name copied from the
      // BindingSet.
      return this.name;
   }

   public int getNamedCountAlt() {
      return this.namedCount * -319444151;
   }

   public Accessor lookupNamedEntry(int var1) {
      return (Accessor)this.namedEntries.getEntryAt(var1, 1398552217);
   }

   void onReset() {
   }

   public final void drawActiveVectorFinal(ShaderUniform var1, Matrix42 var2, int var3) {
      this.slots[this.activeIndex * 953072511].applyMatrixAlt(var1, var2);
   }

   public abstract boolean isSlotVisible(Handle var1);

   static final void scriptSetFieldFromStack(Component2 var0, ComponentConfig var1, ScriptState var2, int var3) {
      // Adjusts intStackSize and reads one int from intStack at the resulting position. It stores
      // that int, multiplied by a constant, into the component's value, then has
      // CameraTools.applyTo act on the component.
      var0.value = var2.intStack[-117934955 * (var2.intStackSize -= -1158629699)] * -1120042417;
      CameraTools.applyTo(var0, 1481191054);
   }

   static final void scriptGetFieldToStack(ScriptState var0, int var1) {
      // Reads a component id from the int stack and resolves it through ComponentLookup. The
      // second adjustment to intStackSize is the exact opposite of the first, so the stack size
      // ends unchanged; the component's scrollY is written just below that position.
      Component2 var2 = ComponentLookup.getInterfaceComponent(var0.intStack[-117934955 * (var0.intStackSize -= -1158629699)], (byte)33);
      var0.intStack[-117934955 * (var0.intStackSize -= 1158629699) - 1] = var2.scrollY * 469773775;
   }

   public static void setStaticName(String var0, short var1) {
      // Calling with null throws NullPointerException at length(), after staticName has already
      // been overwritten.
      CameraOffset.staticName = var0;
      CameraOffset.staticNameLength = CameraOffset.staticName.length() * 977380199;
   }

   /**
    * Copies the arguments into shared static camera fields, each multiplied by its own constant.
    * When CameraMode.mode reads back as 3, CacheStore is flushed. When sharedIndex reads back as
    * 100 or more, two view angles are computed toward a target point.
    */
   public static final void applyViewState(int var0, int var1, int var2, int var3, int var4, int var5) {
      HeightMap.counter = var0 * -1406801779;
      MapOffsetY.uniqueCounter = 2060375037 * var1;
      BaseLevel.baseLevel = -2093899463 * var2;
      CameraTurnRate.baseSpeed = 1762065489 * var3;
      ModelConfig.sharedIndex = var4 * 379326433;
      if(3 == CameraMode.mode * 1225671807) {
         CacheStore.flush(76916267);
      }

      if(-189762527 * ModelConfig.sharedIndex >= 100) {
         // Builds the target x and z from the stored counters, each offset by 256. The target
         // height is the TileHeights value minus the base level, and the three deltas are measured
         // from the current camera position.
         int var6 = HeightMap.counter * -1540060672 + 256;
         int var7 = 256 + 4368896 * MapOffsetY.uniqueCounter;
         int var8 = TileHeights.getCollisionFlags(var6, var7, ConfigDefinition.instanceCount * 1111773365, 337951590) - BaseLevel.baseLevel * 1246559497;
         int var9 = var6 - CameraData.cameraX * -1967300505;
         int var10 = var8 - 1230223107 * BaseHeight.cameraY;
         int var11 = var7 - 1847140309 * CameraPosData.cameraZ;
         // The vertical angle is atan2 of the height delta over the rounded horizontal distance.
         // It is scaled to an integer, and the & 16383 mask wraps it into 0..16383, so negative
         // angles become large positive ones.
         CryptoConstants.cameraYaw = ((int)(Math.atan2((double)var10, (double)((int)Math.sqrt((double)(var11 * var11 + var9 * var9)))) * 2607.5945876176133) & 16383) * 666609469;
         // The horizontal angle comes from the x and z deltas. Its multiplier is negated, so the
         // direction of rotation is reversed relative to the vertical angle.
         CameraConfig.codeCounter = ((int)(Math.atan2((double)var9, (double)var11) * -2607.5945876176133) & 16383) * -2009255423;
         ViewCounter.resetCounter = 0;
         // Keeps the vertical angle between 1024 and 3072 by replacing an out-of-range value with
         // a fixed stored constant for each side.
         if(CryptoConstants.cameraYaw * 654108693 < 1024) {
            CryptoConstants.cameraYaw = -291703808;
         }

         if(CryptoConstants.cameraYaw * 654108693 > 3072) {
            CryptoConstants.cameraYaw = -875111424;
         }
      }

      // Runs on every path, so mode, flag and counter are reset whether or not the angle branch
      // was taken.
      CameraMode.mode = 963864955;
      BoolHelper.flag = 778727007;
      TransformSet.counter = -1501000313;
   }

   static void setCameraMode(int var0, int var1) {
      ViewCenterY.readDelay = 345140581 * var0;
      WorldMap.scrollTargetY = -572839065;
      WorldMap.scrollTargetY = -572839065;
      // Invalidation comes after the new read delay and scroll target are stored.
      OverviewInvalidator.invalidate((byte)-12);
   }

   public static final void sendChatMessage(String var0, byte var1) {
      // An empty message sends nothing. A null message throws NullPointerException here.
      if(var0.equals("")) {
         if(var1 > 8) {
         }

      } else {
         NetConnection var2 = ParticleSettings.getSelectedTabWidget(1749689597);
         // The packet takes the connection's cipher. Its payload is a varint from
         // stringLengthPlusOne followed by the string itself, and the packet is then queued on the
         // same connection rather than written immediately.
         OutgoingPacket var3 = PacketBuilder.createCacheNode(Opcode.chatOpcode, var2.cipher, (short)255);
         var3.buffer.writeVarInt(DualDefinitionCache.stringLengthPlusOne(var0, 1916269746), 887357675);
         var3.buffer.writeString(var0, (byte)-22);
         var2.enqueueWrite(var3, (byte)38);
      }
   }
}
