/*
 * Chooses and applies graphics quality settings, loads and saves the stored client preferences
 * stream, and also handles a few script stack operations and one block of NPC movement read from
 * the network bit stream. The auto-quality methods either benchmark a score or take a given size,
 * map it to one of four tiers, and run that tier's preset. They then align component25 with the
 * chosen mode and commit through CacheStore, and record the tier on the ProbeResult last. The
 * buildGraphicsSettings methods run up to two timed probes by switching component5, put component5
 * back to 0, and pass the better adjusted score to QualityBenchmark.applyQuality. The fixed
 * presets write a set list of values into GameState.settings, reset the renderer only when it asks
 * for it, and end by setting client.settingsChanged. State is shared through static objects such
 * as GameState.settings, client and the two public skip flags rather than through return values.
 */
import java.io.IOException;

public class GraphicsSettings {
   /**
    * When set, buildGraphicsSettingsA and B skip the probe enabled by the lowercase win prefix of
    * the OS name and add flag 32 to the result; the other probe still runs unless skipGpuProbe is
    * also set.
    */
   public static boolean skipProbe = false;
   /**
    * Same value as the literal 50000 that the applyQualityForSize methods compare against; sizes
    * above it and up to 100000 give tier 3.
    */
   static final int sizeTier2 = 50000;
   /**
    * Same value as the highest score bound in the applyAutoQuality methods: scores from 501 up to
    * 1003 give tier 2, and only scores above it give tier 1.
    */
   static final int tier3Max = 1003;
   /**
    * Same value as the 1.3 multiplier that the buildGraphicsSettings methods apply to the windows
    * probe score before comparing it with the default probe score.
    */
   static final float scaleFactor = 1.3F;
   /**
    * Same value as the top size bound in the applyQualityForSize methods; only sizes strictly
    * above it give tier 4.
    */
   static final int sizeTier3 = 100000;
   /**
    * Same value as the adapter memory bound checked for adapter id 4318 in the
    * buildGraphicsSettings methods.
    */
   static final long thresholdB = 64425238954L;
   /**
    * Same value as the lowest size bound in the applyQualityForSize methods; sizes of 10000 or
    * less, zero and negatives included, give tier 1.
    */
   static final int sizeTier1 = 10000;
   /**
    * Same value as the middle score bound in the applyAutoQuality methods: scores from 102 to 500
    * give tier 3.
    */
   static final int tier2Max = 500;
   /**
    * When set, the buildGraphicsSettings methods skip the default probe and add flag 16. If
    * skipProbe is also set, or the OS name lacks the win prefix, no probe runs and the result goes
    * straight to InfoPanel.restoreStats.
    */
   public static boolean skipGpuProbe = false;
   /**
    * Same value as the adapter memory bound checked for adapter id 4098 in the
    * buildGraphicsSettings methods.
    */
   static final long thresholdA = 60129613779L;
   /**
    * Same value as the lowest score bound in the applyAutoQuality methods: scores of 101 or less
    * give tier 4.
    */
   static final int tier1Max = 101;

   /**
    * Picks a tier from a benchmark score, applies that tier's preset, moves component25 to 0 and
    * commits. With enough memory, lower scores give higher tier numbers: a score of 300 fails the
    * 101 bound and passes the 500 bound, so TierThreePreset runs and tier 3 is recorded. Below the
    * memory bound no benchmark runs, tier 1 is used, and flag 64 is set in place of a recorded
    * score.
    */
   static void applyAutoQualityA(ProbeResult props) {
      // Records mode 0 on the result first; this is the same 0 that component25 is moved to
      // further down.
      props.setMask(0, 144872409);
      int tier;
      if(MemoryStats.memoryMb * -2074455517 >= 96) {
         int score = QualityBenchmark.benchmark(181277526);
         // The bounds are inclusive: 101 is still tier 4, 102 is tier 3, 501 is tier 2, and only
         // scores above 1003 reach tier 1.
         if(score <= 101) {
            TierFourPreset.apply((byte) 87);
            tier = 4;
         } else if(score <= 500) {
            TierThreePreset.apply(1187094798);
            tier = 3;
         } else if(score <= 1003) {
            TierTwoPreset.resetRenderState(-1099060354);
            tier = 2;
         } else {
            TierOnePreset.resetRenderState(true, (byte) -2);
            tier = 1;
         }

         // The score is stored as parameter 0 only on this branch, so a low-memory run leaves
         // parameter 0 unset.
         props.setParameterWithByte(0, score, (byte) 66);
      } else {
         TierOnePreset.resetRenderState(true, (byte) -30);
         tier = 1;
         props.orFlagsWithByte(64, (byte) 52);
      }

      // If toolkit 0 is not in use, the saved toolkit is set to 0 and the change is applied. Otherwise
      // only setSubFlag is called and no mode change is issued.
      if(GameState.settings.derivedComponent25.getLevelC(-2038047650) != 0) {
         GameState.settings.applyToComponentRange(GameState.settings.component25, 0, 126215893);
         ScreenModeSetter.applyStateChange(0, false, 1804331306);
      } else {
         GameState.settings.setSubFlag(GameState.settings.derivedComponent25, true, -896365294);
      }

      // The commit follows both the preset and the component25 handling, and the tier is written
      // to props only after the commit.
      CacheStore.commit(156108876);
      props.setState(tier, (byte) 92);
   }

   /**
    * Reads the whole stored preferences stream into a byte array and parses it into a
    * ClientPreferences; on any exception it returns the default preferences built first. The
    * labeled block gives two exits. On success, break read jumps to the close at the end. On
    * failure, the catch falls through into the inner close and return. Either way the stream is
    * closed once.
    */
   static ClientPreferences loadRemoteSettingsA() {
      FileStream store = null;
      // Default result, kept when opening, sizing, reading or parsing throws.
      ClientPreferences settings = new ClientPreferences(client.game, 0);
      read:
      {
         try {
            // Opens with the boolean set to false; saveRemoteSettings opens the same game name
            // with it set to true.
            store = StreamFactory.open("", client.game.name, false, (byte) -49);
            // The array is sized from the stream length cast to int; a zero-length stream skips
            // the loop and parses an empty buffer.
            byte[] data = new byte[(int)store.getLength(870886623)];

            int bytesRead;
            // readBytes may return fewer bytes than requested, so the offset advances by each
            // count until the array is full. For example, a 100-byte stream that returns 60 and
            // then 40 moves the offset from 0 to 60 to 100.
            for(int offset = 0; offset < data.length; offset += bytesRead) {
               bytesRead = store.readBytes(data, offset, data.length - offset, 1838351253);
               // A -1 before the array is full means the stream ended early; the IOException sends
               // control to the catch and the defaults are kept.
               if(-1 == bytesRead) {
                  throw new IOException();
               }
            }

            // settings is replaced only after every byte has been read and parsing succeeded, so a
            // partial read never reaches the result.
            settings = new ClientPreferences(new Buffer(data), client.game, 0);
            break read;
         } catch (Exception e) {
            ;
         }

         try {
            // The null check covers an open that threw before store was assigned.
            if(null != store) {
               store.closeFile(942296338);
            }
         } catch (Exception e) {
            ;
         }

         return settings;
      }

      // Reached only through break read; a failure while closing is ignored, so the parsed
      // settings are still returned.
      try {
         if(null != store) {
            store.closeFile(942296338);
         }
      } catch (Exception e) {
         ;
      }

      return settings;
   }

   /**
    * Performs the same read, parse and fallback steps as loadRemoteSettingsA, with the same two
    * exits from the labeled block. Only the extra int and byte arguments passed to the stream
    * calls differ.
    */
   static ClientPreferences loadRemoteSettingsB() {
      FileStream store = null;
      ClientPreferences settings = new ClientPreferences(client.game, 0);
      read:
      {
         try {
            store = StreamFactory.open("", client.game.name, false, (byte) -65);
            byte[] data = new byte[(int)store.getLength(515628862)];

            int bytesRead;
            // Same partial-read loop as in loadRemoteSettingsA; a -1 count aborts to the defaults.
            for(int offset = 0; offset < data.length; offset += bytesRead) {
               bytesRead = store.readBytes(data, offset, data.length - offset, 2096595443);
               if(-1 == bytesRead) {
                  throw new IOException();
               }
            }

            settings = new ClientPreferences(new Buffer(data), client.game, 0);
            break read;
         } catch (Exception e) {
            ;
         }

         // Failure path: the stream is closed if it was opened, and the default settings are
         // returned.
         try {
            if(null != store) {
               store.closeFile(1757807214);
            }
         } catch (Exception e) {
            ;
         }

         return settings;
      }

      try {
         if(null != store) {
            store.closeFile(1757807214);
         }
      } catch (Exception e) {
         ;
      }

      return settings;
   }

   /**
    * Serializes GameState.settings through saveStateAlt and writes the bytes to the stream opened
    * with the boolean set to true. Every exception is swallowed, so the method returns normally
    * whether or not the write succeeded. The stream is closed on both the success and the failure
    * paths.
    */
   public static void saveRemoteSettings() {
      FileStream store = null;
      written:
      {
         try {
            // If open or saveStateAlt throws, nothing is written and store may still be null,
            // which is why both close blocks check for null.
            store = StreamFactory.open("", client.game.name, true, (byte) -109);
            Buffer stream = GameState.settings.saveStateAlt(231828463);
            // The byte count comes from the buffer's position rather than from the length of
            // stream.data, and writing starts at offset 0.
            store.writeBytesChecked(stream.data, 0, stream.position * 126215893, (short) 255);
            break written;
         } catch (Exception e) {
            ;
         }

         // Failure path: close and return. The success path reaches the matching close below
         // through break written.
         try {
            if(store != null) {
               store.closeFile(-1921199825);
            }
         } catch (Exception e) {
            ;
         }

         return;
      }

      try {
         if(store != null) {
            store.closeFile(-1921199825);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Builds a new ProbeResult with CollisionMap.buildSystemInfo, passes it to
    * GraphicsAdapterInfo.forwardSubMessage, and returns its getStateIndexed value. Nothing is
    * cached, so each call repeats the build.
    */
   public static int computeGraphicsScoreA() {
      ProbeResult settings = CollisionMap.buildSystemInfo(-1036790441);
      GraphicsAdapterInfo.forwardSubMessage(settings, (byte) -107);
      return settings.getStateIndexed(-1383767188);
   }

   /**
    * Same three calls as computeGraphicsScoreA; only the extra arguments differ.
    */
   public static int computeGraphicsScoreB() {
      ProbeResult settings = CollisionMap.buildSystemInfo(-1036790441);
      GraphicsAdapterInfo.forwardSubMessage(settings, (byte) -114);
      return settings.getStateIndexed(-1574375882);
   }

   /**
    * Writes a fixed list of values into GameState.settings, resets the renderer if it reports that
    * it needs one, reloads BufferCodec, sends the input flags, flushes the options panel stream
    * and sets client.settingsChanged. applyPresetTwo and applyPresetThree write the same values.
    * applyPresetFive differs only in component1 (1), component22 (0), derivedComponent15 (1),
    * component15 (1) and component6 (3).
    */
   public static void applyPresetOne() {
      GameState.settings.applyToComponentRange(GameState.settings.component16, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component23, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component26, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component30, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component20, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component2, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component3, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component7, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component1, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component28, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component22, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component31, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component13C, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent17, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent15, 2, 126215893);
      // The size mode goes back to LOWEST, as in DirectoryChooser's and RenderMode2's copies.
      GameState.settings.applyToComponentRange(GameState.settings.component34, SizeMode.LOWEST.index * 70298991, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component21, 0, 126215893);
      // All three checks must pass for a reset. A null renderer, one that is not ready, or one
      // that needs no reset is left alone, and the preset continues. The check sits after the
      // component34 and component21 writes and before the component14 and component25 writes.
      if(null != GraphicsHost.renderer && GraphicsHost.renderer.isReady() && GraphicsHost.renderer.needsReset()) {
         GraphicsHost.renderer.reset();
      }

      GameState.settings.applyToComponentRange(GameState.settings.component14, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component25, 1, 126215893);
      // BufferCodec.reload runs after component25 is written and before component15 and
      // component6; every preset in this class keeps this order.
      BufferCodec.reload(-1068941148);
      GameState.settings.applyToComponentRange(GameState.settings.component15, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component6, 4, 126215893);
      AudioResampler.sendInputFlags((byte) -109);
      client.optionsPanel.getStream((byte)21).flushStream((byte)14);
      // Set as the final step, after all writes and the options stream flush.
      client.settingsChanged = true;
   }

   /**
    * Measures up to two frame rates: one with component5 at 3, only when the OS name starts with
    * win, and one with component5 at 4. It turns the results into a quality choice on a new
    * ProbeResult. Flags on the result record which probes were skipped, which threw, and which
    * found the expected level read back from derivedComponent25. component5 is put back to 0 after
    * probing.
    */
   static ProbeResult buildGraphicsSettingsA() {
      ProbeResult result = new ProbeResult();
      // The default probe starts enabled and the windows probe starts from the OS name. The skip
      // flags can turn off either one, and the adapter memory check can also turn off the default
      // probe.
      boolean defaultProbe = true;
      boolean windowsProbe = false;
      // startsWith is case-sensitive, so only a name beginning with lowercase win enables this
      // probe.
      if(MemoryStats.osName.startsWith("win")) {
         windowsProbe = true;
      }

      if(skipGpuProbe) {
         result.orFlagsWithByte(16, (byte) 100);
         defaultProbe = false;
      }

      if(skipProbe) {
         result.orFlagsWithByte(32, (byte) 31);
         windowsProbe = false;
      }

      // With both probes disabled, the result goes to InfoPanel.restoreStats without any score
      // parameters.
      if(!defaultProbe && !windowsProbe) {
         InfoPanel.restoreStats(result, -1809970264);
         return result;
      } else {
         // -1 stays in place when a probe is skipped or when measureFrameRate throws before its
         // value is stored.
         int defaultScore = -1;
         int windowsScore = -1;
         if(windowsProbe) {
            try {
               // component5 is set and committed before measuring, so the frame rate is taken with
               // this probe's setting in place.
               GameState.settings.applyToComponentRange(GameState.settings.component5, 3, 126215893);
               CacheStore.commit(156108876);
               windowsScore = ClientHelper.measureFrameRate(3, 1000, -1499280111);
               // The memory check runs only when the toolkit in use reads back as 3 after the probe
               // setting was switched to 3; flag 4 records this.
               if(GameState.settings.derivedComponent25.getLevelC(-888569894) == 3) {
                  result.orFlagsWithByte(4, (byte) 59);
                  GraphicsAdapterInfo adapter = ((NativeRenderer) GraphicsHost.renderer).getAdapterInfo();
                  // Only the low 48 bits of the product are kept, so the memory value compared
                  // below is never negative.
                  long memory = adapter.timestamp * -6335675274762443659L & 0xffffffffffffL;
                  // PCI vendor ids 0x1002 and 0x10DE
                  switch(adapter.id * -1825638331) {
                     // Falling short of the bound for this id cancels the default probe that would
                     // run next and sets flag 512; ids other than the two cases leave defaultProbe
                     // unchanged.
                     case 4098:
                        boolean meetsFirstThreshold = memory >= 60129613779L;
                        defaultProbe &= meetsFirstThreshold;
                        if(!meetsFirstThreshold) {
                           result.orFlagsWithByte(512, (byte) 56);
                        }
                        break;
                     // As the last case, it needs no break. Falling short of this id's larger
                     // bound sets flag 256 and also cancels the default probe.
                     case 4318:
                        boolean meetsSecondThreshold = memory >= 64425238954L;
                        defaultProbe &= meetsSecondThreshold;
                        if(!meetsSecondThreshold) {
                           result.orFlagsWithByte(256, (byte) 4);
                        }
                  }
               }
            } catch (Exception e) {
               result.orFlagsWithByte(4096, (byte) 109);
            }
         }

         // Besides skipGpuProbe, the adapter memory check above can also cancel this probe. It
         // runs with component5 at 4 and with 1 as the first argument to measureFrameRate.
         if(defaultProbe) {
            try {
               GameState.settings.applyToComponentRange(GameState.settings.component5, 4, 126215893);
               CacheStore.commit(156108876);
               defaultScore = ClientHelper.measureFrameRate(1, 1000, -745869815);
               // Flag 2 records that the toolkit in use read back as 1 after the probe.
               if(GameState.settings.derivedComponent25.getLevelC(-1418900938) == 1) {
                  result.orFlagsWithByte(2, (byte) 6);
               }
            } catch (Exception e) {
               result.orFlagsWithByte(2048, (byte) 113);
            }
         }

         // component5 goes back to 0 whether or not either probe ran or threw.
         GameState.settings.applyToComponentRange(GameState.settings.component5, 0, 126215893);
         // When neither probe produced a score, the result is handled like the case where both
         // probes were disabled, and no score parameters are set.
         if(-1 == defaultScore && windowsScore == -1) {
            InfoPanel.restoreStats(result, -1147623531);
            return result;
         } else {
            // The raw scores are stored, windows in parameter 3 and default in parameter 1, even
            // when one of them is -1.
            result.setParameterWithByte(3, windowsScore, (byte) 46);
            result.setParameterWithByte(1, defaultScore, (byte) 41);
            // The int cast truncates toward zero, so a missing windows score of -1 becomes -1.3
            // and then -1 again, keeping the marker; a score of 1000 becomes 1300.
            int scaledWindowsScore = (int)((float)windowsScore * 1.3F);
            // Mode 1 is chosen when the scaled windows score is no larger than the default score
            // and at least one of them is within 100000. For example, windows 1000 scales to 1300
            // and default is 2000, so mode 1 gets 1300. With only the default probe, a -1 windows
            // score is no larger than any non-negative default, so mode 1 takes the default score
            // through the -1 check.
            if((scaledWindowsScore <= 100000 || defaultScore <= 100000) && scaledWindowsScore <= defaultScore) {
               QualityBenchmark.applyQuality(result, 1, scaledWindowsScore == -1?defaultScore:scaledWindowsScore, 262144);
            } else {
               // Taken when only the windows probe scored: 1300 against -1 fails the comparison,
               // so mode 3 gets 1300. It is also taken when both values exceed 100000: windows
               // 80000 scales to 104000 and default is 150000, so mode 3 gets 150000.
               QualityBenchmark.applyQuality(result, 3, defaultScore == -1?scaledWindowsScore:defaultScore, 262144);
            }

            return result;
         }
      }
   }

   /**
    * Same steps and bounds as applyAutoQualityA; only the extra int and byte arguments differ. A
    * change to the tier bounds or to the component25 handling has to be repeated in each of the
    * four copies.
    */
   static void applyAutoQualityB(ProbeResult props) {
      props.setMask(0, -1324349616);
      int tier;
      if(MemoryStats.memoryMb * -2074455517 >= 96) {
         int score = QualityBenchmark.benchmark(1443946742);
         // Example at the upper end: a score of 1003 is tier 2 and 1004 is tier 1.
         if(score <= 101) {
            TierFourPreset.apply((byte) 97);
            tier = 4;
         } else if(score <= 500) {
            TierThreePreset.apply(132747439);
            tier = 3;
         } else if(score <= 1003) {
            TierTwoPreset.resetRenderState(-933675515);
            tier = 2;
         } else {
            TierOnePreset.resetRenderState(true, (byte) -102);
            tier = 1;
         }

         props.setParameterWithByte(0, score, (byte) 124);
      } else {
         TierOnePreset.resetRenderState(true, (byte) -55);
         tier = 1;
         // Flag 64 marks that the memory check failed and that no score was measured.
         props.orFlagsWithByte(64, (byte) 10);
      }

      // As in applyAutoQualityA, ScreenModeSetter.applyStateChange runs only when component25 had
      // to change.
      if(GameState.settings.derivedComponent25.getLevelC(-257876723) != 0) {
         GameState.settings.applyToComponentRange(GameState.settings.component25, 0, 126215893);
         ScreenModeSetter.applyStateChange(0, false, 1799836055);
      } else {
         GameState.settings.setSubFlag(GameState.settings.derivedComponent25, true, 2057114707);
      }

      CacheStore.commit(156108876);
      props.setState(tier, (byte) 29);
   }

   /**
    * Maps a given size to a tier without benchmarking, applies that tier's preset, and moves
    * component25 to mode. The bounds are exclusive and run the other way from the score methods: a
    * larger size gives a higher tier number.
    */
   static void applyQualityForSizeA(ProbeResult props, int mode, int size) {
      // mode is recorded on props first; it is the same value that component25 is aligned with
      // below.
      props.setMask(mode, -1235765325);
      int tier;
      // Example: 60000 is not above 100000 but is above 50000, so it gives tier 3. Exactly 50000
      // falls to tier 2, and 10000 or less gives tier 1.
      if(size > 100000) {
         TierFourPreset.apply((byte) 59);
         tier = 4;
      } else if(size > 50000) {
         TierThreePreset.apply(397894194);
         tier = 3;
      } else if(size > 10000) {
         TierTwoPreset.resetRenderState(1897112538);
         tier = 2;
      } else {
         TierOnePreset.resetRenderState(true, (byte) -104);
         tier = 1;
      }

      // A mismatch between mode and the toolkit in use sets the saved toolkit and applies the change;
      // a match only sets the sub flag.
      if(GameState.settings.derivedComponent25.getLevelC(-1207814061) != mode) {
         GameState.settings.applyToComponentRange(GameState.settings.component25, mode, 126215893);
         ScreenModeSetter.applyStateChange(mode, false, 1890761716);
      } else {
         GameState.settings.setSubFlag(GameState.settings.derivedComponent25, true, -1038124840);
      }

      CacheStore.commit(156108876);
      // The tier is recorded only after the commit.
      props.setState(tier, (byte) 100);
   }

   /**
    * Same steps, bounds and flags as applyAutoQualityA, with different extra arguments.
    */
   static void applyAutoQualityC(ProbeResult props) {
      props.setMask(0, 239039165);
      int tier;
      if(MemoryStats.memoryMb * -2074455517 >= 96) {
         int score = QualityBenchmark.benchmark(1890205883);
         if(score <= 101) {
            TierFourPreset.apply((byte) 82);
            tier = 4;
         } else if(score <= 500) {
            TierThreePreset.apply(-198221278);
            tier = 3;
         } else if(score <= 1003) {
            TierTwoPreset.resetRenderState(859086448);
            tier = 2;
         } else {
            TierOnePreset.resetRenderState(true, (byte) -77);
            tier = 1;
         }

         props.setParameterWithByte(0, score, (byte) 113);
      } else {
         TierOnePreset.resetRenderState(true, (byte) -90);
         tier = 1;
         // Low-memory path: tier 1 with flag 64 and no score parameter.
         props.orFlagsWithByte(64, (byte) 48);
      }

      // component25 is moved to 0 only when derivedComponent25 does not already read 0; otherwise
      // only setSubFlag runs.
      if(GameState.settings.derivedComponent25.getLevelC(-10049270) != 0) {
         GameState.settings.applyToComponentRange(GameState.settings.component25, 0, 126215893);
         ScreenModeSetter.applyStateChange(0, false, 2032752089);
      } else {
         GameState.settings.setSubFlag(GameState.settings.derivedComponent25, true, -1765666545);
      }

      CacheStore.commit(156108876);
      props.setState(tier, (byte) 62);
   }

   /**
    * Same steps, bounds and flags as applyAutoQualityA, with different extra arguments.
    */
   static void applyAutoQualityD(ProbeResult props) {
      props.setMask(0, -569587391);
      int tier;
      if(MemoryStats.memoryMb * -2074455517 >= 96) {
         int score = QualityBenchmark.benchmark(436041762);
         if(score <= 101) {
            TierFourPreset.apply((byte) 13);
            tier = 4;
         } else if(score <= 500) {
            TierThreePreset.apply(929822851);
            tier = 3;
         } else if(score <= 1003) {
            TierTwoPreset.resetRenderState(1260385200);
            tier = 2;
         } else {
            TierOnePreset.resetRenderState(true, (byte) -57);
            tier = 1;
         }

         props.setParameterWithByte(0, score, (byte) 81);
      } else {
         TierOnePreset.resetRenderState(true, (byte) -100);
         tier = 1;
         props.orFlagsWithByte(64, (byte) 65);
      }

      // As in the other copies, applyStateChange runs only when component25 had to change.
      if(GameState.settings.derivedComponent25.getLevelC(-1539748569) != 0) {
         GameState.settings.applyToComponentRange(GameState.settings.component25, 0, 126215893);
         ScreenModeSetter.applyStateChange(0, false, 2031995799);
      } else {
         GameState.settings.setSubFlag(GameState.settings.derivedComponent25, true, 1713405860);
      }

      CacheStore.commit(156108876);
      props.setState(tier, (byte) 56);
   }

   /**
    * Writes the same values in the same order as applyPresetOne, including the LOWEST size mode
    * for component34 and the conditional renderer reset.
    */
   public static void applyPresetTwo() {
      GameState.settings.applyToComponentRange(GameState.settings.component16, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component23, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component26, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component30, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component20, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component2, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component3, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component7, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component1, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component28, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component22, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component31, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component13C, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent17, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent15, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component34, SizeMode.LOWEST.index * 70298991, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component21, 0, 126215893);
      // The renderer is reset only when it exists, is ready and reports that it needs a reset.
      if(null != GraphicsHost.renderer && GraphicsHost.renderer.isReady() && GraphicsHost.renderer.needsReset()) {
         GraphicsHost.renderer.reset();
      }

      GameState.settings.applyToComponentRange(GameState.settings.component14, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component25, 1, 126215893);
      BufferCodec.reload(-475966761);
      GameState.settings.applyToComponentRange(GameState.settings.component15, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component6, 4, 126215893);
      AudioResampler.sendInputFlags((byte) -112);
      client.optionsPanel.getStream((byte)42).flushStream((byte)-58);
      client.settingsChanged = true;
   }

   /**
    * Same probing, flag and selection logic as buildGraphicsSettingsA, with the same flag bits,
    * memory bounds, 1.3 factor and 100000 limit; only the extra int and byte arguments differ.
    */
   static ProbeResult buildGraphicsSettingsB() {
      ProbeResult result = new ProbeResult();
      boolean defaultProbe = true;
      boolean windowsProbe = false;
      if(MemoryStats.osName.startsWith("win")) {
         windowsProbe = true;
      }

      if(skipGpuProbe) {
         result.orFlagsWithByte(16, (byte) 53);
         defaultProbe = false;
      }

      if(skipProbe) {
         result.orFlagsWithByte(32, (byte) 44);
         windowsProbe = false;
      }

      if(!defaultProbe && !windowsProbe) {
         InfoPanel.restoreStats(result, -1523194086);
         return result;
      } else {
         int defaultScore = -1;
         int windowsScore = -1;
         if(windowsProbe) {
            try {
               GameState.settings.applyToComponentRange(GameState.settings.component5, 3, 126215893);
               CacheStore.commit(156108876);
               windowsScore = ClientHelper.measureFrameRate(3, 1000, 982279090);
               // Flag 4 is set before the adapter lookup, so it stays even if getAdapterInfo then
               // throws and flag 4096 is added.
               if(GameState.settings.derivedComponent25.getLevelC(490972542) == 3) {
                  result.orFlagsWithByte(4, (byte) 67);
                  GraphicsAdapterInfo adapter = ((NativeRenderer) GraphicsHost.renderer).getAdapterInfo();
                  long memory = adapter.timestamp * -6335675274762443659L & 0xffffffffffffL;
                  // PCI vendor ids 0x1002 and 0x10DE
                  switch(adapter.id * -1825638331) {
                     case 4098:
                        boolean meetsFirstThreshold = memory >= 60129613779L;
                        defaultProbe &= meetsFirstThreshold;
                        if(!meetsFirstThreshold) {
                           result.orFlagsWithByte(512, (byte) 58);
                        }
                        break;
                     case 4318:
                        boolean meetsSecondThreshold = memory >= 64425238954L;
                        defaultProbe &= meetsSecondThreshold;
                        if(!meetsSecondThreshold) {
                           result.orFlagsWithByte(256, (byte) 74);
                        }
                  }
               }
            } catch (Exception e) {
               result.orFlagsWithByte(4096, (byte) 3);
            }
         }

         if(defaultProbe) {
            try {
               GameState.settings.applyToComponentRange(GameState.settings.component5, 4, 126215893);
               CacheStore.commit(156108876);
               defaultScore = ClientHelper.measureFrameRate(1, 1000, -2046510908);
               // Flag 2 is set only when measureFrameRate returned normally, because an exception
               // skips this check.
               if(GameState.settings.derivedComponent25.getLevelC(-1616890282) == 1) {
                  result.orFlagsWithByte(2, (byte) 66);
               }
            } catch (Exception e) {
               result.orFlagsWithByte(2048, (byte) 111);
            }
         }

         GameState.settings.applyToComponentRange(GameState.settings.component5, 0, 126215893);
         // windowsScore may be stored before the adapter code throws, so this branch is taken only
         // when both measurements are missing.
         if(-1 == defaultScore && windowsScore == -1) {
            InfoPanel.restoreStats(result, 1678480348);
            return result;
         } else {
            result.setParameterWithByte(3, windowsScore, (byte) 70);
            result.setParameterWithByte(1, defaultScore, (byte) 71);
            // Example: windows 2000 scales to 2600. With a default of 2500, the check 2600 <= 2500
            // fails, so mode 3 is applied with 2500.
            int scaledWindowsScore = (int)((float)windowsScore * 1.3F);
            if((scaledWindowsScore <= 100000 || defaultScore <= 100000) && scaledWindowsScore <= defaultScore) {
               QualityBenchmark.applyQuality(result, 1, scaledWindowsScore == -1?defaultScore:scaledWindowsScore, 262144);
            } else {
               QualityBenchmark.applyQuality(result, 3, defaultScore == -1?scaledWindowsScore:defaultScore, 262144);
            }

            return result;
         }
      }
   }

   /**
    * Any attempt to instantiate the class throws Error, so it can only be used through its static
    * members.
    */
   GraphicsSettings() throws Throwable {
      throw new Error();
   }

   /**
    * Same mapping as applyQualityForSizeA: sizes of 100001 and up give tier 4, 50001 to 100000
    * give tier 3, 10001 to 50000 give tier 2, and the rest give tier 1.
    */
   static void applyQualityForSizeB(ProbeResult props, int mode, int size) {
      props.setMask(mode, -43462272);
      int tier;
      if(size > 100000) {
         TierFourPreset.apply((byte) 109);
         tier = 4;
      } else if(size > 50000) {
         TierThreePreset.apply(-395061380);
         tier = 3;
      } else if(size > 10000) {
         TierTwoPreset.resetRenderState(1281998179);
         tier = 2;
      } else {
         TierOnePreset.resetRenderState(true, (byte) -23);
         tier = 1;
      }

      // If derivedComponent25 already reads mode, only setSubFlag runs and no state change is
      // applied.
      if(GameState.settings.derivedComponent25.getLevelC(-129529845) != mode) {
         GameState.settings.applyToComponentRange(GameState.settings.component25, mode, 126215893);
         ScreenModeSetter.applyStateChange(mode, false, 2041988178);
      } else {
         GameState.settings.setSubFlag(GameState.settings.derivedComponent25, true, 1293023172);
      }

      CacheStore.commit(156108876);
      props.setState(tier, (byte) 39);
   }

   /**
    * Same values and order as applyPresetOne and applyPresetTwo.
    */
   public static void applyPresetThree() {
      GameState.settings.applyToComponentRange(GameState.settings.component16, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component23, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component26, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component30, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component20, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component2, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component3, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component7, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component1, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component28, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component22, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component31, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component13C, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent17, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent15, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component34, SizeMode.LOWEST.index * 70298991, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component21, 0, 126215893);
      if(null != GraphicsHost.renderer && GraphicsHost.renderer.isReady() && GraphicsHost.renderer.needsReset()) {
         GraphicsHost.renderer.reset();
      }

      GameState.settings.applyToComponentRange(GameState.settings.component14, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component25, 1, 126215893);
      BufferCodec.reload(-1634226107);
      GameState.settings.applyToComponentRange(GameState.settings.component15, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component6, 4, 126215893);
      AudioResampler.sendInputFlags((byte) -82);
      client.optionsPanel.getStream((byte)34).flushStream((byte)-14);
      client.settingsChanged = true;
   }

   /**
    * Writes 1 to component16, component23 and component6, 2 to component15, the LOWEST size mode
    * to component34, and 0 to every other component listed. applyPresetNine writes the same
    * values. applyPresetSix differs only by writing 1 to component26 and component30 and 2 to
    * component6.
    */
   public static void applyPresetFour(boolean dummy) {
      GameState.settings.applyToComponentRange(GameState.settings.component16, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component23, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component26, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component31, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component30, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component20, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component2, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component3, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component1, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component7, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component28, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component22, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component13C, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent17, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent15, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component34, 70298991 * SizeMode.LOWEST.index, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component21, 0, 126215893);
      if(GraphicsHost.renderer != null && GraphicsHost.renderer.isReady() && GraphicsHost.renderer.needsReset()) {
         GraphicsHost.renderer.reset();
      }

      GameState.settings.applyToComponentRange(GameState.settings.component14, 0, 126215893);
      // component25 gets 0 here, compared with 1 in presets One, Two, Three, Five and Seven.
      GameState.settings.applyToComponentRange(GameState.settings.component25, 0, 126215893);
      BufferCodec.reload(-882686866);
      GameState.settings.applyToComponentRange(GameState.settings.component15, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component6, 1, 126215893);
      AudioResampler.sendInputFlags((byte) -54);
      client.optionsPanel.getStream((byte)101).flushStream((byte)-82);
      client.settingsChanged = true;
   }

   /**
    * Like applyPresetOne, but with 1 for component1 and derivedComponent15, 0 for component22, 1
    * for component15 and 3 for component6. applyPresetSeven writes the same values.
    */
   public static void applyPresetFive() {
      GameState.settings.applyToComponentRange(GameState.settings.component16, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component23, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component26, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component30, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component20, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component2, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component3, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component7, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component1, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component28, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component22, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component31, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component13C, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent17, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent15, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component34, SizeMode.LOWEST.index * 70298991, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component21, 0, 126215893);
      if(null != GraphicsHost.renderer && GraphicsHost.renderer.isReady() && GraphicsHost.renderer.needsReset()) {
         GraphicsHost.renderer.reset();
      }

      GameState.settings.applyToComponentRange(GameState.settings.component14, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component25, 1, 126215893);
      BufferCodec.reload(-705992449);
      GameState.settings.applyToComponentRange(GameState.settings.component15, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component6, 3, 126215893);
      AudioResampler.sendInputFlags((byte) -60);
      client.optionsPanel.getStream((byte)94).flushStream((byte)10);
      client.settingsChanged = true;
   }

   /**
    * Writes 1 to component16, component23, component26 and component30, 2 to component15 and
    * component6, the LOWEST size mode to component34, and 0 to every other component listed.
    * applyPresetEight writes the same values.
    */
   public static void applyPresetSix() {
      GameState.settings.applyToComponentRange(GameState.settings.component16, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component23, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component26, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component30, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component20, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component2, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component3, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component1, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component7, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component28, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component22, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component31, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component13C, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent17, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent15, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component34, 70298991 * SizeMode.LOWEST.index, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component21, 0, 126215893);
      if(null != GraphicsHost.renderer && GraphicsHost.renderer.isReady() && GraphicsHost.renderer.needsReset()) {
         GraphicsHost.renderer.reset();
      }

      GameState.settings.applyToComponentRange(GameState.settings.component14, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component25, 0, 126215893);
      BufferCodec.reload(-1000709242);
      GameState.settings.applyToComponentRange(GameState.settings.component15, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component6, 2, 126215893);
      AudioResampler.sendInputFlags((byte) -95);
      client.optionsPanel.getStream((byte)9).flushStream((byte)-18);
      client.settingsChanged = true;
   }

   /**
    * Same values and order as applyPresetFive.
    */
   public static void applyPresetSeven() {
      GameState.settings.applyToComponentRange(GameState.settings.component16, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component23, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component26, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component30, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component20, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component2, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component3, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component7, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component1, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component28, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component22, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component31, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component13C, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent17, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent15, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component34, SizeMode.LOWEST.index * 70298991, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component21, 0, 126215893);
      if(null != GraphicsHost.renderer && GraphicsHost.renderer.isReady() && GraphicsHost.renderer.needsReset()) {
         GraphicsHost.renderer.reset();
      }

      GameState.settings.applyToComponentRange(GameState.settings.component14, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component25, 1, 126215893);
      BufferCodec.reload(-2142276711);
      GameState.settings.applyToComponentRange(GameState.settings.component15, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component6, 3, 126215893);
      AudioResampler.sendInputFlags((byte) -29);
      client.optionsPanel.getStream((byte)67).flushStream((byte)9);
      client.settingsChanged = true;
   }

   /**
    * Same values and order as applyPresetSix.
    */
   public static void applyPresetEight() {
      GameState.settings.applyToComponentRange(GameState.settings.component16, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component23, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component26, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component30, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component20, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component2, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component3, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component1, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component7, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component28, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component22, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component31, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component13C, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent17, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent15, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component34, 70298991 * SizeMode.LOWEST.index, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component21, 0, 126215893);
      if(null != GraphicsHost.renderer && GraphicsHost.renderer.isReady() && GraphicsHost.renderer.needsReset()) {
         GraphicsHost.renderer.reset();
      }

      GameState.settings.applyToComponentRange(GameState.settings.component14, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component25, 0, 126215893);
      BufferCodec.reload(-897583270);
      GameState.settings.applyToComponentRange(GameState.settings.component15, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component6, 2, 126215893);
      AudioResampler.sendInputFlags((byte) -9);
      client.optionsPanel.getStream((byte)114).flushStream((byte)17);
      client.settingsChanged = true;
   }

   /**
    * Same values as applyPresetFour, including writing component31 before component30.
    */
   public static void applyPresetNine(boolean dummy) {
      GameState.settings.applyToComponentRange(GameState.settings.component16, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component23, 1, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component26, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component31, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component30, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component20, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component2, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component3, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component1, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component7, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component28, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component22, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component13C, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent17, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.derivedComponent15, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component34, 70298991 * SizeMode.LOWEST.index, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component21, 0, 126215893);
      if(GraphicsHost.renderer != null && GraphicsHost.renderer.isReady() && GraphicsHost.renderer.needsReset()) {
         GraphicsHost.renderer.reset();
      }

      GameState.settings.applyToComponentRange(GameState.settings.component14, 0, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component25, 0, 126215893);
      BufferCodec.reload(-1746839620);
      GameState.settings.applyToComponentRange(GameState.settings.component15, 2, 126215893);
      GameState.settings.applyToComponentRange(GameState.settings.component6, 1, 126215893);
      AudioResampler.sendInputFlags((byte) -49);
      client.optionsPanel.getStream((byte)84).flushStream((byte)36);
      client.settingsChanged = true;
   }

   /**
    * Stores x and y in Config.displayBoundsX and displayBoundsY, each multiplied by its own fixed
    * int constant. The multiplication wraps on overflow under Java int rules.
    */
   static void setDisplayBounds(int x, int y, int dummy) {
      Config.displayBoundsX = -1183125251 * x;
      Config.displayBoundsY = -1530936427 * y;
   }

   /**
    * Takes the top object stack entry as a String and writes its length to the int stack; a null
    * entry gives 0 instead of an exception. For example, "abc" gives 3. An entry that is not a
    * String fails the cast with ClassCastException.
    */
   static final void pushStringLength(ScriptState state, int dummy) {
      String value = (String)state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
      if(value != null) {
         // The write goes to the slot at the adjusted int stack size minus one, the same slot form
         // the other script handlers in this class use for their results.
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = value.length();
      } else {
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
      }

   }

   /**
    * Takes a string argument from the object stack and, when client.bridgeEnabled is set, passes
    * it in a one-element array to RenderQueue.scriptBridge.invokeWithArgsByte. It writes 1 only
    * for a Boolean true response. A disabled bridge, a null response, or any Throwable gives 0,
    * including a failed cast of a response that is not a Boolean.
    */
   static final void pushBridgeCallResult(ScriptState state, int dummy) {
      boolean result = false;
      // The argument is taken from the stack even when the bridge is disabled, so the stack
      // adjustment is the same on every path.
      String argument = (String)state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
      if(client.bridgeEnabled) {
         try {
            Object response = RenderQueue.scriptBridge.invokeWithArgsByte(new Object[]{argument}, (byte) 28);
            if(response != null) {
               result = ((Boolean)response).booleanValue();
            }
         } catch (Throwable e) {
            ;
         }
      }

      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = result?1:0;
   }

   /**
    * Reads an option index from the int stack and pushes the size mode setting's status for it.
    */
   static final void pushSettingValue(ScriptState state, byte dummy) {
      // The value taken from the int stack is passed unchanged as the option argument to
      // component34's getStatus.
      int option = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.settings.component34.getStatus(option, -1569392235);
   }

   /**
    * Uses Cp1252Codec.formatRadix with radix 10 only when negative is true and val is zero or
    * more. Every other case falls back to Integer.toString, for example val -5 with negative true,
    * or val 5 with negative false.
    */
   public static String formatIntMaybeHex(int val, boolean negative, int dummy) {
      return negative && val >= 0?Cp1252Codec.formatRadix(val, 10, negative, (byte) -127):Integer.toString(val);
   }

   // Reads the movement block for the known NPCs from the incoming bit stream.
   static final void readEntityUpdates(int dummy) {
      PacketBuffer stream = client.connection.inBuffer;
      // The bit position is marked before the first readBitsValue call; each read below takes its
      // width in bits from its first argument.
      stream.markBitPosition((byte)9);
      // The count is 8 bits wide, so one update covers at most 255 NPCs.
      int count = stream.readBitsValue(8, -2120556169);
      int index;
      // NPCs at positions count and above in the old list are not covered by this update and are
      // queued in removedNpcIndices. Example: with 5 known NPCs and a count of 3, the entries at
      // positions 3 and 4 are queued.
      if(count < client.npcCount * 1233303361) {
         for(index = count; index < client.npcCount * 1233303361; ++index) {
            client.removedNpcIndices[(client.removedNpcCount += 2093656955) * 701660083 - 1] = client.npcIndices[index];
         }
      }

      // A count above the current NPC count cannot be matched to known NPCs, so the update is
      // rejected. The removal loop above does not run in that case, so no list has changed yet.
      if(count > client.npcCount * 1233303361) {
         throw new RuntimeException();
      } else {
         // The list is rebuilt in place. Each entry is read at index before anything is written,
         // and the write position never passes index, so no unread entry is overwritten.
         client.npcCount = 0;

         for(index = 0; index < count; ++index) {
            int npcIndex = client.npcIndices[index];
            Npc npc = (Npc)((ObjectNode)client.npcTable.get(npcIndex)).value;
            // A 0 bit keeps the NPC unchanged; a 1 bit is followed by a 2-bit type. Types 0 to 2
            // keep it in the list and stamp walkStep with the npc update tick. Type 3 queues it for removal
            // and leaves it out of the rebuilt list.
            if(stream.readBitsValue(1, -1673198240) == 0) {
               client.npcIndices[(client.npcCount += 1637210305) * 1233303361 - 1] = npcIndex;
               npc.walkStep = client.currentTick * 1348705043;
            } else {
               int updateType = stream.readBitsValue(2, -1606404188);
               // Type 0 keeps the NPC, stamps walkStep, and always adds it to updatedNpcIndices
               // with no further bits.
               if(updateType == 0) {
                  client.npcIndices[(client.npcCount += 1637210305) * 1233303361 - 1] = npcIndex;
                  npc.walkStep = 1348705043 * client.currentTick;
                  client.updatedNpcIndices[(client.updatedNpcCount += 1646598369) * -1924519135 - 1] = npcIndex;
               } else if(updateType == 1) {
                  client.npcIndices[(client.npcCount += 1637210305) * 1233303361 - 1] = npcIndex;
                  npc.walkStep = 1348705043 * client.currentTick;
                  npc.walkStepByDirection((GraphicsHost)EnumLookup.findById(LookupExecutor.getValues((byte)-39), stream.readBitsValue(3, -1573103691), (short) -3952), Direction.WALK.code, -1548052492);
                  if(stream.readBitsValue(1, -1997695552) == 1) {
                     client.updatedNpcIndices[(client.updatedNpcCount += 1646598369) * -1924519135 - 1] = npcIndex;
                  }
               } else if(updateType == 2) {
                  client.npcIndices[(client.npcCount += 1637210305) * 1233303361 - 1] = npcIndex;
                  npc.walkStep = 1348705043 * client.currentTick;
                  if(stream.readBitsValue(1, -1945423717) == 1) {
                     npc.walkStepByDirection((GraphicsHost)EnumLookup.findById(LookupExecutor.getValues((byte)-64), stream.readBitsValue(3, -1838054753), (short) -25938), Direction.RUN.code, -897452481);
                     npc.walkStepByDirection((GraphicsHost)EnumLookup.findById(LookupExecutor.getValues((byte)-28), stream.readBitsValue(3, -1539069877), (short) -6078), Direction.RUN.code, 1892010099);
                  } else {
                     npc.walkStepByDirection((GraphicsHost)EnumLookup.findById(LookupExecutor.getValues((byte)-49), stream.readBitsValue(3, -1901762130), (short) -4734), Direction.CRAWL.code, 1777376347);
                  }

                  if(stream.readBitsValue(1, -1854406596) == 1) {
                     client.updatedNpcIndices[(client.updatedNpcCount += 1646598369) * -1924519135 - 1] = npcIndex;
                  }
               } else if(3 == updateType) {
                  client.removedNpcIndices[(client.removedNpcCount += 2093656955) * 701660083 - 1] = npcIndex;
               }
            }
         }

      }
   }

   /**
    * Takes a component hash from the int stack and passes three things with the state to
    * CacheUpdateTask.pushTrimmedString: the component found by
    * ComponentLookup.getInterfaceComponent, and the interfaceGroups entry chosen by the hash's
    * upper bits.
    */
   static final void pushInterfaceComponent(ScriptState state, byte dummy) {
      int componentHash = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      // The shift keeps the upper 16 bits as the group index, so a hash of 0x00050003 uses
      // interfaceGroups[5], while the full hash goes to getInterfaceComponent.
      CacheUpdateTask.pushTrimmedString(ComponentLookup.getInterfaceComponent(componentHash, (byte)100), CacheEntry.interfaceGroups[componentHash >> 16], state, 970406786);
   }
}
