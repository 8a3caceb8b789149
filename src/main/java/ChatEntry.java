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
    * Does nothing while no scene is loaded. The camera tracker gives the position, but a cached
    * viewport entry overrides it.
    */
   static final void updateMinimap(byte flags) {
      if(-1 == -1035837083 * client.rootInterfaceId) {
         return;
      }
      // The menu rows of the npcs, players, locs and object piles the pointer was on in the last scene draw come first,
      // below those of the interfaces drawn over the scene.
      Scene scene = client.world.getScene(0);
      if(scene != null) {
         // The tile under the pointer's walk row, below them all (TimedTextOverlay names a player on it).
         if(scene.pickedTileX >= 0) ObjectCache.queueSubmission(NumberSuffix.walkHere.format(client.language, (byte) 9), "", -1, 23, -1, 0L, scene.pickedTileX, scene.pickedTileY, true, false, 0L, false, 0);
         for(SceneObject object : scene.picked) {
            if(object instanceof MobileEntity) {
               ConstantKind.updateSubEntity((MobileEntity) object, (byte) 0);
            } else {
               addSceneOptions(object);
            }
         }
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

   /**
    * Queues the rows of a picked loc or pile of objects as ObjectDefinition.handleObjectOption reads
    * them, the way PaletteRenderer.addNpcMenuOptions queues an npc's: a loc's actions 0..4 as 3-6 and
    * 1001 and its sixth (the examine) as 1002, its id in the identifier's upper half; each object's
    * ground options 0..4 as 18-22 and its sixth as 1004, the object id as identifier; the local tile
    * as the two arguments. Names in the npc rows' colour (the loc type has no name).
    */
   static void addSceneOptions(SceneObject object) {
      Position position = object.getTransform().position;
      if(object instanceof SceneryObject) {
         SceneryObject loc = (SceneryObject) object;
         LocDefinition2 base = loc.region.loadDefinition(loc.getLocId(), -1069770506);
         LocDefinition2 definition = base.resolveVariant(Opcode.varProvider, Opcode.varProvider, 1661784899);
         long identifier = (long) loc.getLocId() << 32;
         // its south-west tile: its centre less half its footprint, whose sides a quarter turn swaps (Scene.setLoc)
         boolean turned = (loc.getRotation() & 1) == 1;
         int tileX = (int) position.x - ((turned ? base.sizeY * -1417908763 : base.sizeX * -842586607) << 8) >> 9;
         int tileY = (int) position.z - ((turned ? base.sizeX * -842586607 : base.sizeY * -1417908763) << 8) >> 9;
         for(int index = definition == null || definition.actions == null ? -1 : definition.actions.length - 1; index >= 0; --index) {
            if(definition.actions[index] != null) {
               ObjectCache.queueSubmission(definition.actions[index], ColourTags.colorTag(16776960, (byte)24), -62605557 * client.worldSlot, index < 4 ? 3 + index : 997 + index, -1, identifier, tileX, tileY, true, false, identifier, false, 0);
            }
         }
      } else if(object instanceof StackedTileEntity && client.locGroupCache != null) {
         int x = (int) position.x >> 9;
         int y = (int) position.z >> 9;
         PlayerLocation base = client.world.getBase(-1179382240);
         LocGroup pile = (LocGroup) client.locGroupCache.get(object.level << 28 | y + base.y * -1935870687 << 14 | x + base.x * -1311746247);
         for(LocEffect item = pile == null ? null : (LocEffect) pile.effects.first(0); item != null; item = (LocEffect) pile.effects.next(0)) {
            int id = item.effectId * -649156665;
            FrameDef definition = Loaders.frameDefs.getDefinition(id, 0);
            for(int index = definition.options.length - 1; index >= 0; --index) {
               if(definition.options[index] != null) {
                  ObjectCache.queueSubmission(definition.options[index], ColourTags.colorTag(16776960, (byte)24) + definition.name, -62605557 * client.worldSlot, index < 5 ? 18 + index : 999 + index, -1, id, x, y, true, false, id, false, 0);
               }
            }
         }
      }
   }

   /**
    * Queues the menu rows of every shown component under the pointer (MapMarker.drawTooltipOptions),
    * walking the interface tree as the frame's draw does (WidgetRenderer.drawLayer), with the
    * pointer updateMinimap hands on (client.renderComponent): a component counts where its box,
    * clipped by its parents', holds the pointer; later components, drawn over the earlier ones,
    * queue later and so stand higher in the menu.
    */
   static void queueComponentOptions(Component2[] components, int parentId, int minX, int minY, int maxX, int maxY, int offsetX, int offsetY, int pointX, int pointY) {
      if(components == null) {
         return;
      }
      for(int i = 0; i < components.length; ++i) {
         Component2 component = components[i];
         if(component == null || component.parentId * 782001749 != parentId || component.hidden) {
            continue;
         }
         int x = offsetX + component.x * 1320191853;
         int y = offsetY + component.y * -1928073259;
         int left = Math.max(minX, x);
         int top = Math.max(minY, y);
         int right = Math.min(maxX, x + component.width * -719017229);
         int bottom = Math.min(maxY, y + component.height * 908189925);
         if(pointX < left || pointX >= right || pointY < top || pointY >= bottom) {
            continue;
         }
         MapMarker.drawTooltipOptions(component, pointX, pointY, (short) 0);
         if(component.type * -1371795959 == 0) {
            // The components it holds, scrolled, as WidgetRenderer.drawLayer draws them: those of its
            // interface's list, its script-made children and the sub-interface opened in it.
            int id = component.id * -1982078391;
            int childY = y - component.scrollPosition * -14097267;
            ComponentConfig config = WidgetRenderer.layerConfig(component);
            if(config != null) {
               queueComponentOptions(config.components, id, left, top, right, bottom, x, childY, pointX, pointY);
            }
            queueComponentOptions(component.children, id, left, top, right, bottom, x, childY, pointX, pointY);
            InterfaceNode sub = component.childIndex * -870117321 == -1 ? (InterfaceNode) client.subInterfaces.get(id) : null;
            if(sub != null && WidgetLoader.loadGroup(sub.x * -19836455, null, (short) 0)) {
               queueComponentOptions(WidgetCache.groups[sub.x * -19836455].getRootComponents((byte) 0), -1, left, top, right, bottom, x, childY, pointX, pointY);
            }
         }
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
