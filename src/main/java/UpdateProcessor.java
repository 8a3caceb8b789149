/**
 * Holds two kinds of client update logic: a steering step that moves a position toward a target,
 * and a pump that applies queued variable changes and server-sent interface edits. followTarget
 * and followTargetSecondary run the same algorithm. They take the target offset and the current
 * velocity along axes derived from orient, brake or accelerate each axis, blend the result into
 * the world-space velocity and advance the position by delta. processServerUpdates drains
 * mapSettings.evictOldest and then UpdateEntry.nextUpdate. It dispatches each entry by type to
 * edit a config definition, a component's fields or the map flag, and calls markDirty after many
 * of those edits. executeLookupOp serves the script engine by turning an int-stack argument into a
 * status value. The constructor throws, so everything is reached statically, and several calls
 * write shared globals such as client's 32-slot id arrays and ClientDropper's flag fields.
 */
public class UpdateProcessor {
    static int[] intBuffer;

    // Steers pos toward target: the offset is taken in orient's local frame and the velocity is
    // braked or accelerated per axis, clamped to maxSpeed, then applied in world space.
    public static void followTarget(float delta, Position pos, Quaternion orient, Position target, Position velocity, Position acceleration, Position maxSpeed, float scaleDistance, float scaleFactor, float maxDistance, float minDistance) {
        // When isSameAs reports that target and pos already match, the call returns without
        // touching pos or velocity.
        if (target.isSameAs(pos)) {
        } else {
            Position offset = Position.create(0.0F, 0.0F, 0.0F);
            // The world-space difference target minus pos is turned by orient; subtracting the
            // zero vector on the next step leaves offset with the same components as rotated.
            Position rotated = Position.copy(Position.subtract(target, pos));
            rotated.rotate(orient);
            offset = Position.subtract(rotated, offset);
            float distance = offset.length();
            if (scaleDistance > 0.0F) {
                // acceleration is rebound to the result of Position.copy before scale runs, and
                // the factor grows with distance: distance 5, scaleDistance 10 and scaleFactor 2
                // give 5 / 10 * 2 = 1, while distance 20 gives 4.
                acceleration = Position.copy(acceleration);
                acceleration.scale(distance / scaleDistance * scaleFactor);
            }

            // Snaps instead of steering: an infinite x acceleration, a NaN position, or a distance
            // outside minDistance..maxDistance puts pos straight onto target and resets velocity.
            // With minDistance 0.01, a target 0.005 away is snapped rather than approached.
            if (acceleration.x == Float.POSITIVE_INFINITY || Float.isNaN(pos.x) || distance > maxDistance || distance < minDistance) {
                pos.set(target);
                velocity.reset();
                return;
            }

            // invert is called on the caller's own orient, and the three axis rotations below use
            // the result, so a caller reusing orient afterwards sees whatever invert left in it.
            orient.invert();
            Position axisX = Position.create(1.0F, 0.0F, 0.0F);
            Position axisY = Position.create(0.0F, 1.0F, 0.0F);
            Position axisZ = Position.create(0.0F, 0.0F, 1.0F);
            axisX.rotate(orient);
            axisY.rotate(orient);
            axisZ.rotate(orient);
            // localVelocity holds velocity's components along the three rotated axes; every
            // per-axis rule below reads these components together with offset's.
            Position localVelocity = Position.create(Position.dot(axisX, velocity), Position.dot(axisY, velocity), Position.dot(axisZ, velocity));
            Position localDir = Position.copy(localVelocity);
            localDir.normalize();
            // Per axis, brakeThreshold is the squared normalized velocity component plus twice the
            // acceleration. Example: localDir.x 0.6 and acceleration.x 0.1 give 0.36 + 0.2 = 0.56,
            // so offsetDir.x 0.5 takes the braking branch and 0.7 does not.
            Position brakeThreshold = Position.add(Position.componentMultiply(localDir, localDir), Position.scaled(acceleration, 2.0F));
            Position offsetDir = Position.copy(offset);
            offsetDir.normalize();
            Position newVelocity = Position.copy(localVelocity);
            float next;
            // Braking branch: the x speed moves by acceleration.x * delta toward zero and is
            // clamped at zero, so braking never flips its sign. For example, 0.3 with acceleration
            // 0.1 and delta 1 becomes 0.2, while 0.05 becomes 0.
            if (brakeThreshold.x > offsetDir.x) {
                if (offset.x < 0.0F) {
                    next = newVelocity.x + acceleration.x * delta;
                    newVelocity.x = next;
                    if (newVelocity.x > 0.0F) {
                        newVelocity.x = 0.0F;
                    }
                } else {
                    next = newVelocity.x - delta * acceleration.x;
                    newVelocity.x = next;
                    if (newVelocity.x < 0.0F) {
                        newVelocity.x = 0.0F;
                    }
                }
            } else if (localDir.x < maxSpeed.x) {
                if (offset.x < 0.0F) {
                    next = newVelocity.x - acceleration.x * delta;
                    newVelocity.x = next;
                    if (newVelocity.x < -maxSpeed.x) {
                        newVelocity.x = -maxSpeed.x;
                    }
                } else {
                    next = newVelocity.x + delta * acceleration.x;
                    newVelocity.x = next;
                    if (newVelocity.x > maxSpeed.x) {
                        newVelocity.x = maxSpeed.x;
                    }
                }
            }

            // The y and z blocks repeat the x rules, each using its own components of
            // brakeThreshold, offsetDir, offset, acceleration and maxSpeed.
            if (brakeThreshold.y > offsetDir.y) {
                if (offset.y < 0.0F) {
                    next = newVelocity.y + acceleration.y * delta;
                    newVelocity.y = next;
                    if (newVelocity.y > 0.0F) {
                        newVelocity.y = 0.0F;
                    }
                } else {
                    next = newVelocity.y - acceleration.y * delta;
                    newVelocity.y = next;
                    if (newVelocity.y < 0.0F) {
                        newVelocity.y = 0.0F;
                    }
                }
            } else if (localDir.y < maxSpeed.y) {
                if (offset.y < 0.0F) {
                    next = newVelocity.y - delta * acceleration.y;
                    newVelocity.y = next;
                    if (newVelocity.y < -maxSpeed.y) {
                        newVelocity.y = -maxSpeed.y;
                    }
                } else {
                    next = newVelocity.y + acceleration.y * delta;
                    newVelocity.y = next;
                    if (newVelocity.y > maxSpeed.y) {
                        newVelocity.y = maxSpeed.y;
                    }
                }
            }

            if (brakeThreshold.z > offsetDir.z) {
                if (offset.z < 0.0F) {
                    next = newVelocity.z + acceleration.z * delta;
                    newVelocity.z = next;
                    if (newVelocity.z > 0.0F) {
                        newVelocity.z = 0.0F;
                    }
                } else {
                    next = newVelocity.z - acceleration.z * delta;
                    newVelocity.z = next;
                    if (newVelocity.z < 0.0F) {
                        newVelocity.z = 0.0F;
                    }
                }
            } else if (localDir.z < maxSpeed.z) {
                if (offset.z < 0.0F) {
                    next = newVelocity.z - acceleration.z * delta;
                    newVelocity.z = next;
                    if (newVelocity.z < -maxSpeed.z) {
                        newVelocity.z = -maxSpeed.z;
                    }
                } else {
                    next = newVelocity.z + acceleration.z * delta;
                    newVelocity.z = next;
                    if (newVelocity.z > maxSpeed.z) {
                        newVelocity.z = maxSpeed.z;
                    }
                }
            }

            // The adjusted local speeds are turned back into world space as a sum of the rotated
            // axes, each weighted by its speed.
            Position worldVelocity = Position.scaled(axisX, newVelocity.x);
            worldVelocity.addScaled(axisY, newVelocity.y);
            worldVelocity.addScaled(axisZ, newVelocity.z);
            // velocity is blended toward worldVelocity by lerp with factor 0.8 rather than
            // replaced. Only after that is pos advanced by velocity * delta, so the position step
            // uses the blended value.
            velocity.lerp(worldVelocity, 0.8F);
            pos.add(Position.scaled(velocity, delta));
            // recycle is called on localDir, newVelocity and offsetDir only after their last read
            // above.
            localDir.recycle();
            newVelocity.recycle();
            offsetDir.recycle();

        }
    }

    /**
     * Takes the same arguments and runs the same steps as followTarget; the only differences are
     * operand order inside products, which gives identical float results.
     */
    public static void followTargetSecondary(float delta, Position pos, Quaternion orient, Position target, Position velocity, Position acceleration, Position maxSpeed, float scaleDistance, float scaleFactor, float maxDistance, float minDistance) {
        if (target.isSameAs(pos)) {
        } else {
            Position offset = Position.create(0.0F, 0.0F, 0.0F);
            Position rotated = Position.copy(Position.subtract(target, pos));
            rotated.rotate(orient);
            offset = Position.subtract(rotated, offset);
            float distance = offset.length();
            if (scaleDistance > 0.0F) {
                acceleration = Position.copy(acceleration);
                acceleration.scale(distance / scaleDistance * scaleFactor);
            }

            // Same snap rule as followTarget: an infinite x acceleration, a NaN position or an
            // out-of-range distance puts pos on target and resets velocity.
            if (acceleration.x == Float.POSITIVE_INFINITY || Float.isNaN(pos.x) || distance > maxDistance || distance < minDistance) {
                pos.set(target);
                velocity.reset();
                return;
            }

            // As in followTarget, orient is inverted on the caller's object before the axes are
            // rotated by it.
            orient.invert();
            Position axisX = Position.create(1.0F, 0.0F, 0.0F);
            Position axisY = Position.create(0.0F, 1.0F, 0.0F);
            Position axisZ = Position.create(0.0F, 0.0F, 1.0F);
            axisX.rotate(orient);
            axisY.rotate(orient);
            axisZ.rotate(orient);
            Position localVelocity = Position.create(Position.dot(axisX, velocity), Position.dot(axisY, velocity), Position.dot(axisZ, velocity));
            Position localDir = Position.copy(localVelocity);
            localDir.normalize();
            Position brakeThreshold = Position.add(Position.componentMultiply(localDir, localDir), Position.scaled(acceleration, 2.0F));
            Position offsetDir = Position.copy(offset);
            offsetDir.normalize();
            Position newVelocity = Position.copy(localVelocity);
            float next;
            // The braking threshold and the acceleration and clamping rules per axis match
            // followTarget exactly.
            if (brakeThreshold.x > offsetDir.x) {
                if (offset.x < 0.0F) {
                    next = newVelocity.x + acceleration.x * delta;
                    newVelocity.x = next;
                    if (newVelocity.x > 0.0F) {
                        newVelocity.x = 0.0F;
                    }
                } else {
                    next = newVelocity.x - acceleration.x * delta;
                    newVelocity.x = next;
                    if (newVelocity.x < 0.0F) {
                        newVelocity.x = 0.0F;
                    }
                }
            } else if (localDir.x < maxSpeed.x) {
                if (offset.x < 0.0F) {
                    next = newVelocity.x - acceleration.x * delta;
                    newVelocity.x = next;
                    if (newVelocity.x < -maxSpeed.x) {
                        newVelocity.x = -maxSpeed.x;
                    }
                } else {
                    next = newVelocity.x + acceleration.x * delta;
                    newVelocity.x = next;
                    if (newVelocity.x > maxSpeed.x) {
                        newVelocity.x = maxSpeed.x;
                    }
                }
            }

            if (brakeThreshold.y > offsetDir.y) {
                if (offset.y < 0.0F) {
                    next = newVelocity.y + acceleration.y * delta;
                    newVelocity.y = next;
                    if (newVelocity.y > 0.0F) {
                        newVelocity.y = 0.0F;
                    }
                } else {
                    next = newVelocity.y - acceleration.y * delta;
                    newVelocity.y = next;
                    if (newVelocity.y < 0.0F) {
                        newVelocity.y = 0.0F;
                    }
                }
            } else if (localDir.y < maxSpeed.y) {
                if (offset.y < 0.0F) {
                    next = newVelocity.y - acceleration.y * delta;
                    newVelocity.y = next;
                    if (newVelocity.y < -maxSpeed.y) {
                        newVelocity.y = -maxSpeed.y;
                    }
                } else {
                    next = newVelocity.y + acceleration.y * delta;
                    newVelocity.y = next;
                    if (newVelocity.y > maxSpeed.y) {
                        newVelocity.y = maxSpeed.y;
                    }
                }
            }

            if (brakeThreshold.z > offsetDir.z) {
                if (offset.z < 0.0F) {
                    next = newVelocity.z + acceleration.z * delta;
                    newVelocity.z = next;
                    if (newVelocity.z > 0.0F) {
                        newVelocity.z = 0.0F;
                    }
                } else {
                    next = newVelocity.z - acceleration.z * delta;
                    newVelocity.z = next;
                    if (newVelocity.z < 0.0F) {
                        newVelocity.z = 0.0F;
                    }
                }
            } else if (localDir.z < maxSpeed.z) {
                if (offset.z < 0.0F) {
                    next = newVelocity.z - acceleration.z * delta;
                    newVelocity.z = next;
                    if (newVelocity.z < -maxSpeed.z) {
                        newVelocity.z = -maxSpeed.z;
                    }
                } else {
                    next = newVelocity.z + acceleration.z * delta;
                    newVelocity.z = next;
                    if (newVelocity.z > maxSpeed.z) {
                        newVelocity.z = maxSpeed.z;
                    }
                }
            }

            Position worldVelocity = Position.scaled(axisX, newVelocity.x);
            worldVelocity.addScaled(axisY, newVelocity.y);
            worldVelocity.addScaled(axisZ, newVelocity.z);
            velocity.lerp(worldVelocity, 0.8F);
            pos.add(Position.scaled(velocity, delta));
            localDir.recycle();
            newVelocity.recycle();
            offsetDir.recycle();

        }
    }

    /**
     * Throws on any call, so the class is only used through its static members.
     */
    UpdateProcessor() throws Throwable {
        throw new Error();
    }

    /**
     * Script operation that takes an int argument from state's int stack and asks
     * GameState.preferences.component24 for its status.
     */
    static final void executeLookupOp(ScriptState state, byte fill) {
        // Reads the argument from the script int stack and writes that value's status back.
        // The two pointer adjustments cancel, so the stack depth is unchanged.
        int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // The value is read before this write, so the argument is captured even if the result
        // lands in the same slot.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component24.getStatus(value, -2030610398);
    }

    static final void processServerUpdates(byte fill) {
        // Drains the varps whose held value lapsed back in (mapSettings). Only the first poll passes
        // true, and -1 ends the loop, so an empty queue does nothing.
        int where = VarDomains.defaultDomain.mapSettings.evictOldest(true, -1498237017);

        for (
                ; where != -1; where = VarDomains.defaultDomain.mapSettings.evictOldest(false, -1498237017)
        ) {
            ProgressStage.applyDefinitionValue(where, -1685364983);
            // Each drained index is first applied through ProgressStage.applyDefinitionValue and
            // then recorded in client.eventIds. The & 31 mask keeps the slot within 0..31, so the
            // array acts as a 32-entry ring and older ids are overwritten.
            client.eventIds[(client.eventIdCount += 135145937) * -296038607 - 1 & 31] = where;
        }

        // Second pass: entries come from UpdateEntry.nextUpdate until it returns null. The (int)
        // cast of each entry's long keeps its low 32 bits as the definition or component id. Types
        // not listed below match no branch and are ignored.
        for (UpdateEntry update = UpdateEntry.nextUpdate(-1218503816); null != update; update = UpdateEntry.nextUpdate(-1644340936)) {
            int type = update.getType(1915475927);
            long coded = update.getLongValue(1224504244);
            // Types 1 and 2 write into the config definition through OverlayLoader.loader, an int
            // for type 1 and the entry's string for type 2. Each records the id in its own 32-slot
            // ring, masked like eventIds.
            if (type == 1) {
                ConfigReader typeSupplier = TimedTextOverlaySub1.configSource.getDefinition((int) coded, 423096624);
                OverlayLoader.loader.setIntAt(typeSupplier, 658586657 * update.intValue, -1418814209);
                client.intResults[(client.intResultCount -= 1925146287) * 354832305 - 1 & 31] = (int) coded;
            } else if (type == 2) {
                ConfigReader typeSupplier = TimedTextOverlaySub1.configSource.getDefinition((int) coded, 423096624);
                OverlayLoader.loader.setObjectWithFlag(typeSupplier, update.stringValue, (byte) -1);
                client.stringResultIds[(client.stringResultCount += 858715321) * -726347383 - 1 & 31] = (int) coded;
            } else if (type == 3) {
                Component2 iface0 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 56);
                // The name is replaced, and the component marked dirty, only when the text
                // differs; a null current name counts as different because equals(null) is false.
                if (!update.stringValue.equals(iface0.name)) {
                    iface0.name = update.stringValue;
                    CameraTools.markDirty(iface0, 1481191054);
                }
            } else if (23 == type) {
                Component2 iface1 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 16);
                // Type 23 sets hidden to whether the int value is 1; any other value shows the
                // component.
                if (iface1.hidden != (1 == 658586657 * update.intValue)) {
                    iface1.hidden = 1 == 658586657 * update.intValue;
                    CameraTools.markDirty(iface1, 1481191054);
                }
            } else if (4 == type) {
                Component2 iface2 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 116);
                int newX = update.intValue * 658586657;
                int newY = update.intValue2 * 1161625919;
                int newZ = 165888565 * update.intValue3;

                // All three values are compared before writing, so an unchanged triple leaves
                // cachedLayout and the dirty state alone.
                if (newX != -1124996795 * iface2.contentType || iface2.contentId * -448061679 != newY || -1303227411 * iface2.offsetZ != newZ) {
                    iface2.contentType = 1827160461 * newX;
                    iface2.contentId = -2130857487 * newY;
                    iface2.offsetZ = -1622998555 * newZ;
                    // Any model change also drops the cached layout, so a later change must not
                    // skip this line.
                    iface2.cachedLayout = null;
                    CameraTools.markDirty(iface2, 1481191054);
                }
            } else if (type == 5) {
                Component2 iface3 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 65);
                if (658586657 * update.intValue != iface3.sequenceId * 1604114769) {
                    // -1 means no sequence, and the animator is dropped. Any other id starts on
                    // the existing animator, which is created only when null, so a running
                    // animator is reused rather than replaced.
                    if (658586657 * update.intValue != -1) {
                        if (null == iface3.animator) {
                            iface3.animator = new ComponentAnimator();
                        }

                        iface3.animator.startSequence(update.intValue * 658586657, -1471990131);
                    } else {
                        iface3.animator = null;
                    }

                    // sequenceId is stored in both branches, so a repeat of the same id, -1
                    // included, is skipped by the check above.
                    iface3.sequenceId = -1760394799 * update.intValue;
                    CameraTools.markDirty(iface3, 1481191054);
                }
            } else if (type == 6) {
                // expands a 15-bit colour into 24-bit RGB
                int rgb15 = update.intValue * 658586657;
                // Each 5-bit channel is moved to the top of its byte: 0x7FFF gives 0xF80000 +
                // 0xF800 + 0xF8 = 0xF8F8F8. A channel therefore peaks at 248, and the low three
                // bits of each byte stay zero.
                int rgb24 = ((rgb15 >> 10 & 31) << 19) + ((rgb15 >> 5 & 31) << 11) + ((rgb15 & 31) << 3);
                Component2 iface4 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 32);
                if (iface4.color * 2114745659 != rgb24) {
                    iface4.color = rgb24 * -227107853;
                    CameraTools.markDirty(iface4, 1481191054);
                }
            } else if (type == 7) {
                Component2 iface5 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 5);
                // enabled is true only for the int value 1; any other value disables the
                // component.
                boolean enabled = 658586657 * update.intValue == 1;
                if (iface5.enabled != enabled) {
                    iface5.enabled = enabled;
                    CameraTools.markDirty(iface5, 1481191054);
                }
            } else if (8 == type) {
                Component2 iface6 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 81);
                // Type 8 takes the new triple only when one of the three differs; the rescale
                // below then works on the scrollZ just stored.
                if (update.intValue * 658586657 != 1499420707 * iface6.scrollX || update.intValue2 * 1161625919 != iface6.scrollY * 469773775 || 165888565 * update.intValue3 != iface6.scrollZ * 1648565635) {
                    iface6.scrollX = update.intValue * 776117483;
                    iface6.scrollY = 1078378897 * update.intValue2;
                    iface6.scrollZ = update.intValue3 * -1199240217;
                    // A component with a targetId (not -1) rescales scrollZ by ratioA, or by baseX when ratioA is
                    // not positive. When neither ratio is positive the value is kept unscaled, so
                    // there is never a division by zero.
                    if (iface6.targetId * -258905001 != -1) {
                        if (-796045767 * iface6.ratioA > 0) {
                            iface6.scrollZ = 1214492768 * iface6.scrollZ / (iface6.ratioA * -796045767) * 1116920107;
                        } else if (iface6.baseX * 1895834333 > 0) {
                            iface6.scrollZ = 1116920107 * (1214492768 * iface6.scrollZ / (iface6.baseX * 1895834333));
                        }
                    }

                    CameraTools.markDirty(iface6, 1481191054);
                }
            } else if (9 == type) {
                Component2 iface7 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 104);
                // Type 9 writes targetId and spacing together whenever either one differs.
                if (-258905001 * iface7.targetId != update.intValue * 658586657 || 1128234347 * iface7.spacing != 1161625919 * update.intValue2) {
                    iface7.targetId = update.intValue * 14110791;
                    iface7.spacing = update.intValue2 * 155405437;
                    CameraTools.markDirty(iface7, 1481191054);
                }
            } else if (type == 10) {
                Component2 iface8 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 3);
                // Type 10 handles the three rotation fields the way type 8 handles scroll, but
                // without any rescaling.
                if (update.intValue * 658586657 != -980484901 * iface8.rotationX || 821284899 * iface8.rotationY != 1161625919 * update.intValue2 || update.intValue3 * 165888565 != 2119007899 * iface8.rotationZ) {
                    iface8.rotationX = 1506213299 * update.intValue;
                    iface8.rotationY = -2102718923 * update.intValue2;
                    iface8.rotationZ = 438003567 * update.intValue3;
                    CameraTools.markDirty(iface8, 1481191054);
                }
            } else if (11 == type) {
                Component2 iface9 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 45);
                // Type 11 sets both size modes to 0 and copies each target size into the current
                // size in one statement. It then marks the component dirty without checking for a
                // change, unlike the branches around it.
                iface9.modeA = 0;
                iface9.currentWidth = (iface9.targetWidth = -906055019 * update.intValue) * -1096207695;
                iface9.modeB = 0;
                iface9.currentHeight = (iface9.targetHeight = update.intValue2 * -1702927533) * 1865858257;
                CameraTools.markDirty(iface9, 1481191054);
            } else if (12 == type) {
                Component2 iface10 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 49);
                int scroll = 658586657 * update.intValue;
                // Only this type tolerates a missing component, and it applies only to a layer
                // (type 0).
                if (iface10 != null && 0 == -1371795959 * iface10.type) {
                    // The upper clamp runs before the lower one, so content shorter than its view
                    // ends at 0. With fixedHeight 100 and height 40, a request of 80 gives 60
                    // and -5 gives 0. With fixedHeight 30 and height 40 it always gives 0.
                    if (scroll > iface10.fixedHeight * 1578504555 - iface10.height * 908189925) {
                        scroll = 1578504555 * iface10.fixedHeight - 908189925 * iface10.height;
                    }

                    if (scroll < 0) {
                        scroll = 0;
                    }

                    // The component is marked dirty only when the clamped position differs from
                    // the one already stored.
                    if (-14097267 * iface10.scrollPosition != scroll) {
                        iface10.scrollPosition = scroll * 1689353797;
                        CameraTools.markDirty(iface10, 1481191054);
                    }
                }
            } else if (type == 13) {
                Component2 iface11 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 68);
                // Types 13, 15, 16, 21 and 22 each store a single value and do not call markDirty.
                iface11.spriteId = update.intValue * 636035731;
            } else if (14 == type) {
                // Type 14 ignores coded and touches no component; it puts the map flag (the
                // selected sprite) on the tile given.
                ClientDropper.flagSelected = true;
                ClientDropper.flagX = update.intValue * 464514461;
                ClientDropper.flagY = -285032865 * update.intValue2;
            } else if (15 == type) {
                Component2 iface12 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 86);
                iface12.varCount = update.intValue * -419929383;
            } else if (21 == type) {
                Component2 iface13 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 16);
                // clickable here, and transparent for type 22, are true only for the int value 1.
                iface13.clickable = 1 == update.intValue * 658586657;
            } else if (22 == type) {
                Component2 iface14 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 123);
                iface14.transparent = 1 == 658586657 * update.intValue;
            } else if (type == 16) {
                Component2 iface15 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 90);
                iface15.lastValue = update.intValue * -284138173;
            } else if (17 == type) {
                Component2 iface16 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 78);
                // Types 17 and 20 split coded: the high 32 bits (coded >> 32) become the first
                // argument and the low 32 pick the component. For example, (3L << 32) | 70 selects
                // component 70 and passes 3. The short casts keep only the low 16 bits, so a
                // product of 70000 arrives as 4464.
                iface16.setFrame((int) (coded >> 32), (short) (update.intValue * 658586657), (short) (1161625919 * update.intValue2), 2139212134);
            } else if (type == 20) {
                Component2 iface17 = ComponentLookup.getInterfaceComponent((int) coded, (byte) 43);
                // Type 20 splits coded and narrows its values exactly as type 17 does, but calls
                // setMapping instead of setFrame.
                iface17.setMapping((int) (coded >> 32), (short) (658586657 * update.intValue), (short) (1161625919 * update.intValue2), -2063311933);
            }
        }
    }
}
