/*
 * Decodes flag-driven update records from a Buffer into fields inherited from Client, and keeps a
 * small tick counter. The three readSpotAnimation methods read the same layout in the same order:
 * a flag byte, optional animation and spot-animation ids, an optional 16-bit update mask whose set
 * bits each pull in one more field, then optional controller and renderer payloads. They differ
 * only in the constant arguments passed to the Buffer, loader and factory calls. Each records the
 * position on entry and throws if the amount consumed differs from the caller's size, so a layout
 * change must be made identically in all three.
 */
import java.util.Iterator;

/**
 * A Client fixed to UpdateMode.TICKING; every value the readers decode is written into state
 * declared in Client, such as lookTarget, subObjects, controller and renderer.
 */
public class TickingClient extends Client {

    /**
     * Raw counter changed only by nextTick; callers see the scaled value nextTick returns, not
     * this field directly.
     */
    int tick = 0;

    public TickingClient(ClientOwner connection) {
        super(UpdateMode.TICKING, connection);
    }

    /**
     * Adds a fixed constant to tick and returns tick times another constant, with int overflow
     * wrapping silently. If that product equals 126 after the addition, tick is reset to 0, so
     * that call returns 0 instead of 126.
     */
    public int nextTick(int stepSize) {
        tick += 170128301;
        if(tick * -352458715 == 126) {
            tick = 0;
        }
        return -352458715 * tick;
    }

    public void readSpotAnimation(Buffer buffer, int size, byte bootstrap) {
        // pos is captured before the flag byte, so the flag byte and every later read count toward
        // size.
        int pos = 126215893 * buffer.position;
        // Worked example: flag 137 (binary 10001001) sets bit 0 (phase from value 1), bit 3 (an
        // animation id byte follows) and bit 7 (a 16-bit update mask follows); bits 4, 5 and 6 are
        // clear, so no spot-animation id, controller or renderer data is read.
        int flag = buffer.readUnsignedByte((byte) 37);

        // Bit 0 of the flag byte selects the phase (off or on, BitUtil.findActionModeById). It is
        // applied on every call, including when no other bit is set.
        this.setPhase(BitUtil.findActionModeById(flag & 1, 16777215), (byte) 1);

        // Bit 3: the animation id byte is always consumed, keeping the stream aligned, but the
        // controller is rebuilt only when the looked-up object is a different reference from
        // controllerType.
        if (0 != (flag & 8)) {
            Animation anim = AnimationLoader.getAnimationById(buffer.readUnsignedByte((byte) 25), 101626995);
            if (anim != this.controllerType) {
                try {
                    this.createControllerChecked(anim, true, (byte) -78);
                } catch (CameraStateException e) {
                    e.printStackTrace();
                }
            }
        }

        // Bit 4: a spot-animation id byte, handled like the animation id: createRenderer runs only
        // when the lookup differs by reference from projectionType, and its exceptions are printed
        // and ignored.
        if ((flag & 16) != 0) {
            ComponentLookup component = SpotAnimLoader.findById(buffer.readUnsignedByte((byte) 37), 852887770);
            if (this.projectionType != component) {
                try {
                    this.createRenderer(component, true, (byte) -77);
                } catch (CameraStateException e) {
                    e.printStackTrace();
                }
            }
        }

        // Bit 7: an unsigned 16-bit mask follows. Each set bit reads its field immediately, so the
        // order of the blocks below is the wire order; moving one block would misread every field
        // after it.
        if (1 == (flag >> 7 & 1)) {
            int updateFlag = buffer.readUnsignedShort((byte) -99);
            // Each test shifts the mask by the UpdateFlag constant's bitIndex times the same
            // multiplier and checks the low bit; the look-target vectors decode themselves from
            // the buffer.
            if ((updateFlag >> UpdateFlag.PRIMARY_EFFECT.bitIndex * 2099367511 & 1) == 1) {
                this.lookTarget.decode(buffer);
            }

            if ((updateFlag >> 2099367511 * UpdateFlag.SECONDARY_EFFECT.bitIndex & 1) == 1) {
                this.lookTargetAlt.decode(buffer);
            }

            if (1 == (updateFlag >> UpdateFlag.TERTIARY_EFFECT.bitIndex * 2099367511 & 1)) {
                this.offset.decode(buffer);
            }

            if (1 == (updateFlag >> 2099367511 * UpdateFlag.QUATERNARY_EFFECT.bitIndex & 1)) {
                this.offsetAlt.decode(buffer);
            }

            // OFFSET carries two floats, assigned in order to minDistance and then maxDistance.
            if (1 == (updateFlag >> UpdateFlag.OFFSET.bitIndex * 2099367511 & 1)) {
                this.minDistance = buffer.readFloat(-1560991099);
                this.maxDistance = buffer.readFloat(-2054164529);
            }

            // SCALE also carries two floats, yaw first and pitch second.
            if (1 == (updateFlag >> UpdateFlag.SCALE.bitIndex * 2099367511 & 1)) {
                this.yaw = buffer.readFloat(-1438858242);
                this.pitch = buffer.readFloat(-1784698971);
            }

            if ((updateFlag >> 2099367511 * UpdateFlag.TEXTURE.bitIndex & 1) == 1) {
                this.storageMode = TextureLoader.getStateByValue(buffer.readUnsignedByte((byte) 53), 1671614705);
            }

            // SPEED reads a signed short, stored scaled in frameCounter, followed by one byte read
            // only to move past it.
            if (1 == (updateFlag >> UpdateFlag.SPEED.bitIndex * 2099367511 & 1)) {
                this.frameCounter = buffer.readShort((byte) 52) * -1804760827;
                buffer.readUnsignedByte((byte) 17);
            }

            // FLIP packs two booleans into one byte: bit 0 sets enabled, bit 1 sets active. For
            // example 3 sets both, 2 sets only active, 0 clears both; higher bits have no effect.
            if ((updateFlag >> UpdateFlag.FLIP.bitIndex * 2099367511 & 1) == 1) {
                int flipFlags = buffer.readUnsignedByte((byte) 26);
                this.enabled = 1 == (flipFlags & 1);
                this.active = 2 == (flipFlags & 2);
            }

            // EFFECTS: a count byte, then that many entries. Each entry starts with an action byte
            // and an effect id byte; action 0 resets that id and reads nothing more for the entry,
            // while any other action reads a definition id byte and then the effect's own data.
            if (1 == (updateFlag >> 2099367511 * UpdateFlag.EFFECTS.bitIndex & 1)) {
                int count = buffer.readUnsignedByte((byte) -34);

                for (int index = 0; index < count; ++index) {
                    int action = buffer.readUnsignedByte((byte) -29);
                    int effectId = buffer.readUnsignedByte((byte) -71);
                    if (action != 0) {
                        ModeType effectDef = EffectLoader.forId(buffer.readUnsignedByte((byte) 17), -1795625);
                        boolean notFound = true;
                        // Linear search of subObjects for the first entry whose scaled id equals
                        // effectId; a match decodes its data in place and stops, so with duplicate
                        // ids only the first is updated.
                        Iterator iterator = this.subObjects.iterator();

                        while (iterator.hasNext()) {
                            SubObject effect = (SubObject) iterator.next();
                            if (effectId == -604438063 * effect.id) {
                                effect.decode(buffer, -806389795);
                                notFound = false;
                                break;
                            }
                        }

                        // No match: EffectFactory builds a new sub-object from the id, the
                        // definition and the same buffer, and the result is added to this client.
                        if (notFound) {
                            this.addSubObjectWithFlag(EffectFactory.createSpotAnimation(effectId, effectDef, buffer, (short) 16073), (byte) 5);
                        }
                    } else {
                        // Action 0 path: no definition byte is read, only the id is passed on to
                        // resetSubObject.
                        this.resetSubObject(effectId, 1964425321);
                    }
                }
            }

            // ROTATION: an unsigned short stored scaled in angleIndex, then a float stored in
            // zoom.
            if (1 == (updateFlag >> 2099367511 * UpdateFlag.ROTATION.bitIndex & 1)) {
                this.angleIndex = buffer.readUnsignedShort((byte) -27) * -1298536347;
                this.zoom = buffer.readFloat(-1850985097);
            }

            // OVERLAY: one code byte resolved into mode through Loader.lookupByCode.
            if ((updateFlag >> UpdateFlag.OVERLAY.bitIndex * 2099367511 & 1) == 1) {
                this.mode = Loader.lookupByCode(buffer.readUnsignedByte((byte) 12));
            }

            // EFFECT_POSITION: two vectors and then their two float scales, read in exactly this
            // order.
            if (1 == (updateFlag >> UpdateFlag.EFFECT_POSITION.bitIndex * 2099367511 & 1)) {
                this.zoomVector.decode(buffer);
                this.zoomVectorAlt.decode(buffer);
                this.zoomVectorScale = buffer.readFloat(-1649179914);
                this.zoomVectorScaleAlt = buffer.readFloat(-1875297243);
            }

            // DISCARDED_FLOAT: a float that is read and dropped so the later fields stay aligned.
            if ((updateFlag >> 2099367511 * UpdateFlag.DISCARDED_FLOAT.bitIndex & 1) == 1) {
                buffer.readFloat(-1604085672);
            }

            // BRIGHTNESS: one float stored in smoothing, the last field the mask can select.
            if ((updateFlag >> UpdateFlag.BRIGHTNESS.bitIndex * 2099367511 & 1) == 1) {
                this.smoothing = buffer.readFloat(-1725604955);
            }
        }

        // When controller is null its bytes are not consumed even if bit 5 is set. The size check
        // below then fails with a RuntimeException, not a silent misread.
        if (null != this.controller && (flag >> 5 & 1) == 1) {
            this.controller.decode(buffer, 2001992278);
        }

        // Same rule as above: a set bit 6 with no renderer leaves bytes unread, and the size check
        // rejects the packet.
        if (null != this.renderer && 1 == (flag >> 6 & 1)) {
            this.renderer.decodeVariant(buffer, 1286160228);
        }

        // the number of bytes consumed must match the declared size
        if(126215893 * buffer.position - pos != size) {
            // The message is the consumed amount and the declared size joined by a comma, for
            // example 5,7 when decoding fell two short of the declared size.
            throw new RuntimeException((126215893 * buffer.position) - pos + "," + size);
        }
    }

    /**
     * Reads the same layout in the same order as readSpotAnimation and applies the same size
     * check; only the constant arguments differ, and there is no bootstrap parameter.
     */
    public void readSpotAnimation2(Buffer buffer, int size) {
        // Captured before the flag byte, so the flag byte counts toward size here too.
        int pos = 126215893 * buffer.position;

        int flag = buffer.readUnsignedByte((byte) 23);

        // Bit 0 sets the phase on every call, whatever other bits are set.
        this.setPhase(BitUtil.findActionModeById(flag & 1, 16777215), (byte) 1);

        if (0 != (flag & 8)) {
            // The id byte is consumed even when the lookup matches controllerType and no rebuild
            // happens.
            Animation anim = AnimationLoader.getAnimationById(buffer.readUnsignedByte((byte) 8), 101626995);
            if (anim != this.controllerType) {
                try {
                    this.createControllerChecked(anim, true, (byte) -68);
                } catch (CameraStateException e) {
                    e.printStackTrace();
                }
            }
        }

        if ((flag & 16) != 0) {
            ComponentLookup component = SpotAnimLoader.findById(buffer.readUnsignedByte((byte) 54), 1434919326);
            if (this.projectionType != component) {
                try {
                    this.createRenderer(component, true, (byte) -6);
                } catch (CameraStateException e) {
                    e.printStackTrace();
                }
            }
        }

        // The mask blocks below must stay in the same order as in readSpotAnimation, since the
        // wire order is shared.
        if (1 == (flag >> 7 & 1)) {
            int updateFlag = buffer.readUnsignedShort((byte) -51);
            if ((updateFlag >> UpdateFlag.PRIMARY_EFFECT.bitIndex * 2099367511 & 1) == 1) {
                this.lookTarget.decode(buffer);
            }

            if ((updateFlag >> 2099367511 * UpdateFlag.SECONDARY_EFFECT.bitIndex & 1) == 1) {
                this.lookTargetAlt.decode(buffer);
            }

            if (1 == (updateFlag >> UpdateFlag.TERTIARY_EFFECT.bitIndex * 2099367511 & 1)) {
                this.offset.decode(buffer);
            }

            if (1 == (updateFlag >> 2099367511 * UpdateFlag.QUATERNARY_EFFECT.bitIndex & 1)) {
                this.offsetAlt.decode(buffer);
            }

            if (1 == (updateFlag >> UpdateFlag.OFFSET.bitIndex * 2099367511 & 1)) {
                this.minDistance = buffer.readFloat(-2146898399);
                this.maxDistance = buffer.readFloat(-1460939028);
            }

            if (1 == (updateFlag >> UpdateFlag.SCALE.bitIndex * 2099367511 & 1)) {
                this.yaw = buffer.readFloat(-1439581733);
                this.pitch = buffer.readFloat(-1652787196);
            }

            if ((updateFlag >> 2099367511 * UpdateFlag.TEXTURE.bitIndex & 1) == 1) {
                this.storageMode = TextureLoader.getStateByValue(buffer.readUnsignedByte((byte) 102), -839440462);
            }

            if (1 == (updateFlag >> UpdateFlag.SPEED.bitIndex * 2099367511 & 1)) {
                this.frameCounter = buffer.readShort((byte) 106) * -1804760827;
                buffer.readUnsignedByte((byte) -21);
            }

            if ((updateFlag >> UpdateFlag.FLIP.bitIndex * 2099367511 & 1) == 1) {
                int flipFlags = buffer.readUnsignedByte((byte) -31);
                this.enabled = 1 == (flipFlags & 1);
                this.active = 2 == (flipFlags & 2);
            }

            if (1 == (updateFlag >> 2099367511 * UpdateFlag.EFFECTS.bitIndex & 1)) {
                int count = buffer.readUnsignedByte((byte) -71);

                // Same entry format as readSpotAnimation: action byte and id byte, plus a
                // definition byte and effect data only when action is nonzero.
                for (int index = 0; index < count; ++index) {
                    int action = buffer.readUnsignedByte((byte) 45);
                    int effectId = buffer.readUnsignedByte((byte) -62);
                    if (action != 0) {
                        ModeType effectDef = EffectLoader.forId(buffer.readUnsignedByte((byte) -15), -1795625);
                        boolean notFound = true;
                        Iterator iterator = this.subObjects.iterator();

                        while (iterator.hasNext()) {
                            SubObject effect = (SubObject) iterator.next();
                            // Only the first sub-object with a matching scaled id is updated; the
                            // loop then stops.
                            if (effectId == -604438063 * effect.id) {
                                effect.decode(buffer, -806389795);
                                notFound = false;
                                break;
                            }
                        }

                        if (notFound) {
                            this.addSubObjectWithFlag(EffectFactory.createSpotAnimation(effectId, effectDef, buffer, (short) 20676), (byte) 33);
                        }
                    } else {
                        this.resetSubObject(effectId, 54235589);
                    }
                }
            }

            if (1 == (updateFlag >> 2099367511 * UpdateFlag.ROTATION.bitIndex & 1)) {
                this.angleIndex = buffer.readUnsignedShort((byte) -76) * -1298536347;
                this.zoom = buffer.readFloat(-1466976222);
            }

            if ((updateFlag >> UpdateFlag.OVERLAY.bitIndex * 2099367511 & 1) == 1) {
                this.mode = Loader.lookupByCode(buffer.readUnsignedByte((byte) -44));
            }

            if (1 == (updateFlag >> UpdateFlag.EFFECT_POSITION.bitIndex * 2099367511 & 1)) {
                this.zoomVector.decode(buffer);
                this.zoomVectorAlt.decode(buffer);
                this.zoomVectorScale = buffer.readFloat(-1458561128);
                this.zoomVectorScaleAlt = buffer.readFloat(-1603977017);
            }

            if ((updateFlag >> 2099367511 * UpdateFlag.DISCARDED_FLOAT.bitIndex & 1) == 1) {
                // Read only to keep later fields aligned; the value is dropped.
                buffer.readFloat(-1640106767);
            }

            if ((updateFlag >> UpdateFlag.BRIGHTNESS.bitIndex * 2099367511 & 1) == 1) {
                this.smoothing = buffer.readFloat(-1653722311);
            }
        }

        // Controller and renderer payloads come last, after the whole update-mask block, and are
        // read only when the matching object exists.
        if (null != this.controller && (flag >> 5 & 1) == 1) {
            this.controller.decode(buffer, 1359967662);
        }

        if (null != this.renderer && 1 == (flag >> 6 & 1)) {
            this.renderer.decodeVariant(buffer, 568731435);
        }

        // the number of bytes consumed must match the declared size
        if(126215893 * buffer.position - pos != size) {
            // Thrown when the reads consumed a different amount than size, reporting both values.
            throw new RuntimeException((126215893 * buffer.position) - pos + "," + size);
        }
    }

    /**
     * Third reader for the shared layout; identical reads, order and size check, differing only in
     * the constant arguments.
     */
    public void readSpotAnimation3(Buffer buffer, int size) {
        int pos = 126215893 * buffer.position;
        int flag = buffer.readUnsignedByte((byte) -53);

        // Phase comes from bit 0 alone and is applied before any other field is read.
        this.setPhase(BitUtil.findActionModeById(flag & 1, 16777215), (byte) 1);

        if (0 != (flag & 8)) {
            // Animation id byte under bit 3; a rebuild happens only for a different controller
            // type reference.
            Animation anim = AnimationLoader.getAnimationById(buffer.readUnsignedByte((byte) -6), 101626995);
            if (anim != this.controllerType) {
                try {
                    this.createControllerChecked(anim, true, (byte) -37);
                } catch (CameraStateException e) {
                    e.printStackTrace();
                }
            }
        }

        if ((flag & 16) != 0) {
            // Spot-animation id byte under bit 4; exceptions from createRenderer are printed and
            // decoding goes on.
            ComponentLookup component = SpotAnimLoader.findById(buffer.readUnsignedByte((byte) 78), 867459165);
            if (this.projectionType != component) {
                try {
                    this.createRenderer(component, true, (byte) -26);
                } catch (CameraStateException e) {
                    e.printStackTrace();
                }
            }
        }

        // The 16-bit mask is present only when bit 7 is set; with bit 7 clear none of the blocks
        // below run.
        if (1 == (flag >> 7 & 1)) {
            int updateFlag = buffer.readUnsignedShort((byte) -16);
            if ((updateFlag >> UpdateFlag.PRIMARY_EFFECT.bitIndex * 2099367511 & 1) == 1) {
                this.lookTarget.decode(buffer);
            }

            if ((updateFlag >> 2099367511 * UpdateFlag.SECONDARY_EFFECT.bitIndex & 1) == 1) {
                this.lookTargetAlt.decode(buffer);
            }

            if (1 == (updateFlag >> UpdateFlag.TERTIARY_EFFECT.bitIndex * 2099367511 & 1)) {
                this.offset.decode(buffer);
            }

            if (1 == (updateFlag >> 2099367511 * UpdateFlag.QUATERNARY_EFFECT.bitIndex & 1)) {
                this.offsetAlt.decode(buffer);
            }

            if (1 == (updateFlag >> UpdateFlag.OFFSET.bitIndex * 2099367511 & 1)) {
                this.minDistance = buffer.readFloat(-1525749288);
                this.maxDistance = buffer.readFloat(-1411691731);
            }

            if (1 == (updateFlag >> UpdateFlag.SCALE.bitIndex * 2099367511 & 1)) {
                this.yaw = buffer.readFloat(-2044284864);
                this.pitch = buffer.readFloat(-1634276869);
            }

            if ((updateFlag >> 2099367511 * UpdateFlag.TEXTURE.bitIndex & 1) == 1) {
                this.storageMode = TextureLoader.getStateByValue(buffer.readUnsignedByte((byte) 17), 1476953456);
            }

            if (1 == (updateFlag >> UpdateFlag.SPEED.bitIndex * 2099367511 & 1)) {
                // The byte after the short is consumed and ignored.
                this.frameCounter = buffer.readShort((byte) -8) * -1804760827;
                buffer.readUnsignedByte((byte) -33);
            }

            if ((updateFlag >> UpdateFlag.FLIP.bitIndex * 2099367511 & 1) == 1) {
                int flipFlags = buffer.readUnsignedByte((byte) 82);
                // Bit 0 of the FLIP byte sets enabled and bit 1 sets active; for example 1 gives
                // enabled true and active false.
                this.enabled = 1 == (flipFlags & 1);
                this.active = 2 == (flipFlags & 2);
            }

            if (1 == (updateFlag >> 2099367511 * UpdateFlag.EFFECTS.bitIndex & 1)) {
                int count = buffer.readUnsignedByte((byte) -41);

                // A count of 0 reads no entries and leaves subObjects untouched.
                for (int index = 0; index < count; ++index) {
                    int action = buffer.readUnsignedByte((byte) -19);
                    int effectId = buffer.readUnsignedByte((byte) -49);
                    if (action != 0) {
                        ModeType effectDef = EffectLoader.forId(buffer.readUnsignedByte((byte) -46), -1795625);
                        boolean notFound = true;
                        Iterator iterator = this.subObjects.iterator();

                        while (iterator.hasNext()) {
                            SubObject effect = (SubObject) iterator.next();
                            if (effectId == -604438063 * effect.id) {
                                effect.decode(buffer, -806389795);
                                notFound = false;
                                break;
                            }
                        }

                        if (notFound) {
                            this.addSubObjectWithFlag(EffectFactory.createSpotAnimation(effectId, effectDef, buffer, (short) 2262), (byte) 41);
                        }
                    } else {
                        // Action 0 resets the id without reading a definition byte.
                        this.resetSubObject(effectId, -1648086983);
                    }
                }
            }

            if (1 == (updateFlag >> 2099367511 * UpdateFlag.ROTATION.bitIndex & 1)) {
                this.angleIndex = buffer.readUnsignedShort((byte) -6) * -1298536347;
                this.zoom = buffer.readFloat(-1840264445);
            }

            if ((updateFlag >> UpdateFlag.OVERLAY.bitIndex * 2099367511 & 1) == 1) {
                this.mode = Loader.lookupByCode(buffer.readUnsignedByte((byte) 31));
            }

            if (1 == (updateFlag >> UpdateFlag.EFFECT_POSITION.bitIndex * 2099367511 & 1)) {
                this.zoomVector.decode(buffer);
                this.zoomVectorAlt.decode(buffer);
                this.zoomVectorScale = buffer.readFloat(-1748652438);
                this.zoomVectorScaleAlt = buffer.readFloat(-1445207940);
            }

            if ((updateFlag >> 2099367511 * UpdateFlag.DISCARDED_FLOAT.bitIndex & 1) == 1) {
                buffer.readFloat(-1833491719);
            }

            if ((updateFlag >> UpdateFlag.BRIGHTNESS.bitIndex * 2099367511 & 1) == 1) {
                this.smoothing = buffer.readFloat(-2073329313);
            }
        }

        // Controller data under bit 5, then renderer data under bit 6, always in this order.
        if (null != this.controller && (flag >> 5 & 1) == 1) {
            this.controller.decode(buffer, 889474365);
        }

        if (null != this.renderer && 1 == (flag >> 6 & 1)) {
            this.renderer.decodeVariant(buffer, 1438778066);
        }

        // the number of bytes consumed must match the declared size
        if(126215893 * buffer.position - pos != size) {
            // A size mismatch stops the caller with an unchecked exception rather than returning
            // quietly.
            throw new RuntimeException((126215893 * buffer.position) - pos + "," + size);
        }
    }

    /**
     * Returns "" when Config.hideNames is set or the entity is null. Otherwise it returns name
     * unless name is null or empty and fallbackName is non-empty, in which case it returns
     * fallbackName.
     */
    public static String getDisplayName(NamedEntity namedEntity, byte bootstrap) {
        // Worked cases: name "Bob" gives "Bob"; name "" with fallbackName "Guest" gives "Guest";
        // name "" with fallbackName "" or null gives ""; name null with fallbackName null gives
        // null.
        return !Config.hideNames && null != namedEntity ? (null != namedEntity.name && namedEntity.name.length() != 0 || namedEntity.fallbackName == null || namedEntity.fallbackName.length() <= 0 ? namedEntity.name : namedEntity.fallbackName) : "";
    }
}
