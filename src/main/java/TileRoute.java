/*
 * Holds a route of waypoints decoded from a Buffer and turns it into RouteStep entities by walking
 * from each waypoint to the next. The draw methods rebuild that step list through
 * computeRouteSteps, using the level store's collision map and origin, and pass each step to
 * scene.drawEntity. The render methods reuse the last list as it stands and do nothing before one
 * has been built. A static base level shared by all routes feeds model building. The file also
 * holds three script handlers that move values between a ScriptState's int and object stacks.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class TileRoute {

  /**
   * Passes each step from the last computed list to scene.addFilteredEntity at that step's level,
   * x and y, wrapped in its own SingleEntityFilter. It never recomputes, and it does nothing when
   * the scene is null or no list exists yet.
   */
  public void renderSteps(Scene scene) {
    if (scene != null && this.steps != null) {
      Iterator iterator = this.steps.iterator();
      while (iterator.hasNext()) {
        RouteStep step = (RouteStep) iterator.next();
        scene.addFilteredEntity(step.level, step.x, step.y, new SingleEntityFilter(step), -729522189);
      }
    }
  }
    /**
     * RouteStep objects from the last compute call, in walking order. The field is null until that
     * call, and each recompute replaces it with a new list.
     */
    LinkedList steps;
    /**
     * Shared by every TileRoute; setBaseLevel writes it and the model loaders read it when
     * building a model.
     */
    static int baseLevel = 0;
    /**
     * Sizes both waypoint arrays and bounds every loop over them, always through the same
     * multiplier.
     */
    int waypointCount;
    int sourceId;
    /**
     * Parallel arrays: waypoint i is (waypointXs[i], waypointYs[i]), each already including the
     * start value read in the constructor.
     */
    int[] waypointXs;
    int[] waypointYs;

    /**
     * Returns null when no Model2 is found for sourceId. A model with formatVersion below 13 gets
     * upgrade(2) before buildModel sees it, and the built model depends on the current static
     * baseLevel.
     */
    Model loadSourceModel(Renderer renderer, int ignored) {
        Model2 sourceModel = Model2.load(Base37Codec.textStore, 914371219 * this.sourceId, 0);
        if (null == sourceModel) {
            return null;
        }
        if (sourceModel.formatVersion < 13) {
            sourceModel.upgrade(2);
        }
        return renderer.buildModel(sourceModel, 2048, baseLevel * 858624107, 64, 768);
    }

    /**
     * Same walk as computeRouteSteps; only the constant arguments to the level store and collision
     * map calls differ.
     */
    void computeRouteStepsAlt(Scene scene) {
        this.steps = new LinkedList();
        CollisionMap2 collisionMap = client.levelStore.getCollisionMap(-327800450);
        PlayerLocation origin = client.levelStore.getOrigin(-1481681496);
        PlayerLocation start = new PlayerLocation((1111773365 * ConfigDefinition.instanceCount), this.waypointXs[0], this.waypointYs[0]);
        for (int i = 1; i < this.waypointCount * -669437103; ++i) {
            PlayerLocation end = new PlayerLocation((1111773365 * ConfigDefinition.instanceCount), this.waypointXs[i], this.waypointYs[i]);
            while ((-1311746247 * end.x != -1311746247 * start.x) || (-1935870687 * start.y != -1935870687 * end.y)) {
                if (-1311746247 * start.x < -1311746247 * end.x) {
                    start.x += 1144874761;
                } else if (-1311746247 * start.x > -1311746247 * end.x) {
                    start.x -= 1144874761;
                }
                if (-1935870687 * start.y < -1935870687 * end.y) {
                    start.y += 2001522401;
                } else if (-1935870687 * start.y > -1935870687 * end.y) {
                    start.y -= 2001522401;
                }
                int level = 1111773365 * ConfigDefinition.instanceCount;
                int localX = -1311746247 * start.x - -1311746247 * origin.x;
                int localY = -1935870687 * start.y - -1935870687 * origin.y;
                if (localX >= 0 && localX < 353382541 * scene.width && localY >= 0 && localY < -141597745 * scene.length) {
                    int sceneX = 256 + (localX << 9);
                    int sceneY = 256 + (localY << 9);
                    if (collisionMap.isBridgeOnLevel1(localX, localY, 1103658862)) {
                        level++;
                    }
                    int height = HeightMap.getCollisionFlags(sceneX, sceneY, 1111773365 * ConfigDefinition.instanceCount, 337951590);
                    RouteStep step = new RouteStep(scene, this, (1111773365 * ConfigDefinition.instanceCount), level, sceneX, height, sceneY);
                    this.steps.add(step);
                }
            }
            start = end;
        }
    }

    /**
     * Same load, upgrade and build steps as loadSourceModel.
     */
    Model loadSourceModelAlt(Renderer renderer) {
        Model2 sourceModel = Model2.load(Base37Codec.textStore, 914371219 * this.sourceId, 0);
        if (null == sourceModel) {
            return null;
        }
        if (sourceModel.formatVersion < 13) {
            sourceModel.upgrade(2);
        }
        return renderer.buildModel(sourceModel, 2048, baseLevel * 858624107, 64, 768);
    }

    /**
     * Rebuilds the steps on every call, so the drawn route follows the current origin, collision
     * map and ConfigDefinition.instanceCount. The count check keeps computeRouteSteps from reading
     * waypoint 0 of an empty route.
     */
    public void drawRoute(Scene scene, int ignored) {
        if (null != scene && this.waypointCount * -669437103 > 0) {
            this.computeRouteSteps(scene, -2123458932);
            Iterator iterator = this.steps.iterator();
            while (iterator.hasNext()) {
                RouteStep step = (RouteStep) iterator.next();
                scene.drawEntity(step, false, 1847547289);
            }
        }
    }

    /**
     * Same walk as computeRouteSteps; only the constant arguments to the level store and collision
     * map calls differ.
     */
    void computeRouteRetry(Scene scene) {
        this.steps = new LinkedList();
        CollisionMap2 collisionMap = client.levelStore.getCollisionMap(1665875337);
        PlayerLocation origin = client.levelStore.getOrigin(-388179403);
        PlayerLocation start = new PlayerLocation((1111773365 * ConfigDefinition.instanceCount), this.waypointXs[0], this.waypointYs[0]);
        for (int i = 1; i < this.waypointCount * -669437103; ++i) {
            PlayerLocation end = new PlayerLocation((1111773365 * ConfigDefinition.instanceCount), this.waypointXs[i], this.waypointYs[i]);
            while ((-1311746247 * end.x != -1311746247 * start.x) || (-1935870687 * start.y != -1935870687 * end.y)) {
                if (-1311746247 * start.x < -1311746247 * end.x) {
                    start.x += 1144874761;
                } else if (-1311746247 * start.x > -1311746247 * end.x) {
                    start.x -= 1144874761;
                }
                if (-1935870687 * start.y < -1935870687 * end.y) {
                    start.y += 2001522401;
                } else if (-1935870687 * start.y > -1935870687 * end.y) {
                    start.y -= 2001522401;
                }
                int level = 1111773365 * ConfigDefinition.instanceCount;
                int localX = -1311746247 * start.x - -1311746247 * origin.x;
                int localY = -1935870687 * start.y - -1935870687 * origin.y;
                if (localX >= 0 && localX < 353382541 * scene.width && localY >= 0 && localY < -141597745 * scene.length) {
                    int sceneX = 256 + (localX << 9);
                    int sceneY = 256 + (localY << 9);
                    if (collisionMap.isBridgeOnLevel1(localX, localY, 1814930081)) {
                        level++;
                    }
                    int height = HeightMap.getCollisionFlags(sceneX, sceneY, 1111773365 * ConfigDefinition.instanceCount, 337951590);
                    RouteStep step = new RouteStep(scene, this, (1111773365 * ConfigDefinition.instanceCount), level, sceneX, height, sceneY);
                    this.steps.add(step);
                }
            }
            start = end;
        }
    }

    /**
     * Same load, upgrade and build steps as loadSourceModel.
     */
    Model loadSourceModelAlt2(Renderer renderer) {
        Model2 sourceModel = Model2.load(Base37Codec.textStore, 914371219 * this.sourceId, 0);
        if (null == sourceModel) {
            return null;
        }
        if (sourceModel.formatVersion < 13) {
            sourceModel.upgrade(2);
        }
        return renderer.buildModel(sourceModel, 2048, baseLevel * 858624107, 64, 768);
    }

    /**
     * Same as drawRoute: puts the route's steps into the scene (SET_ROUTE).
     */
    public void attach(Scene scene, int ignored) {
        this.drawRoute(scene, ignored);
    }

    /**
     * Same as renderSteps: takes the route's steps off the scene again.
     */
    public void detach(Scene scene, int ignored) {
        // Delegates to renderStepsLayer, which makes the same addFilteredEntity calls as
        // renderSteps with a different trailing int.
        this.renderStepsLayer(scene, ignored);
    }

    /**
     * Same as drawRoute apart from the trailing int passed to drawEntity, and it also recomputes
     * first.
     */
    public void drawRouteLayer(Scene scene) {
        if (null != scene && this.waypointCount * -669437103 > 0) {
            this.computeRouteSteps(scene, -2123458932);
            Iterator iterator = this.steps.iterator();
            while (iterator.hasNext()) {
                RouteStep step = (RouteStep) iterator.next();
                scene.drawEntity(step, false, 999641142);
            }
        }
    }

    /**
     * Same as drawRoute apart from the trailing int passed to drawEntity.
     */
    public void drawRouteGround(Scene scene) {
        if (null != scene && this.waypointCount * -669437103 > 0) {
            this.computeRouteSteps(scene, -2123458932);
            Iterator iterator = this.steps.iterator();
            while (iterator.hasNext()) {
                RouteStep step = (RouteStep) iterator.next();
                scene.drawEntity(step, false, 254324064);
            }
        }
    }

    /**
     * Same as drawRoute apart from the trailing int passed to drawEntity.
     */
    public void drawRouteTop(Scene scene) {
        if (null != scene && this.waypointCount * -669437103 > 0) {
            this.computeRouteSteps(scene, -2123458932);
            Iterator iterator = this.steps.iterator();
            while (iterator.hasNext()) {
                RouteStep step = (RouteStep) iterator.next();
                scene.drawEntity(step, false, 1051332028);
            }
        }
    }

    /**
     * Same as drawRoute apart from the trailing int passed to drawEntity.
     */
    public void drawRouteOverlay(Scene scene) {
        if (null != scene && this.waypointCount * -669437103 > 0) {
            this.computeRouteSteps(scene, -2123458932);
            Iterator iterator = this.steps.iterator();
            while (iterator.hasNext()) {
                RouteStep step = (RouteStep) iterator.next();
                scene.drawEntity(step, false, -125075886);
            }
        }
    }

    /**
     * Same as renderSteps apart from the trailing int passed to addFilteredEntity.
     */
    public void renderStepsLayer(Scene scene, int ignored) {
        if (scene != null && this.steps != null) {
            Iterator iterator = this.steps.iterator();
            while (iterator.hasNext()) {
                RouteStep step = (RouteStep) iterator.next();
                scene.addFilteredEntity(step.level, step.x, step.y, new SingleEntityFilter(step), -200444404);
            }
        }
    }

    /**
     * Same as renderSteps apart from the trailing int passed to addFilteredEntity.
     */
    public void renderStepsGround(Scene scene) {
        if (scene != null && this.steps != null) {
            Iterator iterator = this.steps.iterator();
            while (iterator.hasNext()) {
                RouteStep step = (RouteStep) iterator.next();
                scene.addFilteredEntity(step.level, step.x, step.y, new SingleEntityFilter(step), 1875732994);
            }
        }
    }

    /**
     * Each pass of the inner loop moves start toward the next waypoint and records a step for the
     * new position if it lies inside the scene. Waypoint 0 itself never gets a step, and equal
     * consecutive waypoints add nothing. At least one waypoint is required, since index 0 is read
     * unchecked; with exactly one, the list stays empty.
     */
    void computeRouteSteps(Scene scene, int ignored) {
        this.steps = new LinkedList();
        CollisionMap2 collisionMap = client.levelStore.getCollisionMap(1127184894);
        PlayerLocation origin = client.levelStore.getOrigin(-1096348758);
        // The walk changes only this object's fields; the waypoint arrays hold ints and stay as
        // they are.
        PlayerLocation start = new PlayerLocation((1111773365 * ConfigDefinition.instanceCount), this.waypointXs[0], this.waypointYs[0]);
        for (int waypointIndex = 1; waypointIndex < this.waypointCount * -669437103; ++waypointIndex) {
            PlayerLocation end = new PlayerLocation((1111773365 * ConfigDefinition.instanceCount), this.waypointXs[waypointIndex], this.waypointYs[waypointIndex]);
            // While both axes differ, one pass moves both, so the walk runs diagonally, then it
            // goes straight along the axis still differing until both compare equal.
            while ((-1311746247 * end.x != -1311746247 * start.x) || (-1935870687 * start.y != -1935870687 * end.y)) {
                if (-1311746247 * start.x < -1311746247 * end.x) {
                    start.x += 1144874761;
                } else if (-1311746247 * start.x > -1311746247 * end.x) {
                    start.x -= 1144874761;
                }
                if (-1935870687 * start.y < -1935870687 * end.y) {
                    start.y += 2001522401;
                } else if (-1935870687 * start.y > -1935870687 * end.y) {
                    start.y -= 2001522401;
                }
                // The level restarts from ConfigDefinition.instanceCount on every step and rises
                // by one only where isBridgeOnLevel1 holds, so RouteStep gets both the plain and
                // the possibly raised value.
                int level = 1111773365 * ConfigDefinition.instanceCount;
                // The position is taken relative to the level store's origin; a negative value or
                // one past the scene's width or length fails the check below.
                int localX = -1311746247 * start.x - -1311746247 * origin.x;
                int localY = -1935870687 * start.y - -1935870687 * origin.y;
                // Points outside the scene are skipped without ending the walk, so a route can
                // leave the scene and enter it again.
                if (localX >= 0 && localX < 353382541 * scene.width && localY >= 0 && localY < -141597745 * scene.length) {
                    // The shift by 9 multiplies by 512 and the 256 puts the point midway: localX 3
                    // gives 1536 + 256 = 1792.
                    int sceneX = 256 + (localX << 9);
                    int sceneY = 256 + (localY << 9);
                    if (collisionMap.isBridgeOnLevel1(localX, localY, 722931809)) {
                        level++;
                    }
                    // getCollisionFlags receives the scene-unit point, not the local indices, and
                    // its result becomes RouteStep's height argument.
                    int height = HeightMap.getCollisionFlags(sceneX, sceneY, 1111773365 * ConfigDefinition.instanceCount, 337951590);
                    RouteStep step = new RouteStep(scene, this, (1111773365 * ConfigDefinition.instanceCount), level, sceneX, height, sceneY);
                    this.steps.add(step);
                }
            }
            // This waypoint's own object becomes the next start and is changed from here on.
            start = end;
        }
    }

    /**
     * Reads a count, a start x and y, then an x delta and a y delta per waypoint, in that order.
     * Each delta is added to the shared start, not to the previous waypoint, so start x 3200 with
     * deltas 5 and -2 gives x 3205 and 3198. loadSourceModel comes last because it reads sourceId.
     */
    public TileRoute(Renderer renderer, Buffer routeReader, int sourceId) {
        this.sourceId = 751877019 * sourceId;
        this.waypointCount = routeReader.readCount(2135715366) * 759690673;
        this.waypointXs = new int[-669437103 * this.waypointCount];
        this.waypointYs = new int[-669437103 * this.waypointCount];
        int startX = routeReader.readOffset((byte) -118);
        int startY = routeReader.readOffset((byte) -47);
        for (int i = 0; i < this.waypointCount * -669437103; ++i) {
            this.waypointXs[i] = startX + routeReader.readDelta(126215893);
            this.waypointYs[i] = startY + routeReader.readDelta(126215893);
        }
        this.loadSourceModel(renderer, 1960277005);
    }

    /**
     * Writes the static field, so the change applies to every route's next model load.
     */
    public static void setBaseLevel(int level) {
        TileRoute.baseLevel = level * 1102486595;
    }

    /**
     * Same store as setBaseLevel.
     */
    public static void setBaseLevelAlt(int level) {
        TileRoute.baseLevel = level * 1102486595;
    }

    /**
     * Takes an item id and a param id from the int stack. It pushes the item's param, a string or
     * an int depending on the param's definition, with the definition's default when it has none.
     */
    static final void pushConfigValue(ScriptState state, int ignored) {
        // After the decrement the operands are read from the new top index and the one above it:
        // the first selects the definition through Client.locLoader, the second is the param id.
        state.intStackSize -= 1977707898;
        int varIndex = state.intStack[state.intStackSize * -117934955];
        int varId = state.intStack[state.intStackSize * -117934955 + 1];
        // The param is looked up through DefinitionStore.packetSender, and its isString result
        // chooses which stack receives the value.
        ParamDefinition varDefinition = DefinitionStore.packetSender.getAttribute(varId, -2044807746);
        if (varDefinition.isString((byte) 52)) {
            state.objectStackSize -= 1049632545;
            // the stack pointer is advanced first, so the value goes into the slot below it
            state.objectStack[state.objectStackSize * -611591393 - 1] = Client.locLoader.getDefinition(varIndex, 1073805671).getStringParamOr(varId, varDefinition.defaultString, -1884728453);
        } else {
            state.intStackSize -= 1158629699;
            // The int result goes into the slot just below the adjusted int stack top.
            state.intStack[state.intStackSize * -117934955 - 1] = Client.locLoader.getDefinition(varIndex, 1308505950).getIntParam(varId, varDefinition.defaultInt * 315478319, (byte) 0);
        }
    }

    /**
     * Reads the enum id two below the int stack top and the index just below it before
     * intStackSize is adjusted, so both reads use the old top. An index outside stringValues
     * throws ArrayIndexOutOfBoundsException.
     */
    static void pushStringArrayEntry(ScriptState state, int ignored) {
        state.objectStackSize -= 1049632545;
        EnumDefinition enumDefinition = DefinitionHolder.enumStore.getEnum(state.intStack[state.intStackSize * -117934955 - 2], (short) 30635);
        state.objectStack[-611591393 * state.objectStackSize - 1] = enumDefinition.stringValues[state.intStack[state.intStackSize * -117934955 - 1]];
        state.intStackSize -= 1977707898;
    }

    /**
     * The current instruction's operand, found at programCounter in intOperands, picks which
     * localInts entry is copied into the slot below the adjusted int stack top.
     */
    static final void pushArrayElement(ScriptState state, int ignored) {
        state.intStackSize -= 1158629699;
        state.intStack[state.intStackSize * -117934955 - 1] = state.localInts[state.intOperands[1798300503 * state.programCounter]];
    }
}
