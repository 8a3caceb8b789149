/*
 * Holds a position and a signed velocity, each kept multiplied by a constant, and moves the
 * position step by step toward a goal, where getWrappedPosition and the other getters reduce the
 * position to 0..16383 by keeping its low 14 bits. The four moveTowards variants share one body:
 * each call changes the velocity by at most one deceleration step, then advances the position by
 * the average of the old and new velocity. setValue, snapTo and snapToWithRange jump to a value
 * and stop, and settle stops in place. The static helpers do separate jobs: a quicksort of names
 * with a parallel int array, blocking image decoding into a sprite, script-stack operations on a
 * ScriptState, camera targeting, and queuing object changes per tile and layer.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;

public class Scroller {

   /**
    * Quicksorts names[start..end] in place and makes the same swaps in secondary, so each
    * secondary value stays paired with its name. Example: ["b","a","c"] over 0..2 takes "a" as
    * pivot, moves it to index 0, and then sorts ["c","b"] to give ["a","b","c"].
    */
   static void sortByName(String[] names, int[] secondary, int start, int end, int ignored) {
      if (start < end) {
         // The middle element is the pivot; it is swapped to end so the loop can scan
         // start..end-1.
         int pivot = (start + end) / 2;
         int store = start;
         String temp = names[pivot];
         names[pivot] = names[end];
         names[end] = temp;
         int tempSecondary = secondary[pivot];
         secondary[pivot] = secondary[end];
         secondary[end] = tempSecondary;

         // An element goes left of the pivot if it compares lower, or if it compares equal at an
         // odd index. Runs of equal names are thus split across both sides. A null pivot sends
         // every element left, and a null name never goes left of a non-null pivot, so nulls end
         // up last.
         for (int j = start; j < end; j++)
            if (temp == null || names[j] != null && names[j].compareTo(temp) < (j & 1)) {
               String tmp2 = names[j];
               names[j] = names[store];
               names[store] = tmp2;
               int tempSecondary2 = secondary[j];
               secondary[j] = secondary[store];
               secondary[store++] = tempSecondary2;
            }

         // Moves the pivot into its final slot at store, with its paired secondary value. The
         // recursion then sorts each side without it, so a range of length 0 or 1 ends the
         // recursion.
         names[end] = names[store];
         names[store] = temp;
         secondary[end] = secondary[store];
         secondary[store] = tempSecondary;
         sortByName(names, secondary, start, store - 1, -1767466514);
         sortByName(names, secondary, 1 + store, end, -1838916909);
      }
   }

   static Slot loadImage(byte[] data, byte ignored) {
      // Null input throws at once instead of reaching the toolkit.
      if (null == data) {
         throw new RuntimeException("");
      } else {
         // Only an InterruptedException from waitForAll or grabPixels restarts the loop. The image
         // is then created and loaded again from the same bytes.
         while (true) {
            try {
               Image image = Toolkit.getDefaultToolkit().createImage(data);
               MediaTracker mediaTracker = new MediaTracker(Timing.applet);
               mediaTracker.addImage(image, 0);
               // Blocks until the toolkit has finished decoding, so the width and height read next
               // are known.
               mediaTracker.waitForAll();
               int width = image.getWidth(Timing.applet);
               int height = image.getHeight(Timing.applet);
               // getWidth and getHeight give -1 while a size is unknown, so a failed decode throws
               // here instead of allocating a negative-sized array.
               if (mediaTracker.isErrorAny() || width < 0 || height < 0)
                  throw new RuntimeException("");

               int[] pixels = new int[width * height];
               // Copies the image as one int per pixel, row by row, with a row stride of width.
               PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
               grabber.grabPixels();
               return GraphicsHost.renderer.createSprite(pixels, 0, width, width, height, -2069386284);
            } catch (InterruptedException interruptedexception) {
               // interrupted while waiting for the image: try again
            }
         }
      }
   }

   // Stored encoded; the real value is position * -1365125907.
   public int position;

   // Stored encoded; the real value is velocity * -1823570725.
   int velocity;

   /** Jumps straight to value and stops. */
   public void setValue(int value, int unused) {
      this.position = 1684383973 * value;
      this.velocity = 0;
   }

   /** The angle in 0..16383 (a turn's goal may lie outside it), as getWrappedPosition gives it. */
   public int getValue(byte unused) {
      return getWrappedPosition();
   }

   public int getCurrent(byte unused) {
      return getWrappedPosition();
   }

   /** Stops where it is. */
   public void settle(byte unused) {
      this.velocity = 0;
   }

	/**
	 * Same wrap as wrapPositionNow: keeps the low 14 bits, so -1 becomes 16383 and 16384 becomes
	 * 0, and the velocity is unchanged.
	 */
	public void wrapPosition(byte ignored) {
		position = 1684383973 * (position * -1365125907 & 0x3fff);
	}

	/**
	 * Moves one step toward targetPos. It returns true while it is speeding up or cruising, and
	 * false once it is braking, coasting to a stop or already at the target. maxVelocity 0 means
	 * no speed cap. deceleration must be nonzero once the velocity is nonzero, or the v*v/(2*d)
	 * division throws ArithmeticException. Example from rest: position 0, target 100, deceleration
	 * 10 gives velocity 10, position 5 and true. The next call gives velocity 20, position 20 and
	 * true.
	 */
	public boolean moveTowardsBounded(int targetPos, int deceleration, int maxVelocity) {
		int oldSpeed = -1823570725 * velocity;
		if (targetPos == position * -1365125907 && -1823570725 * velocity == 0)
			return false;
		boolean continuing = false;
		if (velocity * -1823570725 == 0) {
			// From rest, a target within one deceleration step on either side is reached by
			// snapping to it, with no motion.
			if (targetPos > position * -1365125907 && targetPos <= deceleration + position * -1365125907 || targetPos < -1365125907 * position && targetPos >= -1365125907 * position - deceleration) {
				position = 1684383973 * targetPos;
				return false;
			}

			continuing = true;
		} else if (-1823570725 * velocity > 0 && targetPos > -1365125907 * position) {
			// Stopping distance v*v/(2*d): with velocity 40 and deceleration 10 it is 80.
			// Acceleration continues only if stopping from here would still fall short of the
			// target.
			int brakingDistance = velocity * -1823570725 * (-1823570725 * velocity) / (2 * deceleration);
			int finalPos = -1365125907 * position + brakingDistance;
			if (finalPos < targetPos && finalPos >= -1365125907 * position)
				continuing = true;
		} else if (velocity * -1823570725 < 0 && targetPos < -1365125907 * position) {
			int brakingDistance = -1823570725 * velocity * (velocity * -1823570725) / (2 * deceleration);
			int finalPos = -1365125907 * position - brakingDistance;
			if (finalPos > targetPos && finalPos <= -1365125907 * position)
				continuing = true;
		}

		// When continuing is false, the velocity is moving away from the target or would overshoot
		// it, and the else branches brake by one step toward zero.
		if (continuing) {
			if (targetPos > position * -1365125907) {
				this.velocity += 303421267 * deceleration;
				// The cap applies only when maxVelocity is nonzero. Velocity beyond it is clamped
				// to exactly maxVelocity in the direction of travel.
				if (maxVelocity != 0 && this.velocity * -1823570725 > maxVelocity)
					this.velocity = 303421267 * maxVelocity;
			} else {
				this.velocity -= 303421267 * deceleration;
				if (maxVelocity != 0 && this.velocity * -1823570725 < -maxVelocity)
					this.velocity = -maxVelocity * 303421267;
			}

			// Recomputes the stopping distance, here misnamed timeToStop, for the new speed. If
			// that distance would carry past the target, the old speed is kept for this step, so
			// the mover cruises instead of speeding up.
			if (oldSpeed != this.velocity * -1823570725) {
				int timeToStop = -1823570725 * velocity * (-1823570725 * velocity) / (deceleration * 2);
				if (targetPos > -1365125907 * position) {
					if (position * -1365125907 + timeToStop > targetPos) {
						velocity = 303421267 * oldSpeed;
					}
				} else if (targetPos < -1365125907 * position && -1365125907 * position - timeToStop < targetPos) {
					velocity = 303421267 * oldSpeed;
				}
			}
		} else if (-1823570725 * velocity > 0) {
			// Braking clamps at zero instead of reversing direction within one step.
			this.velocity -= 303421267 * deceleration;
			if (this.velocity * -1823570725 < 0) {
				velocity = 0;
			}
		} else {
			this.velocity += 303421267 * deceleration;
			if (-1823570725 * velocity > 0) {
				this.velocity = 0;
			}
		}

		// Trapezoid step: the position moves by (old + new) / 2. With an arithmetic shift this
		// rounds toward negative infinity, so (0 + -5) >> 1 is -3.
		this.position += 1684383973 * (oldSpeed + -1823570725 * velocity >> 1);
		return continuing;
	}

	public void snapToWithRange(int targetPos, int acceleration) {
		this.position = 1684383973 * targetPos;
		velocity = 0;
	}

	/**
	 * Same step rule as moveTowardsBounded. Nothing here wraps the position, so the caller must
	 * call a wrap method if it needs the 0..16383 range.
	 */
	public boolean moveTowardsWrapped(int targetPos, int deceleration, int maxVelocity) {
		int oldSpeed = -1823570725 * velocity;
		if (targetPos == position * -1365125907 && -1823570725 * velocity == 0)
			return false;
		boolean continuing = false;
		if (velocity * -1823570725 == 0) {
			if (targetPos > position * -1365125907 && targetPos <= deceleration + position * -1365125907 || targetPos < -1365125907 * position && targetPos >= -1365125907 * position - deceleration) {
				position = 1684383973 * targetPos;
				return false;
			}

			continuing = true;
		} else if (-1823570725 * velocity > 0 && targetPos > -1365125907 * position) {
			int brakingDistance = velocity * -1823570725 * (-1823570725 * velocity) / (2 * deceleration);
			int finalPos = -1365125907 * position + brakingDistance;
			if (finalPos < targetPos && finalPos >= -1365125907 * position)
				continuing = true;
		} else if (velocity * -1823570725 < 0 && targetPos < -1365125907 * position) {
			int brakingDistance = -1823570725 * velocity * (velocity * -1823570725) / (2 * deceleration);
			int finalPos = -1365125907 * position - brakingDistance;
			if (finalPos > targetPos && finalPos <= -1365125907 * position)
				continuing = true;
		}

		if (continuing) {
			if (targetPos > position * -1365125907) {
				this.velocity += 303421267 * deceleration;
				if (maxVelocity != 0 && this.velocity * -1823570725 > maxVelocity)
					this.velocity = 303421267 * maxVelocity;
			} else {
				this.velocity -= 303421267 * deceleration;
				if (maxVelocity != 0 && this.velocity * -1823570725 < -maxVelocity)
					this.velocity = -maxVelocity * 303421267;
			}

			if (oldSpeed != this.velocity * -1823570725) {
				int timeToStop = -1823570725 * velocity * (-1823570725 * velocity) / (deceleration * 2);
				if (targetPos > -1365125907 * position) {
					if (position * -1365125907 + timeToStop > targetPos) {
						velocity = 303421267 * oldSpeed;
					}
				} else if (targetPos < -1365125907 * position && -1365125907 * position - timeToStop < targetPos) {
					velocity = 303421267 * oldSpeed;
				}
			}
		} else if (-1823570725 * velocity > 0) {
			this.velocity -= 303421267 * deceleration;
			if (this.velocity * -1823570725 < 0) {
				velocity = 0;
			}
		} else {
			this.velocity += 303421267 * deceleration;
			if (-1823570725 * velocity > 0) {
				this.velocity = 0;
			}
		}

		this.position += 1684383973 * (oldSpeed + -1823570725 * velocity >> 1);
		return continuing;
	}

	/**
	 * The low 14 bits give 0..16383 even for a negative stored position.
	 */
	public int getWrappedPosition() {
		return position * -1365125907 & 0x3fff;
	}

	public int getMaskedPosition() {
		return position * -1365125907 & 0x3fff;
	}

	/**
	 * Rewrites the stored position as its wrapped value so later arithmetic starts from 0..16383,
	 * for example after a turn has run past 16383.
	 */
	public void wrapPositionNow() {
		this.position = 1684383973 * (this.position * -1365125907 & 0x3fff);
	}

	public void wrapPositionAgain() {
		this.position = 1684383973 * (this.position * -1365125907 & 0x3fff);
	}

	public void snapTo(int position) {
		this.position = 1684383973 * position;
		this.velocity = 0;
	}

	/**
	 * The same one-step motion as the other moveTowards methods, and it gives the same results for
	 * the same state and arguments.
	 */
	public boolean moveTowards(int targetPos, int deceleration, int maxVelocity, int ignored) {
		int oldSpeed = -1823570725 * velocity;
		if (targetPos == position * -1365125907 && -1823570725 * velocity == 0)
			return false;
		boolean continuing = false;
		if (velocity * -1823570725 == 0) {
			if (targetPos > position * -1365125907 && targetPos <= deceleration + position * -1365125907 || targetPos < -1365125907 * position && targetPos >= -1365125907 * position - deceleration) {
				position = 1684383973 * targetPos;
				return false;
			}

			continuing = true;
		} else if (-1823570725 * velocity > 0 && targetPos > -1365125907 * position) {
			int brakingDistance = velocity * -1823570725 * (-1823570725 * velocity) / (2 * deceleration);
			int finalPos = -1365125907 * position + brakingDistance;
			if (finalPos < targetPos && finalPos >= -1365125907 * position)
				continuing = true;
		} else if (velocity * -1823570725 < 0 && targetPos < -1365125907 * position) {
			int brakingDistance = -1823570725 * velocity * (velocity * -1823570725) / (2 * deceleration);
			int finalPos = -1365125907 * position - brakingDistance;
			if (finalPos > targetPos && finalPos <= -1365125907 * position)
				continuing = true;
		}

		if (continuing) {
			if (targetPos > position * -1365125907) {
				this.velocity += 303421267 * deceleration;
				if (maxVelocity != 0 && this.velocity * -1823570725 > maxVelocity)
					this.velocity = 303421267 * maxVelocity;
			} else {
				this.velocity -= 303421267 * deceleration;
				if (maxVelocity != 0 && this.velocity * -1823570725 < -maxVelocity)
					this.velocity = -maxVelocity * 303421267;
			}

			if (oldSpeed != this.velocity * -1823570725) {
				int timeToStop = -1823570725 * velocity * (-1823570725 * velocity) / (deceleration * 2);
				if (targetPos > -1365125907 * position) {
					if (position * -1365125907 + timeToStop > targetPos) {
						velocity = 303421267 * oldSpeed;
					}
				} else if (targetPos < -1365125907 * position && -1365125907 * position - timeToStop < targetPos) {
					velocity = 303421267 * oldSpeed;
				}
			}
		} else if (-1823570725 * velocity > 0) {
			this.velocity -= 303421267 * deceleration;
			if (this.velocity * -1823570725 < 0) {
				velocity = 0;
			}
		} else {
			this.velocity += 303421267 * deceleration;
			if (-1823570725 * velocity > 0) {
				this.velocity = 0;
			}
		}

		this.position += 1684383973 * (oldSpeed + -1823570725 * velocity >> 1);
		return continuing;
	}

	public int getPosition(byte ignored) {
		return this.position * -1365125907 & 0x3fff;
	}

	/**
	 * Also identical to moveTowardsBounded. maxVelocity caps speed here only when it is nonzero.
	 */
	public boolean moveTowardsCapped(int targetPos, int deceleration, int maxVelocity) {
		int oldSpeed = -1823570725 * velocity;
		if (targetPos == position * -1365125907 && -1823570725 * velocity == 0)
			return false;
		boolean continuing = false;
		if (velocity * -1823570725 == 0) {
			if (targetPos > position * -1365125907 && targetPos <= deceleration + position * -1365125907 || targetPos < -1365125907 * position && targetPos >= -1365125907 * position - deceleration) {
				position = 1684383973 * targetPos;
				return false;
			}

			continuing = true;
		} else if (-1823570725 * velocity > 0 && targetPos > -1365125907 * position) {
			int brakingDistance = velocity * -1823570725 * (-1823570725 * velocity) / (2 * deceleration);
			int finalPos = -1365125907 * position + brakingDistance;
			if (finalPos < targetPos && finalPos >= -1365125907 * position)
				continuing = true;
		} else if (velocity * -1823570725 < 0 && targetPos < -1365125907 * position) {
			int brakingDistance = -1823570725 * velocity * (velocity * -1823570725) / (2 * deceleration);
			int finalPos = -1365125907 * position - brakingDistance;
			if (finalPos > targetPos && finalPos <= -1365125907 * position)
				continuing = true;
		}

		if (continuing) {
			if (targetPos > position * -1365125907) {
				this.velocity += 303421267 * deceleration;
				if (maxVelocity != 0 && this.velocity * -1823570725 > maxVelocity)
					this.velocity = 303421267 * maxVelocity;
			} else {
				this.velocity -= 303421267 * deceleration;
				if (maxVelocity != 0 && this.velocity * -1823570725 < -maxVelocity)
					this.velocity = -maxVelocity * 303421267;
			}

			if (oldSpeed != this.velocity * -1823570725) {
				int timeToStop = -1823570725 * velocity * (-1823570725 * velocity) / (deceleration * 2);
				if (targetPos > -1365125907 * position) {
					if (position * -1365125907 + timeToStop > targetPos) {
						velocity = 303421267 * oldSpeed;
					}
				} else if (targetPos < -1365125907 * position && -1365125907 * position - timeToStop < targetPos) {
					velocity = 303421267 * oldSpeed;
				}
			}
		} else if (-1823570725 * velocity > 0) {
			this.velocity -= 303421267 * deceleration;
			if (this.velocity * -1823570725 < 0) {
				velocity = 0;
			}
		} else {
			this.velocity += 303421267 * deceleration;
			if (-1823570725 * velocity > 0) {
				this.velocity = 0;
			}
		}

		this.position += 1684383973 * (oldSpeed + -1823570725 * velocity >> 1);
		return continuing;
	}

	// Pops a value off the script stack and stores it in the client options.
	static final void setOptionFromStack(ScriptState context, int ignored) {
		// Applies the popped int to ClientPreferences.current through applyToComponentRange, with
		// component4 of those same preferences as the first argument.
		ClientPreferences.current.applyToComponentRange(ClientPreferences.current.component4,
				context.intStack[(context.intStackSize -= -1158629699) * -117934955], 126215893);
		// Saves only after the value is applied, so the stored settings include it. The flag then
		// tells the client that the settings changed.
		SettingsStore.save(156108876);
		client.settingsChanged = true;
	}

	/**
	 * Records the target tile, height offset, speed and acceleration in static camera fields, each
	 * multiplied by its own constant.
	 */
	public static final void moveCameraTo(int x, int y, int height, int speed, int acceleration, boolean instant, int ignored) {
		TextureFilter.targetTileX = x * 1278390099;
		ComponentConfig.targetTileZ = 1385686303 * y;
		ModelFactory.heightOffset = -1712793387 * height;
		ViewBounds.baseSpeed = -2024129883 * speed;
		GraphicsFlush.acceleration = -1702695495 * acceleration;
		// In camera mode 3, CameraFollow.reset is called before the new target takes effect.
		if (3 == 1225671807 * CameraMode.mode) {
			CameraFollow.reset(2093186743);
		}
		// Only an instant move whose acceleration is at least 100 places the camera on the target
		// now. Otherwise the camera's own fields are left as they are.
		if (instant && GraphicsFlush.acceleration * 1158219913 >= 100) {
			CameraData.cameraX = 770628096 * TextureFilter.targetTileX + 1606113024;
			CameraPosData.cameraZ = -900479488 * ComponentConfig.targetTileZ - 1658749696;
			// Camera y is the value HeightMap.getCollisionFlags returns at the new camera x and z
			// on the current plane, minus the height offset.
			BaseHeight.cameraY = (HeightMap.getCollisionFlags(CameraData.cameraX * -1967300505, 1847140309 * CameraPosData.cameraZ,
					SceneState.plane * 1111773365, 337951590) - -1893359491 * ModelFactory.heightOffset) * -1190663253;
		}
		// Sets the mode, focus and counter fields to fixed stored values, so each call leaves them
		// in the same state whatever the prior mode was.
		CameraMode.mode = 963864955;
		CameraFocus.focusY = 778727007;
		TransformSet.counter = -1501000313;
	}

	// Pops three values off the script stack and queues an event of type 9 with them.
	static final void queueComponentEvent(ScriptState context, int ignored) {
		// Drops the stack size by three entries in one step; the popped values are then read from
		// the new top upward.
		context.intStackSize -= 819078199;
		// Packs the first two values as first << 16 | second, so 5 and 7 give 327687. A second
		// value that is negative or above 16 bits spills into the high bits.
		ScriptEvents.queue(9,
				context.intStack[-117934955 * context.intStackSize] << 16 | context.intStack[-117934955 * context.intStackSize + 1],
				context.intStack[2 + context.intStackSize * -117934955], "", (byte) -30);
	}

	// Pushes the id linked to the active component onto the script stack.
	static final void pushLinkedId(ScriptState context, byte ignored) {
		// The component comes from the secondary path when useSecondary is set, otherwise from the
		// primary path.
		LinkedEntry linked = (context.useSecondary ? context.secondaryPath : context.primaryPath).component.linked;
		// Grows the stack first, then writes the id into the new top slot at size - 1.
		context.intStack[(context.intStackSize -= 1158629699) * -117934955 - 1] = linked.id * -870117321;
	}

	/**
	 * Keeps at most one queued change per plane, x, y and layer by reusing any matching entry.
	 * Each call overwrites that entry's id, rotation and shape and marks it pending and not
	 * removed.
	 */
	public static void queueObjectChange(int level, int x, int y, int layer, int id, int rotation, int shape, byte ignored) {
		ObjectChange change = null;
		// Linear search of ObjectChange.changes. The first entry matching all four coordinates is
		// reused.
		for (ObjectChange entry = (ObjectChange) ObjectChange.changes.first(-1759632866); entry != null; entry = (ObjectChange) ObjectChange.changes.next(1141632065)) {
			if (level == 444787637 * entry.plane && entry.x * 298144965 == x && y == 1089765753 * entry.y
					&& entry.kind * -513939635 == layer) {
				change = entry;
				break;
			}
		}
		if (change == null) {
			change = new ObjectChange();
			change.plane = level * -2038764899;
			change.kind = layer * -1374049915;
			change.x = -1112602099 * x;
			change.y = y * -449111863;
			// The original object is recorded only for tiles inside the map region's size. Off-map
			// changes are still queued but record nothing.
			if (x >= 0 && y >= 0 && x < client.mapRegion.getSizeX(-1920759431)
					&& y < client.mapRegion.getSizeY(-547728346)) {
				SceneObjects.recordOriginal(change, 1618953943);
			}
			// New entries are added to the list only after their coordinates are set, so the
			// lookup above can find them on later calls.
			ObjectChange.changes.add(change, -1241307804);
		}
		change.id = -1571033305 * id;
		change.rotation = 11205883 * rotation;
		change.shape = shape * 1276912701;
		change.pending = true;
		change.removed = false;
	}

	/** Queues the object id with the given shape and rotation for the tile's layer. */
	static void updateTileEntry(int level, int x, int y, int layer, int id, int shape, int rotation, byte unused) {
		// Reorders the arguments: this method takes shape before rotation, while queueObjectChange
		// takes rotation before shape.
		queueObjectChange(level, x, y, layer, id, rotation, shape, unused);
	}
}
