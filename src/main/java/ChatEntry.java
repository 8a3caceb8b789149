public class ChatEntry extends CacheEntry2 {
   int channel;
   String message;

   /**
    * A script only runs when one is active, since -1 means none. On trigger it also needs a
    * subtype above 512, so 512 itself is skipped.
    */
   @Override
   public void trigger(short subtype) {
      if(client.activeScriptId * -1228114259 != -1) {
         if(subtype <= 512) {
            return;
         }

         ActivityTask.runScriptWithArgs(client.activeScriptId * -1228114259, this.message, -2005661465 * this.channel, (byte) -44);
      }

   }

   @Override
   public void reactivate() {
      if(client.activeScriptId * -1228114259 != -1) {
         ActivityTask.runScriptWithArgs(client.activeScriptId * -1228114259, this.message, -2005661465 * this.channel, (byte) -55);
      }

   }

   @Override
   public void activate() {
      if(client.activeScriptId * -1228114259 != -1) {
         ActivityTask.runScriptWithArgs(client.activeScriptId * -1228114259, this.message, -2005661465 * this.channel, (byte) -112);
      }

   }

   @Override
   public void cancel() {
      if(client.activeScriptId * -1228114259 != -1) {
         ActivityTask.runScriptWithArgs(client.activeScriptId * -1228114259, this.message, -2005661465 * this.channel, (byte) -9);
      }

   }

   ChatEntry(PacketBuffer in) {
      super(in);
      // The message string comes before the channel byte in the packet.
      this.message = in.readString(1703023179);
      this.channel = in.readUByte((byte) -1) * 1614842583;
   }

   /**
    * Starts the tick's menu; apart from that, does nothing while no scene is loaded. The camera tracker gives the position, but a cached
    * viewport entry overrides it.
    */
   static final void updateMinimap(byte flags) {
      // The menu rows are queued anew while the interfaces and the map are gone through below.
      CameraTools.resetMenu(-744910099);
      if(-1 == -1035837083 * client.rootInterfaceId) {
         return;
      }
      int x = CameraTracking.cameraTracker.getX(1015799174);
      int y = CameraTracking.cameraTracker.getY(99080523);
      ViewportEntry viewportEntry = (ViewportEntry)client.sceneCache.get(357069773);
      if(null != viewportEntry) {
         x = viewportEntry.readN((byte) -43);
         y = viewportEntry.readA((byte) -6);
      }

      // While a widget is dragged over the default widget, the view resets to the full screen at
      // scroll 0,0.
      if(client.draggedWidget != null && client.activeWidget == DefaultWidgets.defaultWidget) {
         client.refreshFlag = true;
         client.scrollX = 0;
         client.scrollY = 0;
         client.viewWidth = ChatConsole.viewWidth * 1226693559;
         client.viewHeight = 44814937 * MapPosition.frameTick;
      }

      CallbackAdapter.drawWidgetSprite(null, -1035837083 * client.rootInterfaceId, 0, 0, ChatConsole.viewWidth * -1641316675, MapPosition.frameTick * -837921869, 0, 0, x, y, -712058875);
      if(Camera2.focusWidget != null) {
         WorldMap.update(x, y);
      }
   }

   static final void pushChatEnabledFlag(ScriptState state, int flags) {
      // Pushes the chat-enabled flag as 1 or 0, growing the int stack by one.
      state.intStack[((state.intStackSize -= 1158629699) * -117934955) - 1] = client.chatEnabled?1:0;
   }

   /**
    * Picks a colour tag from after minus before, in buckets of 4 to 6, 7 to 9 and 10 or more on
    * each side. For example, 10 to 25 gives a delta of 15, which lands in the first positive
    * bucket. A delta of exactly 0 falls through to the last colour.
    */
   static String colorForDelta(int before, int after, byte flags) {
      int delta = after - before;
      if(delta < -9) {
         return ColourTags.colorTag(16711680, (byte)10);
      } else if(delta < -6) {
         return ColourTags.colorTag(16723968, (byte)114);
      } else if(delta < -3) {
         return ColourTags.colorTag(16740352, (byte)58);
      } else if(delta < 0) {
         return ColourTags.colorTag(16756736, (byte)7);
      } else if(delta > 9) {
         return ColourTags.colorTag(65280, (byte)90);
      } else if(delta > 6) {
         return ColourTags.colorTag(4259584, (byte)96);
      } else if(delta > 3) {
         return ColourTags.colorTag(8453888, (byte)40);
      } else {
         return delta > 0?ColourTags.colorTag(12648192, (byte)36):ColourTags.colorTag(16776960, (byte)92);
      }
   }
}
