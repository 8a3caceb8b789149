/**
 * Holds six fixed ConstantKind instances whose masks depend on whether the instance is kind3. The
 * class also hosts unrelated static helpers. One is a per-frame velocity step that moves a
 * destination Position toward a target. Another routes an Npc or Player to menu or message code,
 * with a flag for being on a different level from the local player. The rest are script operations
 * that read operands from a ScriptState int stack and write results to its int or object stack,
 * each moving the stack size field before indexing with the scaled size.
 */
public class ConstantKind {
    static ConstantKind kind0;
    static ConstantKind kind2;
    static ConstantKind kind4;
    static ConstantKind kind5;
    static ConstantKind kind1;
    /**
     * kind3 is built in its field initializer, before the static block creates the other five, and
     * every getMask method tests identity against this single instance.
     */
    static ConstantKind kind3 = new ConstantKind(3);
    int id;
    // kind3 has no mask; the others set bit 24 on top of their id
    int getMaskA() {
        // The comparison is by reference, so a separately constructed ConstantKind(3) is not kind3
        // and gets a computed mask.
        if (kind3 == (this)) {
            return -1;
        } else {
            // The stored id is multiplied by a fixed constant with wrapping int arithmetic and
            // ORed with bit 24, so every result except kind3's has bit 24 set. kind3's -1 has all
            // bits set. getMaskB through getMaskE repeat this body exactly and return the same
            // values.
            return (1 << 24) | ((-1512318135) * (id));
        }
    }

    /**
     * The byte parameter is not read.
     */
    int getMaskB(byte dummy) {
        if (kind3 == (this)) {
            return -1;
        } else {
            return (1 << 24) | ((-1512318135) * (id));
        }
    }

    int getMaskC() {
        if (kind3 == (this)) {
            return -1;
        } else {
            return (1 << 24) | ((-1512318135) * (id));
        }
    }

    ConstantKind(int kindId) {
        // The id field holds kindId times a fixed constant, wrapping on int overflow, rather than
        // kindId itself, and the getMask methods read this stored form.
        id = kindId * 1910769401;
    }

    int getMaskD() {
        if (kind3 == (this)) {
            return -1;
        } else {
            return (1 << 24) | ((-1512318135) * (id));
        }
    }

    int getMaskE() {
        if (kind3 == (this)) {
            return -1;
        } else {
            return (1 << 24) | ((-1512318135) * (id));
        }
    }

    /**
     * An Npc whose definition is null is skipped, and any type other than Npc or Player falls
     * through with no effect.
     */
    static void updateSubEntity(MobileEntity subEntity, byte dummy) {
        if (subEntity instanceof Npc) {
            Npc subEntity1 = (Npc) subEntity;

            if (subEntity1.definition != null) {
                // The boolean is true when the Npc is on a different level from the local player,
                // so PlayerRef.localPlayer must be non-null here.
                PaletteRenderer.addNpcMenuOptions(subEntity1, PlayerRef.localPlayer.level != subEntity1.level, 196790774);
            }
        } else if (subEntity instanceof Player) {
            Player subEntity2 = (Player) subEntity;
            TimedTextOverlay.postPlayerMessage(subEntity2, PlayerRef.localPlayer.level != subEntity2.level, (byte) 11);
        }
    }

    static {
        // These run after kind3's initializer. The static final aliases declared below are
        // assigned after this block in textual order, so they receive the built instances. Moving
        // that declaration above the block would leave every alias except ROOT null.
        kind2 = new ConstantKind(2);
        kind4 = new ConstantKind(4);
        kind5 = new ConstantKind(5);
        kind0 = new ConstantKind(0);
        kind1 = new ConstantKind(1);
    }

    /**
     * The sound mix groups by the names the mixer uses: ROOT is kind3, the master that has no
     * mask; the five groups under it take the other kinds in the order they are registered.
     */
    static final ConstantKind RESOURCE = kind0, PRIMARY = kind1, SPOT_ANIM = kind2, ROOT = kind3,
            SECONDARY = kind4, FRIEND = kind5;

    /**
     * Steps dest toward target over dt, accelerating or braking each axis of vel on its own, with
     * per-axis rates in frequency and per-axis speed caps in maxVel. It snaps dest to target when
     * the gap exceeds restThresh, or when gap and speed both fall under velClamp. dest and vel are
     * mutated in place.
     */
    public static void resolveVelocityConstraint(float dt, Position dest, Position target, Position vel, Position frequency, Position maxVel, float maxTime, float maxDeltaThresh, float restThresh, float velClamp, byte dummy) {
        // When dest already matches target, nothing changes, including vel.
        if (target.matches(dest)) {
            return;
        }

        Position displacement = Position.subtract(target, dest);
        float distance = displacement.length();
        // A positive maxTime rescales the rates by distance / maxTime * maxDeltaThresh. For
        // example, distance 10, maxTime 2 and maxDeltaThresh 0.5 multiply each rate by 2.5.
        if (maxTime > 0.0F) {
            Position maxFreq = Position.copy(frequency);
            maxFreq.scale(distance / maxTime * maxDeltaThresh);
            frequency = maxFreq;
        }

        // An infinite z rate, a NaN z on dest, or a gap larger than restThresh skips integration
        // entirely and jumps straight to target with zero velocity.
        if (frequency.z == Float.POSITIVE_INFINITY || Float.isNaN(dest.z) || distance > restThresh) {
            dest.set(target);
            vel.zero();
            return;
        }

        // Distance needed to stop at the current speed, per axis
        Position tempDisplacement0 = Position.copy(vel);
        tempDisplacement0.abs();
        // Per axis this is |v| * (|v| / rate) * 0.5, the v squared over 2a braking distance; for
        // |v| 4 and rate 2 it gives 4 * 2 * 0.5 = 4.
        Position tempDisplacement1 = Position.multiply(tempDisplacement0, Position.divide(tempDisplacement0, frequency));
        tempDisplacement1.scale(0.5F);


        Position newVelocity = Position.copy(vel);
        Position temp = Position.copy(displacement);
        temp.abs();

        // Each axis follows the same rule. If the braking distance exceeds the remaining gap,
        // velocity moves toward zero by rate * dt and is clamped so it never passes zero.
        // Otherwise, if speed is under the cap, velocity moves toward the target side and is
        // clamped to plus or minus maxVel. At or above the cap it is left unchanged.
        if (tempDisplacement1.z > temp.z) {
            if (displacement.z < 0.0F) {
                newVelocity.z += dt * frequency.z;
                if (newVelocity.z > 0.0F) {
                    newVelocity.z = 0.0F;
                }
            } else {
                newVelocity.z -= frequency.z * dt;
                if (newVelocity.z < 0.0F) {
                    newVelocity.z = 0.0F;
                }
            }
        } else if (tempDisplacement0.z < maxVel.z) {
            if (displacement.z < 0.0F) {
                newVelocity.z -= frequency.z * dt;
                if (newVelocity.z < -maxVel.z) {
                    newVelocity.z = -maxVel.z;
                }
            } else {
                newVelocity.z += dt * frequency.z;
                if (newVelocity.z > maxVel.z) {
                    newVelocity.z = maxVel.z;
                }
            }
        }

        if (tempDisplacement1.y > temp.y) {
            if (displacement.y < 0.0F) {
                newVelocity.y += dt * frequency.y;
                if (newVelocity.y > 0.0F) {
                    newVelocity.y = 0.0F;
                }
            } else {
                newVelocity.y -= frequency.y * dt;
                if (newVelocity.y < 0.0F) {
                    newVelocity.y = 0.0F;
                }
            }
        } else if (tempDisplacement0.y < maxVel.y) {
            if (displacement.y < 0.0F) {
                newVelocity.y -= dt * frequency.y;
                if (newVelocity.y < -maxVel.y) {
                    newVelocity.y = -maxVel.y;
                }
            } else {
                newVelocity.y += frequency.y * dt;
                if (newVelocity.y > maxVel.y) {
                    newVelocity.y = maxVel.y;
                }
            }
        }

        if (tempDisplacement1.x > temp.x) {
            if (displacement.x < 0.0F) {
                newVelocity.x += dt * frequency.x;
                if (newVelocity.x > 0.0F) {
                    newVelocity.x = 0.0F;
                }
            } else {
                newVelocity.x -= frequency.x * dt;
                if (newVelocity.x < 0.0F) {
                    newVelocity.x = 0.0F;
                }
            }
        } else if (tempDisplacement0.x < maxVel.x) {
            if (displacement.x < 0.0F) {
                newVelocity.x -= frequency.x * dt;
                if (newVelocity.x < -maxVel.x) {
                    newVelocity.x = -maxVel.x;
                }
            } else {
                newVelocity.x += frequency.x * dt;
                if (newVelocity.x > maxVel.x) {
                    newVelocity.x = maxVel.x;
                }
            }
        }

        // vel is blended toward the new velocity with factor 0.8 rather than replaced outright.
        vel.interpolate(newVelocity, 0.8F);

        // distance is the gap measured before this step's move. dest snaps only when that gap and
        // the blended speed are both under velClamp; otherwise dest advances by vel * dt.
        if (distance < velClamp && vel.length() < velClamp) {
            dest.set(target);
            vel.zero();
        } else {
            dest.add(Position.scaledBy(vel, dt));
        }

        tempDisplacement0.release();
        newVelocity.release();
        temp.release();
    }

    /**
     * Picks the component from secondaryPath when useSecondary is set, otherwise from primaryPath.
     * Its uid, multiplied by a fixed constant, goes into the slot at the scaled adjusted size
     * minus one.
     */
    static final void pushVarcValue(ScriptState state, int dummy) {
        Component2 component = (((state.useSecondary) ? state.secondaryPath : state.primaryPath).component);
        state.intStack[(((state.intStackSize) -= (1158629699))) * (-117934955) - 1] = (-14097267) * (component.uid);
    }

    static final void pushWidgetChildId(ScriptState state, short dummy) {
        // The bits of this uid above 16, taken with an unsigned shift, select the
        // CacheEntry.interfaces entry that is passed to findParent.
        int componentUid = state.intStack[(((state.intStackSize) -= (-1158629699))) * (-117934955)];
        Component2 component = ComponentLookup.getInterfaceComponent(componentUid, (byte) 31);
        Component2 child = WidgetScriptOps.findParent(CacheEntry.interfaces[componentUid >>> 16], component, 1720792202);
        int[] intStack = state.intStack;
        // The size field is moved a second time before the result slot is computed, so the write
        // lands at the scaled size minus one.
        int slot = (state.intStackSize -= 1158629699) * -117934955 - 1;
        int value;
        // With no result the value is -1, except when dummy is 850: the method then returns with
        // both size changes made and nothing written.
        if (null == child) {
            if (dummy == 850) {
                return;
            }
            value = -1;
        } else {
            // Otherwise the child's id, multiplied by a fixed constant, is written.
            value = (child.id) * (-1982078391);
        }
        intStack[slot] = value;
    }

    static final void pushScaledValue(ScriptState state, byte dummy) {
        state.intStackSize -= 1977707898;
        // Both operands are read after one size adjustment, from the scaled index and the slot
        // above it, and are widened to long.
        long l0 = (long) state.intStack[state.intStackSize * -117934955];
        // The result is l0 plus l1 percent of l0, computed in long so the product cannot overflow
        // int before the division. For l0 200 and l1 15 that is 200 * 15 / 100 + 200 = 230. The
        // division truncates, so l0 7 and l1 10 give 7.
        long l1 = (long) state.intStack[1 + -117934955 * state.intStackSize];
        (state.intStack)[(((state.intStackSize) -= (1158629699))) * (-117934955) - 1] = (int) (l0 * l1 / 100L + l0);
    }

    static final void pushParamString(ScriptState state, byte dummy) {
        state.intStackSize -= 1977707898;
        // The first operand is a definition id loaded through Client.locLoader; the second selects
        // one of that definition's options.
        int currentFrame = state.intStack[state.intStackSize * -117934955];
        int paramId = state.intStack[1 + -117934955 * state.intStackSize];
        FrameDef frameDefinition = Client.locLoader.getDefinition(currentFrame, 2067919250);

        // paramId 1 maps to options[0]. An id outside 1 to 5, or a null option, pushes the empty
        // string, and the range test short-circuits before the array is indexed.
        if (paramId >= 1 && paramId <= 5 && null != frameDefinition.options[paramId - 1]) {
            state.objectStack[-611591393 * (state.objectStackSize -= 1049632545) - 1] = frameDefinition.options[paramId - 1];
        } else {
            state.objectStack[-611591393 * (state.objectStackSize -= 1049632545) - 1] = "";
        }
    }

}
