/**
 * Static helpers for the client loop and the script interpreter. updateLoadingScreen drives the
 * staged loader through LoadingStateManager: it rebuilds the status text, sets a progress value in
 * EffectState.sharedIndex, passes both to the loader thread, and starts queued tasks one after
 * another. Its state lives in static fields of LoadingStateManager, CacheStore, EffectState,
 * CollisionFalloffCalculator and LoaderHolder rather than in this class. Several script operations
 * read an id from ScriptState.intStack and write a looked-up value back. areConnected walks the
 * parent chains of cached FloatTween nodes, and small wrappers cover scripts, camera steps and
 * URLs.
 */
public class ClientUtils {

   /**
    * Equals 3 × 365 × 86,400 seconds, counting no leap days.
    */
   public static final long THREE_YEARS_SECONDS = 94608000L;
   public static TimerState timerState;
   static ModelLoader modelLoader;
   /** The loc loader (IcmpServiceRunner.regionA) as a staged scene's loc tests its multi-loc ids (ObjectSpawnState). */
   static Region varpStore;
   /** A definition cache the cache reset trims (EntryCache.resetAllCaches). */
   static ObjectCache loader = new ObjectCache(64);

   /**
    * Any construction throws, so the class is only used through its static members.
    */
   ClientUtils() throws Throwable {
      throw new Error();
   }

   /** The client script with this id from ConfigTable.scripts, or null when its file is missing. */
   static ScriptDefinition getScript(int id, byte unused) {
      return ConfigTable.scripts.getScript(id, unused);
   }

   /**
    * Runs one loading step. The first call takes the stage list from EntityRegistry and starts at
    * its first entry, and any call with no loader thread starts one.
    */
   public static void updateLoadingScreen(int tickParam) {
      if(LoadingStateManager.stages == null) {
         LoadingStateManager.stages = EntityRegistry.getValuesIndexed(940479438);
         CacheStore.currentState = LoadingStateManager.stages[0];
         // The start time is stamped here and again when a slot-using stage begins or ends;
         // configure below receives this stamp.
         CollisionFalloffCalculator.startTime = ClockUtils.nextMonotonicTime(797584173) * 6056979202824936745L;
      }

      if(LoaderHolder.loaderThread == null) {
         LoadingStateManager.startThread();
      }

      // The stage is captured before stepLoading, which may move CacheStore.currentState forward;
      // the branches below compare the two.
      EntityRegistry prevStage = CacheStore.currentState;
      // The progress value stepLoading returns is used only on the same-stage branch.
      int progress = LoadingStateManager.stepLoading();

      // Same stage: the text is this stage's labelDone label, followed by a value derived from
      // sharedIndex and a "%" sign when showPercent is set. sharedIndex is recomputed from slot,
      // priority and progress only when usesSlot is set.
      if(prevStage == CacheStore.currentState) {
         LoadingStateManager.statusText = CacheStore.currentState.labelDone.getLabel(client.gameDisplay, (byte)9);
         if(CacheStore.currentState.usesSlot) {
            EffectState.sharedIndex = (CacheStore.currentState.slot * -150404965 + (1375836851 * CacheStore.currentState.priority - -150404965 * CacheStore.currentState.slot) * progress / 100) * 179048461;
         }

         if(CacheStore.currentState.showPercent) {
            LoadingStateManager.statusText = LoadingStateManager.statusText + EffectState.sharedIndex * -756629819 + "%";
         }
      } else if(CacheStore.currentState == EntityRegistry.stateFailed) {
         // Clearing the thread lets the next call start a fresh one. Client state moves to 11, and
         // if active is set it is cleared first, so directLogin runs only once with the saved
         // title and pending message.
         LoaderHolder.loaderThread = null;
         ClientState.setState(11, (byte) -4);
         if(LoadingStateManager.active) {
            LoadingStateManager.active = false;
            TextureFilter.directLogin(LoadingStateManager.savedTitle, MessageHolder.pendingMessage, -83333618);
         }
      } else {
         // The stage moved on: the text and percentage name the stage just left, using its
         // labelProgress and priority, and sharedIndex takes that stage's priority.
         LoadingStateManager.statusText = prevStage.labelProgress.getLabel(client.gameDisplay, (byte)9);
         if(CacheStore.currentState.showPercent) {
            LoadingStateManager.statusText = LoadingStateManager.statusText + 1375836851 * prevStage.priority + "%";
         }

         EffectState.sharedIndex = prevStage.priority * 839125783;
         if(CacheStore.currentState.usesSlot || prevStage.usesSlot) {
            CollisionFalloffCalculator.startTime = ClockUtils.nextMonotonicTime(-999769198) * 6056979202824936745L;
         }
      }

      if(LoaderHolder.loaderThread != null) {
         LoaderHolder.loaderThread.configure(-6082504806996193511L * CollisionFalloffCalculator.startTime, LoadingStateManager.statusText, EffectState.sharedIndex * -756629819, CacheStore.currentState, -944924932);
         if(LoadingStateManager.tasks != null) {
            // The scan starts after the task that taskIndex marks. A finished task (progress 100
            // or more) starts only if it is the very next one, the game state is not 19 and the
            // thread is ready. Because taskIndex advances inside the loop, several consecutive
            // finished tasks can start in one call.
            for(int i = 1 + 20387033 * LoadingStateManager.taskIndex; i < LoadingStateManager.tasks.length; ++i) {
               int taskProgress = LoadingStateManager.tasks[i].getProgress(1243062050);
               if(taskProgress >= 100) {
                  if(LoadingStateManager.taskIndex * 20387033 == i - 1 && client.gameState * 2033567995 != 19 && LoaderHolder.loaderThread.isReady((byte)0)) {
                     try {
                        LoadingStateManager.tasks[i].start((short)679);
                     } catch (Exception e) {
                        // A task that throws on start drops the whole list, so the check above
                        // skips all tasks from then on.
                        LoadingStateManager.tasks = null;
                        return;
                     }

                     LoaderHolder.loaderThread.addTask(LoadingStateManager.tasks[i], (byte)-5);
                     LoadingStateManager.taskIndex += 774384489;
                     if(20387033 * LoadingStateManager.taskIndex >= LoadingStateManager.tasks.length - 1 && LoadingStateManager.tasks.length > 1) {
                        // Once the scan passes the end of a list with more than one task,
                        // taskIndex is reset according to groupLoader.hasSelectionFlag. Which task
                        // the next cycle starts from therefore depends on whether a selection
                        // exists.
                        LoadingStateManager.taskIndex = (LoadingStateManager.groupLoader.hasSelectionFlag((byte) 57)? 0 : -1) * 774384489;
                     }
                  }
               }
            }

         }
      }
   }

   // getDisplayModeCount
   static final void pushLocalCount(ScriptState scriptState, int unused) {
      // The top int slot gets the number of ScreenMode entries from getDisplayModes, or 0 when
      // DisplayModeFlags.enabled is off.
      if(DisplayModeFlags.enabled) {
         ScreenMode[] displayModes = InterfaceOpcodes.getDisplayModes((byte) 48);
         scriptState.intStack[-117934955 * (scriptState.intStackSize -= 1158629699) - 1] = displayModes.length;
      } else {
         scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 0;
      }

   }

   static final void openWidgetByIndex(ScriptState scriptState, int unused) {
      int widgetId = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
      // The high 16 bits of widgetId pick the CacheEntry.widgetGroups entry, so 0x00050003 >> 16
      // gives 5, while the full id finds the component.
      EffectLoader.openWidget(ComponentLookup.getInterfaceComponent(widgetId, (byte) 55), CacheEntry.widgetGroups[widgetId >> 16], scriptState, 1048544700);
   }

	/**
	 * Only the exact zoom levels 3, 4, 6 and 8 map to 37, 50, 75 and 100. Because the tests use
	 * ==, any other value, such as 3.5, gives 200.
	 */
	public static int getCameraStepForZoom(int unused) {
		if (3.0D == ZoomState.zoomLevel) {
			return 37;
		} else if (4.0D == ZoomState.zoomLevel) {
			return 50;
		} else if (6.0D == ZoomState.zoomLevel) {
			return 75;
		} else {
			return 8.0D == ZoomState.zoomLevel ? 100 : 200;
		}
	}

	// The field read at scrollZ's scale (UpdateProcessor type 8 sets it); not the height.
	static final void pushComponentHeight(ScriptState scriptState, int unused) {
		Component2 component = ComponentLookup.getInterfaceComponent(scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955], (byte) 123);
		scriptState.intStack[-117934955 * (scriptState.intStackSize -= 1158629699) - 1] = 1648565635 * component.scrollZ;
	}

   /**
    * Whether one of the two gain-tree nodes (SpellEffectManager's sound mixes, looked up as
    * NetConnection.lookupCachedEntry does) lies on the other's chain of parents.
    */
   public static boolean areConnected(int fromId, int toId, int unused) {
      if(null == PacketFactory.lruCache || PacketFactory.lruCache.getTweens((byte)39) == null) {
         return false;
      } else if(fromId == toId) {
         return true;
      } else {
         FloatTween fromNode = PacketFactory.lruCache.getTweens((byte)40).getTween(fromId, 1749689597);
         FloatTween toNode = PacketFactory.lruCache.getTweens((byte)39).getTween(toId, 1749689597);

         // Climbs fromNode's parents. Meeting fromNode again means the chain loops, so the walk
         // stops instead of spinning forever.
         FloatTween currentA = fromNode;
         while(null != currentA) {
            currentA = currentA.getParentSecond(-535880685);
            if(currentA == toNode) {
               return true;
            }

            if(fromNode == currentA) {
               return false;
            }
         }

         // The second walk, from toNode, finds the case where fromNode is the ancestor.
         currentA = toNode;
         while(currentA != null) {
            currentA = currentA.getParentSecond(-102397440);
            if(fromNode == currentA) {
               return true;
            }

            if(toNode == currentA) {
               return false;
            }
         }

         return false;
      }
   }

   /**
    * Opens a page the client links to, through BrowserLauncher.
    */
   public static void openUrl(String url, boolean newWindow, String jsFunction, boolean forceShell, int unused) {
      BrowserLauncher.openInBrowser(url, newWindow, jsFunction, forceShell);
   }
}
