/*
 * Puts an AWT Frame into exclusive full-screen mode at a chosen resolution and later puts the
 * screen back. The constructor picks a device that supports full-screen. The enter methods record
 * the current mode in savedDisplayMode, prepare the frame, make it the full-screen window and then
 * set the new mode. The restore methods reapply that saved mode, clear it and leave full-screen.
 * Every switch of the full-screen window goes through setFullScreenWindow, which briefly clears a
 * flag on the Win32 device by reflection, and the query methods flatten the device's modes into
 * four ints each.
 */
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;

public class FullScreenManager {

   /**
    * Chosen once by the constructor and used by every method.
    */
   GraphicsDevice graphicsDevice;
   /**
    * Non-null only between entering full-screen and the next restore; the restore methods set it
    * back to null, so a second restore skips straight to leaving full-screen.
    */
   DisplayMode savedDisplayMode;


   /**
    * Can be called without a prior enter: with no saved mode it only leaves full-screen.
    */
   void restoreDisplayMode() {
	   if(savedDisplayMode != null) {
		   boolean restored = false;
		   DisplayMode currentMode[] = graphicsDevice.getDisplayModes();
		   DisplayMode modes[] = currentMode;
		   int length = modes.length;
		   for(int index = 0; index < length; index++) {
			   DisplayMode currentMode1 = modes[index];
			   // The saved mode is set again only if an equal mode is still in the device's list.
			   if(currentMode1.equals(savedDisplayMode)) {
				   graphicsDevice.setDisplayMode(savedDisplayMode);
				   restored = true;
				   break;
			   }
		   }
 
		   if(!restored) {
			   // Clears the cached default display mode of the Win32 device
			   try {
				   // On platforms without this class the lookup throws and the exception is
				   // swallowed, so nothing changes there.
				   Class deviceClass = Class.forName("sun.awt.Win32GraphicsDevice");
				   Field field = deviceClass.getDeclaredField("defaultDisplayMode");
				   field.setAccessible(true);
				   field.set(graphicsDevice, null);
			   } catch(Throwable t) {
				   ;
			   }
		   }
 
		   savedDisplayMode = null;
	   }
 
	   // Leaving full-screen happens whether or not a mode was saved or restored.
	   setFullScreenWindow(null, -1549172459);
   }


    int[] getDisplayModeInfo(int dummy) {
        DisplayMode[] modes = graphicsDevice.getDisplayModes();
        // Four slots per mode, so mode i fills indices 4i to 4i+3 as width, height, bit depth and
        // refresh rate; with two modes the array has 8 ints and the second mode starts at index 4.
        int[] info = new int[modes.length << 2];

        for (int index = 0; index < modes.length; ++index) {
            info[index << 2] = modes[index].getWidth();
            info[(index << 2) + 1] = modes[index].getHeight();
            info[2 + (index << 2)] = modes[index].getBitDepth();
            info[3 + (index << 2)] = modes[index].getRefreshRate();
        }

        return info;
    }


    void enterFullScreen(Frame frame, int width, int height, int bitDepth, int refreshRate, int dummy) {
        // The current mode is captured before anything changes so a restore can return to it; a
        // device reporting no mode stops the method before the frame is touched.
        savedDisplayMode = graphicsDevice.getDisplayMode();
        if (savedDisplayMode == null) {
            throw new NullPointerException();
        }
        else {
            // AWT only allows changing decoration while the frame is not displayable, so this must
            // happen before the frame is shown.
            frame.setUndecorated(true);
            frame.enableInputMethods(false);

            setFullScreenWindow(frame, -1549172459);
            // A refresh rate of 0 means one is picked from the device's list.
            if (refreshRate == 0) {
                int currentRate = savedDisplayMode.getRefreshRate();
                boolean found = false;
                DisplayMode[] modes = graphicsDevice.getDisplayModes();

                // Picks the matching mode whose refresh rate is closest to the current one
                for (int index = 0; index < modes.length; ++index) {
                    if (modes[index].getWidth() == width && modes[index].getHeight() == height && modes[index].getBitDepth() == bitDepth) {
                        int modeRate = modes[index].getRefreshRate();
                        // Example with a current rate of 60 and matching modes listed at 75, 59
                        // and 60: 75 is taken because nothing was found yet, then 59 (off by 1,
                        // not 15), then 60 (off by 0). The strict comparison keeps the earlier
                        // mode on a tie.
                        if (!found || Math.abs(modeRate - currentRate) < Math.abs(refreshRate - currentRate)) {
                            refreshRate = modeRate;
                            found = true;
                        }
                    }
                }

                // With no mode of that width, height and depth, the current rate is reused.
                if (!found) {
                    refreshRate = currentRate;
                }
            }

            // If this call throws, savedDisplayMode is already set, so a restore can still return
            // the screen to it.
            graphicsDevice.setDisplayMode(new DisplayMode(width, height, bitDepth, refreshRate));
        }
    }

    /**
     * Same steps as restoreDisplayMode.
     */
    void resetDisplayMode(int dummy) {
        if (savedDisplayMode != null) {
            boolean restored = false;
            DisplayMode[] modes = graphicsDevice.getDisplayModes();

            for (DisplayMode mode : modes) {
                if (mode.equals(savedDisplayMode)) {
                    graphicsDevice.setDisplayMode(savedDisplayMode);
                    restored = true;
                    break;
                }
            }

            if (!restored) {
                try {
                    Class deviceClass = Class.forName("sun.awt.Win32GraphicsDevice");
                    Field field = deviceClass.getDeclaredField("defaultDisplayMode");
                    field.setAccessible(true);
                    field.set(graphicsDevice, null);
                } catch (Throwable t) {
                    ;
                }
            }

            savedDisplayMode = null;
        }

        setFullScreenWindow(null, -1549172459);
    }


    /**
     * Passing null leaves full-screen mode; the restore methods rely on that.
     */
    void setFullScreenWindow(Frame frame, int dummy) {
        boolean invalidated = false;

        // Temporarily clears the Win32 device's valid flag while the full-screen window is switched
        try {
            Class deviceClass = Class.forName("sun.awt.Win32GraphicsDevice");
            Field validField = deviceClass.getDeclaredField("valid");
            validField.setAccessible(true);
            // The flag is cleared only if it was true, and invalidated records that, so only a
            // change made here is undone afterwards.
            if ((Boolean) validField.get(graphicsDevice)) {
                validField.set(graphicsDevice, Boolean.valueOf(false));
                invalidated = true;
            }
        } catch (Throwable t) {
            // Any reflection failure, such as on a platform without that class, leaves invalidated
            // false and the switch goes ahead unchanged.
            ;
        }

        try {
            graphicsDevice.setFullScreenWindow(frame);
        } finally {
            // Running in finally sets the flag back even if the full-screen switch throws.
            if (invalidated) {
                try {
                    Class deviceClass = Class.forName("sun.awt.Win32GraphicsDevice");
                    Field validField = deviceClass.getDeclaredField("valid");
                    validField.setAccessible(true);
                    validField.set(graphicsDevice, Boolean.valueOf(true));
                } catch (Throwable t) {
                    ;
                }
            }

        }

    }

    /**
     * Same four-ints-per-mode layout as getDisplayModeInfo.
     */
    int[] getDisplayModeData() {
        DisplayMode[] modes = graphicsDevice.getDisplayModes();
        int[] data = new int[modes.length << 2];

        for (int index = 0; index < modes.length; ++index) {
            data[index << 2] = modes[index].getWidth();
            data[(index << 2) + 1] = modes[index].getHeight();
            data[2 + (index << 2)] = modes[index].getBitDepth();
            data[3 + (index << 2)] = modes[index].getRefreshRate();
        }

        return data;
    }

    /**
     * Same layout again.
     */
    int[] getDisplayModeDataCopy() {
        DisplayMode[] modes = graphicsDevice.getDisplayModes();
        int[] data = new int[modes.length << 2];

        for (int index = 0; index < modes.length; ++index) {
            data[index << 2] = modes[index].getWidth();
            data[(index << 2) + 1] = modes[index].getHeight();
            data[2 + (index << 2)] = modes[index].getBitDepth();
            data[3 + (index << 2)] = modes[index].getRefreshRate();
        }

        return data;
    }

    public FullScreenManager() throws Exception {
        // The default screen is kept when it supports full-screen; otherwise the first listed
        // device that does is used.
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        graphicsDevice = environment.getDefaultScreenDevice();
        if (!graphicsDevice.isFullScreenSupported()) {
            GraphicsDevice[] devices = environment.getScreenDevices();

            for (int index = 0; index < devices.length; ++index) {
                GraphicsDevice device = devices[index];
                // Null entries in the device list are skipped.
                if (null != device && device.isFullScreenSupported()) {
                    graphicsDevice = device;
                    return;
                }
            }

            // Construction fails with a plain Exception when no screen supports full-screen.
            throw new Exception();
        }
    }

    /**
     * Same steps as enterFullScreen: save mode, prepare frame, enter full-screen, then choose a
     * refresh rate and set the mode.
     */
    void enterFullScreenMode(Frame frame, int width, int height, int bitDepth, int refreshRate) {
        savedDisplayMode = graphicsDevice.getDisplayMode();
        if (savedDisplayMode == null) {
            throw new NullPointerException();
        } else {
            frame.setUndecorated(true);
            frame.enableInputMethods(false);
            setFullScreenWindow(frame, -1549172459);
            if (refreshRate == 0) {
                int currentRate = savedDisplayMode.getRefreshRate();
                boolean found = false;
                DisplayMode[] modes = graphicsDevice.getDisplayModes();

                for (int index = 0; index < modes.length; ++index) {
                    if (modes[index].getWidth() == width && modes[index].getHeight() == height && modes[index].getBitDepth() == bitDepth) {
                        int modeRate = modes[index].getRefreshRate();
                        if (!found || Math.abs(modeRate - currentRate) < Math.abs(refreshRate - currentRate)) {
                            refreshRate = modeRate;
                            found = true;
                        }
                    }
                }

                if (!found) {
                    refreshRate = currentRate;
                }
            }

            graphicsDevice.setDisplayMode(new DisplayMode(width, height, bitDepth, refreshRate));
        }
    }

    /**
     * Same steps as restoreDisplayMode.
     */
    void restoreDisplayModeOnly() {
        if (savedDisplayMode != null) {
            boolean restored = false;
            DisplayMode[] modes = graphicsDevice.getDisplayModes();

            for (DisplayMode mode : modes) {
                if (mode.equals(savedDisplayMode)) {
                    graphicsDevice.setDisplayMode(savedDisplayMode);
                    restored = true;
                    break;
                }
            }

            if (!restored) {
                try {
                    Class deviceClass = Class.forName("sun.awt.Win32GraphicsDevice");
                    Field field = deviceClass.getDeclaredField("defaultDisplayMode");
                    field.setAccessible(true);
                    field.set(graphicsDevice, null);
                } catch (Throwable t) {
                    ;
                }
            }

            savedDisplayMode = null;
        }

        setFullScreenWindow(null, -1549172459);
    }


	/**
	 * Same steps as restoreDisplayMode.
	 */
	void restoreSavedMode()
	{
		if (savedDisplayMode != null) {
			boolean b = false;
			DisplayMode[] displayModes = graphicsDevice.getDisplayModes();
			DisplayMode[] array;
			for (int length = (array = displayModes).length, i = 0; i < length; ++i) {
				final DisplayMode displayMode = array[i];
				if (displayMode.equals(savedDisplayMode)) {
					graphicsDevice.setDisplayMode(savedDisplayMode);
					b = true;
					break;
				}
			}
			if (!b) {
				try {
					final Class<?> forName = Class.forName("sun.awt.Win32GraphicsDevice");
					final Field declaredField = forName.getDeclaredField("defaultDisplayMode");
					declaredField.setAccessible(true);
					declaredField.set(graphicsDevice, null);
				}
				catch (Throwable t) {}
			}
			savedDisplayMode = null;
		}
		setFullScreenWindow(null, -1549172459);
	}


    /**
     * Same steps as restoreDisplayMode.
     */
    void restoreSavedModeOnly() {
        if (savedDisplayMode != null) {
            boolean restored = false;
            DisplayMode[] modes = graphicsDevice.getDisplayModes();

            for (DisplayMode mode : modes) {
                if (mode.equals(savedDisplayMode)) {
                    graphicsDevice.setDisplayMode(savedDisplayMode);
                    restored = true;
                    break;
                }
            }

            if (!restored) {
                try {
                    Class deviceClass = Class.forName("sun.awt.Win32GraphicsDevice");
                    Field field = deviceClass.getDeclaredField("defaultDisplayMode");
                    field.setAccessible(true);
                    field.set(graphicsDevice, null);
                } catch (Throwable t) {
                    ;
                }
            }

            savedDisplayMode = null;
        }

        setFullScreenWindow(null, -1549172459);
    }


    /**
     * Same steps as enterFullScreen.
     */
    void enterFullScreenModeCopy(Frame frame, int width, int height, int bitDepth, int refreshRate) {
        savedDisplayMode = graphicsDevice.getDisplayMode();
        if (savedDisplayMode == null) {
            throw new NullPointerException();
        }
        else {
            frame.setUndecorated(true);
            frame.enableInputMethods(false);

            setFullScreenWindow(frame, -1549172459);
            if (refreshRate == 0) {
                int currentRate = savedDisplayMode.getRefreshRate();
                boolean found = false;
                DisplayMode[] modes = graphicsDevice.getDisplayModes();

                for (int index = 0; index < modes.length; ++index) {
                    if (modes[index].getWidth() == width && modes[index].getHeight() == height && modes[index].getBitDepth() == bitDepth) {
                        int modeRate = modes[index].getRefreshRate();
                        if (!found || Math.abs(modeRate - currentRate) < Math.abs(refreshRate - currentRate)) {
                            refreshRate = modeRate;
                            found = true;
                        }
                    }
                }

                if (!found) {
                    refreshRate = currentRate;
                }
            }

            graphicsDevice.setDisplayMode(new DisplayMode(width, height, bitDepth, refreshRate));
        }
    }


    /**
     * The work runs only when the scene stage is neither 4 (ending) nor 3 (none). In those two
     * states the method returns without changing anything.
     */
    public static void logout(boolean flag, byte dummy) {
		// When either stage test matches, the method ends without sending anything or changing
		// state.
		if (4 != 990760269 * client.sceneStage)
		{
			if (990760269 * client.sceneStage != 3)
			{
			// When flag is false, every registered cache entry is also reset. A request is made on
			// the title track (at volume 255) when its id is not -1.
			if(flag == false) {
				  if(AnimationSet.entries != null) {
		               if (dummy == -1) {

		               	 throw new IllegalStateException();
		               }
					// Each entry in AnimationSet.entries is reset; a null list skips this step.
					for (CacheEntry2 entry : AnimationSet.entries) {
						if (dummy == -1) {

						 throw new IllegalStateException();
					 }
						entry.reset(1869053617);
					}
				}

	            if(WorldComparator.indexClass11 * 815633347 != -1) {
	            	MenuHolder.menuState.spawnEffectAt(WorldComparator.indexClass11 * 815633347, 255, (byte)39);
	            }
			}

			// Stage, buffer and logged-in flag change before any packet is built, so the client
			// already counts as logged out if sending later fails.
			client.sceneStage = -359084524;
			SessionState.newBuffer = null;
			client.loggedIn = false;
			// A positive loaded config id posts an event for that id from the config archive; zero
			// or negative skips it.
			if (-102075833 * ConfigData.loadedId > 0) {
				if (dummy == -1) {

				return;
				}
				ClientEvents.post(Archives.configArchive, -102075833 * ConfigData.loadedId, -1, 1085420044);
				}

			StringSplitter.resetCaches((byte) -90);
			OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.loginOpcode, client.connection.cipher, (short) 255);
			  // The packet carries one boolean, written as 1 for true and 0 for false.
			  packet.buffer.writeBoolean(flag ? 1 : 0, 397675198);
		        client.connection.send(packet, (byte) 103);
			return;
			}
			if (dummy == -1) {
				return;
			}
		}
    }


    static void sendObjectUpdate(Component2 component, byte dummy) {
        // Nothing runs, not even the script, while object updates are disabled.
        if(client.objectUpdatesEnabled) {
            if(component.scriptArgs != null) {
                // The child is looked up from the selected component id and slot; without one the
                // script is skipped, but the packet below is still sent.
                Component2 child = SceneState.getChildComponent(SelectionState.componentId * -272779353, client.selectedSlot * 538726025, -1344760440);
                if(null != child) {
                    ComponentEvent event = new ComponentEvent();
                    event.component = component;
                    // The event gets the given component and, as fallbackComponent, the selected
                    // child, along with the component's script arguments.
                    event.fallbackComponent = child;
                    event.args = component.scriptArgs;
                    ScriptRunner.run(event, -1520219359);
                }
            }

            OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.objectUpdateOpcode, client.connection.cipher, (short) 255);

            // Fields go out as selected slot, child index, component id, selected hash, selected component, id. The reading side
            // depends on this order.
            packet.buffer.writeInt(client.selectedSlot * 538726025, 417038145);
             packet.buffer.writeShort(component.childIndex * -870117321, (byte)104);
        
            // Three different int writers are mixed here; each field's writer must match how the
            // reader decodes it, not only its position.
            packet.buffer.writeIntLittle(component.id * -1982078391, 735483131);
            packet.buffer.writeIntAlt(client.selectedInterfaceHash * -52254039, (short) -12681);
            packet.buffer.writeIntLittle(-272779353 * SelectionState.componentId, 735483131);
            // component.id is written a second time here, through writeShort and a different
            // multiplier than the int above.
            packet.buffer.writeShort(component.id * -258905001, (byte)37);
            client.connection.send(packet, (byte) 123);
        }

    }
}
