/*
 * Ten shared mode instances sit beside cache-store fields and static helpers that size the game
 * view, reorder widgets, open socket streams, report a pending target to scripts and choose a
 * mobile entity's animation sequence. updateWindowSize writes ChatConsole.viewWidth and
 * MapPosition.frameTick, which ResizeMode.computeSpan and ChatFilterMode.computeOffset read back
 * as minimum spans, so their results follow the latest call. updateSpriteAnimation reads the
 * entity's yaw, target and stall state and leaves the animator with one chosen sequence and a
 * sequenceActive flag.
 */
import java.io.IOException;
import java.net.Socket;

public class WindowMode {
    /** The cache index whose checksum the login reports in this class's place. */
    static StoreEntry setting;
    /** The cache archive LoadingStateManager opens for it. */
    static CacheStore windowStore;

   public static WindowMode MODE_A = new WindowMode();

   public static WindowMode MODE_B = new WindowMode();
   public static WindowMode MODE_C = new WindowMode();
   public static WindowMode MODE_D = new WindowMode();
   public static WindowMode MODE_E = new WindowMode();
   public static WindowMode MODE_F = new WindowMode();
   public static WindowMode MODE_G = new WindowMode();
   // the states of an AudioSource's window
   public static WindowMode OPEN = new WindowMode();
   public static WindowMode RELEASING = new WindowMode();
   public static WindowMode CLOSED = new WindowMode();

   static CacheStore primaryCache = null;
   public static CacheStore secondaryCache = null;

   WindowMode() {}

   /**
    * Each call wraps the socket in a new SocketByteArrayHolder with the given option; an
    * IOException from its construction reaches the caller.
    */
   public static ByteArrayHolder openStream(Socket socket, int option, int unused)
      throws IOException {
      return new SocketByteArrayHolder(socket, option);
   }

   /**
    * Moves widget to the front of its sibling list and keeps the others in order. When the
    * childIndex-derived value is -1, the widget is a root and moves within the store's widget
    * list. Otherwise that value is its index in the parent's children. The leaf argument is
    * ignored and reused as a loop index.
    */
   static void linkChildWidget(ComponentConfig store, Component2 widget, int leaf) {
      // A null widget leaves everything unchanged.
      if (widget != null) {
         if (-870117321 * widget.childIndex != -1) {
            // Only the low 16 bits of the parentId value index components. A missing parent
            // leaves everything unchanged.
            Component2 parent = store.components[782001749 * widget.parentId & '\uffff'];
            if (parent != null) {
               // While baseChildren is still the same array as children, a separate array is built
               // so the reorder never alters children; for children [A,B,C,D] with C at childIndex
               // 2, baseChildren becomes [C,A,B,D].
               if (parent.baseChildren == parent.children) {
                  parent.baseChildren=new Component2[parent.children.length];
                  parent.baseChildren[0]=widget;
                  ArrayCopy.copyObjects(parent.children,0,parent.baseChildren,1,widget.childIndex * -870117321);
                  // The entries after the widget keep their positions, so only the prefix before
                  // it shifts by one.
                  ArrayCopy.copyObjects(parent.children,-870117321 * widget.childIndex + 1,parent.baseChildren,1 + -870117321 * widget.childIndex,parent.children.length - widget.childIndex * -870117321 - 1);
               } else {
                  leaf=0;
                  Component2[] children=parent.baseChildren;
                  // Once baseChildren is separate, the widget is found by identity because its
                  // position there no longer matches childIndex; a widget not found leaves the
                  // array unchanged.
                  for (;leaf < children.length && widget != children[leaf]; leaf++) {
                  }
                  if (leaf >= children.length) {
                     return;
                  }

                  // Shifts the entries before the widget right by one over its old slot, then puts
                  // it first: [C,A,B,D] with B at 2 becomes [B,C,A,D]. This in-place shift is
                  // correct only if copyObjects copies overlapping ranges as System.arraycopy
                  // does.
                  ArrayCopy.copyObjects(children,0,children,1,leaf);
                  children[0]=widget;
               }
            }
         } else {
            // Roots are reordered in the array getWidgets returns, by the same shift.
            Component2[] roots=store.getWidgets(1071357869);
            int index;
            for (index = 0; index < roots.length && widget != roots[index]; index++) {
            }
            if (index >= roots.length) {
               return;
            }

            ArrayCopy.copyObjects(roots,0,roots,1,index);
            roots[0]=widget;
         }
      }
   }

   static final void pushCurrentTarget(ScriptState state, int unused) {
      if(null != PlayerList.pendingTarget) {
         // A non-null pending target writes 1 and is copied into the script state; otherwise 0 is
         // written and state.pendingTarget keeps its previous value.
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1;
         state.pendingTarget = PlayerList.pendingTarget;
      } else {
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
      }
   }

   // Caps the view size for the fixed display modes and centres it horizontally.
   static void updateWindowSize(int unused) {
      int mode;
      int width;
      if(GameState.session != null) {
         // The display mode comes from the session's derivedComponent17 and is 0 without a
         // session, which takes the full-size branch.
         mode = GameState.session.derivedComponent17.getValue((byte)-24);
      } else {
         mode = 0;
      }

      if(mode == 2) {
         // Mode 2 caps at 800 by 600; with a container 1280 wide the view is 800 wide and
         // viewOffsetX is (1280 - 800) / 2 = 240 before scaling. A container narrower than the cap
         // gives offset 0.
         width = WindowMetrics.sharedCounter * 201694707 > 800?800:WindowMetrics.sharedCounter * 201694707;
         int height = 1910610695 * TextureSource.containerHeight > 600?600:TextureSource.containerHeight * 1910610695;
         ChatConsole.viewWidth = -1387402091 * width;
         client.viewOffsetX = 1371665129 * ((WindowMetrics.sharedCounter * 201694707 - width) / 2);
         MapPosition.frameTick = -1212509317 * height;
         client.viewOffsetY = 0;
      } else if(1 == mode) {
         width = WindowMetrics.sharedCounter * 201694707 > 1024?1024:WindowMetrics.sharedCounter * 201694707;
         int height = TextureSource.containerHeight * 1910610695 > 768?768:1910610695 * TextureSource.containerHeight;
         ChatConsole.viewWidth = -1387402091 * width;
         client.viewOffsetX = ((WindowMetrics.sharedCounter * 201694707 - width) / 2) * 1371665129;
         MapPosition.frameTick = -1212509317 * height;
         client.viewOffsetY = 0;
      } else {
         // Any other mode uses the whole container with no offset.
         ChatConsole.viewWidth = WindowMetrics.sharedCounter * -436735377;
         client.viewOffsetX = 0;
         MapPosition.frameTick = -411008675 * TextureSource.containerHeight;
         client.viewOffsetY = 0;
      }

   }

   static void updateSpriteAnimation(MobileEntity entity, int mode, int index, int turn, int unused) {
      ObjectDefinition3 anims = entity.getDefinition(-1970413957);
      Animator animator = entity.animatorSub1;
      // Target yaw minus the current turn position, masked to 0..16383 so it wraps: a target of
      // 100 and position 16000 give 484. Zero means no turning remains.
      int yawDelta = -73095049 * entity.targetYaw - entity.turnScroller.position * -1365125907 & 16383;
      int relativeYaw;
      // In DIRECTION_A mode a settled entity, with no yaw left and scaled stallTicks at most 25,
      // keeps its current sequence if it is active and containsModelIdAlt accepts it; otherwise a
      // random one is picked.
      if(mode == Direction.DIRECTION_A.code) {
         if(0 == yawDelta && -163641549 * entity.stallTicks <= 25) {
            if(!animator.sequenceActive || !anims.containsModelIdAlt(animator.getSequenceId((byte)21), (byte)-76)) {
               animator.setSequenceLoopFlags(anims.pickRandomModelId(-52930789), false, true, -1005852105);
               animator.sequenceActive = animator.hasSequence((byte)85);
            }
         } else if(turn < 0 && 77938981 * anims.recolorTint != -1) {
            animator.setSequenceLoopFlags(77938981 * anims.recolorTint, false, true, -1300560147);
            animator.sequenceActive = false;
         } else if(turn > 0 && -1 != anims.animationSpeed * 1529352657) {
            animator.setSequenceLoopFlags(1529352657 * anims.animationSpeed, false, true, 1218016720);
            animator.sequenceActive = false;
         } else if(!animator.sequenceActive || !anims.containsModelIdAlt(animator.getSequenceId((byte)94), (byte)56)) {
            animator.setSequenceLoopFlags(anims.pickRandomModelId(1830360488), false, true, 285386783);
            animator.sequenceActive = entity.animatorSub1.hasSequence((byte)42);
         }
      } else if(-1 != entity.targetIndex * 1136527459 && (yawDelta >= 10240 || yawDelta <= 2048)) {
         relativeYaw = client.cameraYaws[index] - -1365125907 * entity.turnScroller.position & 16383;
         if(mode == Direction.DIRECTION_B.code && 1820973617 * anims.resizeZ != -1) {
            // The ranges (2048, 6144], [10240, 14336) and (6144, 10240) each pick their own
            // sequence if set, so 4096, 12288 and 8192 go to the first, second and third; anything
            // else, such as 1000 or 15000, falls back to the mode's base sequence.
            if(relativeYaw > 2048 && relativeYaw <= 6144 && -1983716391 * anims.offsetX != -1) {
               animator.setSequenceLoopFlags(-1983716391 * anims.offsetX, false, true, -387975969);
            } else if(relativeYaw >= 10240 && relativeYaw < 14336 && -1 != anims.offsetY * -159766453) {
               animator.setSequenceLoopFlags(-159766453 * anims.offsetY, false, true, -1702027366);
            } else if(relativeYaw > 6144 && relativeYaw < 10240 && -560796701 * anims.brightness != -1) {
               animator.setSequenceLoopFlags(-560796701 * anims.brightness, false, true, 1627334826);
            } else {
               animator.setSequenceLoopFlags(anims.resizeZ * 1820973617, false, true, 485649385);
            }
         } else if(Direction.DIRECTION_C.code == mode && 1190699825 * anims.translateSpeed != -1) {
            if(relativeYaw > 2048 && relativeYaw <= 6144 && 574500481 * anims.modelLightness != -1) {
               animator.setSequenceLoopFlags(574500481 * anims.modelLightness, false, true, 436852372);
            } else if(relativeYaw >= 10240 && relativeYaw < 14336 && -1 != -1550051049 * anims.resizeX) {
               animator.setSequenceLoopFlags(-1550051049 * anims.resizeX, false, true, -1945771217);
            } else if(relativeYaw > 6144 && relativeYaw < 10240 && 1727109841 * anims.scaleY != -1) {
               animator.setSequenceLoopFlags(1727109841 * anims.scaleY, false, true, 1582869909);
            } else {
               animator.setSequenceLoopFlags(anims.translateSpeed * 1190699825, false, true, 307952741);
            }
         } else if(relativeYaw > 2048 && relativeYaw <= 6144 && -476640413 * anims.resizeY != -1) {
            animator.setSequenceLoopFlags(-476640413 * anims.resizeY, false, true, -157601317);
         } else if(relativeYaw >= 10240 && relativeYaw < 14336 && -1 != -1949365875 * anims.ambientSoundId) {
            animator.setSequenceLoopFlags(-1949365875 * anims.ambientSoundId, false, true, 1213641538);
         } else if(relativeYaw > 6144 && relativeYaw < 10240 && -1 != 110512945 * anims.interactSoundId) {
            animator.setSequenceLoopFlags(110512945 * anims.interactSoundId, false, true, -1870677225);
         } else {
            animator.setSequenceLoopFlags(397513031 * anims.altModelId, false, true, 2097542919);
         }

         // Every path through this branch and the next two clears sequenceActive, whereas the
         // DIRECTION_A branch may set it from hasSequence in its idle cases.
         animator.sequenceActive = false;
      } else if(0 == yawDelta && -163641549 * entity.stallTicks <= 25) {
         if(Direction.DIRECTION_B.code == mode && anims.resizeZ * 1820973617 != -1) {
            animator.setSequenceLoopFlags(anims.resizeZ * 1820973617, false, true, 68267668);
         } else if(Direction.DIRECTION_C.code == mode && anims.translateSpeed * 1190699825 != -1) {
            animator.setSequenceLoopFlags(anims.translateSpeed * 1190699825, false, true, -1841692169);
         } else {
            animator.setSequenceLoopFlags(397513031 * anims.altModelId, false, true, 330096002);
         }

         animator.sequenceActive = false;
      } else {
         // Otherwise the entity is still turning: the sign of turn picks the mode's negative-turn
         // or positive-turn sequence when set, else the mode's base sequence.
         if(mode == Direction.DIRECTION_B.code && -1 != anims.resizeZ * 1820973617) {
            if(turn < 0 && 1745412439 * anims.minimapIconId != -1) {
               animator.setSequenceLoopFlags(1745412439 * anims.minimapIconId, false, true, -855963694);
            } else if(turn > 0 && 1343041383 * anims.lightSource != -1) {
               animator.setSequenceLoopFlags(1343041383 * anims.lightSource, false, true, -616941995);
            } else {
               animator.setSequenceLoopFlags(anims.resizeZ * 1820973617, false, true, 1148433847);
            }
         } else if(Direction.DIRECTION_C.code == mode && anims.translateSpeed * 1190699825 != -1) {
            if(turn < 0 && -1 != anims.ambientSoundRadius * -2019903733) {
               animator.setSequenceLoopFlags(-2019903733 * anims.ambientSoundRadius, false, true, 806410231);
            } else if(turn > 0 && -1 != anims.hue * -1983007119) {
               animator.setSequenceLoopFlags(anims.hue * -1983007119, false, true, -854921497);
            } else {
               animator.setSequenceLoopFlags(anims.translateSpeed * 1190699825, false, true, -746098502);
            }
         } else if(turn < 0 && -781593277 * anims.blendColor != -1) {
            animator.setSequenceLoopFlags(-781593277 * anims.blendColor, false, true, 394304585);
         } else if(turn > 0 && -1 != 638966853 * anims.colorTint) {
            animator.setSequenceLoopFlags(638966853 * anims.colorTint, false, true, 168527410);
         } else {
            animator.setSequenceLoopFlags(397513031 * anims.altModelId, false, true, -1631163174);
         }

         animator.sequenceActive = false;
      }
   }
}
