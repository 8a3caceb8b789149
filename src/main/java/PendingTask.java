/**
 * Acts as a two-value type whose members keep a scaled index, and also holds unrelated static
 * helpers. The lookups compare an int against each member's value after scaling it by a constant.
 * The helpers cover several jobs: joining strings on a script's object stack, building and caching
 * a three-ring disc model fitted under another model, choosing a camera path, resolving a
 * component's override or parent, returning sessions to a capped pool, and resetting a
 * pooled-instance array.
 */
public class PendingTask {
   /** The clan channel the player is in (own), null when none. */
   static SlotTable ownChannel;
   /** The length of the blob the lobby login reads, stored times 234896219. */
   static int blobLength;
   /**
    * Holds the constructor index times a constant, so reads multiply it by another constant before
    * comparing.
    */
   int value;
   public static PendingTask FIRST = new PendingTask(0);
   public static PendingTask SECOND = new PendingTask(1);
   /** The two kinds an EntityResolver finds entities of (TextureLoader): players, then npcs. */
   public static PendingTask PLAYER = FIRST;
   public static PendingTask NPC = SECOND;
   static int counter;
   public static HolderNode sharedHolder;

   /**
    * Tests FIRST before SECOND and returns null for any input matching neither.
    */
   public static PendingTask findByValue(int i) {
      if(i == FIRST.value * -1382619979)
         return FIRST;
      return -1382619979 * SECOND.value == i?SECOND:null;
   }

   /**
    * Uses the same comparisons, in the same order, as findByValue.
    */
   public static PendingTask findByValueAlt(int i) {
      if(i == FIRST.value * -1382619979)
         return FIRST;
      return -1382619979 * SECOND.value == i?SECOND:null;
   }

   PendingTask(int index) {
      this.value = index * 674883997;
   }

   public static PendingTask findByValueOther(int i) {
      if(i == FIRST.value * -1382619979)
         return FIRST;
      return -1382619979 * SECOND.value == i?SECOND:null;
   }

   /**
    * Reads the component count from the operand at the program counter and shrinks the stack size
    * by that count. It then joins that many entries from the new top upward. Finally it adjusts
    * the size once more and writes the joined string at the resulting top index.
    */
   static final void concatenateStack(ScriptState state, byte unused) {
      int componentCount = state.intOperands[state.programCounter * 1798300503];
      state.objectStackSize -= componentCount * -1049632545;
      String result = ByteArrayHolder.concatCharSequences(state.objectStack, -611591393 * state.objectStackSize, componentCount, 312252870);
      state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = result;
   }

   /**
    * Returns null when model is null. The 2055 flag set gains the animator's player flags and
    * loses bit 512. The cache key packs colourB from bit 48, colourA from bit 32, brightnessB from
    * bit 24, brightnessA from bit 16 and radiusIndex in the low bits. A cached shape is rebuilt
    * when it is absent or when its flags fail compareFlags, merging the old flags into the new
    * set.
    */
   public static Model createShape(Renderer renderer, int unusedArg, int rotationZ, int rotationY, int offsetY, int radiusIndex, Model model, int colourA, int colourB, int brightnessA, int brightnessB, Animator animator, int unused) {
      if(model == null) {
         return null;
      } else {
         // Calculate model flags and cache key
         int type = 2055;
         if(null != animator) {
            type = (type | animator.getPlayerFlags(650571526)) & ~512;
         }

         long cacheKey = ((long)colourB << 48) + ((brightnessB << 24) + (radiusIndex + (brightnessA << 16)) + ((long)colourA << 32));
         Model cachedShape;
         synchronized(ModelFactory.cache) {
            cachedShape = (Model)ModelFactory.cache.get(cacheKey);
         }

         if(cachedShape == null || renderer.compareFlags(cachedShape.getFlags(), type) != 0) {
            if(null != cachedShape) {
               type = renderer.mergeFlags(type, cachedShape.getFlags());
            }

            int num_vertices_per_circle;
            // radiusIndex 1 to 4 gives 9, 12, 15 or 18 points per ring; any other value gives 21.
            if(1 == radiusIndex) {
               num_vertices_per_circle = 9;
            } else if(2 == radiusIndex) {
               num_vertices_per_circle = 12;
            } else if(3 == radiusIndex) {
               num_vertices_per_circle = 15;
            } else if(radiusIndex == 4) {
               num_vertices_per_circle = 18;
            } else {
               num_vertices_per_circle = 21;
            }

            int num_loops = 3;
            int vertex_radii[] = new int[]{64, 96, 128};
            // Capacity is 3n+1 vertices and 5n triangles: n fan triangles for the inner ring plus
            // 2n for each outer ring. For n=9 that is 28 vertices and 45 triangles.
            Model2 generated_shape = new Model2(num_loops * num_vertices_per_circle + 1, num_loops * num_vertices_per_circle * 2 - num_vertices_per_circle, 0);
            int center_vertex = generated_shape.addVertex(0, 0, 0);
            int[][] vertex_indexes = new int[3][];

            for(int loop = 0; loop < num_loops; ++loop) {
               vertex_indexes[loop] = new int[num_vertices_per_circle];
               int radius1 = vertex_radii[loop];
               int radius2 = vertex_radii[loop];

               for(int vertex = 0; vertex < num_vertices_per_circle; ++vertex) {
                  // Spreads the n points evenly over the 16384-step table range. The >>14 then
                  // scales the table value to the ring radius of 64, 96 or 128.
                  int angle = (vertex << 14) / num_vertices_per_circle;
                  int x = Trig.sinTable[angle] * radius1 >> 14;
                  int y = Trig.cosTable[angle] * radius2 >> 14;
                  vertex_indexes[loop][vertex] = generated_shape.addVertex(x, 0, y);
               }
            }

            for(int loop = 0; loop < num_loops; ++loop) {
               // The weights for rings 0, 1 and 2 are 42, 128 and 213 out of 256. For ring 0,
               // brightness is therefore (42*brightnessB + 214*brightnessA) >> 8.
               int loop_interpolation = (loop * 256 + 128) / num_loops;
               int interpolation_factor = 256 - loop_interpolation;
               int brightness = brightnessB * loop_interpolation + interpolation_factor * brightnessA >> 8;
               // Blends colourA and colourB separately in three bit fields (masks 64512, 896 and
               // 127), so a carry in one field cannot spill into the next.
               short colour = (short)(((colourA & 64512) * interpolation_factor + loop_interpolation * (colourB & 64512) & 16515072) + (interpolation_factor * (colourA & 896) + loop_interpolation * (colourB & 896) & 229376) + (loop_interpolation * (colourB & 127) + interpolation_factor * (colourA & 127) & 32512) >> 8);

               for(int vertex = 0; vertex < num_vertices_per_circle; ++vertex) {
                  // The inner ring fans out from the centre vertex. Each outer ring adds two
                  // triangles per segment, joining it to the ring inside, and the modulo wraps the
                  // last point back to the first.
                  if(0 == loop) {
                     generated_shape.addTriangle(center_vertex, vertex_indexes[0][(1 + vertex) % num_vertices_per_circle], vertex_indexes[0][vertex], (byte)1, (byte)-1, colour, (byte)brightness, (short)-1);
                  } else {
                     generated_shape.addTriangle(vertex_indexes[loop - 1][vertex], vertex_indexes[loop - 1][(1 + vertex) % num_vertices_per_circle], vertex_indexes[loop][(1 + vertex) % num_vertices_per_circle], (byte)1, (byte)-1, colour, (byte)brightness, (short)-1);
                     generated_shape.addTriangle(vertex_indexes[loop - 1][vertex], vertex_indexes[loop][(vertex + 1) % num_vertices_per_circle], vertex_indexes[loop][vertex], (byte)1, (byte)-1, colour, (byte)brightness, (short)-1);
                  }
               }
            }

            cachedShape = renderer.createModel(generated_shape, type, -554741737 * ModelFactory.updateCounter, 64, 768);
            // Both the lookup and the store hold the cache lock.
            synchronized(ModelFactory.cache) {
               ModelFactory.cache.put(cachedShape, cacheKey);
            }
         }

         int lowX = model.getMinX();
         int highX = model.getMaxX();
         int lowZ = model.getMinZ();
         int highZ = model.getMaxZ();
         Model modelCopy;

         if(null != animator) {
            modelCopy = cachedShape.copy((byte)3, type, true);
            // Scales the disc to half the model's X and Z extent and moves it to the footprint
            // centre. For example, minX -64 and maxX 192 give a half-width of 128 and a centre of
            // 64.
            modelCopy.recenter((highX - lowX) >> 1, 128, (highZ - lowZ) >> 1);
            modelCopy.translate((highX + lowX) >> 1, 0, (highZ + lowZ) >> 1);
            animator.drawSequence(modelCopy, (byte)-62);
         } else {
            modelCopy = cachedShape.copy((byte)3, type, true);
            modelCopy.recenter((highX - lowX) >> 1, 128, (highZ - lowZ) >> 1);
            modelCopy.translate((highX + lowX) >> 1, 0, (highZ + lowZ) >> 1);
         }

         // Applies rotations only when they are nonzero, Z before Y, with the vertical offset
         // last.
         if(rotationZ != 0) {
            modelCopy.rotateZ(rotationZ);
         }

         if(0 != rotationY) {
            modelCopy.rotateY(rotationY);
         }

         if(0 != offsetY) {
            modelCopy.translate(0, offsetY, 0);
         }

         return modelCopy;
      }
   }

   static final void applyCameraPath(ScriptState state, byte guard) {
      CameraPath cameraPath;
      // When the secondary path is selected and guard is 1 or less, the method returns without
      // applying anything.
      if(state.useSecondary) {
         if(guard <= 1) {
            return;
         }

         cameraPath = state.secondaryPath;
      } else {
         cameraPath = state.primaryPath;
      }

      CameraPath finalCameraPath = cameraPath;
      ClientDropper.apply(finalCameraPath.component, finalCameraPath.config, state, 1365496671);
   }

   static Component2 resolveComponent(Component2 component, int unused) {
      // Falls back to the parent when no override exists, so the result is null if both are
      // missing.
      Component2 override = client.findOverride(component);
      if(null == override) {
         override = component.parent;
      }

      return override;
   }

   static void releaseToPool(PooledSession entry, short unused) {
      // Clears the target before pooling. The entry is added only while the decoded pool size is
      // below 20; otherwise it is not kept.
      entry.target = null;
      if(PooledSession.poolSize * -1850204445 < 20) {
         PooledSession.pool.addLast(entry, -15);
         PooledSession.poolSize -= 1245178165;
      }

   }

   public static void initPool(int size, int unused) {
      // A negative size makes the array allocation throw NegativeArraySizeException.
      PoolConfig.cameraShakeY = size * -1657068491;
      PooledInstance.instances = new PooledInstance[size];
      PoolState.sharedCounterB = 0;
   }
}
