/**
 * Reads an effect id as a short and a delay as a byte. All four hooks queue the same selection on
 * Loader.effectPlayer with identical arguments, so which hook fires makes no difference. Static
 * helpers send a string command packet, set a browser cookie through the applet's script bridge,
 * and clear one bit of a value on the script stack.
 */
public class LoaderEffectEntry extends CacheEntry2 {
   int effectDelay;
   int effectId;

   @Override
   public void refresh() {
      Loader.effectPlayer.queueSelection(this.effectId * 294713875, this.effectDelay * 663385649, (byte)1);
   }

   @Override
   public void update(short dummy) {
      Loader.effectPlayer.queueSelection(this.effectId * 294713875, this.effectDelay * 663385649, (byte)1);
   }

   @Override
   public void run() {
      Loader.effectPlayer.queueSelection(this.effectId * 294713875, this.effectDelay * 663385649, (byte)1);
   }

   LoaderEffectEntry(Buffer buffer) {
      super(buffer);
      this.effectId = buffer.readUnsignedShort((byte)-17) * 1177018395;
      this.effectDelay = buffer.readUnsignedByte((byte)-28) * -1330437423;
   }

   @Override
   public void stop() {
      Loader.effectPlayer.queueSelection(this.effectId * 294713875, this.effectDelay * 663385649, (byte)1);
   }

   /**
    * Sends only when SessionState.channels is non-null; with null channels it returns without
    * effect whatever dummy is. The packet builder also takes the connection's cipher, and a size
    * field from stringLengthPlusOne is written before the string.
    */
   public static final void sendStringPacket(String text, byte dummy) {
      if (SessionState.channels == null) {
         if (dummy == 59) {
            return;
         }
      } else {
         NetConnection connection = ParticleSettings.getSelectedTabWidget(1749689597);
         OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.stringCommand, connection.cipher, (short)255);
         packet.buffer.writeSize(DualDefinitionCache.stringLengthPlusOne(text, 1916269746), 1290545406);
         packet.buffer.writeString(text, (byte)-14);
         connection.enqueueWrite(packet, (byte)78);
      }
   }

   public static void setDateCookie(int dummy) {
      if (DefaultHandlerOption.getDefaultHandler(126892926) == HandlerKind.inactive) {
         return;
      }

      // Any Throwable, such as a missing parameter or a script failure, is swallowed, so the
      // cookie is just not set.
      try {
         String domain = Timing.applet.getParameter(ObjectKind.COOKIE_DOMAIN.paramName);
         // Dividing by 86400000, the milliseconds in a day, turns the clock reading into whole
         // days before the fixed offset is taken off.
         int days = (int)(ClockUtils.nextMonotonicTime(-1345025243) / 86400000L) - 11745;
         String cookie = "usrdob=" + days + "; version=1; path=/; domain=" + domain;
         BrowserScriptBridge.evalScript(Timing.applet, "document.cookie=\"" + cookie + "\"", 16777472);
      } catch (Throwable ignored) {
      }

   }

   static final void opClearBits(ScriptState state, int dummy) {
      state.intStackSize -= 1977707898;
      int value = state.intStack[state.intStackSize * -117934955];
      int bit = state.intStack[state.intStackSize * -117934955 + 1];
      // -1 - (1 << bit) equals ~(1 << bit), so only that bit is cleared: value 15 with bit 2 gives
      // 11.
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = value & -1 - (1 << bit);
   }
}
