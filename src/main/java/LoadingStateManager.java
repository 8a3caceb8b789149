// Handles game loading stages.
public class LoadingStateManager {
    /** The cache index whose checksum the login reports in this class's place. */
    static StoreEntry setting;
    /**
     * The loading stages from EntityRegistry.getValuesIndexed, in id order. advanceStage relies on
     * that order, because it moves to the stage one past the current stage's id. The array is
     * filled lazily by the first progress update after it is cleared.
     */
    static EntityRegistry[] stages;

    /**
     * One weight per ResourceRegistry.configs entry. The 41 weights add up to 100, so the patch
     * stage's weighted total reaches exactly 100 when every config count reads 100. Each term is
     * truncated on its own, so a count of 50 with weight 1 adds 0.
     */
    static int[] stageWeights = new int[] {6, 4, 1, 2, 0, 4, 0, 50, 2, 2, 2, 0, 2, 1, 5, 0, 2, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 2};

    /**
     * One task per group entry picked in the check stage. The progress update starts them one at a
     * time, each after the one before it reports 100, and drops the whole array if a start throws.
     */
    static LoadTask[] tasks;

    /**
     * Built in the check stage over the secondary store. It supplies the shuffled entries behind
     * the tasks and the selection flag that decides whether the wait stage also waits for the
     * second task and where the task chain wraps.
     */
    static GroupLoader groupLoader;

    /**
     * Position of the last started task, kept as a count of 774384489 steps. Every read goes
     * through the same 20387033 multiplier, and each started task adds one step.
     */
    static int taskIndex;

    /**
     * Store opened in the init stage. It is counted and parsed in the check stage and feeds the
     * task views and the first var table; the exit stage clears it.
     */
    static CacheStore primaryStore;

    /**
     * Store whose readiness and remaining count make up a quarter of the check stage's progress.
     * It also backs the group loader.
     */
    static CacheStore secondaryStore;

    /**
     * Set from primaryStore's count in the check stage. It is read back through the same
     * multiplier by each getTotalCount variant.
     */
    static int totalCount;

    static int secondaryCount;

    /**
     * Text sent to the loader thread with each progress update. It is rebuilt on every update from
     * a stage label, plus a percent sign when the stage shows one.
     */
    static String statusText;

    static {
        // With restricted mode on, the weights of config entries 14 and 40 move onto entry 0, so
        // the total stays at 100. For example, 6 + 5 + 2 gives entry 0 a weight of 13, and entries
        // 14 and 40 drop to 0, so those two entries no longer count toward patch progress.
        if (GameStarter.restrictedMode) {
            stageWeights[0] += stageWeights[14];
            stageWeights[14] = 0;
            stageWeights[0] += stageWeights[40];
            stageWeights[40] = 0;
        }

        // Starts the task chain at minus one step, the same value the wrap gives when the
        // selection flag is clear.
        taskIndex = -774384489;
    }

    /**
     * Set by startLoading and cleared when loading reaches the failed stage. While it is set,
     * failure falls back to logging in directly with the saved credentials.
     */
    static boolean active = false;

    /**
     * Holds the user name that startLoading snapshots, for the direct login after a failure.
     */
    static String savedTitle;

    /**
     * First weighted total seen by the patch stage, captured while this field reads negative.
     * Later reports are scaled from that base so the bar starts near zero.
     */
    static int baseProgress = -2024318011;

    /**
     * Config archive opened in the sprites stage, also published as Archives.configArchive.
     */
    public static CacheStore extraStore;

    /**
     * Snapshots the user name and password logged in with again once loading ends. Clearing
     * stages and modelStore makes the next progress update restart from the first stage and makes
     * the init stage build a fresh model store.
     */
    public static void startLoading() {
        active = true;
        savedTitle = RandomKeys.username;
        MessageHolder.pendingMessage = RandomKeys.password;
        // Turns the map mode off and resets the slot counters before the stage switch, so the
        // fresh stage sequence starts from cleared counters.
        MapMode.setEnabled(false, 1164071122);
        SlotTable.resetCounters((byte)2);
        stages = null;
        CacheWriter.modelStore = null;
        // 19 is also the game state value the progress update checks before it starts any further
        // task.
        StageSetter.setStage(19, (byte)-82);
    }

    /**
     * Reports the flag set by startLoading; isRunning and isBusy return the same flag.
     */
    public static boolean isActive() {
        return active;
    }

    /**
     * Reads the scaled totalCount back as the primary store's file count taken in the check stage.
     */
    public static int getTotalCount() {
        return totalCount * -1480882167;
    }

    public static boolean isRunning() {
        return active;
    }

    /**
     * Drives one loading step per call and turns the result into status text and a percent for the
     * loader thread. The first call after the stages are cleared restarts at stage 0 and stamps
     * the start time. The stage held before stepLoading decides the branch: if it is unchanged the
     * stage is still working; if it moved to the failed stage the thread is dropped; any other
     * move means a stage finished. Afterwards, the next finished load task may be started.
     */
    public static void updateProgress() {
        if (stages == null) {
            stages = EntityRegistry.getValuesIndexed(932219865);
            CacheStore.currentState = stages[0];
            CollisionFalloffCalculator.startTime = ClockUtils.nextMonotonicTime(1790212583) * 6056979202824936745L;
        }

        if (LoaderHolder.loaderThread == null) {
            startThread();
        }

        // Kept so the stage before stepLoading can be compared with the one after, since
        // stepLoading may advance currentState.
        EntityRegistry state = CacheStore.currentState;
        int loadPercent = stepLoading();
        if (state == CacheStore.currentState) {
            statusText = CacheStore.currentState.labelDone.getLabel(client.gameDisplay, (byte)9);
            if (CacheStore.currentState.usesSlot) {
                // With slot 20, priority 60 and loadPercent 50 (the values read through their
                // multipliers), this gives 20 + (60 - 20) * 50 / 100 = 40. So the shown percent
                // moves from the stage's slot toward its priority as the stage works.
                EffectState.sharedIndex = (CacheStore.currentState.slot * -150404965 + (1375836851 * CacheStore.currentState.priority - -150404965 * CacheStore.currentState.slot) * loadPercent / 100) * 179048461;
            }

            if (CacheStore.currentState.showPercent) {
                statusText += EffectState.sharedIndex * -756629819 + "%";
            }
        } else if (CacheStore.currentState == EntityRegistry.stateFailed) {
            // Dropping the thread reference makes the next update start a new loader thread.
            LoaderHolder.loaderThread = null;
            StageSetter.setStage(11, (byte)68);
            if (active) {
                active = false;
                // Only a load started by startLoading retries by logging in directly, using the
                // user name and password saved at its start.
                TextureFilter.directLogin(savedTitle, MessageHolder.pendingMessage, -83333618);
            }
        } else {
            // The stage that just finished supplies the label and its priority as the reached
            // percent. The start time is stamped again when either stage interpolates by slot, so
            // the new stage's timing starts now.
            statusText = state.labelProgress.getLabel(client.gameDisplay, (byte)9);
            if (CacheStore.currentState.showPercent) {
                statusText += 1375836851 * state.priority + "%";
            }

            EffectState.sharedIndex = state.priority * 839125783;
            if (CacheStore.currentState.usesSlot || state.usesSlot) {
                CollisionFalloffCalculator.startTime = ClockUtils.nextMonotonicTime(-80078319) * 6056979202824936745L;
            }
        }

        if (LoaderHolder.loaderThread != null) {
            // Hands the thread the start time, text, percent and stage every call, so the loading
            // screen follows each step.
            LoaderHolder.loaderThread.configure(-6082504806996193511L * CollisionFalloffCalculator.startTime, statusText, EffectState.sharedIndex * -756629819, CacheStore.currentState, -1038347785);
            if (tasks != null) {
                // Begins one past the last started task. A task is started only when it is exactly
                // next, has reached 100, the game state is not 19 and the thread is ready. This
                // keeps the tasks strictly in order.
                for(int i = 1 + 20387033 * taskIndex; i < tasks.length; ++i) {
                    if (tasks[i].getProgress(1560630848) >= 100 && taskIndex * 20387033 == i - 1 && client.gameState * 2033567995 != 19 && LoaderHolder.loaderThread.isReady((byte)0)) {
                        try {
                            tasks[i].start((short)679);
                        } catch (Exception e) {
                            // A failing start drops every task, so neither this loop nor the wait
                            // stage waits on them again.
                            tasks = null;
                            return;
                        }

                        LoaderHolder.loaderThread.addTask(tasks[i], (byte)-81);
                        taskIndex += 774384489;
                        // After the last task, and only with more than one task, the chain wraps
                        // to zero steps (flag set) or minus one step (flag clear). This decides
                        // whether the next round resumes at the second task or at the first.
                        if (20387033 * taskIndex >= tasks.length - 1 && tasks.length > 1) {
                            taskIndex = (groupLoader.hasSelectionFlag((byte)6) ? 0 : -1) * 774384489;
                        }
                    }
                }
            }
        }

    }

    /**
     * Works the same way as updateProgress; only the extra literal arguments passed to setStage,
     * configure, addTask and hasSelectionFlag differ.
     */
    public static void updateProgressAlt() {
        if (stages == null) {
            stages = EntityRegistry.getValuesIndexed(952720694);
            CacheStore.currentState = stages[0];
            CollisionFalloffCalculator.startTime = ClockUtils.nextMonotonicTime(647232028) * 6056979202824936745L;
        }

        if (LoaderHolder.loaderThread == null) {
            startThread();
        }

        EntityRegistry state = CacheStore.currentState;
        int loadPercent = stepLoading();
        if (state == CacheStore.currentState) {
            statusText = CacheStore.currentState.labelDone.getLabel(client.gameDisplay, (byte)9);
            if (CacheStore.currentState.usesSlot) {
                EffectState.sharedIndex = (CacheStore.currentState.slot * -150404965 + (1375836851 * CacheStore.currentState.priority - -150404965 * CacheStore.currentState.slot) * loadPercent / 100) * 179048461;
            }

            if (CacheStore.currentState.showPercent) {
                statusText += EffectState.sharedIndex * -756629819 + "%";
            }
        } else if (CacheStore.currentState == EntityRegistry.stateFailed) {
            LoaderHolder.loaderThread = null;
            StageSetter.setStage(11, (byte)3);
            if (active) {
                active = false;
                TextureFilter.directLogin(savedTitle, MessageHolder.pendingMessage, -83333618);
            }
        } else {
            statusText = state.labelProgress.getLabel(client.gameDisplay, (byte)9);
            if (CacheStore.currentState.showPercent) {
                statusText += 1375836851 * state.priority + "%";
            }

            EffectState.sharedIndex = state.priority * 839125783;
            if (CacheStore.currentState.usesSlot || state.usesSlot) {
                CollisionFalloffCalculator.startTime = ClockUtils.nextMonotonicTime(-1695352939) * 6056979202824936745L;
            }
        }

        if (LoaderHolder.loaderThread != null) {
            LoaderHolder.loaderThread.configure(-6082504806996193511L * CollisionFalloffCalculator.startTime, statusText, EffectState.sharedIndex * -756629819, CacheStore.currentState, -1237557135);
            if (tasks != null) {
                for(int i = 1 + 20387033 * taskIndex; i < tasks.length; ++i) {
                    if (tasks[i].getProgress(1354071581) >= 100 && taskIndex * 20387033 == i - 1 && client.gameState * 2033567995 != 19 && LoaderHolder.loaderThread.isReady((byte)0)) {
                        try {
                            tasks[i].start((short)679);
                        } catch (Exception e) {
                            tasks = null;
                            return;
                        }

                        LoaderHolder.loaderThread.addTask(tasks[i], (byte)-67);
                        taskIndex += 774384489;
                        if (20387033 * taskIndex >= tasks.length - 1 && tasks.length > 1) {
                            taskIndex = (groupLoader.hasSelectionFlag((byte)41) ? 0 : -1) * 774384489;
                        }
                    }
                }
            }
        }

    }

    public static int getTotalCountCopy() {
        return totalCount * -1480882167;
    }

    /**
     * Makes sure a loader thread exists, then tells it to begin when asked. startThread builds no
     * thread while currentState is null.
     */
    public static void finishLoading(boolean begin) {
        if (LoaderHolder.loaderThread == null) {
            startThread();
        }

        if (begin) {
            LoaderHolder.loaderThread.begin(950466342);
        }

    }

    /**
     * Asks the loader to stop, then joins its thread. The join is retried after each interrupt, so
     * the method returns only once the thread has ended, or at once if there is none.
     */
    public static void awaitThread() {
        if (LoaderHolder.loaderThread != null) {
            LoaderHolder.loaderThread.requestStop((byte)75);
        }

        if (MapUtil.loadThread != null) {
            while(true) {
                try {
                    MapUtil.loadThread.join();
                    return;
                } catch (InterruptedException e) {
                }
            }
        }

    }

    /**
     * Reads the percent straight from the loader thread, so a thread must exist before this is
     * called.
     */
    public static int getProgressPercent() {
        return LoaderHolder.loaderThread.getProgress(2010006445);
    }

    public static int getProgressPercentAlt() {
        return LoaderHolder.loaderThread.getProgress(1628469832);
    }

    /**
     * Moves currentState to the stage whose index is one past the current id. The last stage stays
     * put. It returns 100 either way, which stepLoading passes on as the finished stage's percent.
     */
    static int advanceStage() {
        int i = 125734501 * CacheStore.currentState.id;
        if (i < stages.length - 1) {
            CacheStore.currentState = stages[1 + i];
        }

        return 100;
    }

    /**
     * Starts every task in array order. An exception from a start is not caught here; unlike the
     * progress update's loop, the task array is kept.
     */
    public static void resetTasks() {
        if (null != LoadingStateManager.tasks) {
            LoadTask[] tasks = LoadingStateManager.tasks;

            for(int i = 0; i < tasks.length; ++i) {
                tasks[i].start((short)679);
            }
        }

    }

    public static void resetTasksAlt() {
        if (null != LoadingStateManager.tasks) {
            LoadTask[] tasks = LoadingStateManager.tasks;

            for(int i = 0; i < tasks.length; ++i) {
                tasks[i].start((short)679);
            }
        }

    }

    static int advanceStageAlt() {
        int i = 125734501 * CacheStore.currentState.id;
        if (i < stages.length - 1) {
            CacheStore.currentState = stages[1 + i];
        }

        return 100;
    }

    public static void finishLoadingAlt(boolean begin) {
        if (LoaderHolder.loaderThread == null) {
            startThread();
        }

        if (begin) {
            LoaderHolder.loaderThread.begin(950466342);
        }

    }

    /**
     * Runs the current stage's work and returns its percent (0 to 100). The stage blocks are
     * tested in order against currentState. A stage that is not done yet returns its partial
     * percent early. A stage that gets through falls to advanceStage, which moves on and returns
     * 100, so each call advances at most one stage.
     */
    static int stepLoading() {
        SocketPacketQueue.process(0);
        // While component 19 reads 0, an 's' or 'S' key sets it to 1, marks a retry and submits
        // task ID_5948. The exit stage later reads that 1 as logged in and skips ID_5949 because
        // of the retry mark. Only the first matching key counts.
        if (GameState.stateNode.component19.getValue(-1054199273) == 0) {
            for(int i = 0; i < 639098537 * client.keyEventCount; ++i) {
                if (client.keyEvents[i].getKeyChar(-2112448093) == 's' || client.keyEvents[i].getKeyChar(-1706409019) == 'S') {
                    GameState.stateNode.applyToComponentRange(GameState.stateNode.component19, 1, 126215893);
                    client.retryPending = true;
                    LocDefinition.submitTask(IdEnumA.ID_5948, (byte)74);
                    break;
                }
            }
        }

        int fileCount;
        if (EntityRegistry.stateInit == CacheStore.currentState) {
            // The model store is built once per load, because startLoading clears it. Repeated
            // calls while the index is pending reuse the same store.
            if (CacheWriter.modelStore == null) {
                CacheWriter.modelStore = new ModelStore(DebugServerConnector.packetQueue, SocketPacketQueue.stringSplitter, RenderCache.index, CryptoConstants.exponent, CryptoConstants.modulus);
            }

            // Returns 0 until the primary index loads, so the init stage repeats on later calls.
            if (!CacheWriter.modelStore.tryLoadPrimaryIndex(-434812604)) {
                return 0;
            }

            CallbackAdapter.loadMedia(0, null, true, (byte)-64);
            // The fallback flag picks FONT_672 over FONT_670 here and again in the check stage's
            // sum, so both places read the same archive.
            FlagNode.useFallback = !TransformSet.tryReloadData(-611591393);
            primaryStore = HeightMap.loadSpriteModel(FlagNode.useFallback ? FontLoader.FONT_672 : FontLoader.FONT_670, false, 1, true, true, -1225226179);
            secondaryStore = HeightMap.loadSpriteModel(FontLoader.FONT_671, false, 1, true, true, -1069240740);
            ScreenControl.auxStore = HeightMap.loadSpriteModel(FontLoader.FONT_652, false, 1, true, true, 1819853398);
            // The font metrics archive, under the names its readers give it.
            CacheHolder.fonts = SceneLoader.sceneStore = ArchiveHolder.archive = CacheRegistry.store = AssetSourceHolder.assetSource = client.archive = client.fontArchive = client.fontIndex = FontRegistry.fontIndex = FontLoaders.archive = ScreenControl.auxStore;
        }

        if (CacheStore.currentState == EntityRegistry.stateCheck) {
            boolean secondaryReady = secondaryStore.isReady(-414687119);
            // Each of the four parts counts up to 100, and the stage finishes only at exactly 400.
            // For example, 100 + 100 + 100 + 60 gives 360, reported as 90.
            int totalProgress = ResourceRegistry.configs[FontLoader.FONT_671.getIndex(-420171348)].getCount(-179127218) + ResourceRegistry.configs[(FlagNode.useFallback ? FontLoader.FONT_672 : FontLoader.FONT_670).getIndex(-420171348)].getCount(-392828830) + ResourceRegistry.configs[FontLoader.FONT_652.getIndex(-420171348)].getCount(1652901711) + (secondaryReady ? 100 : secondaryStore.getRemaining(-1178402668));
            if (400 != totalProgress) {
                return totalProgress / 4;
            }

            totalCount = primaryStore.getCount((byte)-107) * 1278903865;
            secondaryCount = secondaryStore.getCount((byte)-68) * -772357099;
            LineParser.parseConfig(primaryStore, -1742418462);
            // Component 18's value is the offset into the group loader's shuffled entries. An
            // empty result retries with offset 0.
            fileCount = GameState.stateNode.component18.getValue((byte)8);
            groupLoader = new GroupLoader(client.hostInfo, client.gameDisplay, secondaryStore);
            EntryPoint[] entries = groupLoader.getShuffledEntriesWithOffset(fileCount, 352464997);
            if (0 == entries.length) {
                entries = groupLoader.getShuffledEntriesWithOffset(0, 1230712729);
            }

            ViewFactory viewFactory = new ViewFactory(primaryStore, ScreenControl.auxStore);
            if (entries.length > 0) {
                // With no entries the task array stays as it was. The wait stage then has no tasks
                // to wait for.
                tasks = new LoadTask[entries.length];
                for(int index = 0; index < tasks.length; ++index) {
                    tasks[index] = new LoadTask(groupLoader.loadDefinitions(317822577 * entries[index].posX, -1166160932), -380522977 * entries[index].posY, -68435153 * entries[index].posZ, viewFactory);
                }
            }
        }

        if (EntityRegistry.stateArchives == CacheStore.currentState) {
            CacheEntrySub1.varTypes = new VarTypeTable(primaryStore, ScreenControl.auxStore, ConfigTable.loadConfigTable((byte)36));
        }

        if (CacheStore.currentState == EntityRegistry.stateCount) {
            // Reports fileCount * 100 / totalFiles while files are missing. For example, 30 of 120
            // gives 25. Once all are present, the stage advances.
            fileCount = CacheEntrySub1.varTypes.countFiles(1476341884);
            int totalFiles = CacheEntrySub1.varTypes.sizeEstimate(59583342);
            if (fileCount < totalFiles) {
                return fileCount * 100 / totalFiles;
            }
        }

        if (CacheStore.currentState == EntityRegistry.stateWait) {
            if (null != tasks && tasks.length > 0) {
                // Holds the stage at 0 until the first task finishes, and, when the selection flag
                // is set and a second task exists, until that one finishes too.
                if (tasks[0].getProgress(1837760456) < 100) {
                    return 0;
                }

                if (tasks.length > 1 && groupLoader.hasSelectionFlag((byte)82) && tasks[1].getProgress(1605291633) < 100) {
                    return 0;
                }
            }

            CacheEntrySub1.varTypes.loadAllObjects(client.progressListener, (short)-209);
            CacheHolder.loadFullTextures(GraphicsHost.surface);
            // Moves on with the var objects and full textures loaded from the first var table.
            StageSetter.setStage(4, (byte)42);
        }

        if (CacheStore.currentState == EntityRegistry.stateSprites) {
            FontData.mainStore = HeightMap.loadSpriteModel(FontLoader.FONT_648, false, 1, false, true, 1416084139);
            // The sprite archive (glyph images too), under the names its readers give it.
            FontData.store = FontData.archive = FontData.cacheStore = SpriteLoaders.archive = client.fontLoader = FontData.mainStore;
            ClientConfigLoader.textureStore = HeightMap.loadSpriteModel(FontLoader.FONT_656, false, 1, false, true, 1046600351);
            AnimationSet.animStore = HeightMap.loadSpriteModel(FontLoader.FONT_643, false, 1, false, true, -697676648);
            ScriptRunner.scriptStore = HeightMap.loadSpriteModel(FontLoader.FONT_644, false, 1, true, true, 766448260);
            ValueEnum.enumStore = HeightMap.loadSpriteModel(FontLoader.FONT_651, false, 1, true, true, 1685928349);
            SoundHolder.soundStore = HeightMap.loadSpriteModel(FontLoader.FONT_646, true, 1, false, true, 628657930);
            Base37Codec.textStore = HeightMap.loadSpriteModel(FontLoader.FONT_660, false, 1, false, true, -848089648);
            TextureLoaders.archive = ColourNode.colourStore = HeightMap.loadSpriteModel(FontLoader.FONT_649, true, 1, false, true, 420543355);
            RenderConstants.renderStore = HeightMap.loadSpriteModel(FontLoader.FONT_657, true, 1, false, true, -652243978);
            HuffmanHolder.huffmanStore = HeightMap.loadSpriteModel(FontLoader.FONT_642, false, 1, false, true, 243776433);
            DefinitionCache.defStore = HeightMap.loadSpriteModel(FontLoader.FONT_663, false, 1, true, true, 1336607466);
            // Restricted mode skips the two stores loaded only in normal mode.
            if (!GameStarter.restrictedMode) {
                ModelStore.secondaryStore = HeightMap.loadSpriteModel(FontLoader.FONT_645, true, 1, false, false, -523921629);
                ServerAddress.addressStore = HeightMap.loadSpriteModel(FontLoader.FONT_653, true, 1, false, false, 144300352);
            }

            DataHolder.dataStore = HeightMap.loadSpriteModel(FontLoader.FONT_654, false, 1, true, true, 66565645);
            FloorHolder.floorStore = HeightMap.loadSpriteModel(FontLoader.FONT_678, false, 1, true, true, 54323936);
            FrameDef.frameStore = HeightMap.loadSpriteModel(FontLoader.FONT_679, false, 1, true, true, 548573258);
            RandomUtil.randomStore = HeightMap.loadSpriteModel(FontLoader.FONT_650, false, 1, true, true, -221202787);
            NoiseTerrainSub.noiseStore = HeightMap.loadSpriteModel(FontLoader.FONT_675, false, 1, true, true, 1793042879);
            TileRotation.tileStore = HeightMap.loadSpriteModel(FontLoader.FONT_659, false, 1, true, true, 402194560);
            EntityLoader.entityStore = HeightMap.loadSpriteModel(FontLoader.FONT_676, false, 1, true, true, 1971135044);
            ArchiveHolder.archiveAlt = ObjectCacheHolder.objectStore = HeightMap.loadSpriteModel(FontLoader.FONT_661, true, 1, false, true, -257656625);
            TransformNodeSub.transformStore = HeightMap.loadSpriteModel(FontLoader.FONT_662, false, 1, true, true, 1115696269);
            AccessTimeComparator.accessStore = HeightMap.loadSpriteModel(FontLoader.FONT_655, false, 1, true, true, -1015242341);
            CompositeKey.compositeStore = HeightMap.loadSpriteModel(FontLoader.FONT_664, true, 1, true, true, 798860561);
            BufferStore.bufferStore = HeightMap.loadSpriteModel(FontLoader.FONT_665, false, 1, true, true, -117769204);
            ModeType2.modeStore = HeightMap.loadSpriteModel(FontLoader.FONT_666, true, 1, true, true, -1626421713);
            WindowMode.windowStore = HeightMap.loadSpriteModel(FontLoader.FONT_667, false, 1, true, true, 289620851);
            Archives.configArchive = extraStore = HeightMap.loadSpriteModel(FontLoader.FONT_673, true, 1, false, true, -3132317);
            Dispatcher2.dispatchStore = HeightMap.loadSpriteModel(FontLoader.FONT_668, true, 1, false, true, 1298529904);
            CacheHolder.store = CacheHolder.sceneStore = CacheHolder.cacheStore = HeightMap.loadSpriteModel(FontLoader.FONT_669, true, 1, true, true, -336256550);
            // The only store here opened with 2 in that argument, where every other store passes
            // 1.
            CacheEntry.store = CacheEntry.entryStore = HeightMap.loadSpriteModel(FontLoader.FONT_674, true, 2, false, true, 280154577);
        }

        int configIndex;
        if (CacheStore.currentState == EntityRegistry.statePatch) {
            configIndex = 0;

            // Sums each config's count times its weight over 100. Null entries add nothing, so the
            // total hits 100 only when all weighted configs are complete.
            for(int index = 0; index < ResourceRegistry.configs.length; ++index) {
                if (ResourceRegistry.configs[index] != null) {
                    configIndex += ResourceRegistry.configs[index].getCount(-1614761095) * stageWeights[index] / 100;
                }
            }

            if (configIndex != 100) {
                if (baseProgress * -582052621 < 0) {
                    baseProgress = configIndex * 2024318011;
                }

                // With a base of 40 and a current total of 70, this reports 100 * (70 - 40) / (100
                // - 40) = 50.
                return 100 * (configIndex - -582052621 * baseProgress) / (100 - baseProgress * -582052621);
            }

            // The sprite groups' ids by name, under the names the finish stage and the last stage read
            // (ClientConfigLoader.loadInterfaceSprites has the same body under names nothing reads).
            CacheHolder.loadHeadiconIds(FontData.mainStore);
            // Rebuilds the var table over the sprite store, replacing the one the archives stage
            // made.
            CacheEntrySub1.varTypes = new VarTypeTable(FontData.mainStore, ScreenControl.auxStore, ConfigTable.loadConfigTable((byte)4));
        }

        byte[] data;
        if (EntityRegistry.stateConfig == CacheStore.currentState) {
            // Returns 0 until the mode store yields this file. The effect manager is then built
            // once, under all the names its readers use.
            data = ModeType2.modeStore.getFileBytes(-1253961745 * StateKind.STATE_6509.typeId, 1215633918);
            if (null == data) {
                return 0;
            }

            Loader.spellEffects = new SpellEffectManager();
            EffectRegistry.effects = Loader.spellEffects;
            Loader.effectManager = Loader.soundEngine = Loader.particleSystem = Loader.spellEffectManager = SharedState.contextManager = Loader.spellEffects;
            MenuHolder.menuState = Loader.soundPlayer = Loader.effectPlayer = Loader.spellEffects;
            if (!GameStarter.restrictedMode) {
                // Restricted mode leaves the effect manager uninitialized.
                Loader.spellEffects.initialize(50, 7340032, (byte)-7);
            }

            // Applies the file's settings before the stage switch below.
            readConfig(data);
            StageSetter.setStage(7, (byte)27);
        }

        if (CacheStore.currentState == EntityRegistry.stateWidgets) {
            // The widget helper is created and bound only once, even if this stage runs again.
            if (ComponentLookup.widgetHelper == null) {
                ComponentLookup.widgetHelper = new ClientWidgetHelper(Dispatcher2.dispatchStore);
                ConfigTable.bindWidgetHelper(ComponentLookup.widgetHelper, -1283624960);
            }
        }

        if (EntityRegistry.stateCache == CacheStore.currentState) {
            // Reports ListDescriptor's own progress until it reaches 100, and only then reads the
            // codec data.
            configIndex = ListDescriptor.getLoadProgress((short)24275);
            if (configIndex < 100) {
                return configIndex;
            }

            data = ModeType2.modeStore.getFileBytes(-1253961745 * StateKind.STATE_6512.typeId, 969475262);
            DebugServerConnector.loadConfigBytes(data, (byte)-107);
            PriorityLevel.codec = new CodecBase(ModeType2.modeStore);
            SingleEntityFilter.recolourSources = PriorityLevel.codec.defaultIds;
            SingleEntityFilter.recolourPalettes = PriorityLevel.codec.alternativeIds;
            // The appearance models (ModelCache2) recolour from the same two tables.
            DefinitionConstants.groupKeys = SingleEntityFilter.recolourSources;
            DefinitionConstants.groupFrameValues = SingleEntityFilter.recolourPalettes;
            // The codec's two sizes (named contrast and lightness) become the frame's base width
            // and height (client.canvasWidth/canvasHeight: the fixed-mode size) only when both are
            // set, meaning neither reads -1.
            if (-1979705261 * PriorityLevel.codec.contrast != -1 && PriorityLevel.codec.lightness * 1120501327 != -1) {
                // Both are read and written through their own multipliers.
                client.canvasWidth = 1750799171 * PriorityLevel.codec.contrast;
                client.canvasHeight = PriorityLevel.codec.lightness * 2119553893;
            }

            client.colourSlots = new ColourSlots(ModeType2.modeStore);
            PlayerListHolder.playerList = new PlayerList(ModeType2.modeStore);
            NetConnection.itemTable = new ItemTable(ModeType2.modeStore);
            VoiceMixer.bufferStore = new BufferStore(ModeType2.modeStore);
        }

        if (EntityRegistry.stateServices == CacheStore.currentState) {
            // Reports 99 until the benchmark model (baseValue) is loaded. A baseValue of -1 skips
            // the wait.
            if (-1 != -1148931225 * PriorityLevel.codec.baseValue && !Base37Codec.textStore.isLoaded(-1148931225 * PriorityLevel.codec.baseValue, 0, -1759768155)) {
                return 99;
            }

            // Runs once, after the benchmark wait. It builds the definition loaders and providers
            // from stores opened in the sprites stage, so the sprites stage must already have run.
            ConfigStore.templateTable = new TemplateTable(CompositeKey.compositeStore);
            Input.inputListener = Input.inputSource = Input.locSource = new ViewBounds(ColourNode.colourStore, RenderConstants.renderStore);
            DefinitionStore.packetSender = new PacketSender(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore);
            Timing.defs = Timing.inventoryDefinitions = Timing.definitionLoader = new InventoryLoader(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore);
            ViewFactory.defLoader = new DefinitionLoader(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore, client.colourSlots);
            MapPosition.canvasHolder = new CanvasHolder(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore, FontData.mainStore);
            DefinitionHolder.enumStore = ScriptException.arrayDefinitions = ResourceRegistry.table = ConfigStore2.floorLoader = ConfigStore2.tables = ConfigStore2.tableRegistry = ConfigStore2.dataTable = ConfigStore2.store = new FloorDefinitionLoader(client.hostInfo, client.gameDisplay, FloorHolder.floorStore);
            RendererConfig.anchor = new Anchor(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore);
            AmbientCurve.archiveCache = new ArchiveCache(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore);
            SteeringBehaviour.cacheWriter = new CacheWriter(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore, FontData.mainStore);
            Loaders.charTableLoader = new CharTableLoader(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore);
            Opcode.cacheHolder = ScriptFrame.objectCache = new ObjectCacheHolder(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore, FontData.mainStore);
            NoiseTerrainSubA.cameraTools = new CameraTools(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore, Base37Codec.textStore);
            Timing.soundState = new SoundState(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore);
            CompositeKey.resourceCache = new ResourceCache2(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore);
            IcmpServiceRunner.regionA = ClientUtils.varpStore = new Region(client.hostInfo, client.gameDisplay, true, DataHolder.dataStore, Base37Codec.textStore);
            client.soundHolder.registerRegion(IcmpServiceRunner.regionA, -1431838236);
            // A second region over the same stores goes into the shared region set, apart from the
            // one the sound holder registers.
            CameraPosData.regionSet.addRegion(new Region(client.hostInfo, client.gameDisplay, true, DataHolder.dataStore, Base37Codec.textStore), (byte)-56);
            LocCache.cameraData = new CameraData(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore, FontData.mainStore);
            ItemKey.definitionCache = new DualDefinitionCache(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore, FontData.mainStore);
            ConfigTable.scripts = new ScriptLoader(DefinitionCache.defStore);
            SecondaryStore.instance = Renderers.renderBridge = TimingSub.loader2 = new DefinitionLoader2(client.hostInfo, client.gameDisplay, true, FrameDef.frameStore, Base37Codec.textStore);
            Client.primaryCache = BrowserHost.browser = GameDefs.frameDefLoader = Client.locLoader = Loaders.frameDefs = Loaders.locLoader = Definitions.frameDefinitions = new LocDefinitionLoader(client.hostInfo, client.gameDisplay, true, DefinitionStore.packetSender, RandomUtil.randomStore, Base37Codec.textStore);
            ResourceFault.resourceRegistry = new ResourceRegistry(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore, true);
            GameLoopTasks.loaderHolder = new LoaderHolder(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore);
            ClientUtils.modelLoader = new ModelLoader(client.hostInfo, client.gameDisplay, NoiseTerrainSub.noiseStore, ClientConfigLoader.textureStore, AnimationSet.animStore, GameLoopTasks.loaderHolder);
            SceneRenderer.sceneLoader = new ModelCacheLoader(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore);
            DisplayModeQuery.defCache2 = new DefinitionCache2(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore);
            Client.secondaryCache = Client.defCache = new DefinitionCache(client.hostInfo, client.gameDisplay, TileRotation.tileStore, Base37Codec.textStore);
            DefinitionLoaders.locDefinitions = Client.defCache;
            SlotContext.proxy = new ProxyConnector(client.hostInfo, client.gameDisplay, EntityLoader.entityStore, true);
            TimedTextOverlaySub.noiseA = new DefinitionProviderA(client.hostInfo, VarpTable.kindOne, client.gameDisplay, ScriptRunner.scriptStore);
            ForceDefinition.noiseB = new DefinitionProviderB(client.hostInfo, VarpTable.kindTwo, client.gameDisplay, ScriptRunner.scriptStore);
            Tracker.noiseC = new DefinitionProviderA(client.hostInfo, VarpTable.kindZero, client.gameDisplay, ScriptRunner.scriptStore);
            AreaDefinition.noiseD = new DefinitionProviderA(client.hostInfo, VarpTable.kindEight, client.gameDisplay, ScriptRunner.scriptStore);
            ConfigTable.noiseE = new DefinitionProviderA(client.hostInfo, VarpTable.kindThree, client.gameDisplay, ScriptRunner.scriptStore);
            // The five var domains are the five var table kinds with their own table class (kinds 0,
            // 1, 2, 3 and 8), taken in the order of the first commit's kind numbers 4313..4322 (a
            // choice): the player's domain (kind 0) then has a text-config provider, as its readers
            // need, and the persisted client domain (noiseA, OverlayLoader.overlay) is kind 1.
            // The five var domains' definition providers, keyed by their var table kind; the varbits
            // below are read through them.
            VarDomain.varpMap = DefinitionProvider.buildKeyMap(new DefinitionProvider[] {TimedTextOverlaySub.noiseA, ForceDefinition.noiseB, Tracker.noiseC, AreaDefinition.noiseD, ConfigTable.noiseE});
            Category3.terrain = new NoiseTerrainSingle(client.hostInfo, client.gameDisplay, ScriptRunner.scriptStore, VarDomain.varpMap);
            CacheConfig.scheduler = new Executor();
            // The player's variables and skills (as many as the changed-skill ring holds), which
            // scripts, definitions and the server's updates read and write.
            VarDomains.varps = (DefinitionProvider) VarDomain.varpMap.get(VarpTable.PLAYER);
            // The clan vars' domain (the var entry packets) and the params the lobby login sends
            // are read through two of the others (a choice: no reader tells which): the clan
            // domain is the kind-two provider, the login params the kind-three one.
            VarDomains.clanDomain = (DefinitionProvider) VarDomain.varpMap.get(VarpTable.kindTwo);
            ParamHolder.paramLoader = (DefinitionProvider) VarDomain.varpMap.get(VarpTable.kindThree);
            // The default var domain wraps the player's provider and the terrain built from the
            // var map. It is also published as Opcode.varProvider and Opcode.terrainBuilder.
            VarDomains.defaultDomain = new StatsContainer(VarDomains.varps, Category3.terrain, 32);
            Opcode.varProvider = VarDomains.defaultDomain;
            ShaderInit.initAnimations(ValueEnum.enumStore, Base37Codec.textStore, FontData.mainStore, ScreenControl.auxStore, (byte)29);
            LookupExecutor.setSharedStore(WindowMode.windowStore, 829336426);
            ConfigTable.spriteStore = new SpriteStore(client.gameDisplay, TransformNodeSub.transformStore, AccessTimeComparator.accessStore);
            ResourceRegistry.objectLoader = new ObjectDefinitionLoader(client.gameDisplay, TransformNodeSub.transformStore, AccessTimeComparator.accessStore, new ClassResolver());
            Opcode.terrainBuilder = VarDomains.defaultDomain;
            // Opens random.dat (the 24 bytes the login sends and its reply rewrites).
            ConfigReader.initRandomDat((byte)-9);
            DefinitionStore.initModelLoader(ClientUtils.modelLoader, (byte)121);
            ModelFactory.initGameState(BufferStore.bufferStore, -55815018);
            ComponentFilter.setSharedHandles(Base37Codec.textStore, ConfigStore.templateTable, Input.locSource, -1833118349);
            // The codec is built from the huffman store's "huffman" entry.
            SteeringBehaviour.setCursorTarget(new HuffmanCodec(HuffmanHolder.huffmanStore.getEntry("huffman", "", -29730866)), -1475267577);
            TextCollation.collator = ParticleFlags.buildFlags(-1778721195);
            // The timer created here is the one the exit stage checks, so this stage must come
            // before the exit stage.
            FrameDef.timer = new TimerNode(true);
        }

        if (EntityRegistry.stateFinish == CacheStore.currentState) {
            // Combines the active flag count with the var table's files against their combined
            // totals. For example, 45 of 90 gives 50. The stage advances once nothing is missing.
            configIndex = ValueException.countActiveFlags(FontData.mainStore, -1087890921) + CacheEntrySub1.varTypes.countFiles(true, (byte)32);
            int totalFiles = LocationKey.getDefaultSize(-1183418625) + CacheEntrySub1.varTypes.sizeEstimate(-414769522);
            if (configIndex < totalFiles) {
                return 100 * configIndex / totalFiles;
            }
        }

        if (EntityRegistry.stateLink == CacheStore.currentState) {
            // Passes the terrain builder twice, for two parameters of setupEntities.
            ClockState.setupEntities(ObjectCacheHolder.objectStore, RendererConfig.anchor, AmbientCurve.archiveCache, client.soundHolder.getRegion(-1549119662), LocCache.cameraData, ItemKey.definitionCache, Opcode.terrainBuilder, Opcode.terrainBuilder);
        }

        if (CacheStore.currentState == EntityRegistry.stateFinish2) {
            OverlayLoader.overlay = new OverlayRenderer(TimedTextOverlaySub.noiseA);
            // The server's client-var updates (UpdateProcessor) read the same domain's definitions
            // and write into this store; nothing else set the two names they use.
            OverlayLoader.loader = OverlayLoader.overlay;
            TimedTextOverlaySub1.configSource = TimedTextOverlaySub.noiseA;
            // Pending requests on four stores are cleared once setup is done, and the client is
            // marked ready.
            CacheCleaner.clearAll((byte)-25);
            SoundHolder.soundStore.clearPending(false, true, (byte)1);
            FontData.mainStore.clearPending(true, true, (byte)1);
            ScreenControl.auxStore.clearPending(true, true, (byte)1);
            HuffmanHolder.huffmanStore.clearPending(true, true, (byte)1);
            client.ready = true;
        }

        // Runs only when offsetX (an interface group) is set. The stage waits until its archive is cached and every
        // type-5 component with a target has that target loaded in the main store.
        if (EntityRegistry.stateWaitSprites == CacheStore.currentState && PriorityLevel.codec.offsetX * 384821323 != -1) {
            if (!ScriptHelper.loadCachedArchive(PriorityLevel.codec.offsetX * 384821323, null, (short)-16822)) {
                return 0;
            }

            configIndex = 1;

            for(int index = 0; index < CacheEntry.componentGroups[PriorityLevel.codec.offsetX * 384821323].components.length; ++index) {
                Component2 component = CacheEntry.componentGroups[384821323 * PriorityLevel.codec.offsetX].components[index];
                if (5 == component.type * -1371795959 && -1131801861 * component.spriteId != -1 && !FontData.mainStore.isLoaded(component.spriteId * -1131801861, 0, -2098209314)) {
                    configIndex = 0;
                }
            }

            if (configIndex == 0) {
                return 0;
            }
        }

        // Reloads the world before the exit stage runs.
        if (CacheStore.currentState == EntityRegistry.stateReload) {
            WorldEntry.reloadWorld(true, -1273654391);
        }

        if (CacheStore.currentState == EntityRegistry.stateExit) {
            // The loader thread must exist here. An interrupted join returns 0 so the exit stage
            // runs again on the next call.
            LoaderHolder.loaderThread.requestStop((byte)80);

            try {
                MapUtil.loadThread.join();
            } catch (InterruptedException e) {
                return 0;
            }

            LoaderHolder.loaderThread = null;
            MapUtil.loadThread = null;
            primaryStore = null;
            secondaryStore = null;
            groupLoader = null;
            tasks = null;
            ScaleTableUtil.clearCachedFonts(-657309450);
            // Logged in means component 19 read 1, as the 's' key path sets it; component 19 is
            // then set to 1 either way.
            client.loggedIn = GameState.stateNode.component19.getValue(1734519513) == 1;
            GameState.stateNode.applyToComponentRange(GameState.stateNode.component19, 1, 126215893);
            if (client.loggedIn) {
                GameState.stateNode.applyToComponentRange(GameState.stateNode.component25, 0, 126215893);
            } else if (GameState.stateNode.component25.usingDefault && FrameDef.timer.elapsed * 1251972583 < 512 && 0 != FrameDef.timer.elapsed * 1251972583) {
                GameState.stateNode.applyToComponentRange(GameState.stateNode.component25, 0, 126215893);
            }

            CacheStore.resetCaches(156108876);
            // Logged in picks screen mode 0 and sends ID_5949 unless a retry was requested.
            // Otherwise the mode comes from component 25's level C, and ID_5950 is sent when that
            // level is 0.
            if (client.loggedIn) {
                ScreenModeSetter.applyStateChange(0, false, 1816155681);
                if (!client.retryPending) {
                    LocDefinition.submitTask(IdEnumA.ID_5949, (byte)32);
                }
            } else {
                ScreenModeSetter.applyStateChange(GameState.stateNode.component25.getLevelC(638422297), false, 2126314169);
                if (GameState.stateNode.component25.getLevelC(-1783991495) == 0) {
                    LocDefinition.submitTask(IdEnumA.ID_5950, (byte)30);
                }
            }

            // Loads the scene from component 29's value, then reloads the var objects, textures,
            // model arrays and fonts for the game.
            DisplayController.loadScene(GameState.stateNode.component29.getValue((byte)1), -1, -1, false, (byte)-57);
            CacheEntrySub1.varTypes.loadAllObjects(client.progressListener, (short)-23957);
            CacheHolder.loadFullTextures(GraphicsHost.surface);
            BufferStore.loadModelArrays(GraphicsHost.surface, FontData.mainStore, 913098031);
            FontLoader.loadFonts(CacheHolder.fonts, -1814680919);
        }

        // Reached when the matching stage (if any) is done. It moves to the next stage and reports
        // 100.
        return advanceStage();
    }

    /**
     * Builds the loader thread only when a stage is set. It starts at the current stage's done
     * label, with its slot as the percent, and its thread reference goes into MapUtil.loadThread
     * for awaitThread and the exit stage.
     */
    static void startThread() {
        if (CacheStore.currentState != null) {
            LoaderHolder.loaderThread = new LoaderThread();
            LoaderHolder.loaderThread.configure(CollisionFalloffCalculator.startTime * -6082504806996193511L, CacheStore.currentState.labelDone.getLabel(client.gameDisplay, (byte)9), -150404965 * CacheStore.currentState.slot, CacheStore.currentState, -2117947662);
            MapUtil.loadThread = new Thread(LoaderHolder.loaderThread, "");
            MapUtil.loadThread.start();
        }
    }

    /**
     * Reads opcodes until 0. Opcode 1 sets the sky texture id through its multiplier. Other
     * opcodes have no handler here.
     */
    static void readConfig(byte[] buffer) {
        Buffer reader = new Buffer(buffer);

        while(true) {
            int opCode = reader.readOpcode((byte)-73);
            if (0 == opCode) {
                return;
            }

            if (opCode == 1) {
                SceneGrid.skyTextureId = reader.readValue((byte)-83) * -323505703;
            }
        }
    }

    /**
     * Opens file "2" under the host's name and loads it into the overlay. The overlay must already
     * exist, and it is built in the second finish stage.
     */
    static void showLoadingScreen() {
        FileStream stream = FileHelper.openFile("2", client.hostInfo.name, false, (byte)27);
        OverlayLoader.overlay.load(stream, -1049632545);
    }

    /**
     * Parses the same opcode format as readConfig.
     */
    static void readConfigAlt(byte[] data) {
        Buffer reader = new Buffer(data);

        while(true) {
            int opCode = reader.readOpcode((byte)-11);
            if (0 == opCode) {
                return;
            }

            if (opCode == 1) {
                SceneGrid.skyTextureId = reader.readValue((byte)-22) * -323505703;
            }
        }
    }

    /**
     * Returns the same value as getTotalCount.
     */
    public static int getTotalCountSnapshot() {
        return totalCount * -1480882167;
    }

    public static void resetTasksAgain() {
        if (null != LoadingStateManager.tasks) {
            LoadTask[] tasks = LoadingStateManager.tasks;

            for(int i = 0; i < tasks.length; ++i) {
                tasks[i].start((short)679);
            }
        }

    }

    static void showLoadingScreenAlt() {
        FileStream stream = FileHelper.openFile("2", client.hostInfo.name, false, (byte)-86);
        OverlayLoader.overlay.load(stream, -1049632545);
    }

    /**
     * Behaves like awaitThread: it requests a stop, then joins until the join succeeds.
     */
    public static void awaitThreadAlt() {
        if (LoaderHolder.loaderThread != null) {
            LoaderHolder.loaderThread.requestStop((byte)103);
        }

        if (MapUtil.loadThread != null) {
            while(true) {
                try {
                    MapUtil.loadThread.join();
                    return;
                } catch (InterruptedException e) {
                }
            }
        }

    }

    public static boolean isBusy() {
        return active;
    }

    /**
     * Writes client.online as 1 or 0 into the int stack slot chosen by the adjusted stack size.
     */
    static final void opPushOnlineFlag(ScriptState state, int unusedA) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = client.online ? 1 : 0;
    }

    /**
     * Writes the login region, read through its multiplier, into the int stack slot chosen by the
     * adjusted stack size.
     */
    static final void opPushConstant(ScriptState state, int unusedA) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1158028425 * RandomKeys.loginRegion;
    }

    static final void opPopShortValue(ScriptState state, byte unusedA) {
        // Steps through the item search's results (FloorDefinitionLoader.searchDefinitions) while
        // they exist and the cursor is below their count; otherwise it writes -1. The item id is
        // read as an unsigned 16-bit value.
        if (ObjectKind.searchResults != null && Executor.pendingTicks * 16272925 < ModelKind.nextId * -2084983035) {
            // The cursor is stepped before indexing, and the stack size is adjusted the same way
            // as in the other two ops.
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = ObjectKind.searchResults[(Executor.pendingTicks -= 331422667) * 16272925 - 1] & '\uffff';
        } else {
            state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
        }
    }

   LoadingStateManager() throws Throwable {
      // Throws on every call, so the class is used only through its static members.
      throw new Error();
   }
}
