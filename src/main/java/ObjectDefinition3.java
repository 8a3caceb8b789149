/**
 * Holds one object definition decoded from an opcode stream, where each of readOpcode,
 * readOpcodeAlt and readOpcodeLegacy consumes one opcode's payload and stores each scalar as the
 * value read times a fixed per-field factor. Lookups such as hasModelId and the pickers multiply a
 * stored value by a second factor before comparing or returning it. Per-slot arrays from opcodes
 * 27, 55 and 56 are sized from definitionLoader's archive index, so definitionLoader must be set
 * before any of those opcodes is read. getModelTransforms, getTransforms and getTransformsAlt turn
 * the opcode-27 records into Matrix4 objects and share one cache in transformMatrices. The static
 * helpers work on ScriptState stacks, widget listeners and screen projection through client state.
 */
public class ObjectDefinition3 {

    // Movement limits that MobileEntity reads for turning, rolling and pitching, and the per-slot
    // turn rates and model offsets; each int keeps MobileEntity's scale.
    public int turnRate;
    public int turnAcceleration;
    public int rollRate;
    public int rollAcceleration;
    public int rollTarget;
    public int pitchRate;
    public int pitchAcceleration;
    public int pitchTarget;
    public int[] slotTurnRates;
    public int[][] slotOffsets;
    public int[][] slotExtraOffsets;
    public int height;

    public int ambientOcclusion;
    public int translateSpeed;
    public int altContourHeight;
    /**
     * Filled by opcode 28 with one entry per byte read; a byte of 255 is stored as -1 and every
     * other byte keeps its value, 0 to 254.
     */
    public int[] paletteIndices;
    public int mapIconOffset;
    public int fadeDistance;
    public int colorTint;
    public int blendColor;
    public int clipY;
    public int animationSpeed;
    /**
     * This default is the negation of the factor the opcode-1 readers multiply by, so an unsent
     * primary model holds exactly what it would hold had -1 been read; lookups multiply by
     * -960939835 before comparing.
     */
    public int primaryModelId = -896370189;
    public int altModelId;
    public int tileY;
    /**
     * Starts true in the constructor and only opcode 53 clears it; no opcode here sets it back to
     * true.
     */
    public boolean interactable;
    public int modelLightness;
    public int mapFunctionId;
    public int lightSource;
    public int tileWidth;
    public int interactPriority;
    public int minimapIconId;
    /**
     * Per-slot six-int records from opcode 27, indexed by the slot byte: translation x, y, z then
     * rotation x, y, z as the transform getters read them; slots never sent stay null.
     */
    public int[][] transformArrays;
    /** transformArrays under the name the model builder reads. */
    public int[][] transformOffsets;
    public int interactSoundId;
    /**
     * The default is the negation of the factor opcode 38 applies, so an unsent value equals what
     * a read -1 would leave, like the scaled defaults set in the constructor.
     */
    public int recolorTint = 261688659;
    public int resizeZ;
    public int resizeX;
    public int brightness;
    public int resizeY;
    public int clipX;
    public int tileHeight;
    public int offsetY;
    public int offsetX;
    public int tileX;
    /**
     * Running sum of opcode-52 weights, each multiplied by 1285235785 before it is added; the
     * pickers multiply it by 1446120953 to get the bound of their random roll.
     */
    int totalWeight = 0;
    public int fogDensity;
    public int ambientSoundId;
    public int ambientSoundRadius;
    public int hue;
    public int wallThickness;
    public int scaleY;
    /**
     * Must be assigned before a reader meets opcode 27, 55 or 56, because those size their arrays
     * from its archiveIndex.entryIds length; a null loader at that point throws
     * NullPointerException.
     */
    DefinitionLoader definitionLoader;
    /**
     * Candidate models from opcode 52, paired index for index with modelWeights and stored as
     * read, not scaled; the pickers consult them only when the read-back primary model is -1.
     */
    public int[] modelIds;
    public int[] modelWeights;
    /**
     * One unsigned short per slot from opcode 55, sized like transformArrays; slots never sent
     * read as 0.
     */
    public int[] archiveValues;
    /**
     * Three ints per slot from opcode 56; slots never sent stay null.
     */
    public int[][] translations;
    /**
     * Filled by whichever of the three transform getters runs first and returned unchanged by all
     * of them afterwards; an element stays null when its record is absent or all zero.
     */
    Matrix4[] transformMatrices;

    public boolean hasModelId(int id) {
        // -1 never counts as present, even where the read-back primary model or a listed id equals
        // -1.
        if (id == -1) return false;
        // The primary model is compared in its read-back form, while listed ids are compared
        // directly because opcode 52 stores them unscaled.
        if (primaryModelId * -960939835 == id) return true;
        // With no opcode 52 read, modelIds is null and only the primary model can match.
        if (modelIds != null) {
            for (int i = 0; i < modelIds.length; i++) {
                if (modelIds[i] == id) return true;
            }
        }
        return false;
    }

    //this reads until opcode 0
    void readAllOpcodes(Buffer packet, byte unused) {
        while (true) {
            // Each pass reads one opcode byte, 0 to 255; a 0 ends the definition and is itself
            // consumed, leaving the buffer just past the terminator.
            int opcode = packet.readUnsignedByte((byte)-108);
            if (opcode == 0) {
                break;
            }
            // readOpcode consumes the payload, so the next pass starts on the next opcode byte; an
            // opcode readOpcode doesn't list consumes no payload, and its data bytes are then read
            // as opcodes.
            this.readOpcode(packet, opcode, (byte)68);
        }
    }

    /**
     * Applies one opcode's payload to this definition and moves the buffer past it; scalars are
     * stored as the read value times a per-field factor, a repeated opcode overwrites the earlier
     * value, and an opcode matching no branch reads nothing.
     */
    void readOpcode(Buffer buffer, int opcode, byte unused) {
        if (opcode == 1) {
            // Two big smarts follow in fixed order: the primary model first, then the alternate
            // model.
            primaryModelId = 896370189 * buffer.readBigSmart(1262577587);
            altModelId = 1348126839 * buffer.readBigSmart(1262577587);
        } else if (opcode == 2) {
            translateSpeed = -1507076655 * buffer.readBigSmart(1262577587);
        } else if (opcode == 3) {
            scaleY = 256310833 * buffer.readBigSmart(1262577587);
        } else if (4 == opcode) {
            resizeX = buffer.readBigSmart(1262577587) * 731033255;
        } else if (opcode == 5) {
            modelLightness = buffer.readBigSmart(1262577587) * 999559553;
        } else if (opcode == 6) {
            resizeZ = buffer.readBigSmart(1262577587) * -2043855151;
        } else if (opcode == 7) {
            brightness = buffer.readBigSmart(1262577587) * -1397902901;
        } else if (opcode == 8) {
            offsetY = -38117021 * buffer.readBigSmart(1262577587);
        } else if (9 == opcode) {
            offsetX = -992383895 * buffer.readBigSmart(1262577587);
        } else if (opcode == 26) {
            // Each byte is multiplied by 4, giving 0 to 1020, which fits a short so the cast keeps
            // the value; a byte of 200 gives 800 before the field factor is applied.
            clipX = 762285617 * ((short) (buffer.readUnsignedByte((byte)20) * 4));
            clipY = 1911578891 * ((short) (buffer.readUnsignedByte((byte)-6) * 4));
        } else if (27 == opcode) {
            // Allocated once, with one entry per id in the loader's archive index, and
            // transformOffsets is pointed at the same array object, so a write through either name
            // shows through both.
            if (null == this.transformArrays) {
                this.transformArrays = this.transformOffsets = new int[this.definitionLoader.archiveIndex.entryIds.length][];
            }
            // The slot byte must be below that length or the store throws
            // ArrayIndexOutOfBoundsException; sending a slot again replaces its whole record.
            int slot = buffer.readUnsignedByte((byte)-34);
            this.transformArrays[slot] = new int[6];

            // Six ints in order: translate x, y, z, then rotate x, y, z.
            for (int i = 0; i < 6; ++i) {
                this.transformArrays[slot][i] = buffer.readInt(2129636494);
            }
        } else if (28 == opcode) {
            int count = buffer.readUnsignedByte((byte)-37);
            // Each opcode 28 replaces the whole array; a count of 0 leaves an empty, non-null
            // array.
            paletteIndices = new int[count];

            for (int i = 0; i < count; ++i) {
                paletteIndices[i] = buffer.readUnsignedByte((byte)45);
                // Bytes 3 then 255 give {3, -1}; 255 is the only value remapped.
                if (paletteIndices[i] == 255) {
                    paletteIndices[i] = -1;
                }
            }
        } else if (opcode == 29) {
            turnRate = 871915071 * buffer.readUnsignedByte((byte)54);
        } else if (30 == opcode) {
            turnAcceleration = -1062125687 * buffer.readUnsignedShort((byte)-21);
        } else if (opcode == 31) {
            rollRate = 1368754461 * buffer.readUnsignedByte((byte)-69);
        } else if (opcode == 32) {
            rollAcceleration = -1948730559 * buffer.readUnsignedShort((byte)-124);
        } else if (opcode == 33) {
            rollTarget = -28152823 * buffer.readInt(2125380498);
        } else if (34 == opcode) {
            pitchRate = 2054982167 * buffer.readUnsignedByte((byte)-70);
        } else if (35 == opcode) {
            pitchAcceleration = buffer.readUnsignedShort((byte)-69) * -1870362741;
        } else if (36 == opcode) {
            pitchTarget = 1024405025 * buffer.readInt(1987262229);
        } else if (opcode == 37) {
            fadeDistance = 146774193 * buffer.readUnsignedByte((byte)-69);
        } else if (38 == opcode) {
            recolorTint = -261688659 * buffer.readBigSmart(1262577587);
        } else if (39 == opcode) {
            animationSpeed = 141682481 * buffer.readBigSmart(1262577587);
        } else if (opcode == 40) {
            interactSoundId = 908406225 * buffer.readBigSmart(1262577587);
        } else if (opcode == 41) {
            ambientSoundId = 300179781 * buffer.readBigSmart(1262577587);
        } else if (42 == opcode) {
            resizeY = 754110027 * buffer.readBigSmart(1262577587);
        } else if (opcode == 43) {
            // Opcodes 43 and 44 each carry a short that is read only to step past it, keeping the
            // next opcode byte aligned; nothing is stored.
            buffer.readUnsignedShort((byte)-94);
        } else if (44 == opcode) {
            buffer.readUnsignedShort((byte)-119);
        } else if (opcode == 45) {
            height = -1071703095 * buffer.readUnsignedShort((byte)-27);
        } else if (46 == opcode) {
            ambientSoundRadius = 1469111459 * buffer.readBigSmart(1262577587);
        } else if (opcode == 47) {
            hue = 1294944913 * buffer.readBigSmart(1262577587);
        } else if (48 == opcode) {
            minimapIconId = -1816552857 * buffer.readBigSmart(1262577587);
        } else if (49 == opcode) {
            lightSource = -862356393 * buffer.readBigSmart(1262577587);
        } else if (opcode == 50) {
            blendColor = -1998561429 * buffer.readBigSmart(1262577587);
        } else if (51 == opcode) {
            colorTint = -540748147 * buffer.readBigSmart(1262577587);
        } else if (52 == opcode) {
            int count = buffer.readUnsignedByte((byte)-7);
            // Both arrays are replaced at the new count; each entry is a raw big smart id followed
            // by a one-byte weight from 0 to 255.
            modelIds = new int[count];
            modelWeights = new int[count];

            for (int i = 0; i < count; ++i) {
                modelIds[i] = buffer.readBigSmart(1262577587);
                int weight = buffer.readUnsignedByte((byte)78);
                modelWeights[i] = weight;
                // The weight is added to totalWeight in scaled form rather than assigned, so
                // totalWeight sums every entry read since construction.
                totalWeight += weight * 1285235785;
            }
        } else if (opcode == 53) {
            // Opcode 53 has no payload and only clears interactable.
            interactable = false;
        } else if (54 == opcode) {
            // Shifting left by 6 multiplies by 64, so a byte of 3 becomes 192 before the field
            // factor; the range is 0 to 16320.
            tileX = 12538299 * (buffer.readUnsignedByte((byte)-74) << 6);
            tileY = -1972414375 * (buffer.readUnsignedByte((byte)56) << 6);
        } else if (55 == opcode) {
            // Allocated lazily like transformArrays, with one int per archive entry id; unset
            // slots read as 0.
            if (null == this.archiveValues) {
                this.archiveValues = new int[this.definitionLoader.archiveIndex.entryIds.length];
            }
            int slot = buffer.readUnsignedByte((byte)-33);
            // The slot comes from a byte and the value is an unsigned short from 0 to 65535; a
            // slot past the array's length throws.
            this.archiveValues[slot] = buffer.readUnsignedShort((byte)-100);
        } else if (56 == opcode) {
            if (null == this.translations) {
                this.translations = new int[this.definitionLoader.archiveIndex.entryIds.length][];
            }
            int slot = buffer.readUnsignedByte((byte)62);
            // Each opcode 56 gives its slot a fresh three-int record, replacing any earlier one.
            this.translations[slot] = new int[3];

            for (int i = 0; i < 3; ++i) {
                this.translations[slot][i] = buffer.readInt(2058991425);
            }
        }
    }

    /**
     * Gathers the primary model, every listed model and the other scaled id fields into a fresh
     * 16-slot LongHashTable through HashTableUtil.putDefaultEntry, then copies the table's keys
     * into an int array; nothing on the definition changes.
     */
    public int[] getHashedModelIds() {
        LongHashTable table = new LongHashTable(16);
        // Scaled fields are passed in their read-back form, the same form hasModelId compares,
        // while listed modelIds are passed as stored.
        HashTableUtil.putDefaultEntry(primaryModelId * -960939835, table, -1036362343);
        if (null != modelIds) {
            int[] modelIds = this.modelIds;
            for (int modelId : modelIds) {
                HashTableUtil.putDefaultEntry(modelId, table, -698672908);
            }
        }
        HashTableUtil.putDefaultEntry(recolorTint * 77938981, table, -1034399274);
        HashTableUtil.putDefaultEntry(animationSpeed * 1529352657, table, -393687887);
        HashTableUtil.putDefaultEntry(altModelId * 397513031, table, -407658251);
        HashTableUtil.putDefaultEntry(interactSoundId * 110512945, table, -2118224060);
        HashTableUtil.putDefaultEntry(ambientSoundId * -1949365875, table, -1394980654);
        HashTableUtil.putDefaultEntry(-476640413 * resizeY, table, -625779940);
        HashTableUtil.putDefaultEntry(1820973617 * resizeZ, table, -136595143);
        HashTableUtil.putDefaultEntry(-560796701 * brightness, table, -913582318);
        HashTableUtil.putDefaultEntry(offsetY * -159766453, table, -769574921);
        HashTableUtil.putDefaultEntry(offsetX * -1983716391, table, -35012341);
        HashTableUtil.putDefaultEntry(translateSpeed * 1190699825, table, -1192629512);
        HashTableUtil.putDefaultEntry(scaleY * 1727109841, table, -2049586866);
        HashTableUtil.putDefaultEntry(resizeX * -1550051049, table, -908696423);
        HashTableUtil.putDefaultEntry(modelLightness * 574500481, table, -1770914912);
        HashTableUtil.putDefaultEntry(ambientSoundRadius * -2019903733, table, -92494956);
        HashTableUtil.putDefaultEntry(hue * -1983007119, table, -1349679420);
        HashTableUtil.putDefaultEntry(minimapIconId * 1745412439, table, -862532815);
        HashTableUtil.putDefaultEntry(lightSource * 1343041383, table, -552830333);
        HashTableUtil.putDefaultEntry(-781593277 * blendColor, table, -788049479);
        HashTableUtil.putDefaultEntry(638966853 * colorTint, table, -2084968925);

        // The array gets one element per node the table holds, so its length depends on which ids
        // putDefaultEntry actually inserted, not on the number of calls above.
        int[] results = new int[table.size((byte)-8)];
        int idx = 0;
        // Order follows the table's iterator rather than the order of the puts; each node key is
        // multiplied by a long factor and narrowed to int.
        for (LinkedNode node : (Iterable<LinkedNode>) table) {
            results[idx++] = (int) (-3545590250604181279L * node.key);
        }

        return results;
    }

    /**
     * Applies the same rule as hasModelId: false for -1, then a match on the read-back primary
     * model, then on any stored entry of modelIds, with at most one pass over the list.
     */
    public boolean containsModelId(int id) {
        if (id == -1) return false;
        if (primaryModelId * -960939835 == id) return true;
        if (modelIds != null) {
            for (int i = 0; i < modelIds.length; i++) {
                if (modelIds[i] == id) return true;
            }
        }
        return false;
    }

    /**
     * Builds, caches and returns one Matrix4 per opcode-27 slot, or null when no opcode 27 was
     * read; the cache is never cleared here, so records read after the first call don't reach the
     * returned matrices.
     */
    public Matrix4[] getModelTransforms(int unused) {
        if (null != transformMatrices) {
            return transformMatrices;
        } else if (transformArrays == null) {
            return null;
        } else {
            // Sized to transformArrays, so each matrix's index is the slot number that opcode 27
            // sent.
            transformMatrices = new Matrix4[transformArrays.length];

            for (int i = 0; i < transformArrays.length; ++i) {
                int translateX = 0;
                int translateY = 0;
                int translateZ = 0;
                int rotateX = 0;
                int rotateY = 0;
                int rotateZ = 0;
                if (null != transformArrays[i]) {
                    translateX = transformArrays[i][0];
                    translateY = transformArrays[i][1];
                    translateZ = transformArrays[i][2];
                    // Rotation values are shifted left by 3, multiplying by 8 before
                    // Trig.unitsToRadians; a stored 128 becomes 1024 units.
                    rotateX = transformArrays[i][3] << 3;
                    rotateY = transformArrays[i][4] << 3;
                    rotateZ = transformArrays[i][5] << 3;
                }

                // A slot with no record, or with all six values zero, keeps a null matrix, so
                // callers must null-check each element.
                if (0 != translateX || translateY != 0 || translateZ != 0 || rotateX != 0 || 0 != rotateY || 0 != rotateZ) {
                    Matrix4 matrix = transformMatrices[i] = new Matrix4();
                    // Rotations are applied in the order Z, X, Y and the translation last; matrix
                    // products don't commute, so reordering these calls changes the transform.
                    if (0 != rotateZ) {
                        matrix.rotate(0.0F, 0.0F, 1.0F, Trig.unitsToRadians(rotateZ));
                    }

                    if (rotateX != 0) {
                        matrix.rotate(1.0F, 0.0F, 0.0F, Trig.unitsToRadians(rotateX));
                    }

                    if (rotateY != 0) {
                        matrix.rotate(0.0F, 1.0F, 0.0F, Trig.unitsToRadians(rotateY));
                    }

                    matrix.translate(translateX, translateY, translateZ);
                }
            }

            return transformMatrices;
        }
    }

    /**
     * Follows the same steps as getHashedModelIds over the same fields in the same order, with its
     * own fresh table; length and order arise the same way.
     */
    public int[] getHashedModelIdsAlt(byte unused) {
        LongHashTable table = new LongHashTable(16);
        HashTableUtil.putDefaultEntry(primaryModelId * -960939835, table, -2142058921);
        if (null != modelIds) {
            int[] modelIds = this.modelIds;
            for (int modelId : modelIds) {
                HashTableUtil.putDefaultEntry(modelId, table, -1970169369);
            }
        }
        HashTableUtil.putDefaultEntry(recolorTint * 77938981, table, -1491715379);
        HashTableUtil.putDefaultEntry(animationSpeed * 1529352657, table, -565171542);
        HashTableUtil.putDefaultEntry(altModelId * 397513031, table, -99267636);
        HashTableUtil.putDefaultEntry(interactSoundId * 110512945, table, -1611144999);
        HashTableUtil.putDefaultEntry(ambientSoundId * -1949365875, table, -1830994857);
        HashTableUtil.putDefaultEntry(-476640413 * resizeY, table, -1773406420);
        HashTableUtil.putDefaultEntry(1820973617 * resizeZ, table, -1762473143);
        HashTableUtil.putDefaultEntry(-560796701 * brightness, table, -403689596);
        HashTableUtil.putDefaultEntry(offsetY * -159766453, table, -652982812);
        HashTableUtil.putDefaultEntry(offsetX * -1983716391, table, -1117968227);
        HashTableUtil.putDefaultEntry(translateSpeed * 1190699825, table, -622413772);
        HashTableUtil.putDefaultEntry(scaleY * 1727109841, table, -2120550922);
        HashTableUtil.putDefaultEntry(resizeX * -1550051049, table, -1325106645);
        HashTableUtil.putDefaultEntry(modelLightness * 574500481, table, -1482024999);
        HashTableUtil.putDefaultEntry(ambientSoundRadius * -2019903733, table, -312321263);
        HashTableUtil.putDefaultEntry(hue * -1983007119, table, -603005919);
        HashTableUtil.putDefaultEntry(minimapIconId * 1745412439, table, -373386363);
        HashTableUtil.putDefaultEntry(lightSource * 1343041383, table, -1015563719);
        HashTableUtil.putDefaultEntry(-781593277 * blendColor, table, -2122921250);
        HashTableUtil.putDefaultEntry(638966853 * colorTint, table, -461884041);

        int[] results = new int[table.size((byte)-73)];
        int idx = 0;
        for (LinkedNode node : (Iterable<LinkedNode>) table) {
            results[idx++] = (int) (-3545590250604181279L * node.key);
        }

        return results;
    }

    /**
     * Sets every scaled field to the negation of the factor its reader applies, so a field no
     * opcode touched holds exactly what it would hold had -1 been read.
     */
    ObjectDefinition3() {
        animationSpeed = -141682481;
        altModelId = -1348126839;
        interactSoundId = -908406225;
        ambientSoundId = -300179781;
        resizeY = -754110027;
        resizeZ = 2043855151;
        brightness = 1397902901;
        offsetY = 38117021;
        offsetX = 992383895;
        translateSpeed = 1507076655;
        scaleY = -256310833;
        resizeX = -731033255;
        modelLightness = -999559553;
        ambientSoundRadius = -1469111459;
        hue = -1294944913;
        minimapIconId = 1816552857;
        lightSource = 862356393;
        blendColor = 1998561429;
        colorTint = 540748147;
        // Clip, tile and rotation values start at 0, which is also their stored form for a read 0,
        // since 0 times any factor is 0.
        clipX = 0;
        clipY = 0;
        tileX = 0;
        tileY = 0;
        turnRate = 0;
        turnAcceleration = 0;
        rollRate = 0;
        rollAcceleration = 0;
        rollTarget = 0;
        pitchRate = 0;
        pitchAcceleration = 0;
        pitchTarget = 0;
        // fadeDistance and height get the negated-factor default too, although their readers
        // decode an unsigned byte or short that can't be -1, so the default differs from every
        // value a stream can set.
        fadeDistance = -146774193;
        height = 1071703095;
        // interactable starts true; only opcode 53 turns it off.
        interactable = true;
    }

    // weighted random pick among modelIds when no primary model is set
    public int pickRandomModelId(int unused) {
        // A primary model whose read-back form isn't -1 is returned at once, and the weights
        // aren't consulted.
        if (-1 != primaryModelId * -960939835) {
            return -960939835 * primaryModelId;
        } else if (null != modelIds) {
            // Math.random lies in [0, 1), so after truncation roll is a whole number from 0 up to
            // one less than the read-back total.
            long roll = (long) (Math.random() * (double) (totalWeight * 1446120953));
            long cumulative = 0;
            int index = 0;

            // Walks the running sum until it exceeds roll: weights {2, 3} with roll 3 give 2, not
            // above 3, then 5, above 3, so modelIds[1] is returned.
            while (true) {
                if (index < modelWeights.length) {
                    cumulative += modelWeights[index];
                    if (cumulative <= roll) {
                        ++index;
                        continue;
                    }
                }

                // With an empty list or every weight zero, the walk passes the last index and this
                // access throws ArrayIndexOutOfBoundsException.
                return modelIds[index];
            }
        } else {
            // With neither a primary model nor a list, -1 is returned.
            return -1;
        }
    }

    /**
     * Accepts the same opcodes with the same payload layouts and stores as readOpcode;
     * readAllOpcodes and readAllOpcodesAlt both dispatch to readOpcode, not here.
     */
    void readOpcodeAlt(Buffer buffer, int opcode) {
        if (opcode == 1) {
            primaryModelId = 896370189 * buffer.readBigSmart(1262577587);
            altModelId = 1348126839 * buffer.readBigSmart(1262577587);
        } else if (opcode == 2) {
            translateSpeed = -1507076655 * buffer.readBigSmart(1262577587);
        } else if (opcode == 3) {
                scaleY = 256310833 * buffer.readBigSmart(1262577587);
        } else if (4 == opcode) {
            resizeX = buffer.readBigSmart(1262577587) * 731033255;
        } else if (opcode == 5) {
             modelLightness = buffer.readBigSmart(1262577587) * 999559553;
        } else if (opcode == 6) {
                resizeZ = buffer.readBigSmart(1262577587) * -2043855151;
        } else if (opcode == 7) {
                brightness = buffer.readBigSmart(1262577587) * -1397902901;
        } else if (opcode == 8) {
                offsetY = -38117021 * buffer.readBigSmart(1262577587);
        } else if (9 == opcode) {
                offsetX = -992383895 * buffer.readBigSmart(1262577587);
        } else if (opcode == 26) {
                clipX = 762285617 * ((short) (buffer.readUnsignedByte((byte)-75) * 4));
                clipY = 1911578891 * ((short) (buffer.readUnsignedByte((byte)-51) * 4));
        } else if (27 == opcode) {
                if (null == this.transformArrays) {
                    // Allocation and aliasing match readOpcode: one slot per archive entry id,
                    // with transformOffsets sharing the array.
                    this.transformArrays = this.transformOffsets = new int[this.definitionLoader.archiveIndex.entryIds.length][];
                }
                int slot = buffer.readUnsignedByte((byte)-101);
                this.transformArrays[slot] = new int[6];

                for (int i = 0; i < 6; ++i) {
                    this.transformArrays[slot][i] = buffer.readInt(2020889622);
                }
        } else if (28 == opcode) {
                int count = buffer.readUnsignedByte((byte)16);
                paletteIndices = new int[count];

                for (int i = 0; i < count; ++i) {
                    paletteIndices[i] = buffer.readUnsignedByte((byte)11);
                    if (paletteIndices[i] == 255) {
                        paletteIndices[i] = -1;
                    }
                }
        } else if (opcode == 29) {
            turnRate = 871915071 * buffer.readUnsignedByte((byte)-60);
        } else if (30 == opcode) {
            turnAcceleration = -1062125687 * buffer.readUnsignedShort((byte)-39);
        } else if (opcode == 31) {
                rollRate = 1368754461 * buffer.readUnsignedByte((byte)-92);
        } else if (opcode == 32) {
                rollAcceleration = -1948730559 * buffer.readUnsignedShort((byte)-83);
        } else if (opcode == 33) {
            rollTarget = -28152823 * buffer.readInt(1914853908);
        } else if (34 == opcode) {
                pitchRate = 2054982167 * buffer.readUnsignedByte((byte)-61);
        } else if (35 == opcode) {
                pitchAcceleration = buffer.readUnsignedShort((byte)-63) * -1870362741;
        } else if (36 == opcode) {
                pitchTarget = 1024405025 * buffer.readInt(2126852949);
        } else if (opcode == 37) {
                fadeDistance = 146774193 * buffer.readUnsignedByte((byte)61);
        } else if (38 == opcode) {
            recolorTint = -261688659 * buffer.readBigSmart(1262577587);
        } else if (39 == opcode) {
                animationSpeed = 141682481 * buffer.readBigSmart(1262577587);
        } else if (opcode == 40) {
                interactSoundId = 908406225 * buffer.readBigSmart(1262577587);
        } else if (opcode == 41) {
                ambientSoundId = 300179781 * buffer.readBigSmart(1262577587);
        } else if (42 == opcode) {
                resizeY = 754110027 * buffer.readBigSmart(1262577587);
        } else if (opcode == 43) {
                // The short is read and dropped so the next byte is the next opcode.
                buffer.readUnsignedShort((byte)0);
            } else if (44 == opcode) {
                buffer.readUnsignedShort((byte)-60);
            } else if (opcode == 45) {
                height = -1071703095 * buffer.readUnsignedShort((byte)-115);
        } else if (46 == opcode) {
            ambientSoundRadius = 1469111459 * buffer.readBigSmart(1262577587);
        } else if (opcode == 47) {
            hue = 1294944913 * buffer.readBigSmart(1262577587);
        } else if (48 == opcode) {
                minimapIconId = -1816552857 * buffer.readBigSmart(1262577587);
        } else if (49 == opcode) {
                lightSource = -862356393 * buffer.readBigSmart(1262577587);
        } else if (opcode == 50) {
                blendColor = -1998561429 * buffer.readBigSmart(1262577587);
        } else if (51 == opcode) {
                colorTint = -540748147 * buffer.readBigSmart(1262577587);
        } else if (52 == opcode) {
                int count = buffer.readUnsignedByte((byte)47);
                modelIds = new int[count];
                modelWeights = new int[count];

                for (int i = 0; i < count; ++i) {
                    modelIds[i] = buffer.readBigSmart(1262577587);
                    int weight = buffer.readUnsignedByte((byte)33);
                    modelWeights[i] = weight;
                    // Adds to the running scaled total rather than resetting it.
                    totalWeight += weight * 1285235785;
                }
        } else if (opcode == 53) {
            interactable = false;
        } else if (54 == opcode) {
                tileX = 12538299 * (buffer.readUnsignedByte((byte)-71) << 6);
                tileY = -1972414375 * (buffer.readUnsignedByte((byte)78) << 6);
        } else if (55 == opcode) {
                if (null == this.archiveValues) {
                    this.archiveValues = new int[this.definitionLoader.archiveIndex.entryIds.length];
                }

                int slot = buffer.readUnsignedByte((byte)-77);
                this.archiveValues[slot] = buffer.readUnsignedShort((byte)-46);
        } else if (56 == opcode) {
                if (null == this.translations) {
                    this.translations = new int[this.definitionLoader.archiveIndex.entryIds.length][];
                }

                int slot = buffer.readUnsignedByte((byte)37);
                this.translations[slot] = new int[3];

                for (int i = 0; i < 3; ++i) {
                    this.translations[slot][i] = buffer.readInt(2104226487);
                }
        }

    }

    /**
     * Runs the same build-and-cache steps as getModelTransforms on the same transformMatrices
     * field; whichever of the three getters runs first decides what all of them return.
     */
    public Matrix4[] getTransforms() {
        if (null != transformMatrices) {
            return transformMatrices;
        } else if (transformArrays == null) {
            return null;
        } else {
            transformMatrices = new Matrix4[transformArrays.length];

            for (int i = 0; i < transformArrays.length; ++i) {
                int translateX = 0;
                int translateY = 0;
                int translateZ = 0;
                int rotateX = 0;
                int rotateY = 0;
                int rotateZ = 0;
                if (null != transformArrays[i]) {
                    translateX = transformArrays[i][0];
                    translateY = transformArrays[i][1];
                    translateZ = transformArrays[i][2];
                    // Shifted by 3 as in getModelTransforms, so 64 becomes 512 units.
                    rotateX = transformArrays[i][3] << 3;
                    rotateY = transformArrays[i][4] << 3;
                    rotateZ = transformArrays[i][5] << 3;
                }

                // Missing or all-zero slots yield null entries.
                if (0 != translateX || translateY != 0 || translateZ != 0 || rotateX != 0 || 0 != rotateY || 0 != rotateZ) {
                    Matrix4 matrix = transformMatrices[i] = new Matrix4();
                    if (0 != rotateZ) {
                        matrix.rotate(0.0F, 0.0F, 1.0F, Trig.unitsToRadians(rotateZ));
                    }

                    if (rotateX != 0) {
                        matrix.rotate(1.0F, 0.0F, 0.0F, Trig.unitsToRadians(rotateX));
                    }

                    if (rotateY != 0) {
                        matrix.rotate(0.0F, 1.0F, 0.0F, Trig.unitsToRadians(rotateY));
                    }

                    matrix.translate(translateX, translateY, translateZ);
                }
            }

            return transformMatrices;
        }
    }

    /**
     * Uses the same choice rule as pickRandomModelId: the read-back primary model if it isn't -1,
     * otherwise a weighted draw from modelIds, otherwise -1.
     */
    public int pickRandomModel() {
        if (-1 != primaryModelId * -960939835) {
            return -960939835 * primaryModelId;
        } else if (null != modelIds) {
            long roll = (long) (Math.random() * (double) (totalWeight * 1446120953));
            long cumulative = 0;
            int index = 0;

            while (true) {
                if (index < modelWeights.length) {
                    cumulative += modelWeights[index];
                    // The first index whose running sum exceeds roll is chosen, so a zero weight
                    // is never picked: its sum equals the one before, which was already no greater
                    // than roll.
                    if (cumulative <= roll) {
                        ++index;
                        continue;
                    }
                }

                return modelIds[index];
            }
        } else {
            return -1;
        }
    }

    /**
     * Same membership rule as hasModelId: -1 is never present, the primary model matches in
     * read-back form, and listed ids match as stored.
     */
    public boolean hasModelIdB(int id) {
        if (id == -1) return false;
        if (primaryModelId * -960939835 == id) return true;
        if (modelIds != null) {
            for (int i = 0; i < modelIds.length; i++) {
                if (modelIds[i] == id) return true;
            }
        }
        return false;
    }



    /**
     * Returns on the first match, so a definition whose primary model matches needs no scan of
     * modelIds.
     */
    public boolean hasModelIdC(int id) {
        if (id == -1) return false;
        if (primaryModelId * -960939835 == id) return true;
        if (modelIds != null) {
            for (int i = 0; i < modelIds.length; i++) {
                if (modelIds[i] == id) return true;
            }
        }
        return false;
    }

    /**
     * Inserts an empty LinkedNode keyed by id unless id is -1 or the table already holds that key,
     * so repeated calls with one id leave a single node.
     */
    static final void addEntryIfAbsent(int id, LongHashTable table) {
        if (-1 != id) {
            if (null == table.get(id)) {
                LinkedNode entry = new LinkedNode();
                table.put(entry, id);
            }
        }
    }

    /**
     * Same rule again; a null modelIds is the normal state for a definition with no opcode 52, and
     * only the primary model is then tested.
     */
    public boolean hasModelIdD(int id) {
        if (id == -1) return false;
        if (primaryModelId * -960939835 == id) return true;
        if (modelIds != null) {
            for (int i = 0; i < modelIds.length; i++) {
                if (modelIds[i] == id) return true;
            }
        }
        return false;
    }

    /**
     * A third reader with the same opcode table as readOpcode; definitionLoader must be set before
     * opcode 27, 55 or 56 reaches it too.
     */
    void readOpcodeLegacy(Buffer buffer, int opcode) {
        if (opcode == 1) {
            primaryModelId = 896370189 * buffer.readBigSmart(1262577587);
            altModelId = 1348126839 * buffer.readBigSmart(1262577587);
        } else if (opcode == 2) {
            translateSpeed = -1507076655 * buffer.readBigSmart(1262577587);
        } else if (opcode == 3) {
            scaleY = 256310833 * buffer.readBigSmart(1262577587);
        } else if (4 == opcode) {
            resizeX = buffer.readBigSmart(1262577587) * 731033255;
        } else if (opcode == 5) {
            modelLightness = buffer.readBigSmart(1262577587) * 999559553;
        } else if (opcode == 6) {
            resizeZ = buffer.readBigSmart(1262577587) * -2043855151;
        } else if (opcode == 7) {
            brightness = buffer.readBigSmart(1262577587) * -1397902901;
        } else if (opcode == 8) {
            offsetY = -38117021 * buffer.readBigSmart(1262577587);
        } else if (9 == opcode) {
            offsetX = -992383895 * buffer.readBigSmart(1262577587);
        } else if (opcode == 26) {
            clipX = 762285617 * ((short) (buffer.readUnsignedByte((byte)-31) * 4));
            clipY = 1911578891 * ((short) (buffer.readUnsignedByte((byte)19) * 4));
        } else if (27 == opcode) {
            if (null == this.transformArrays) {
                // One array per loader entry id, shared with transformOffsets.
                this.transformArrays = this.transformOffsets = new int[this.definitionLoader.archiveIndex.entryIds.length][];
            }
            int slot = buffer.readUnsignedByte((byte)-39);
            this.transformArrays[slot] = new int[6];

            for (int i = 0; i < 6; ++i) {
                this.transformArrays[slot][i] = buffer.readInt(2052449922);
            }
        } else if (28 == opcode) {
            int count = buffer.readUnsignedByte((byte)28);
            paletteIndices = new int[count];

            for (int i = 0; i < count; ++i) {
                paletteIndices[i] = buffer.readUnsignedByte((byte)68);
                if (paletteIndices[i] == 255) {
                    paletteIndices[i] = -1;
                }
            }
        } else if (opcode == 29) {
            turnRate = 871915071 * buffer.readUnsignedByte((byte)48);
        } else if (30 == opcode) {
            turnAcceleration = -1062125687 * buffer.readUnsignedShort((byte)-91);
        } else if (opcode == 31) {
            rollRate = 1368754461 * buffer.readUnsignedByte((byte)113);
        } else if (opcode == 32) {
            rollAcceleration = -1948730559 * buffer.readUnsignedShort((byte)-27);
        } else if (opcode == 33) {
            rollTarget = -28152823 * buffer.readInt(1879839468);
        } else if (34 == opcode) {
            pitchRate = 2054982167 * buffer.readUnsignedByte((byte)-16);
        } else if (35 == opcode) {
            pitchAcceleration = buffer.readUnsignedShort((byte)-36) * -1870362741;
        } else if (36 == opcode) {
            pitchTarget = 1024405025 * buffer.readInt(1951913074);
        } else if (opcode == 37) {
            fadeDistance = 146774193 * buffer.readUnsignedByte((byte)-25);
        } else if (38 == opcode) {
            recolorTint = -261688659 * buffer.readBigSmart(1262577587);
        } else if (39 == opcode) {
            animationSpeed = 141682481 * buffer.readBigSmart(1262577587);
        } else if (opcode == 40) {
            interactSoundId = 908406225 * buffer.readBigSmart(1262577587);
        } else if (opcode == 41) {
            ambientSoundId = 300179781 * buffer.readBigSmart(1262577587);
        } else if (42 == opcode) {
            resizeY = 754110027 * buffer.readBigSmart(1262577587);
        } else if (opcode == 43) {
            buffer.readUnsignedShort((byte)-37);
        } else if (44 == opcode) {
            buffer.readUnsignedShort((byte)-86);
        } else if (opcode == 45) {
            height = -1071703095 * buffer.readUnsignedShort((byte)-91);
        } else if (46 == opcode) {
            ambientSoundRadius = 1469111459 * buffer.readBigSmart(1262577587);
        } else if (opcode == 47) {
            hue = 1294944913 * buffer.readBigSmart(1262577587);
        } else if (48 == opcode) {
            minimapIconId = -1816552857 * buffer.readBigSmart(1262577587);
        } else if (49 == opcode) {
            lightSource = -862356393 * buffer.readBigSmart(1262577587);
        } else if (opcode == 50) {
            blendColor = -1998561429 * buffer.readBigSmart(1262577587);
        } else if (51 == opcode) {
            colorTint = -540748147 * buffer.readBigSmart(1262577587);
        } else if (52 == opcode) {
            int count = buffer.readUnsignedByte((byte)49);
            modelIds = new int[count];
            modelWeights = new int[count];

            for (int i = 0; i < count; ++i) {
                modelIds[i] = buffer.readBigSmart(1262577587);
                int weight = buffer.readUnsignedByte((byte)-49);
                modelWeights[i] = weight;
                // Accumulates into totalWeight exactly as the other readers do.
                totalWeight += weight * 1285235785;
            }
        } else if (opcode == 53) {
            interactable = false;
        } else if (54 == opcode) {
            tileX = 12538299 * (buffer.readUnsignedByte((byte)72) << 6);
            tileY = -1972414375 * (buffer.readUnsignedByte((byte)-25) << 6);
        } else if (55 == opcode) {
            if (null == this.archiveValues) {
                this.archiveValues = new int[this.definitionLoader.archiveIndex.entryIds.length];
            }
            int slot = buffer.readUnsignedByte((byte)12);
            this.archiveValues[slot] = buffer.readUnsignedShort((byte)-31);
        } else if (56 == opcode) {
            if (null == this.translations) {
                this.translations = new int[this.definitionLoader.archiveIndex.entryIds.length][];
            }
            int slot = buffer.readUnsignedByte((byte)30);
            this.translations[slot] = new int[3];

            for (int i = 0; i < 3; ++i) {
                this.translations[slot][i] = buffer.readInt(2126827767);
            }
        }
    }

    /**
     * Third entry to the shared transform cache; once any getter has built it, it is returned
     * unchanged.
     */
    public Matrix4[] getTransformsAlt() {
        if (null != transformMatrices) {
            return transformMatrices;
        } else if (transformArrays == null) {
            return null;
        } else {
            transformMatrices = new Matrix4[transformArrays.length];

            for (int i = 0; i < transformArrays.length; ++i) {
                int translateX = 0;
                int translateY = 0;
                int translateZ = 0;
                int rotateX = 0;
                int rotateY = 0;
                int rotateZ = 0;
                if (null != transformArrays[i]) {
                    translateX = transformArrays[i][0];
                    translateY = transformArrays[i][1];
                    translateZ = transformArrays[i][2];
                    // A stored rotation of 32 becomes 256 units after the shift.
                    rotateX = transformArrays[i][3] << 3;
                    rotateY = transformArrays[i][4] << 3;
                    rotateZ = transformArrays[i][5] << 3;
                }

                if (0 != translateX || translateY != 0 || translateZ != 0 || rotateX != 0 || 0 != rotateY || 0 != rotateZ) {
                    Matrix4 matrix = transformMatrices[i] = new Matrix4();
                    if (0 != rotateZ) {
                        matrix.rotate(0.0F, 0.0F, 1.0F, Trig.unitsToRadians(rotateZ));
                    }

                    if (rotateX != 0) {
                        matrix.rotate(1.0F, 0.0F, 0.0F, Trig.unitsToRadians(rotateX));
                    }

                    if (rotateY != 0) {
                        matrix.rotate(0.0F, 1.0F, 0.0F, Trig.unitsToRadians(rotateY));
                    }

                    matrix.translate(translateX, translateY, translateZ);
                }
            }

            return transformMatrices;
        }
    }

    /**
     * Reads opcodes until a 0 byte and hands each to readOpcode, leaving the buffer just past the
     * 0 as readAllOpcodes does.
     */
    void readAllOpcodesAlt(Buffer packet) {
        while (true) {
            int opcode = packet.readUnsignedByte((byte)100);
            if (opcode == 0) {
                break;
            }

            this.readOpcode(packet, opcode, (byte)96);
        }
    }

    /**
     * Same id test as containsModelId: false for -1, then the read-back primary model, then each
     * listed id in order.
     */
    public boolean containsModelIdAlt(int id, byte unused) {
        if (id == -1) return false;
        if (primaryModelId * -960939835 == id) return true;
        if (modelIds != null) {
            for (int i = 0; i < modelIds.length; i++) {
                if (modelIds[i] == id) return true;
            }
        }
        return false;
    }

    /**
     * Same rule as addEntryIfAbsent written with early returns: -1 and keys already present leave
     * the table untouched.
     */
    static final void addIdIfAbsent(int id, LongHashTable table) {
        if (-1 == id) {
            return;
        }
        if (table.get(id) != null) {
            return;
        }
        table.put(new LinkedNode(), id);
    }

    /**
     * Checks the table before the put, so an existing node for id is never replaced and -1 is
     * never inserted.
     */
    static final void putIdIfAbsent(int id, LongHashTable table) {
        if (-1 == id) {
            return;
        }
        if (table.get(id) != null) {
            return;
        }
        table.put(new LinkedNode(), id);
    }

    /**
     * Makes the same choice as pickRandomModelId, subtracting weights from the roll instead of
     * building a running sum.
     */
    public int pickWeightedModel() {
        if (-1 != primaryModelId * -960939835) {
            return -960939835 * primaryModelId;
        }
        if (null != modelIds) {
            // The roll is truncated to int here, from 0 up to one less than the read-back total.
            int roll = (int) (Math.random() * (totalWeight * 1446120953));
            int index = 0;
            // Subtracts each weight until roll falls below the current one: weights {2, 3} with
            // roll 3 give 3 ≥ 2, then roll 1 at index 1, 1 < 3, so modelIds[1], the same pick as
            // the running-sum loop; if roll never drops below, modelWeights[index] throws once
            // index reaches the length.
            for (; roll >= modelWeights[index]; roll -= modelWeights[index], index++) {}
            return modelIds[index];
        }
        return -1;
    }

    // pops a widget id from the int stack and applies the script operation to that widget
    static final void applyToPoppedWidget(ScriptState state, int unused) {
        // The popped value finds the component through ComponentLookup and, shifted right by 16,
        // indexes InterfaceRegistry.interfaces; 327683 >> 16 is 5, so interface entry 5 goes with
        // it.
        int widgetId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        WidgetScriptOps.applyOp(ComponentLookup.getInterfaceComponent(widgetId, (byte) 11), InterfaceRegistry.interfaces[widgetId >> 16], state, -1399429065);
    }

    static final void setWidgetListener(Component2 widget, ComponentConfig group, ScriptState state, int unused) {
        // The signature string is popped from the object stack before anything else, and the
        // trigger list is parsed from it.
        String signature = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
        int[] triggers = ScriptTriggers.parseTriggers(signature, state, (byte) -17);
        if (null != triggers) {
            // the last signature character only marks the trigger list
            signature = signature.substring(0, signature.length() - 1);
        }
        // When triggers were found, buildArgs sees the signature without its last character; when
        // parseTriggers returns null, it sees the whole string.
        widget.listenerArgs = ScriptArgs.buildArgs(signature, state, -1162104649);
        widget.listenerTriggers = triggers;
        // hasListener is set last, after both args and triggers are stored on the widget.
        widget.hasListener = true;
    }

    static final void projectToScreen(int plane, int x, int z, int shiftX, int heightOffset, boolean unchecked, boolean absolute, byte unused) {
        // Unless unchecked, x and z must each lie from 512 up to (size - 2) * 512; with a scene
        // 104 wide the upper x limit is 102 * 512 = 52224.
        if (!unchecked && (x < 512 || z < 512 || x > (client.scene.getWidth(-1920759431) - 2) * 512
                || z > (client.scene.getLength(-938200509) - 2) * 512)) {
            // Out-of-range input gives screen coordinates -1, -1 and skips the projection and
            // every camera change.
            float[] screenCoords = client.screenCoords;
            client.screenCoords[1] = -1.0F;
            screenCoords[0] = -1.0F;
            return;
        }
        // The tile height at x, z on the given plane, reduced by heightOffset, becomes the
        // projected y.
        int y = TileHeights.getHeight(x, z, plane, 337951590) - heightOffset;
        // The camera matrix is copied into the shared scratch matrix and shifted along x by
        // shiftX, so the projection sees the camera moved sideways.
        client.scratchMatrix.copyFrom(RenderContext.renderer.getCameraMatrix());
        client.scratchMatrix.translate(shiftX, 0.0F, 0.0F);
        RenderContext.renderer.setCameraMatrix(client.scratchMatrix);
        // The same unchecked flag that skipped the bounds test picks projectUnclipped over
        // project.
        if (unchecked) {
            RenderContext.renderer.projectUnclipped(x, y, z, client.screenCoords);
        } else {
            RenderContext.renderer.project(x, y, z, client.screenCoords);
        }
        // Translates scratchMatrix back by -shiftX and installs it again, so later draws don't
        // inherit the sideways shift.
        client.scratchMatrix.translate(-shiftX, 0.0F, 0.0F);
        RenderContext.renderer.setCameraMatrix(client.scratchMatrix);
        // Without absolute, the result is made relative to the viewport by subtracting its
        // read-back x and y origin.
        if (!absolute) {
            client.screenCoords[0] -= (float) (client.viewportX * -596929051);
            client.screenCoords[1] -= (float) (client.viewportY * -1347013781);
        }
    }

    // pops a definition id and a char index, pushes the char found there
    static final void pushDefinitionChar(ScriptState state, int unused) {
        // Two ints are popped at once: id sits in the lower slot and the char index one slot above
        // it, so callers push id before index.
        state.intStackSize -= 1977707898;
        int id = state.intStack[-117934955 * state.intStackSize];
        int index = state.intStack[1 + state.intStackSize * -117934955];
        // The char at firstChars[index] of the loaded table goes back on the stack as an int,
        // leaving the stack one entry shorter than before; an index outside firstChars throws.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = Loaders.charTableLoader.get(id,
                (byte) -62).firstChars[index];
    }
}
