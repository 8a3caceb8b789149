/*
 * Collects static helpers around one shared FIFO of QueuedCallback objects, plus request builders
 * that all end in CollisionMap2.enqueueLimited with a zero byte argument. The addCallback methods
 * append to the static callbacks list after trimming the oldest entries. The drain methods later
 * empty it in insertion order, but only while the client's game state is 8 or 14 and a socket
 * handle exists. The region request builders combine their three ints with the last connection
 * time, world and region ids, host, port and a region snapshot, all read from shared static
 * objects at call time. The remaining methods are script-stack handlers, a one-byte-per-char
 * CP1252 encoder and a capped region scan.
 */
import java.lang.management.GarbageCollectorMXBean;
import java.util.LinkedList;

public class CallbackQueue {
   /**
    * Queue shared by every add and drain method here; it is raw-typed, so each poll casts its
    * entry back to QueuedCallback.
    */
   static LinkedList callbacks = new LinkedList();
   static int counter;
   static GarbageCollectorMXBean gcBean;

   public static void queueRegionRequest(int valueA, int valueB, int valueC) {
      // queueWalkRequest and queueRunRequest build the same request. They differ only in the
      // argument passed to getHost. All three are copies of ComponentLookup.queueRegionRequest.
      CollisionMap2.enqueueLimited(new AbstractSettingImpl(valueA, valueB, valueC, client.lastConnectionTime * -624922843,
            131929785 * DebugServerConnector.serverInfo.worldId, -168261529 * DebugServerConnector.serverInfo.regionId, DebugServerConnector.serverInfo.getHost((byte) 126),
            DebugServerConnector.serverInfo.getPort((short) 166), RenderCache.region.getSnapshot((byte) 1)), (byte) 0);
   }

   public static void queueLocationUpdate(RegionAccess pendingRegionAccess) {
      // Wraps the pending access in a RegionAccessRequest before queuing, while queueSubEntry and
      // queueHeadEntry below queue their ProbeResult as it is.
      CollisionMap2.enqueueLimited(new RegionAccessRequest(pendingRegionAccess), (byte) 0);
   }

   public static void queueSubEntry(ProbeResult entry) {
      CollisionMap2.enqueueLimited(entry, (byte) 0);
   }

   public static void queueHeadEntry(ProbeResult entry) {
      CollisionMap2.enqueueLimited(entry, (byte) 0);
   }

   public static void queueActionA(int action) {
      // queueActionA through queueActionD each wrap the action code in a new ActionSender and
      // queue it the same way.
      CollisionMap2.enqueueLimited(new ActionSender(action), (byte) 0);
   }

   public static void queueActionB(int action) {
      CollisionMap2.enqueueLimited(new ActionSender(action), (byte) 0);
   }

   public static void queueActionC(int action) {
      CollisionMap2.enqueueLimited(new ActionSender(action), (byte) 0);
   }

   public static void queueActionD(int action) {
      CollisionMap2.enqueueLimited(new ActionSender(action), (byte) 0);
   }

   // drops the oldest entries while more than ten are queued
   static void addCallback(QueuedCallback node) {
      // Because the trim runs before the add, the list can reach eleven entries: with twelve
      // queued, two are removed from the head, leaving ten, and the new node makes eleven.
      while(callbacks.size() > 10) {
         callbacks.remove();
      }

      callbacks.add(node);
   }

   public static void queueWalkRequest(int valueA, int valueB, int valueC) {
      CollisionMap2.enqueueLimited(new AbstractSettingImpl(valueA, valueB, valueC, client.lastConnectionTime * -624922843,
            131929785 * DebugServerConnector.serverInfo.worldId, -168261529 * DebugServerConnector.serverInfo.regionId, DebugServerConnector.serverInfo.getHost((byte) 65),
            DebugServerConnector.serverInfo.getPort((short) 166), RenderCache.region.getSnapshot((byte) 1)), (byte) 0);
   }

   public static void queueRunRequest(int valueA, int valueB, int valueC) {
      CollisionMap2.enqueueLimited(new AbstractSettingImpl(valueA, valueB, valueC, client.lastConnectionTime * -624922843,
            131929785 * DebugServerConnector.serverInfo.worldId, -168261529 * DebugServerConnector.serverInfo.regionId, DebugServerConnector.serverInfo.getHost((byte) 116),
            DebugServerConnector.serverInfo.getPort((short) 166), RenderCache.region.getSnapshot((byte) 1)), (byte) 0);
   }

   CallbackQueue() throws Throwable {
      // All members are static; any attempt to create an instance throws Error.
      throw new Error();
   }

   static void addCallbackChecked(QueuedCallback node) {
      // Same trim-then-append as addCallback, so the eleven-entry ceiling holds here too.
      while(callbacks.size() > 10) {
         callbacks.remove();
      }

      callbacks.add(node);
   }

   public static void drainCallbacks() {
      // Outside game states 8 and 14, or with no socket handle, queued callbacks stay in the list
      // and keep counting toward the trim limit in addCallback.
      if(2033567995 * client.gameState == 8 || client.gameState * 2033567995 == 14) {
         if(client.socketHandle != null) {
            // Polls until the list is empty, running callbacks oldest first; a callback that
            // queues another during execute is picked up in this same pass.
            while(true) {
               QueuedCallback callback = (QueuedCallback)callbacks.poll();
               if(callback == null) {
                  break;
               }

               callback.execute(-1801032795);
            }

         }
      }
   }

   public static void drainCallbacksAlt() {
      // drainCallbacksAlt, drainCallbacksSecond and drainCallbacksThird repeat this logic,
      // differing only in the int passed to execute.
      if(2033567995 * client.gameState == 8 || client.gameState * 2033567995 == 14) {
         if(client.socketHandle != null) {
            while(true) {
               QueuedCallback callback = (QueuedCallback)callbacks.poll();
               if(callback == null) {
                  break;
               }

               callback.execute(-1185192283);
            }

         }
      }
   }

   public static void drainCallbacksSecond() {
      if(2033567995 * client.gameState == 8 || client.gameState * 2033567995 == 14) {
         if(client.socketHandle != null) {
            while(true) {
               QueuedCallback callback = (QueuedCallback)callbacks.poll();
               if(callback == null) {
                  break;
               }

               callback.execute(-1576418652);
            }

         }
      }
   }

   public static void drainCallbacksThird() {
      if(2033567995 * client.gameState == 8 || client.gameState * 2033567995 == 14) {
         if(client.socketHandle != null) {
            while(true) {
               QueuedCallback callback = (QueuedCallback)callbacks.poll();
               if(callback == null) {
                  break;
               }

               callback.execute(-1166814800);
            }

         }
      }
   }

   static final void updateComponentState(ScriptState state, byte unused) {
      // Takes the component from secondaryPath when useSecondary is set, otherwise from
      // primaryPath.
      Component2 component = (state.useSecondary?state.secondaryPath:state.primaryPath).component;
      FullIdConfig.applyState(component, state, 65535);
   }

   static final void invokeScriptCommand(ScriptState state, int unused) throws ScriptCommandException {
      state.intStackSize -= 819078199;
      // Reads the three consecutive int slots starting at the lowered stack size, bottom first, as
      // the three teleport arguments.
      DebugTeleport.teleport(state.intStack[-117934955 * state.intStackSize], state.intStack[state.intStackSize * -117934955 + 1], state.intStack[2 + state.intStackSize * -117934955], (byte) 85);
   }

   public static byte[] toCp1252Bytes(CharSequence sequence, byte unused) {
      int length = sequence.length();
      // The output has exactly one byte per char, so a surrogate pair becomes two '?' bytes.
      byte[] bytes = new byte[length];

      for(int index = 0; index < length; ++index) {
         char ch = sequence.charAt(index);
         // Chars 1 to 127 and 160 to 255 keep their value as the byte, e.g. 'A' (65) gives 65 and
         // 233 gives the signed byte -23.
         if(ch > 0 && ch < 128 || ch >= 160 && ch <= 255) {
            bytes[index] = (byte)ch;
         } else if(ch == 8364) {
            bytes[index] = -128;
         } else if(ch == 8218) {
            bytes[index] = -126;
         } else if(402 == ch) {
            bytes[index] = -125;
         } else if(ch == 8222) {
            bytes[index] = -124;
         } else if(8230 == ch) {
            bytes[index] = -123;
         } else if(ch == 8224) {
            bytes[index] = -122;
         } else if(8225 == ch) {
            bytes[index] = -121;
         } else if(ch == 710) {
            bytes[index] = -120;
         } else if(8240 == ch) {
            bytes[index] = -119;
         } else if(352 == ch) {
            bytes[index] = -118;
         } else if(8249 == ch) {
            bytes[index] = -117;
         } else if(ch == 338) {
            bytes[index] = -116;
         } else if(ch == 381) {
            bytes[index] = -114;
         } else if(ch == 8216) {
            bytes[index] = -111;
         } else if(ch == 8217) {
            bytes[index] = -110;
         } else if(ch == 8220) {
            bytes[index] = -109;
         } else if(ch == 8221) {
            bytes[index] = -108;
         } else if(8226 == ch) {
            bytes[index] = -107;
         } else if(ch == 8211) {
            bytes[index] = -106;
         } else if(ch == 8212) {
            bytes[index] = -105;
         } else if(ch == 732) {
            bytes[index] = -104;
         } else if(ch == 8482) {
            bytes[index] = -103;
         } else if(ch == 353) {
            bytes[index] = -102;
         } else if(ch == 8250) {
            bytes[index] = -101;
         } else if(339 == ch) {
            bytes[index] = -100;
         } else if(ch == 382) {
            bytes[index] = -98;
         } else if(ch == 376) {
            bytes[index] = -97;
         } else {
            // Every other char, including 0, chars 128 to 159 and anything unlisted such as 20013,
            // becomes 63 ('?').
            bytes[index] = 63;
         }
      }

      return bytes;
   }

   static final void countLoadedRegions(int unused) {
      int count = 0;
      // Scans the grid column by column, passing the running count into checkRegion on each call.
      Scene scene = client.regionGrid.getScene(-1355085393);

      for(int x = 0; x < client.regionGrid.getSizeX(-1920759431); ++x) {
         for(int y = 0; y < client.regionGrid.getSizeY(-309046458); ++y) {
            if(RegionChecker.checkRegion(scene.tiles, count, x, y, true, (byte) 67)) {
               ++count;
            }

            // Stops the scan as soon as 512 grid positions have passed checkRegion, even partway
            // through a column; the count is local and is not kept after the return.
            if(count >= 512) {
               return;
            }
         }
      }

   }
}
