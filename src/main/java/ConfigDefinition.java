/**
 * Holds one decoded definition (model, texture, size, offsets, lighting and flags) read from an
 * opcode stream. readProperties and readAllProperties each read an unsigned-byte opcode, stop at
 * 0, and hand every other opcode to readPropertyWithSeed, which reads that opcode's payload from
 * the same buffer; readPropertyA to D apply the same opcode table. Fields start at the constructor
 * defaults, so an absent opcode keeps its default and a repeated opcode overwrites the earlier
 * value. Static helpers map a colour through CacheConfig, and checkLoginState starts a login from
 * stored session data.
 */
public class ConfigDefinition {

    static final int RESERVED_VALUE = 1190717;

    public static int instanceCount;

    /**
     * Read by opcode 8 and by updateOffsetY; nothing in this class assigns it, so it must be set
     * before either of those runs.
     */
    int baseValue;

    public int modelId = 0;

    /**
     * Starts at the same stored value that opcode 3 restores when it reads 65535, so an unset
     * texture and a default one look the same.
     */
    public int textureId = -2135841581;

    public int ambientLight;

    public int width;

    public int height;

    Anchor anchor;

    public boolean solid;

    public int rotation;

    public boolean flipped;

    public int offsetX;

    public int offsetY;

    public int offsetZ;

    public int scale;

    public int lightness;

    public boolean enabled;

    /**
     * Defaults are written in the same stored form that the opcode branches write. enabled and
     * solid start true and are only ever cleared, by opcodes 5 and 10.
     */
    ConfigDefinition() {
        this.enabled = true;
        this.width = -1406774407;
        this.height = 1417166336;
        this.solid = true;
        this.offsetY = -1362779400;
        this.flipped = false;
        this.offsetX = 42456875;
        this.offsetZ = 66158016;
        this.ambientLight = -1997182461;
        this.scale = -1125273345;
        this.rotation = 0;
        this.lightness = 1959743040;
    }

    /**
     * Payload per opcode: 1, 7 and 13 read an int (1 and 7 pass it through
     * TextureLoader.getTransparentColor); 2, 11, 14, 16 and 21 read an unsigned byte; 3, 9, 20 and
     * 22 read an unsigned short; 5, 8, 10 and 12 read nothing. An opcode not listed also reads
     * nothing, so any payload bytes it had would be taken as the next opcodes.
     */
    void readPropertyA(PacketBuffer buffer, int opcode) {
        if (1 == opcode) {
            this.modelId = -2052982389 * TextureLoader.getTransparentColor(buffer.readInt((byte) 20), -390270626);
        } else if (opcode == 2) {
            this.textureId = 2135841581 * buffer.readUnsignedByte((byte) 7);
        } else if (3 == opcode) {
            this.textureId = 2135841581 * buffer.readUnsignedShort((byte) -49);
            // 65535 marks an unset texture
            if (65535 == -1001280347 * this.textureId) {
                // Restores the constructor's default value, so a 65535 texture leaves the field as
                // though opcode 3 were absent.
                this.textureId = -2135841581;
            }
        } else if (5 == opcode) {
            this.enabled = false;
        } else if (opcode == 7) {
            this.width = 1406774407 * TextureLoader.getTransparentColor(buffer.readInt((byte) 8), 1311434477);
        } else if (opcode == 8) {
            // Reads no bytes: marks this definition (its id, which the loader stores in baseValue) as the loader's default.
            this.anchor.defaultUnderlayId = -1399328577 * this.baseValue;
        } else if (9 == opcode) {
            // The short is shifted left by 2 before it is stored, so 100 in the stream becomes
            // 400; opcode 14 does the same for its byte, up to 255 << 2 = 1020.
            this.height = 1537883167 * (buffer.readUnsignedShort((byte) -80) << 2);
        } else if (10 == opcode) {
            this.solid = false;
        } else if (11 == opcode) {
            this.offsetY = -1244089249 * buffer.readUnsignedByte((byte) 44);
        } else if (12 == opcode) {
            this.flipped = true;
        } else if (opcode == 13) {
            this.offsetX = -619195769 * buffer.readInt((byte) 85);
        } else if (opcode == 14) {
            this.offsetZ = -1475361289 * (buffer.readUnsignedByte((byte) -38) << 2);
        } else if (opcode == 16) {
            this.ambientLight = 345871101 * buffer.readUnsignedByte((byte) -28);
        } else if (20 == opcode) {
            this.scale = -1449517247 * buffer.readUnsignedShort((byte) -66);
        } else if (21 == opcode) {
            this.rotation = 1355213695 * buffer.readUnsignedByte((byte) -112);
        } else if (opcode == 22) {
            this.lightness = 1909669177 * buffer.readUnsignedShort((byte) -121);
        }
    }

    /**
     * Uses the same table and payloads as readPropertyA, and seed is never read. Both decode loops
     * call this variant.
     */
    void readPropertyWithSeed(PacketBuffer buffer, int opcode, int seed) {
        if (1 == opcode) {
            this.modelId = -2052982389 * TextureLoader.getTransparentColor(buffer.readInt((byte) 59), 223105558);
        } else if (opcode == 2) {
            this.textureId = 2135841581 * buffer.readUnsignedByte((byte) 47);
        } else if (3 == opcode) {
            this.textureId = 2135841581 * buffer.readUnsignedShort((byte) -5);
            if (65535 == -1001280347 * this.textureId) {
                this.textureId = -2135841581;
            }
        } else if (5 == opcode) {
            this.enabled = false;
        } else if (opcode == 7) {
            this.width = 1406774407 * TextureLoader.getTransparentColor(buffer.readInt((byte) -41), 1806761525);
        } else if (opcode == 8) {
            // anchor is not set by this class, so it must be assigned before any stream containing
            // opcode 8 is decoded, or this line throws NullPointerException.
            this.anchor.defaultUnderlayId = -1399328577 * this.baseValue;
        } else if (9 == opcode) {
            this.height = 1537883167 * (buffer.readUnsignedShort((byte) -91) << 2);
        } else if (10 == opcode) {
            this.solid = false;
        } else if (11 == opcode) {
            this.offsetY = -1244089249 * buffer.readUnsignedByte((byte) 66);
        } else if (12 == opcode) {
            this.flipped = true;
        } else if (opcode == 13) {
            this.offsetX = -619195769 * buffer.readInt((byte) 69);
        } else if (opcode == 14) {
            this.offsetZ = -1475361289 * (buffer.readUnsignedByte((byte) 66) << 2);
        } else if (opcode == 16) {
            this.ambientLight = 345871101 * buffer.readUnsignedByte((byte) -66);
        } else if (20 == opcode) {
            this.scale = -1449517247 * buffer.readUnsignedShort((byte) -110);
        } else if (21 == opcode) {
            this.rotation = 1355213695 * buffer.readUnsignedByte((byte) -10);
        } else if (opcode == 22) {
            this.lightness = 1909669177 * buffer.readUnsignedShort((byte) -116);
        }
    }

    /**
     * 16711935 short-circuits to -1 without calling convertColor, and any other value is
     * converted. decodeColorIndexed and decodeColorRgb differ from this only in the second
     * argument they pass.
     */
    static int decodeColor(int color) {
        if (color == 16711935) {
            return -1;
        }
        return CacheConfig.convertColor(color, -2071146616);
    }

    // Reads opcodes until the terminating zero.
    void readProperties(PacketBuffer buffer) {
        // The loop ends only on a 0 opcode; the buffer's own end is not checked here.
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -12);
            if (opcode == 0) break;
            readPropertyWithSeed(buffer, opcode, -1552862277);
        }
    }

    void updateOffsetY(int unused) {
        // Packs baseValue under the current offsetY; in read form the result is offsetY << 8 |
        // baseValue, so offsetY 3 and baseValue 5 give 773. A baseValue above 255 overlaps the
        // shifted bits, and each call shifts the earlier result again.
        this.offsetY = (-1207785569 * this.offsetY << 8 | 1886670629 * this.baseValue) * -1244089249;
    }

    /**
     * Uses the same table and payloads as readPropertyA.
     */
    void readPropertyB(PacketBuffer buffer, int opcode) {
        if (1 == opcode) {
            this.modelId = -2052982389 * TextureLoader.getTransparentColor(buffer.readInt((byte) 36), -413393068);
        } else if (opcode == 2) {
            this.textureId = 2135841581 * buffer.readUnsignedByte((byte) -1);
        } else if (3 == opcode) {
            this.textureId = 2135841581 * buffer.readUnsignedShort((byte) -80);
            if (65535 == -1001280347 * this.textureId) {
                this.textureId = -2135841581;
            }
        } else if (5 == opcode) {
            this.enabled = false;
        } else if (opcode == 7) {
            this.width = 1406774407 * TextureLoader.getTransparentColor(buffer.readInt((byte) -40), 1723799300);
        } else if (opcode == 8) {
            this.anchor.defaultUnderlayId = -1399328577 * this.baseValue;
        } else if (9 == opcode) {
            this.height = 1537883167 * (buffer.readUnsignedShort((byte) -83) << 2);
        } else if (10 == opcode) {
            this.solid = false;
        } else if (11 == opcode) {
            this.offsetY = -1244089249 * buffer.readUnsignedByte((byte) 100);
        } else if (12 == opcode) {
            this.flipped = true;
        } else if (opcode == 13) {
            this.offsetX = -619195769 * buffer.readInt((byte) -11);
        } else if (opcode == 14) {
            this.offsetZ = -1475361289 * (buffer.readUnsignedByte((byte) -5) << 2);
        } else if (opcode == 16) {
            this.ambientLight = 345871101 * buffer.readUnsignedByte((byte) -25);
        } else if (20 == opcode) {
            this.scale = -1449517247 * buffer.readUnsignedShort((byte) -52);
        } else if (21 == opcode) {
            this.rotation = 1355213695 * buffer.readUnsignedByte((byte) -43);
        } else if (opcode == 22) {
            this.lightness = 1909669177 * buffer.readUnsignedShort((byte) -104);
        }
    }

    void readPropertyC(PacketBuffer buffer, int opcode) {
        if (1 == opcode) {
            this.modelId = -2052982389 * TextureLoader.getTransparentColor(buffer.readInt((byte) -27), -2050613823);
        } else if (opcode == 2) {
            this.textureId = 2135841581 * buffer.readUnsignedByte((byte) -94);
        } else if (3 == opcode) {
            this.textureId = 2135841581 * buffer.readUnsignedShort((byte) -42);
            if (65535 == -1001280347 * this.textureId) {
                this.textureId = -2135841581;
            }
        } else if (5 == opcode) {
            this.enabled = false;
        } else if (opcode == 7) {
            this.width = 1406774407 * TextureLoader.getTransparentColor(buffer.readInt((byte) -18), -131844013);
        } else if (opcode == 8) {
            this.anchor.defaultUnderlayId = -1399328577 * this.baseValue;
        } else if (9 == opcode) {
            this.height = 1537883167 * (buffer.readUnsignedShort((byte) -18) << 2);
        } else if (10 == opcode) {
            this.solid = false;
        } else if (11 == opcode) {
            this.offsetY = -1244089249 * buffer.readUnsignedByte((byte) -57);
        } else if (12 == opcode) {
            this.flipped = true;
        } else if (opcode == 13) {
            this.offsetX = -619195769 * buffer.readInt((byte) -33);
        } else if (opcode == 14) {
            this.offsetZ = -1475361289 * (buffer.readUnsignedByte((byte) -53) << 2);
        } else if (opcode == 16) {
            this.ambientLight = 345871101 * buffer.readUnsignedByte((byte) 31);
        } else if (20 == opcode) {
            this.scale = -1449517247 * buffer.readUnsignedShort((byte) -9);
        } else if (21 == opcode) {
            this.rotation = 1355213695 * buffer.readUnsignedByte((byte) 79);
        } else if (opcode == 22) {
            this.lightness = 1909669177 * buffer.readUnsignedShort((byte) -47);
        }
    }

    void readPropertyD(PacketBuffer buffer, int opcode) {
        if (1 == opcode) {
            this.modelId = -2052982389 * TextureLoader.getTransparentColor(buffer.readInt((byte) 5), -1052306460);
        } else if (opcode == 2) {
            this.textureId = 2135841581 * buffer.readUnsignedByte((byte) -10);
        } else if (3 == opcode) {
            this.textureId = 2135841581 * buffer.readUnsignedShort((byte) -13);
            if (65535 == -1001280347 * this.textureId) {
                this.textureId = -2135841581;
            }
        } else if (5 == opcode) {
            this.enabled = false;
        } else if (opcode == 7) {
            this.width = 1406774407 * TextureLoader.getTransparentColor(buffer.readInt((byte) -69), -552798473);
        } else if (opcode == 8) {
            this.anchor.defaultUnderlayId = -1399328577 * this.baseValue;
        } else if (9 == opcode) {
            this.height = 1537883167 * (buffer.readUnsignedShort((byte) -79) << 2);
        } else if (10 == opcode) {
            this.solid = false;
        } else if (11 == opcode) {
            this.offsetY = -1244089249 * buffer.readUnsignedByte((byte) -60);
        } else if (12 == opcode) {
            this.flipped = true;
        } else if (opcode == 13) {
            this.offsetX = -619195769 * buffer.readInt((byte) -22);
        } else if (opcode == 14) {
            this.offsetZ = -1475361289 * (buffer.readUnsignedByte((byte) -33) << 2);
        } else if (opcode == 16) {
            this.ambientLight = 345871101 * buffer.readUnsignedByte((byte) 34);
        } else if (20 == opcode) {
            this.scale = -1449517247 * buffer.readUnsignedShort((byte) -4);
        } else if (21 == opcode) {
            this.rotation = 1355213695 * buffer.readUnsignedByte((byte) 91);
        } else if (opcode == 22) {
            this.lightness = 1909669177 * buffer.readUnsignedShort((byte) -37);
        }
    }

    static int decodeColorIndexed(int color) {
        if (color == 16711935) {
            return -1;
        }
        return CacheConfig.convertColor(color, -583104218);
    }

    static int decodeColorRgb(int color) {
        if (color == 16711935) {
            return -1;
        }
        return CacheConfig.convertColor(color, 1027223317);
    }

    /**
     * Runs the same loop as readProperties; the extra parameter is ignored.
     */
    void readAllProperties(PacketBuffer buffer, int unused) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) 5);
            if (opcode == 0) break;
            readPropertyWithSeed(buffer, opcode, -1552862277);
        }
    }

    static boolean checkLoginState(byte unused) {
        // The login mode and connection are set before any check, so they stay changed even when
        // the method returns false.
        RandomKeys.loginMode = -742286822;
        PingService.connection = client.clientConnection;
        if (null != client.sessionBytes) {
            // The id and token are read as two longs, in that order. Without sessionBytes, the
            // values already stored in RandomKeys are used.
            PacketBuffer buffer = new PacketBuffer(client.sessionBytes);
            RandomKeys.sessionId = buffer.readLong(-672018434) * -9061123441261881309L;
            RandomKeys.sessionToken = buffer.readLong(-1843938465) * -8188501191710644157L;
        }
        // A negative session id stops the login: tab 35 is selected and false is returned without
        // calling startLogin.
        if (-8974809501908822133L * RandomKeys.sessionId < 0L) {
            Region.setActiveTabIndex(35, (byte) -81);
            return false;
        }
        // The result is whatever RandomKeys.startLogin returns, called with two empty strings and
        // the session id.
        return RandomKeys.startLogin(false, true, "", "", RandomKeys.sessionId * -8974809501908822133L);
    }
}
