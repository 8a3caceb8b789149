/**
 * Every hook takes the same scene loc away again (EntryCondition.spawnStates), chosen by the index
 * read at construction.
 */
public class CounterEntry extends CacheEntry2 {
   int counterIndex;
   static int cameraShakeX;
   static int cameraShakeY;

   @Override
   public void stop() {
      EntryCondition.spawnStates[this.counterIndex * 945008821].refreshPositionC(816797411);
   }

   @Override
   public void run() {
      EntryCondition.spawnStates[this.counterIndex * 945008821].refreshPositionC(-2036702287);
   }

   CounterEntry(Buffer buffer) {
      super(buffer);
      this.counterIndex = buffer.readUnsignedShort((byte)-125) * -1682195043;
   }

   @Override
   public void refresh() {
      EntryCondition.spawnStates[this.counterIndex * 945008821].refreshPositionC(-1386575483);
   }

   @Override
   public void update(short dummy) {
      EntryCondition.spawnStates[this.counterIndex * 945008821].refreshPositionC(-1393659504);
   }

   static final void updateCameraState(int pointX, int pointY, byte dummy) {
      // Zoom eases towards its target by a thirtieth of the current value per call.
      if (WorldMapView.zoom < WorldMapView.targetZoom) {
         WorldMapView.zoom = (float)(WorldMapView.zoom + WorldMapView.zoom / 30.0D);
         // Clamping stops overshoot. For example, zoom 3.0 towards 3.05 steps to 3.1 and is then
         // set back to 3.05.
         if (WorldMapView.zoom > WorldMapView.targetZoom) {
            WorldMapView.zoom = WorldMapView.targetZoom;
         }

         // The plane and tile masks are rebuilt only on calls where zoom actually changed.
         OverviewInvalidator.invalidate((byte)-60);
         WorldMapView.currentPlane = (int)WorldMapView.zoom >> 1;
         WorldMapView.tileMasks = CameraPosData.buildTileMasks(WorldMapView.currentPlane, (byte)0);
      } else if (WorldMapView.zoom > WorldMapView.targetZoom) {
         WorldMapView.zoom = (float)(WorldMapView.zoom - WorldMapView.zoom / 30.0D);
         if (WorldMapView.zoom < WorldMapView.targetZoom) {
            WorldMapView.zoom = WorldMapView.targetZoom;
         }

         OverviewInvalidator.invalidate((byte)-106);
         WorldMapView.currentPlane = (int)WorldMapView.zoom >> 1;
         WorldMapView.tileMasks = CameraPosData.buildTileMasks(WorldMapView.currentPlane, (byte)0);
      }

      if (WorldMapView.targetX * 2052969209 != -1 && 219037609 * WorldMapView.targetY != -1) {
         int stepX = WorldMapView.targetX * 2052969209 - SharedCountEntry.sharedCount * -479976985;
         // An offset of exactly 2 moves fully. Any other offset moves an eighth, truncated toward
         // zero, so offsets of 1 and 3 to 7 give a step of 0.
         if (stepX < 2 || stepX > 2) {
            stepX /= 8;
         }

         int stepY = 219037609 * WorldMapView.targetY - ViewCenterY.readDelay * 781778029;
         if (stepY < 2 || stepY > 2) {
            stepY /= 8;
         }

         SharedCountEntry.sharedCount = (SharedCountEntry.sharedCount * -479976985 + stepX) * 899244503;
         ViewCenterY.readDelay = 345140581 * (ViewCenterY.readDelay * 781778029 + stepY);
         // The target is dropped once both steps are 0, even if a small offset remains.
         if (0 == stepX && stepY == 0) {
            WorldMapView.targetX = -1162104649;
            WorldMapView.targetY = -572839065;
         }

         OverviewInvalidator.invalidate((byte)-90);
      }

      // The counter is decremented each time the region count runs down to zero, after which the
      // count is reset. When the counter is not positive, the selected and hovered icon ids are
      // reset.
      if (-337755699 * FlashState.counter > 0) {
         FlashTimer.loadedRegionCount -= -682817925;
         if (0 == 2101340339 * FlashTimer.loadedRegionCount) {
            FlashState.counter -= 2019595013;
            FlashTimer.loadedRegionCount = 437684236;
         }
      } else {
         WorldMapView.selectedIconId = 168565079;
         WorldMapView.hoveredIconId = 1072990337;
      }

      if (WorldMapView.iconsEnabled && CryptoConstants.iconList != null) {
         for(IconNode node = (IconNode)CryptoConstants.iconList.first(-1252608089); null != node; node = (IconNode)CryptoConstants.iconList.next(756886789)) {
            ObjectDefinition2 definition = WorldMapView.definitions.getIconDefinition(-77741815 * node.icon.typeId, -638198124);
            if (node.contains(pointX, pointY, -1937038565)) {
               if (definition.actions != null) {
                  // Options are queued from index 4 down to 0, with action codes 1012 down to
                  // 1008. The options array must have at least five entries.
                  if (definition.actions[4] != null) {
                     ObjectCache.queueSubmission(definition.actions[4], definition.name, -1, 1012, -1, -77741815 * node.icon.typeId, 333063249 * definition.ambientBrightness, 0, true, false, -77741815 * node.icon.typeId, false, -1404196084);
                  }

                  if (definition.actions[3] != null) {
                     ObjectCache.queueSubmission(definition.actions[3], definition.name, -1, 1011, -1, node.icon.typeId * -77741815, definition.ambientBrightness * 333063249, 0, true, false, -77741815 * node.icon.typeId, false, 126489598);
                  }

                  if (null != definition.actions[2]) {
                     ObjectCache.queueSubmission(definition.actions[2], definition.name, -1, 1010, -1, -77741815 * node.icon.typeId, 333063249 * definition.ambientBrightness, 0, true, false, -77741815 * node.icon.typeId, false, -1729247150);
                  }

                  if (definition.actions[1] != null) {
                     ObjectCache.queueSubmission(definition.actions[1], definition.name, -1, 1009, -1, node.icon.typeId * -77741815, 333063249 * definition.ambientBrightness, 0, true, false, -77741815 * node.icon.typeId, false, -1994545537);
                  }

                  if (definition.actions[0] != null) {
                     ObjectCache.queueSubmission(definition.actions[0], definition.name, -1, 1008, -1, -77741815 * node.icon.typeId, 333063249 * definition.ambientBrightness, 0, true, false, -77741815 * node.icon.typeId, false, 95609727);
                  }
               }

               // Enter fires only on the transition into the icon. Hover then fires on every call
               // while the point stays inside, including the first.
               if (!node.icon.labelActive) {
                  node.icon.labelActive = true;
                  StorageMode.updateSlot(SlotContext.enter, -77741815 * node.icon.typeId, 333063249 * definition.ambientBrightness, 1334030697);
               }

               if (node.icon.labelActive) {
                  StorageMode.updateSlot(SlotContext.hover, -77741815 * node.icon.typeId, definition.ambientBrightness * 333063249, -1065754692);
               }
            } else if (node.icon.labelActive) {
               node.icon.labelActive = false;
               StorageMode.updateSlot(SlotContext.leave, -77741815 * node.icon.typeId, definition.ambientBrightness * 333063249, -300710517);
            }
         }

      }
   }

   static boolean isSpecialObjectType(int type, byte dummy) {
      return type == 57 || type == 58 || 1007 == type || 25 == type || 30 == type;
   }

   /**
    * This pops a pooled node in the same way as acquireFromPool, and allocates a new one when the
    * pool is empty.
    */
   public static PooledNode acquireWithFlag(int value, boolean flag, int dummy) {
      synchronized(PooledNode.pool) {
         if (0 == PooledNode.poolSize * -431357587) {
            return new PooledNode(value, flag);
         } else {
            PooledNode.pool[(PooledNode.poolSize -= -1173540763) * -431357587].init(value, flag, -44224075);
            return PooledNode.pool[PooledNode.poolSize * -431357587];
         }
      }
   }
}
