/**
 * Holds a packet entry naming an object, a varp and an extra value, and its four state checks all
 * ask one question: is the loc definition's own model loaded, and is the model set under its
 * recolour seed fully loaded. Two static script ops sit beside it. One pops a string and sends it
 * as a chat message. The other projects a point above the script's target entity and pushes the
 * resulting screen coordinates.
 */
public abstract class ObjectVarpEntry extends CacheEntry2 {
   int varpId;
   int objectId;
   int extra;

   @Override
	boolean isDone() {
      LocDefinition def = Client.defCache.getDefinition(1866122381 * this.objectId, (byte) -44);
      // The single & evaluates both sides every time, so the model set under the recolour seed is
      // looked up even when the definition's own model is not loaded; isActive, isFinished and
      // isReady repeat this exact test.
      return def.isModelLoadedFor(-1171181653) & ClientUtils.modelLoader.getDefinition(def.recolorSeed * -368127935, 2008753859).hasAllModels(264925170);
   }

   ObjectVarpEntry(PacketBuffer stream) {
      super(stream);
      // Wire order is object id and varp id as unsigned bytes, then extra as a signed short.
      this.objectId = stream.readUByte((byte) -88) * 1103273541;
      this.varpId = stream.readUByte((byte) -29) * -1212502205;
      this.extra = stream.readShort((byte) -35) * -1719917811;
   }

   @Override
	boolean isActive() {
      LocDefinition def = Client.defCache.getDefinition(1866122381 * this.objectId, (byte) -119);
      return def.isModelLoadedFor(204231797) & ClientUtils.modelLoader.getDefinition(def.recolorSeed * -368127935, 991055245).hasAllModels(-240714839);
   }

   @Override
	boolean isFinished() {
      LocDefinition def = Client.defCache.getDefinition(1866122381 * this.objectId, (byte) -15);
      return def.isModelLoadedFor(-1584339426) & ClientUtils.modelLoader.getDefinition(def.recolorSeed * -368127935, -1703505455).hasAllModels(425219883);
   }

   @Override
	boolean isReady(byte activeChanged) {
      LocDefinition def = Client.defCache.getDefinition(1866122381 * this.objectId, (byte) -27);
      return def.isModelLoadedFor(-1005160766) & ClientUtils.modelLoader.getDefinition(def.recolorSeed * -368127935, -1155106033).hasAllModels(-1015057923);
   }

   static final void sendString(ScriptState state, int flags) {
      // Pops one entry off the object stack; the cast throws ClassCastException if that entry is
      // not a String.
      ChatSender.sendMessage((String)state.objectStack[(state.objectStackSize -= -1049632545) * -611591393], -1065456876);
   }

   static final void pushCameraCoords(ScriptState state, int i) {
      // Pops a height and projects that point above the script's target entity to the screen. It
      // then pushes the screen x, y and depth in that order, each truncated to an int.
      CacheEntry2.applyEntry((MobileEntity) state.targetEntity, state.intStack[(state.intStackSize -= -1158629699) * -117934955], true, -545104263);
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (int)client.screenCoords[0];
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (int)client.screenCoords[1];
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (int)client.screenCoords[2];
   }
}
