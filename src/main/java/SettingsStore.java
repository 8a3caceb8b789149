/**
 * Holds one object per user setting and converts the whole set to and from a short byte record.
 * Loading reads a leading version byte and picks a path: below 23 the legacy reader, 23 through 34
 * a fixed field order in which newer versions add bytes, and anything newer or absent falls back
 * to defaults. Every load path then calls initComponents to fill any setting still null, and
 * refreshAll to re-point the shared controller fields inherited through Platform and run a
 * validate or clamp call on every setting. The save methods write version 34 followed by the
 * fields in exactly the order the 23-to-34 loader reads them, so a saved record always reloads
 * through that path with every version gate open. Changes made through the apply and setSubFlag
 * methods end with refreshAll, so links and clamps are re-run after each change.
 */
public class SettingsStore extends Platform {
    public static final int MAX_LAYOUT_SIZE = 500;
    public static final int MIN_LAYOUT_SIZE = 245;
    static final int STATE_ENCODED_LENGTH = 44;
    static final int STATE_MAX_VERSION = 34;
    static final int LEGACY_VERSION_LIMIT = 23;
    OpCode opCode;
    IconVisibility iconVisibility;
    RangeController component11;
    public ValueController component1;
    public LevelController component10;
    public BinaryController component12;
    public ByteLevelController component13A;
    public ByteLevelController component13B;
    public ByteLevelController component13C;
    public ByteLevelController component13D;
    public ByteLevelController component13E;
    public StateController component14;
    public CounterController component15;
    public CompactSetting component16;
    public DualSetting component17;
    public RecentSetting component18;
    public BasicSetting component19;
    public SwitchSetting component2;
    public SimpleSetting component20;
    public LeadingSetting component21;
    public ListedSetting component22;
    public ModeDisplayController component23;
    public StateDisplayController component24;
    public AcceptDisplayController component25;
    public ChoiceDisplayController component26;
    public EntityDisplayController component27;
    public StoredSetting component28;
    public PairedSetting component29;
    public ExtendedSetting component3;
    public FixedSetting component30;
    public LegacySetting component31;
    public NewestSetting component32;
    public ToggleController component33;
    public TierController component34;
    public SwitchLevelController component35;
    public CheckedValueSetting component4;
    public ModeController component5;
    public ClampedLevelSetting component6;
    public FlagController component7;
    public ReadyStateController component8;
    LimitStateController component9;
    public AcceptDisplayController derivedComponent25;
    public CounterController derivedComponent15;
    public DualSetting derivedComponent17;
    public PairedSetting derivedComponent29;
    static Resource resource;


    public IconVisibility getPlatformInfo() {
        // Returns the IconVisibility built once in the constructor; getPlatformInfoAt and
        // getPlatformInfoAlt return the same object.
        return iconVisibility;
    }

    public SettingsStore(Buffer state, OpCode opCode, int bindingFlags) {
        // The OpCode is stored as given and handed back unchanged by getContext, getContextAt,
        // getContextThird and getContextFourth.
        this.opCode = opCode;
        // The last two arguments are flags: true when the architecture string contains "arm" and
        // when the OS name starts with "win". This constructor checks "arm" case-sensitively, so
        // "ARM64" gives false here, while the other constructor lowercases first and gives true.
        // The two memory figures are passed multiplied by fixed constants rather than as read.
        iconVisibility = new IconVisibility(MemoryStats.totalMemory * -2074455517, MemoryStats.availableMemory * 1233614653, AbstractPacketQueue.osArch.indexOf("arm") != -1, MemoryStats.osName.startsWith("win"));
        // Seeding derivedComponent25 from bindingFlags before linkControllers means the link
        // fields never point at null while loading runs. Whether this seed survives depends on the
        // load path: the full loader and any forced initComponents replace it, but a legacy load
        // that succeeds keeps it, because initComponents(false, ...) only replaces fields that are
        // null.
        derivedComponent25 = new AcceptDisplayController(bindingFlags, this);
        // Links are set up here so the controller fields already point at the seeded object during
        // loading; refreshAll re-links at the end of every load path.
        linkControllers();
        // Every path through loadState ends with initComponents and refreshAll, unless an
        // exception escapes the full-field reader, so after a normal return every setting field is
        // non-null and the save methods can dereference them all.
        loadState(state, 658272306);
    }

    void loadState(Buffer state, int flags) {
        // A missing buffer or a buffer without data is treated as a first run: every setting is
        // replaced with its default, forced, including the derivedComponent25 seeded by the
        // constructor.
        if (null == state || state.data == null) {
            initComponents(true, true, 65535);
            // refreshAll is still needed after the forced defaults, because it re-points the link
            // fields at the newly created objects; without it they would keep referring to the
            // constructor's seed.
            refreshAll((byte) 82);
            return;
        }

        // This first byte selects the layout, and every later read depends on it. For example, 22
        // goes to the legacy reader, 23 to 34 to the gated reader below, and 35 or more is
        // discarded as unknown.
        int version = state.readUnsignedByte((byte) -20);
        // Formats older than 23 use the legacy layout.
        if (version < LEGACY_VERSION_LIMIT) {
            // Any exception in the legacy reader, for example reading past the end of a short
            // record, is caught so that a damaged legacy record cannot stop construction.
            try {
                loadLegacyState(state, version, 1484563139);
            } catch (Exception exc) {
                // The forced reset throws away whatever the legacy reader had already assigned
                // before it failed, so a partly read record never mixes loaded and default values.
                initComponents(true, true, 65535);
            }
            // With force false, this only fills the settings the legacy layout has no byte for,
            // such as component21, component11, component4, component32, component16, component3,
            // component8, component9 and component10, along with the derived copies of components
            // 17, 15 and 29. With initLevels true, the five ByteLevelControllers and component12
            // are replaced by defaults even though the legacy reader has just loaded them.
            initComponents(false, true, 65535);
            refreshAll((byte) 82);
            return;
        } else if (version > STATE_MAX_VERSION) {
            // A record newer than STATE_MAX_VERSION has an unknown layout, so nothing after the
            // version byte is read and every setting is reset to defaults.
            initComponents(true, true, 65535);
            refreshAll((byte) 82);
            return;
        }

        // Version 23+ takes the full-field path below.
        if (version >= 29) {
            // A field gated by "version >= N" occupies a byte only in records of version N or
            // later, so each gate shifts every read after it. For a version-28 record: component21
            // is skipped, component17 is read, component11 is skipped, component4 is read,
            // component32 and the v34 spare byte are skipped, component16 and component3 are read,
            // no position adjustment happens, component8 and component9 are read, and component10
            // is skipped. The skipped settings are created as defaults later by initComponents.
            component21 = new LeadingSetting(state.readUnsignedByte((byte) -46), this);
        }
        component17 = new DualSetting(state.readUnsignedByte((byte) -11), this);
        if (version >= 31) {
            component11 = new RangeController(state.readUnsignedByte((byte) 42), this);
        }
        // The derived copy must be built right after component17 so that it starts from the value
        // just loaded; refreshAll later validates both of them on their own.
        derivedComponent17 = new DualSetting(component17.getValue((byte) -55), this);
        component7 = new FlagController(state.readUnsignedByte((byte) 71), this);
        component27 = new EntityDisplayController(state.readUnsignedByte((byte) 71), this);
        component34 = new TierController(state.readUnsignedByte((byte) 84), this);
        if (version >= 27) {
            // Records of versions 23 to 26 have no byte here, so component4 stays null until
            // initComponents creates its default.
            component4 = new CheckedValueSetting(state.readUnsignedByte((byte) -3), this);
        }
        component30 = new FixedSetting(state.readUnsignedByte((byte) -2), this);
        component26 = new ChoiceDisplayController(state.readUnsignedByte((byte) 46), this);
        component20 = new SimpleSetting(state.readUnsignedByte((byte) -14), this);
        component28 = new StoredSetting(state.readUnsignedByte((byte) 96), this);
        component1 = new ValueController(state.readUnsignedByte((byte) 1), this);
        component33 = new ToggleController(state.readUnsignedByte((byte) -34), this);
        component35 = new SwitchLevelController(state.readUnsignedByte((byte) 79), this);
        if (version >= 33) {
            // component32 exists only from version 33. Older records leave it null here, and the
            // default created later is what the next save writes into this slot.
            component32 = new NewestSetting(state.readUnsignedByte((byte) -83), this);
        }
        if (version >= 34) {
            // Version 34 added one byte here that is read and dropped, which keeps the reads that
            // follow aligned; the save methods write 0 into this slot.
            state.readUnsignedByte((byte) -77);
        }
        if (version >= 24) {
            // component16 is also one of the link targets set in linkControllers, so the loaded
            // value only becomes visible through those links after refreshAll re-links.
            component16 = new CompactSetting(state.readUnsignedByte((byte) -30), this);
        }
        component23 = new ModeDisplayController(state.readUnsignedByte((byte) 16), this);
        component15 = new CounterController(state.readUnsignedByte((byte) -33), this);
        // The derived counter is seeded from component15's current count, so component15 has to be
        // read first; the two are validated separately afterwards.
        derivedComponent15 = new CounterController(component15.getCountForIndex(854223413), this);
        component14 = new StateController(state.readUnsignedByte((byte) 62), this);
        if (version >= 25) {
            // Versions 23 and 24 carry no byte here; component3 then comes from the defaults.
            component3 = new ExtendedSetting(state.readUnsignedByte((byte) -43), this);
        }
        component31 = new LegacySetting(state.readUnsignedByte((byte) 104), this);
        if (version <= 25) {
            // For records of version 25 and below, the read position is moved by a fixed amount
            // between component31 and component24. This adjustment has to stay exactly between
            // those two reads, because every later field is read relative to the moved position.
            state.position -= 2044845443;
        }
        component24 = new StateDisplayController(state.readUnsignedByte((byte) -17), this);
        component25 = new AcceptDisplayController(state.readUnsignedByte((byte) -71), this);
        // This replaces the derivedComponent25 seeded by the constructor with one copied from the
        // loaded component25. After refreshAll re-links, the three link fields that took the seed
        // now point at this copy.
        derivedComponent25 = new AcceptDisplayController(component25.getLevelC(-1695863891), this);
        // A spare byte that is read and dropped to keep alignment; the save methods write 0 into
        // this slot.
        state.readUnsignedByte((byte) -41);
        component22 = new ListedSetting(state.readUnsignedByte((byte) -62), this);
        component29 = new PairedSetting(state.readUnsignedByte((byte) 27), this);
        derivedComponent29 = new PairedSetting(component29.getValue((byte) 1), this);
        component19 = new BasicSetting(state.readUnsignedByte((byte) 42), this);
        component5 = new ModeController(state.readUnsignedByte((byte) -68), this);
        component6 = new ClampedLevelSetting(state.readUnsignedByte((byte) -17), this);
        component18 = new RecentSetting(state.readUnsignedByte((byte) -68), this);
        component2 = new SwitchSetting(state.readUnsignedByte((byte) -21), this);
        if (version >= 26) {
            // Gated fields near the end of the record (components 8, 9 and 10) shift the position
            // of the five level bytes and component12 that follow them, so a new gated field must
            // be inserted in matching order here and in every save method.
            component8 = new ReadyStateController(state.readUnsignedByte((byte) 27), this);
        }
        if (version >= 28) {
            component9 = new LimitStateController(state.readUnsignedByte((byte) -84), this);
        }
        if (version >= 30) {
            component10 = new LevelController(state.readUnsignedByte((byte) -72), this);
        }
        // The five ByteLevelControllers are read in the order A, B, C, D, E, which differs from
        // the legacy layout's order of A, C, D, B, E.
        component13A = new ByteLevelController(state.readUnsignedByte((byte) -18), this);
        component13B = new ByteLevelController(state.readUnsignedByte((byte) 65), this);
        component13C = new ByteLevelController(state.readUnsignedByte((byte) -19), this);
        component13D = new ByteLevelController(state.readUnsignedByte((byte) -21), this);
        component13E = new ByteLevelController(state.readUnsignedByte((byte) 18), this);
        component12 = new BinaryController(state.readUnsignedByte((byte) -5), this);
        // Records below version 32 have their five level controllers and component12 replaced by
        // defaults, even though they were just read. For example, version 31 gives initLevels
        // true, so those six are reset, while 32 to 34 keep the loaded values. With force false,
        // nothing else that was loaded is replaced.
        initComponents(false, version < 32, 65535);
        // Validation runs only after the gap-filling, so every validate and clamp call in
        // refreshAll sees a non-null object.
        refreshAll((byte) 82);
    }

    public Buffer saveState() {
        // Writes 42 bytes in total: the version, 39 setting values and two zero spare bytes, all
        // in the exact order loadState reads them for version 34. Every component must be non-null
        // here; after either constructor that holds.
        Buffer state = new Buffer(STATE_ENCODED_LENGTH);
        // Saving always stamps the newest version, so reloading takes the full path with every
        // gate open and nothing falls back to defaults, unless initLevels or other paths apply.
        state.writeByte(STATE_MAX_VERSION, 1292371631);
        // Written first because loadState reads component21 first, once version is 29 or more.
        state.writeByte(component21.getValue(-1349452066), 940760845);
        state.writeByte(component17.getValue((byte) -68), -568620084);
        // component11 sits third, matching the version-31 gate in loadState that reads it right
        // after component17.
        state.writeByte(component11.getCurrentFor(-472811441), 1945582066);
        state.writeByte(component7.getFlagValueFor(-469171410), -440803627);
        state.writeByte(component27.getLevelB(1192746146), -411823617);
        state.writeByte(component34.getRawValue((byte) -59), 1559139250);
        state.writeByte(component4.getValue(1335508378), 861757181);
        state.writeByte(component30.getValue((byte) 39), 635940183);
        state.writeByte(component26.getChoiceLevel(-861823759), -169094817);
        state.writeByte(component20.getValue(-809521961), 301084763);
        state.writeByte(component28.getValue(96769355), 1888315519);
        state.writeByte(component1.getValueFor(849739190), -370628442);
        state.writeByte(component33.getValueWithFlag((byte) 17), 833206047);
        state.writeByte(component35.getValueFor(-1864460940), 93577049);
        state.writeByte(component32.getValue((byte) 0), -378432802);
        // A zero placeholder for the byte that loadState reads and drops for version 34; removing
        // it would shift every later field by one on reload.
        state.writeByte(0, 220585710);
        // component16 is the setting read through a getter that takes a short; it matches the
        // version-24 gate in the loader.
        state.writeByte(component16.getValue((short) 22320), 1134564177);
        state.writeByte(component23.getLevelFor(2064920657), 763524903);
        state.writeByte(component15.getCountForIndex(-362530489), 368187873);
        state.writeByte(component14.getStateFor((byte) -16), 450865877);
        state.writeByte(component3.getValue((byte) 101), 321007079);
        state.writeByte(component31.getValue(-1662206563), 1365870856);
        state.writeByte(component24.getStateValue(788642156), 100158738);
        state.writeByte(component25.getLevelC(-449539223), 739370562);
        // A zero placeholder matching the unconditional byte loadState drops after component25.
        state.writeByte(0, 294785846);
        state.writeByte(component22.getValue(-1565301837), 370899247);
        state.writeByte(component29.getValue((byte) 1), 2035159899);
        state.writeByte(component19.getValue(1948760209), -430739856);
        state.writeByte(component5.getMode((byte) -2), -460490093);
        state.writeByte(component6.getLevelFor(-390048447), 1211556317);
        state.writeByte(component18.getValue((byte) 8), 1610392115);
        state.writeByte(component2.getValue(-954509647), 271589228);
        // component8, component9 and component10 follow component2 in the same order as their
        // version-26, version-28 and version-30 gates in the loader.
        state.writeByte(component8.getCurrentState(), 1870593075);
        state.writeByte(component9.getStateByte((byte) 119), 1638732269);
        state.writeByte(component10.getLevelFor(1072507353), -865935784);
        state.writeByte(component13A.getCurrentLevelFor(-1250675119), -1176754663);
        state.writeByte(component13B.getCurrentLevelFor(1866718981), -952073515);
        state.writeByte(component13C.getCurrentLevelFor(-1082681428), -775093400);
        state.writeByte(component13D.getCurrentLevelFor(-1577128221), 1277004352);
        state.writeByte(component13E.getCurrentLevelFor(1015237125), -475029596);
        // component12 is the last byte, matching the final read in loadState.
        state.writeByte(component12.getValueForIndex(-214293716), 133660621);
        return state;
    }


    void loadLegacyState(Buffer state, int version, int reserved) {
        // Reads the pre-23 layout, whose field order differs completely from the newer one.
        // Settings are assigned directly as they are read, so an exception part way through leaves
        // some fields set; loadState handles that by resetting all of them.
        component27 = new EntityDisplayController(state.readUnsignedByte((byte) -89), this);
        // The read position is moved by a fixed amount before the counter byte is read; the same
        // adjustment comes again after component28, and both must stay in place for the following
        // fields to line up.
        state.position -= 2044845443;
        // The stored count is one less than the value used: a stored 4 gives component15 a value
        // of 5.
        component15 = new CounterController(state.readUnsignedByte((byte) 6) + 1, this);
        component28 = new StoredSetting(state.readUnsignedByte((byte) -6), this);
        state.position -= 2044845443;
        component1 = new ValueController(state.readUnsignedByte((byte) 37), this);
        component30 = new FixedSetting(state.readUnsignedByte((byte) 86), this);
        // A byte with no setting in the current model is read and dropped to keep alignment.
        state.readUnsignedByte((byte) -68);
        component31 = new LegacySetting(state.readUnsignedByte((byte) 54), this);

        // Records of version 17 and later hold two candidate values for component35, and the
        // larger one wins. For example, A=3 and B=7 give 7. Before version 17 only A exists, B
        // stays 0, and so A is used as it stands.
        int legacyValueA = state.readUnsignedByte((byte) -16);
        int legacyValueB = 0;
        if (version >= 17) {
            legacyValueB = state.readUnsignedByte((byte) -105);
        }
        component35 = new SwitchLevelController(legacyValueA > legacyValueB ? legacyValueA : legacyValueB, this);

        // Both flags default to 1 and the toggle is their OR, so only records of version 17 or
        // later can yield 0, and only when neither byte equals 1. For versions 2 to 16 flagB stays
        // 1, and for versions 0 and 1 flagB is never read, so the toggle comes out as 1 in both
        // cases.
        int legacyFlagA = 1;
        int legacyFlagB = 1;
        if (version >= 2) {
            // Any byte value other than exactly 1 counts as off; 2 and 255 both give 0.
            legacyFlagA = state.readUnsignedByte((byte) 57) == 1 ? 1 : 0;
            if (version >= 17) {
                legacyFlagB = state.readUnsignedByte((byte) -74) == 1 ? 1 : 0;
            }
        } else {
            // Versions 0 and 1 store the flag followed by one more byte, which is dropped so that
            // component22 is read from the right place.
            legacyFlagA = state.readUnsignedByte((byte) 4) == 1 ? 1 : 0;
            state.readUnsignedByte((byte) -31);
        }
        component33 = new ToggleController((legacyFlagA | legacyFlagB) != 0 ? 1 : 0, this);

        component22 = new ListedSetting(state.readUnsignedByte((byte) 74), this);
        component26 = new ChoiceDisplayController(state.readUnsignedByte((byte) 24), this);
        component17 = new DualSetting(state.readUnsignedByte((byte) 78), this);
        component12 = new BinaryController(state.readUnsignedByte((byte) -7), this);
        // The legacy order of the level bytes is A, C, D, B, E, which differs from the A, B, C, D,
        // E order of the newer layout.
        component13A = new ByteLevelController(state.readUnsignedByte((byte) 16), this);
        if (version >= 20) {
            component13C = new ByteLevelController(state.readUnsignedByte((byte) -17), this);
        } else {
            // Before version 20 there is no separate byte for component13C, so it copies
            // component13A's current level. For example, a loaded A level of 5 gives C a level of
            // 5 too.
            component13C = new ByteLevelController(component13A.getCurrentLevelFor(-53341247), this);
        }
        component13D = new ByteLevelController(state.readUnsignedByte((byte) 8), this);
        component13B = new ByteLevelController(state.readUnsignedByte((byte) -35), this);
        if (version >= 21) {
            component13E = new ByteLevelController(state.readUnsignedByte((byte) -60), this);
        } else {
            // Before version 21, component13E copies component13D's current level in the same way.
            component13E = new ByteLevelController(component13D.getCurrentLevelFor(-1938104980), this);
        }

        if (version >= 1) {
            // From version 1 on, two short values are read and dropped; they only need to be
            // consumed so the reads that follow line up.
            state.readShort((byte) -12);
            state.readShort((byte) -46);
        }
        // Only versions 3, 4 and 5 contain this extra byte; it is read and dropped.
        if (version >= 3 && version < 6) {
            state.readUnsignedByte((byte) 30);
        }
        if (version >= 4) {
            // Records below version 4 have no byte for component23, which then gets its default
            // from initComponents.
            component23 = new ModeDisplayController(state.readUnsignedByte((byte) 2), this);
        }
        // Every legacy version contains this four-byte value; it is read and dropped.
        state.readInt(2022403561);
        if (version >= 6) {
            component29 = new PairedSetting(state.readUnsignedByte((byte) 80), this);
        }
        if (version >= 7) {
            component2 = new SwitchSetting(state.readUnsignedByte((byte) -52), this);
        }
        if (version >= 8) {
            // Versions 8 and later carry one more byte here that is dropped.
            state.readUnsignedByte((byte) -98);
        }
        if (version >= 9) {
            component34 = new TierController(state.readUnsignedByte((byte) -8), this);
        }
        if (version >= 10) {
            component7 = new FlagController(state.readUnsignedByte((byte) -86), this);
        }
        if (version >= 11) {
            component19 = new BasicSetting(state.readUnsignedByte((byte) -46), this);
        }
        if (version >= 12) {
            // For version 12 and later, component1 is read a second time and this later value
            // replaces the one read near the start.
            component1 = new ValueController(state.readUnsignedByte((byte) 77), this);
        }
        if (version >= 13) {
            component20 = new SimpleSetting(state.readUnsignedByte((byte) 62), this);
        }
        if (version >= 14) {
            // component25 loaded here is not copied into derivedComponent25; after a successful
            // legacy load that field keeps the value seeded by the constructor.
            component25 = new AcceptDisplayController(state.readUnsignedByte((byte) 13), this);
        }
        if (version >= 15) {
            component6 = new ClampedLevelSetting(state.readUnsignedByte((byte) -102), this);
        }
        if (version >= 16) {
            component24 = new StateDisplayController(state.readUnsignedByte((byte) 96), this);
        }
        if (version >= 18) {
            component5 = new ModeController(state.readUnsignedByte((byte) -57), this);
        }
        if (version >= 19) {
            component14 = new StateController(state.readUnsignedByte((byte) -19), this);
        }
        if (version >= 22) {
            // Version 22 is the last legacy version, so component18 is the last field; versions
            // 17, 20 and 21 add bytes earlier in the record instead of at its end.
            component18 = new RecentSetting(state.readUnsignedByte((byte) 7), this);
        }
    }


    public Buffer saveStateAlt(int reserved) {
        // Writes the same 42-byte sequence as saveState, field for field; only the extra int
        // arguments passed to the getters and to writeByte differ. Any change to the layout has to
        // be mirrored here, in saveState and in the other save variants.
        Buffer state = new Buffer(STATE_ENCODED_LENGTH);
        state.writeByte(STATE_MAX_VERSION, -1155298229);
        state.writeByte(component21.getValue(-1349452066), 282013688);
        state.writeByte(component17.getValue((byte) -128), 1373223830);
        state.writeByte(component11.getCurrentFor(-472811441), 1375890675);
        state.writeByte(component7.getFlagValueFor(-123399367), -107811748);
        state.writeByte(component27.getLevelB(1192746146), 110253460);
        state.writeByte(component34.getRawValue((byte) -15), -1006465679);
        state.writeByte(component4.getValue(1777044478), 55194899);
        state.writeByte(component30.getValue((byte) -55), 19220698);
        state.writeByte(component26.getChoiceLevel(-1291330944), 668378132);
        state.writeByte(component20.getValue(-455783651), 1243026352);
        state.writeByte(component28.getValue(96769355), -735973167);
        state.writeByte(component1.getValueFor(-1971771), 1230615921);
        state.writeByte(component33.getValueWithFlag((byte) 39), 1288134039);
        state.writeByte(component35.getValueFor(605593488), -679763388);
        state.writeByte(component32.getValue((byte) 0), -142051092);
        // A zero placeholder for the spare byte the version-34 loader drops.
        state.writeByte(0, 1453690492);
        state.writeByte(component16.getValue((short) 31827), -699704867);
        state.writeByte(component23.getLevelFor(2064920657), -823162050);
        state.writeByte(component15.getCountForIndex(1251984067), 35370970);
        state.writeByte(component14.getStateFor((byte) -85), 495663680);
        state.writeByte(component3.getValue((byte) 79), 1170150192);
        state.writeByte(component31.getValue(-1755779560), 848382503);
        state.writeByte(component24.getStateValue(-959993352), 1150860534);
        state.writeByte(component25.getLevelC(-1641622404), 350673495);
        // A zero placeholder for the second dropped byte, which the loader reads after
        // component25.
        state.writeByte(0, 1260947709);
        state.writeByte(component22.getValue(-565557585), 462112376);
        state.writeByte(component29.getValue((byte) 1), 77313762);
        state.writeByte(component19.getValue(565438450), 240078297);
        state.writeByte(component5.getMode((byte) 1), -124890985);
        state.writeByte(component6.getLevelFor(-994751107), 756576857);
        state.writeByte(component18.getValue((byte) 8), -1127633677);
        state.writeByte(component2.getValue(1191278433), 511574643);
        state.writeByte(component8.getCurrentState(), -1085338263);
        state.writeByte(component9.getStateByte((byte) 124), -77162988);
        state.writeByte(component10.getLevelFor(865514913), 391480378);
        state.writeByte(component13A.getCurrentLevelFor(1694870188), 1622926667);
        state.writeByte(component13B.getCurrentLevelFor(1034918933), 1821005148);
        state.writeByte(component13C.getCurrentLevelFor(1701874444), 2118784974);
        state.writeByte(component13D.getCurrentLevelFor(1752456744), 427946635);
        state.writeByte(component13E.getCurrentLevelFor(-1046850315), 94965756);
        state.writeByte(component12.getValueForIndex(-152269334), -33031377);
        return state;
    }

    public void applyToComponent(DisplayController component, int flags) {
        // The component decides through applyIfAllowedGated whether to take the flags; refreshAll
        // then re-links and re-clamps everything, so a change to one setting cannot leave a
        // dependent one out of range.
        component.applyIfAllowedGated(flags, (short) -30237);
        refreshAll((byte) 127);
    }


    public void setSubFlag(AcceptDisplayController component, boolean flag, int padding) {
        // refreshAll runs after the flag change so the linked controllers and every clamp see the
        // new state.
        component.setAcceptedWithFlag(flag, (byte) -32);
        refreshAll((byte) 121);
    }

    void refreshAll(byte reserved) {
        // Re-linking comes first, because a load or init step may have replaced any of the linked
        // objects; the validate and clamp calls that follow can then rely on the link fields being
        // current.
        linkControllers();
        // Each setting is validated or clamped in one fixed order, base objects before their
        // derived copies (component17 then derivedComponent17, component15 then
        // derivedComponent15, and so on), which keeps the same sequence as the init methods.
        component21.validate(-1431085728);
        component17.validate(-1537753482);
        component11.clampToRangeFor(-929270605);
        derivedComponent17.validate(1944552376);
        component7.updateFlag((byte) 36);
        component27.validateLevel((short) 255);
        component34.updateTier(-1318113468);
        component4.clampValueChecked((byte) 32);
        component30.validate(1999440265);
        component26.validateChoice((byte) 81);
        component20.validate((short) 31400);
        component28.validate(-329505009);
        component1.validateValue(-2105107624);
        component33.clampToDefault((byte) -60);
        component35.clampState((byte) 1);
        component32.validate(1896867722);
        component16.validate(-1430609292);
        component23.validateLevel(321151304);
        component15.resetIfMatch((byte) 39);
        // Both counters are checked for reset on their own, so the derived counter is not pulled
        // back to the base's value after it has been created.
        derivedComponent15.resetIfMatch((byte) -68);
        component14.clampState(-799064029);
        component3.validate(1299747068);
        component31.validate(-754247760);
        component24.validateState(-1241325345);
        component25.validateLevel((byte) 8);
        // derivedComponent25 is validated the same way as component25, since it is also the object
        // the three chained link fields point to.
        derivedComponent25.validateLevel((byte) 8);
        component22.validate((byte) 83);
        component29.validate(1576313054);
        derivedComponent29.validate(2064536289);
        component19.validate(2074963648);
        component5.clampMode(-1508823429);
        component6.clampLevel(-974025341);
        component18.validate(-702700676);
        component2.validate((short) 13938);
        component8.updateState((byte) 24);
        component9.clampStateUnlessFlagged((byte) -116);
        component10.validateLevel((short) 17465);
        component13A.clampLevelFor(-1620782276);
        component13B.clampLevelFor(-1870727693);
        component13C.clampLevelFor(-1671894395);
        component13D.clampLevelFor(-2001168597);
        component13E.clampLevelFor(-2102657024);
        // component12 is clamped last, mirroring its position as the last field in the record.
        component12.clampToBinaryFor(819078199);
    }

    /**
     * Points the controllers other settings depend on at this store's settings: the toolkit in use
     * (derivedComponent25, seeded before any other setting is built), component28, and
     * component16 (the only setting read through a short-taking getter, as these two are). The
     * level tracker is the 0/1 level setting and the switch the SwitchSetting, as their names say.
     */
    void linkControllers() {
        // The chained assignment makes the three fields refer to the same derivedComponent25
        // object. These fields are not declared in this class, and they must be re-pointed
        // whenever derivedComponent25 is replaced, which is why both constructors and refreshAll
        // call this method.
        selectionController = optionController = modeController = derivedComponent25;
        // enabledController follows component28, and the next line points counterController and
        // stateTracker at component16; replacing either setting without re-linking would leave
        // these fields on the old objects.
        enabledController = component28;
        counterController = stateTracker = component16;
        // If component10 is still null when this runs, as it is during the constructor before
        // loading, levelTracker is null until refreshAll links it again.
        levelTracker = component10;
        switchController = component2;
    }

    public OpCode getContextAt(int flags) {
        return opCode;
    }

    public IconVisibility getPlatformInfoAt(int padding) {
        return iconVisibility;
    }

    public void setSubFlagAndRefresh(AcceptDisplayController component, boolean flag) {
        // This is the same as setSubFlag apart from the argument passed down; it refreshes
        // everything after the change.
        component.setAcceptedWithFlag(flag, (byte) -51);
        refreshAll((byte) 77);
    }


    void ensureComponents(boolean force, boolean initLevels) {
        // Follows the same rules as initComponents. With force true, every field is replaced by a
        // default. With force false, only null fields are filled, except that initLevels true also
        // replaces the five level controllers and component12. For example, (false, false) after a
        // full load changes nothing.
        if (force || null == component21) {
            component21 = new LeadingSetting(this);
        }
        if (force || null == component17) {
            component17 = new DualSetting(this);
        }
        if (force || null == component11) {
            component11 = new RangeController(this);
        }
        if (force || derivedComponent17 == null) {
            // Each derived copy is created after its base, so it takes the base's current value,
            // which is either loaded or freshly defaulted; moving it above the base's own line
            // would read a stale or null base.
            derivedComponent17 = new DualSetting(component17.getValue((byte) -128), this);
        }
        if (force || null == component7) {
            component7 = new FlagController(this);
        }
        if (force || component27 == null) {
            component27 = new EntityDisplayController(this);
        }
        if (force || component34 == null) {
            component34 = new TierController(this);
        }
        if (force || null == component4) {
            component4 = new CheckedValueSetting(this);
        }
        if (force || component30 == null) {
            component30 = new FixedSetting(this);
        }
        if (force || null == component26) {
            component26 = new ChoiceDisplayController(this);
        }
        if (force || null == component20) {
            component20 = new SimpleSetting(this);
        }
        if (force || component28 == null) {
            component28 = new StoredSetting(this);
        }
        if (force || component1 == null) {
            component1 = new ValueController(this);
        }
        if (force || null == component33) {
            component33 = new ToggleController(this);
        }
        if (force || null == component35) {
            component35 = new SwitchLevelController(this);
        }
        if (force || null == component32) {
            component32 = new NewestSetting(this);
        }
        if (force || null == component16) {
            component16 = new CompactSetting(this);
        }
        if (force || component23 == null) {
            component23 = new ModeDisplayController(this);
        }
        if (force || null == component15) {
            component15 = new CounterController(this);
        }
        if (force || derivedComponent15 == null) {
            // derivedComponent15 takes component15's count at this moment, which is the default
            // count when force has just replaced component15.
            derivedComponent15 = new CounterController(component15.getCountForIndex(656772483), this);
        }
        if (force || null == component14) {
            component14 = new StateController(this);
        }
        if (force || component3 == null) {
            component3 = new ExtendedSetting(this);
        }
        if (force || null == component31) {
            component31 = new LegacySetting(this);
        }
        if (force || null == component24) {
            component24 = new StateDisplayController(this);
        }
        if (force || null == component25) {
            component25 = new AcceptDisplayController(this);
        }
        if (force || derivedComponent25 == null) {
            // When force is true, derivedComponent25 is rebuilt from component25 and the
            // constructor's seed is lost; link fields still point at the old object until
            // linkControllers runs.
            derivedComponent25 = new AcceptDisplayController(component25.getLevelC(-83934935), this);
        }
        if (force || component22 == null) {
            component22 = new ListedSetting(this);
        }
        if (force || null == component29) {
            component29 = new PairedSetting(this);
        }
        if (force || null == derivedComponent29) {
            derivedComponent29 = new PairedSetting(component29.getValue((byte) 1), this);
        }
        if (force || component19 == null) {
            component19 = new BasicSetting(this);
        }
        if (force || component5 == null) {
            component5 = new ModeController(this);
        }
        if (force || null == component6) {
            component6 = new ClampedLevelSetting(this);
        }
        if (force || component18 == null) {
            component18 = new RecentSetting(this);
        }
        if (force || null == component2) {
            component2 = new SwitchSetting(this);
        }
        if (force || component8 == null) {
            component8 = new ReadyStateController(this);
        }
        if (force || null == component9) {
            component9 = new LimitStateController(this);
        }
        if (force || component10 == null) {
            component10 = new LevelController(this);
        }
        // initLevels extends the replacement to these six fields only, so loaded level values can
        // be discarded while every other loaded setting is kept.
        if (force || initLevels || component13A == null) {
            component13A = new ByteLevelController(this);
        }
        if (force || initLevels || component13B == null) {
            component13B = new ByteLevelController(this);
        }
        if (force || initLevels || null == component13C) {
            component13C = new ByteLevelController(this);
        }
        if (force || initLevels || component13D == null) {
            component13D = new ByteLevelController(this);
        }
        if (force || initLevels || null == component13E) {
            component13E = new ByteLevelController(this);
        }
        if (force || initLevels || null == component12) {
            component12 = new BinaryController(this);
        }
    }

    void loadStateV2(Buffer state, int version) {
        // Reads the same field sequence as loadLegacyState, with only the tag arguments differing;
        // a change to the legacy layout has to be made in step in loadLegacyState and in
        // loadStateV2 through loadStateV5.
        component27 = new EntityDisplayController(state.readUnsignedByte((byte) 54), this);
        state.position -= 2044845443;
        // As in the legacy reader, the stored counter is one less than the value used, and the
        // position adjustment above must come before this read.
        component15 = new CounterController(state.readUnsignedByte((byte) -74) + 1, this);
        component28 = new StoredSetting(state.readUnsignedByte((byte) 6), this);
        state.position -= 2044845443;
        component1 = new ValueController(state.readUnsignedByte((byte) 10), this);
        component30 = new FixedSetting(state.readUnsignedByte((byte) -79), this);
        state.readUnsignedByte((byte) 29);
        component31 = new LegacySetting(state.readUnsignedByte((byte) 1), this);

        int legacyValueA = state.readUnsignedByte((byte) -35);
        int legacyValueB = 0;
        if (version >= 17) {
            legacyValueB = state.readUnsignedByte((byte) -27);
        }
        // The larger of the two values becomes component35; before version 17 the second one is 0,
        // so the first is used.
        component35 = new SwitchLevelController(legacyValueA > legacyValueB ? legacyValueA : legacyValueB, this);

        int legacyFlagA = 1;
        int legacyFlagB = 1;
        if (version >= 2) {
            legacyFlagA = state.readUnsignedByte((byte) 47) == 1 ? 1 : 0;
            if (version >= 17) {
                legacyFlagB = state.readUnsignedByte((byte) 0) == 1 ? 1 : 0;
            }
        } else {
            legacyFlagA = state.readUnsignedByte((byte) 60) == 1 ? 1 : 0;
            state.readUnsignedByte((byte) -21);
        }
        // The toggle is 0 only for version 17 or later records where neither flag byte equals 1.
        component33 = new ToggleController((legacyFlagA | legacyFlagB) != 0 ? 1 : 0, this);

        component22 = new ListedSetting(state.readUnsignedByte((byte) 116), this);
        component26 = new ChoiceDisplayController(state.readUnsignedByte((byte) -62), this);
        component17 = new DualSetting(state.readUnsignedByte((byte) -56), this);
        component12 = new BinaryController(state.readUnsignedByte((byte) 27), this);
        component13A = new ByteLevelController(state.readUnsignedByte((byte) -36), this);
        if (version >= 20) {
            component13C = new ByteLevelController(state.readUnsignedByte((byte) 64), this);
        } else {
            // Before version 20, C copies A's level; before version 21, E below copies D's level.
            component13C = new ByteLevelController(component13A.getCurrentLevelFor(-879709254), this);
        }
        component13D = new ByteLevelController(state.readUnsignedByte((byte) 82), this);
        component13B = new ByteLevelController(state.readUnsignedByte((byte) -89), this);
        if (version >= 21) {
            component13E = new ByteLevelController(state.readUnsignedByte((byte) -26), this);
        } else {
            component13E = new ByteLevelController(component13D.getCurrentLevelFor(-1236010783), this);
        }

        if (version >= 1) {
            state.readShort((byte) -28);
            state.readShort((byte) -97);
        }
        if (version >= 3 && version < 6) {
            state.readUnsignedByte((byte) 70);
        }
        if (version >= 4) {
            component23 = new ModeDisplayController(state.readUnsignedByte((byte) -23), this);
        }
        // Every legacy version has this four-byte value, which is read and dropped.
        state.readInt(2114688448);
        if (version >= 6) {
            component29 = new PairedSetting(state.readUnsignedByte((byte) 119), this);
        }
        if (version >= 7) {
            component2 = new SwitchSetting(state.readUnsignedByte((byte) -57), this);
        }
        if (version >= 8) {
            state.readUnsignedByte((byte) 17);
        }
        if (version >= 9) {
            component34 = new TierController(state.readUnsignedByte((byte) -48), this);
        }
        if (version >= 10) {
            component7 = new FlagController(state.readUnsignedByte((byte) 42), this);
        }
        if (version >= 11) {
            component19 = new BasicSetting(state.readUnsignedByte((byte) -58), this);
        }
        if (version >= 12) {
            component1 = new ValueController(state.readUnsignedByte((byte) -91), this);
        }
        if (version >= 13) {
            component20 = new SimpleSetting(state.readUnsignedByte((byte) 10), this);
        }
        if (version >= 14) {
            component25 = new AcceptDisplayController(state.readUnsignedByte((byte) -100), this);
        }
        if (version >= 15) {
            component6 = new ClampedLevelSetting(state.readUnsignedByte((byte) 81), this);
        }
        if (version >= 16) {
            component24 = new StateDisplayController(state.readUnsignedByte((byte) -47), this);
        }
        if (version >= 18) {
            component5 = new ModeController(state.readUnsignedByte((byte) -99), this);
        }
        if (version >= 19) {
            component14 = new StateController(state.readUnsignedByte((byte) -106), this);
        }
        if (version >= 22) {
            component18 = new RecentSetting(state.readUnsignedByte((byte) 104), this);
        }
    }

    public void applyToComponentAlt(DisplayController component, int flags) {
        component.applyIfAllowedGated(flags, (short) -32378);
        refreshAll((byte) 39);
    }


    void loadStateV3(Buffer state, int version) {
        // Same field order and version gates as loadLegacyState, including both position
        // adjustments and the copies of A into C and D into E for older versions.
        component27 = new EntityDisplayController(state.readUnsignedByte((byte) -7), this);
        state.position -= 2044845443;
        component15 = new CounterController(state.readUnsignedByte((byte) 50) + 1, this);
        component28 = new StoredSetting(state.readUnsignedByte((byte) 52), this);
        state.position -= 2044845443;
        component1 = new ValueController(state.readUnsignedByte((byte) 17), this);
        component30 = new FixedSetting(state.readUnsignedByte((byte) 60), this);
        state.readUnsignedByte((byte) -51);
        component31 = new LegacySetting(state.readUnsignedByte((byte) 106), this);

        int legacyValueA = state.readUnsignedByte((byte) -112);
        int legacyValueB = 0;
        if (version >= 17) {
            legacyValueB = state.readUnsignedByte((byte) 59);
        }
        // Picks the larger of the two legacy values, with the second fixed at 0 before version 17.
        component35 = new SwitchLevelController(legacyValueA > legacyValueB ? legacyValueA : legacyValueB, this);

        int legacyFlagA = 1;
        int legacyFlagB = 1;
        if (version >= 2) {
            legacyFlagA = state.readUnsignedByte((byte) -23) == 1 ? 1 : 0;
            if (version >= 17) {
                legacyFlagB = state.readUnsignedByte((byte) -24) == 1 ? 1 : 0;
            }
        } else {
            legacyFlagA = state.readUnsignedByte((byte) -49) == 1 ? 1 : 0;
            state.readUnsignedByte((byte) -40);
        }
        // The toggle is the OR of the two flags, each counted on only when its byte equals 1.
        component33 = new ToggleController((legacyFlagA | legacyFlagB) != 0 ? 1 : 0, this);

        component22 = new ListedSetting(state.readUnsignedByte((byte) -83), this);
        component26 = new ChoiceDisplayController(state.readUnsignedByte((byte) -102), this);
        component17 = new DualSetting(state.readUnsignedByte((byte) 59), this);
        component12 = new BinaryController(state.readUnsignedByte((byte) 35), this);
        component13A = new ByteLevelController(state.readUnsignedByte((byte) 44), this);
        if (version >= 20) {
            component13C = new ByteLevelController(state.readUnsignedByte((byte) -84), this);
        } else {
            component13C = new ByteLevelController(component13A.getCurrentLevelFor(-1767057873), this);
        }
        component13D = new ByteLevelController(state.readUnsignedByte((byte) -13), this);
        component13B = new ByteLevelController(state.readUnsignedByte((byte) 46), this);
        if (version >= 21) {
            component13E = new ByteLevelController(state.readUnsignedByte((byte) 30), this);
        } else {
            component13E = new ByteLevelController(component13D.getCurrentLevelFor(244875750), this);
        }

        if (version >= 1) {
            state.readShort((byte) -29);
            state.readShort((byte) -41);
        }
        if (version >= 3 && version < 6) {
            state.readUnsignedByte((byte) -30);
        }
        if (version >= 4) {
            component23 = new ModeDisplayController(state.readUnsignedByte((byte) 72), this);
        }
        // The four-byte value that every legacy version contains is read and dropped here as well.
        state.readInt(2089146650);
        if (version >= 6) {
            component29 = new PairedSetting(state.readUnsignedByte((byte) -53), this);
        }
        if (version >= 7) {
            component2 = new SwitchSetting(state.readUnsignedByte((byte) 23), this);
        }
        if (version >= 8) {
            state.readUnsignedByte((byte) -67);
        }
        if (version >= 9) {
            component34 = new TierController(state.readUnsignedByte((byte) -72), this);
        }
        if (version >= 10) {
            component7 = new FlagController(state.readUnsignedByte((byte) 34), this);
        }
        if (version >= 11) {
            component19 = new BasicSetting(state.readUnsignedByte((byte) -73), this);
        }
        if (version >= 12) {
            component1 = new ValueController(state.readUnsignedByte((byte) -12), this);
        }
        if (version >= 13) {
            component20 = new SimpleSetting(state.readUnsignedByte((byte) 39), this);
        }
        if (version >= 14) {
            component25 = new AcceptDisplayController(state.readUnsignedByte((byte) -97), this);
        }
        if (version >= 15) {
            component6 = new ClampedLevelSetting(state.readUnsignedByte((byte) 65), this);
        }
        if (version >= 16) {
            component24 = new StateDisplayController(state.readUnsignedByte((byte) -77), this);
        }
        if (version >= 18) {
            component5 = new ModeController(state.readUnsignedByte((byte) -45), this);
        }
        if (version >= 19) {
            component14 = new StateController(state.readUnsignedByte((byte) 68), this);
        }
        if (version >= 22) {
            component18 = new RecentSetting(state.readUnsignedByte((byte) -29), this);
        }
    }

    void loadStateV4(Buffer state, int version) {
        // Same legacy layout again; the settings it does not read stay as they were until
        // something such as initComponents fills them.
        component27 = new EntityDisplayController(state.readUnsignedByte((byte) 8), this);
        state.position -= 2044845443;
        component15 = new CounterController(state.readUnsignedByte((byte) -45) + 1, this);
        component28 = new StoredSetting(state.readUnsignedByte((byte) 61), this);
        state.position -= 2044845443;
        component1 = new ValueController(state.readUnsignedByte((byte) 17), this);
        component30 = new FixedSetting(state.readUnsignedByte((byte) -46), this);
        state.readUnsignedByte((byte) -28);
        component31 = new LegacySetting(state.readUnsignedByte((byte) -16), this);

        int legacyValueA = state.readUnsignedByte((byte) -2);
        int legacyValueB = 0;
        if (version >= 17) {
            legacyValueB = state.readUnsignedByte((byte) 6);
        }
        // Maximum of the two candidate values; for example, A=9 and B=2 before version 17 give 9,
        // because B is never read and stays 0.
        component35 = new SwitchLevelController(legacyValueA > legacyValueB ? legacyValueA : legacyValueB, this);

        int legacyFlagA = 1;
        int legacyFlagB = 1;
        if (version >= 2) {
            legacyFlagA = state.readUnsignedByte((byte) -60) == 1 ? 1 : 0;
            if (version >= 17) {
                legacyFlagB = state.readUnsignedByte((byte) 90) == 1 ? 1 : 0;
            }
        } else {
            legacyFlagA = state.readUnsignedByte((byte) 20) == 1 ? 1 : 0;
            state.readUnsignedByte((byte) -97);
        }
        // Before version 17 this always yields 1, since flagB keeps its default of 1.
        component33 = new ToggleController((legacyFlagA | legacyFlagB) != 0 ? 1 : 0, this);

        component22 = new ListedSetting(state.readUnsignedByte((byte) 25), this);
        component26 = new ChoiceDisplayController(state.readUnsignedByte((byte) 1), this);
        component17 = new DualSetting(state.readUnsignedByte((byte) 68), this);
        component12 = new BinaryController(state.readUnsignedByte((byte) -93), this);
        component13A = new ByteLevelController(state.readUnsignedByte((byte) 4), this);
        if (version >= 20) {
            component13C = new ByteLevelController(state.readUnsignedByte((byte) -95), this);
        } else {
            component13C = new ByteLevelController(component13A.getCurrentLevelFor(-437451925), this);
        }
        component13D = new ByteLevelController(state.readUnsignedByte((byte) -38), this);
        component13B = new ByteLevelController(state.readUnsignedByte((byte) 112), this);
        if (version >= 21) {
            component13E = new ByteLevelController(state.readUnsignedByte((byte) -107), this);
        } else {
            component13E = new ByteLevelController(component13D.getCurrentLevelFor(-421897115), this);
        }

        if (version >= 1) {
            state.readShort((byte) -17);
            state.readShort((byte) -30);
        }
        if (version >= 3 && version < 6) {
            state.readUnsignedByte((byte) 35);
        }
        if (version >= 4) {
            component23 = new ModeDisplayController(state.readUnsignedByte((byte) 24), this);
        }
        // Four bytes read and dropped, as in the other legacy readers.
        state.readInt(1247692248);
        if (version >= 6) {
            component29 = new PairedSetting(state.readUnsignedByte((byte) -17), this);
        }
        if (version >= 7) {
            component2 = new SwitchSetting(state.readUnsignedByte((byte) 59), this);
        }
        if (version >= 8) {
            state.readUnsignedByte((byte) -37);
        }
        if (version >= 9) {
            component34 = new TierController(state.readUnsignedByte((byte) 19), this);
        }
        if (version >= 10) {
            component7 = new FlagController(state.readUnsignedByte((byte) -48), this);
        }
        if (version >= 11) {
            component19 = new BasicSetting(state.readUnsignedByte((byte) 28), this);
        }
        if (version >= 12) {
            component1 = new ValueController(state.readUnsignedByte((byte) 30), this);
        }
        if (version >= 13) {
            component20 = new SimpleSetting(state.readUnsignedByte((byte) 6), this);
        }
        if (version >= 14) {
            component25 = new AcceptDisplayController(state.readUnsignedByte((byte) -83), this);
        }
        if (version >= 15) {
            component6 = new ClampedLevelSetting(state.readUnsignedByte((byte) 86), this);
        }
        if (version >= 16) {
            component24 = new StateDisplayController(state.readUnsignedByte((byte) -66), this);
        }
        if (version >= 18) {
            component5 = new ModeController(state.readUnsignedByte((byte) 29), this);
        }
        if (version >= 19) {
            component14 = new StateController(state.readUnsignedByte((byte) -1), this);
        }
        if (version >= 22) {
            component18 = new RecentSetting(state.readUnsignedByte((byte) -50), this);
        }
    }


    public OpCode getContext() {
        return opCode;
    }

    public Buffer saveStateB() {
        // The same 42-byte layout as saveState; keep all the save variants identical in field
        // order.
        Buffer state = new Buffer(STATE_ENCODED_LENGTH);
        state.writeByte(STATE_MAX_VERSION, 1332789512);
        state.writeByte(component21.getValue(-1349452066), -395632464);
        state.writeByte(component17.getValue((byte) -113), -792579310);
        state.writeByte(component11.getCurrentFor(-472811441), -615621708);
        state.writeByte(component7.getFlagValueFor(1946777553), 688401700);
        state.writeByte(component27.getLevelB(1192746146), 1824315659);
        state.writeByte(component34.getRawValue((byte) -103), 104850667);
        state.writeByte(component4.getValue(1206707496), 66712503);
        state.writeByte(component30.getValue((byte) -48), 550710174);
        state.writeByte(component26.getChoiceLevel(-1643381227), 1495935363);
        state.writeByte(component20.getValue(-1137404533), 585543315);
        state.writeByte(component28.getValue(96769355), 867376683);
        state.writeByte(component1.getValueFor(1385159729), 124689535);
        state.writeByte(component33.getValueWithFlag((byte) 99), 541804584);
        state.writeByte(component35.getValueFor(776945023), 250256200);
        state.writeByte(component32.getValue((byte) 0), -637842995);
        // A zero placeholder for the byte the version-34 loader drops.
        state.writeByte(0, 664137991);
        state.writeByte(component16.getValue((short) 19279), -739541825);
        state.writeByte(component23.getLevelFor(2064920657), -1237592742);
        state.writeByte(component15.getCountForIndex(-658073058), -146044155);
        state.writeByte(component14.getStateFor((byte) -110), -612088336);
        state.writeByte(component3.getValue((byte) 114), 735761382);
        state.writeByte(component31.getValue(-1918025766), 62710873);
        state.writeByte(component24.getStateValue(566062403), 1293946924);
        state.writeByte(component25.getLevelC(-695675441), -1144193312);
        // A zero placeholder for the unconditional dropped byte after component25.
        state.writeByte(0, -1240061986);
        state.writeByte(component22.getValue(1491705118), -525594183);
        state.writeByte(component29.getValue((byte) 1), 1410765480);
        state.writeByte(component19.getValue(254522340), 627078123);
        state.writeByte(component5.getMode((byte) -12), 888034057);
        state.writeByte(component6.getLevelFor(-1814388363), 1959602291);
        state.writeByte(component18.getValue((byte) 8), -504733020);
        state.writeByte(component2.getValue(665805967), 1231025815);
        state.writeByte(component8.getCurrentState(), 353725931);
        state.writeByte(component9.getStateByte((byte) 92), 1202572713);
        state.writeByte(component10.getLevelFor(1706189795), 500134937);
        state.writeByte(component13A.getCurrentLevelFor(473541219), -996114850);
        state.writeByte(component13B.getCurrentLevelFor(816926302), -36219996);
        state.writeByte(component13C.getCurrentLevelFor(-944753545), 802245482);
        state.writeByte(component13D.getCurrentLevelFor(1047863629), 831771945);
        state.writeByte(component13E.getCurrentLevelFor(-31138958), -98459728);
        state.writeByte(component12.getValueForIndex(-1197208293), -1114527288);
        return state;
    }


    void initComponents(boolean force, boolean initLevels, int reserved) {
        // The gap-filler that loadState and the second constructor use. force true replaces
        // everything. force false fills only nulls, and initLevels true additionally resets the
        // five level controllers and component12. For example, after a version-30 full load,
        // (false, true) creates component32 and keeps component17 as loaded, but resets
        // component13A.
        if (force || null == component21) {
            component21 = new LeadingSetting(this);
        }
        if (force || null == component17) {
            component17 = new DualSetting(this);
        }
        if (force || null == component11) {
            component11 = new RangeController(this);
        }
        if (force || derivedComponent17 == null) {
            // Created after component17 so that the copy starts from component17's current value;
            // the same ordering holds for derivedComponent15, derivedComponent25 and
            // derivedComponent29 below.
            derivedComponent17 = new DualSetting(component17.getValue((byte) -87), this);
        }
        if (force || null == component7) {
            component7 = new FlagController(this);
        }
        if (force || component27 == null) {
            component27 = new EntityDisplayController(this);
        }
        if (force || component34 == null) {
            component34 = new TierController(this);
        }
        if (force || null == component4) {
            component4 = new CheckedValueSetting(this);
        }
        if (force || component30 == null) {
            component30 = new FixedSetting(this);
        }
        if (force || null == component26) {
            component26 = new ChoiceDisplayController(this);
        }
        if (force || null == component20) {
            component20 = new SimpleSetting(this);
        }
        if (force || component28 == null) {
            component28 = new StoredSetting(this);
        }
        if (force || component1 == null) {
            component1 = new ValueController(this);
        }
        if (force || null == component33) {
            component33 = new ToggleController(this);
        }
        if (force || null == component35) {
            component35 = new SwitchLevelController(this);
        }
        if (force || null == component32) {
            component32 = new NewestSetting(this);
        }
        if (force || null == component16) {
            component16 = new CompactSetting(this);
        }
        if (force || component23 == null) {
            component23 = new ModeDisplayController(this);
        }
        if (force || null == component15) {
            component15 = new CounterController(this);
        }
        if (force || derivedComponent15 == null) {
            derivedComponent15 = new CounterController(component15.getCountForIndex(1199765131), this);
        }
        if (force || null == component14) {
            component14 = new StateController(this);
        }
        if (force || component3 == null) {
            component3 = new ExtendedSetting(this);
        }
        if (force || null == component31) {
            component31 = new LegacySetting(this);
        }
        if (force || null == component24) {
            component24 = new StateDisplayController(this);
        }
        if (force || null == component25) {
            component25 = new AcceptDisplayController(this);
        }
        if (force || derivedComponent25 == null) {
            // With force false, this runs only when derivedComponent25 is null, which after either
            // constructor it is not, so an existing copy is kept here.
            derivedComponent25 = new AcceptDisplayController(component25.getLevelC(-1976620674), this);
        }
        if (force || component22 == null) {
            component22 = new ListedSetting(this);
        }
        if (force || null == component29) {
            component29 = new PairedSetting(this);
        }
        if (force || null == derivedComponent29) {
            derivedComponent29 = new PairedSetting(component29.getValue((byte) 1), this);
        }
        if (force || component19 == null) {
            component19 = new BasicSetting(this);
        }
        if (force || component5 == null) {
            component5 = new ModeController(this);
        }
        if (force || null == component6) {
            component6 = new ClampedLevelSetting(this);
        }
        if (force || component18 == null) {
            component18 = new RecentSetting(this);
        }
        if (force || null == component2) {
            component2 = new SwitchSetting(this);
        }
        if (force || component8 == null) {
            component8 = new ReadyStateController(this);
        }
        if (force || null == component9) {
            component9 = new LimitStateController(this);
        }
        if (force || component10 == null) {
            component10 = new LevelController(this);
        }
        // Reached with initLevels true from every legacy load and from full loads below version
        // 32, so the level values from those records are replaced by defaults.
        if (force || initLevels || component13A == null) {
            component13A = new ByteLevelController(this);
        }
        if (force || initLevels || component13B == null) {
            component13B = new ByteLevelController(this);
        }
        if (force || initLevels || null == component13C) {
            component13C = new ByteLevelController(this);
        }
        if (force || initLevels || component13D == null) {
            component13D = new ByteLevelController(this);
        }
        if (force || initLevels || null == component13E) {
            component13E = new ByteLevelController(this);
        }
        if (force || initLevels || null == component12) {
            component12 = new BinaryController(this);
        }
    }


    public Buffer saveStateC() {
        // The same 42-byte layout as saveState, including the two zero placeholders.
        Buffer state = new Buffer(STATE_ENCODED_LENGTH);
        state.writeByte(STATE_MAX_VERSION, -328719265);
        state.writeByte(component21.getValue(-1349452066), -352129472);
        state.writeByte(component17.getValue((byte) -24), -698665412);
        state.writeByte(component11.getCurrentFor(-472811441), -702237662);
        state.writeByte(component7.getFlagValueFor(854759663), -1185187928);
        state.writeByte(component27.getLevelB(1192746146), -180913010);
        state.writeByte(component34.getRawValue((byte) -24), 1127386236);
        state.writeByte(component4.getValue(-798666816), -42760549);
        state.writeByte(component30.getValue((byte) -35), 1783610226);
        state.writeByte(component26.getChoiceLevel(-1070728417), 392180207);
        state.writeByte(component20.getValue(77623752), -752491031);
        state.writeByte(component28.getValue(96769355), 1495638390);
        state.writeByte(component1.getValueFor(1341909796), -596853806);
        state.writeByte(component33.getValueWithFlag((byte) 47), -955942489);
        state.writeByte(component35.getValueFor(-834094504), 531874603);
        state.writeByte(component32.getValue((byte) 0), -586541744);
        state.writeByte(0, 1624976051);
        state.writeByte(component16.getValue((short) 31850), 498482819);
        state.writeByte(component23.getLevelFor(2064920657), -278379479);
        state.writeByte(component15.getCountForIndex(1363023866), 1918219071);
        state.writeByte(component14.getStateFor((byte) -60), 1120478084);
        state.writeByte(component3.getValue((byte) 34), 1716461297);
        state.writeByte(component31.getValue(-2005589291), 1030863343);
        state.writeByte(component24.getStateValue(876483479), -516534371);
        state.writeByte(component25.getLevelC(609140847), 152537003);
        state.writeByte(0, 1623364072);
        state.writeByte(component22.getValue(1027183787), -183677367);
        state.writeByte(component29.getValue((byte) 1), 1205610707);
        state.writeByte(component19.getValue(1611553906), -1098109647);
        state.writeByte(component5.getMode((byte) 21), 1460888014);
        state.writeByte(component6.getLevelFor(-1039130161), 1027287666);
        state.writeByte(component18.getValue((byte) 8), 1488635114);
        state.writeByte(component2.getValue(-1253757311), -335957309);
        state.writeByte(component8.getCurrentState(), 8988280);
        state.writeByte(component9.getStateByte((byte) 28), 1572387419);
        state.writeByte(component10.getLevelFor(2088906430), -108525720);
        state.writeByte(component13A.getCurrentLevelFor(-459241010), 1673797657);
        state.writeByte(component13B.getCurrentLevelFor(-494999041), -1077600351);
        state.writeByte(component13C.getCurrentLevelFor(891043242), 1394525239);
        state.writeByte(component13D.getCurrentLevelFor(-291466556), 1415165821);
        state.writeByte(component13E.getCurrentLevelFor(-387393394), 190374797);
        state.writeByte(component12.getValueForIndex(-772656078), 228238043);
        return state;
    }


    public void applyToComponentRange(DisplayController component, int flags, int padding) {
        // Same as applyToComponent apart from the arguments passed; refreshAll follows, so
        // changing a single component re-validates every setting.
        component.applyIfAllowedGated(flags, (short) -20751);
        refreshAll((byte) 109);
    }

    void loadStateV5(Buffer state, int version) {
        // Another copy of the legacy reader; its two position adjustments and the +1 on the
        // counter have to match loadLegacyState.
        component27 = new EntityDisplayController(state.readUnsignedByte((byte) -9), this);
        state.position -= 2044845443;
        component15 = new CounterController(state.readUnsignedByte((byte) -30) + 1, this);
        component28 = new StoredSetting(state.readUnsignedByte((byte) -46), this);
        state.position -= 2044845443;
        component1 = new ValueController(state.readUnsignedByte((byte) -46), this);
        component30 = new FixedSetting(state.readUnsignedByte((byte) -40), this);
        state.readUnsignedByte((byte) 59);
        component31 = new LegacySetting(state.readUnsignedByte((byte) 30), this);

        int legacyValueA = state.readUnsignedByte((byte) 76);
        int legacyValueB = 0;
        if (version >= 17) {
            legacyValueB = state.readUnsignedByte((byte) 24);
        }
        // The larger of the two candidate values is kept.
        component35 = new SwitchLevelController(legacyValueA > legacyValueB ? legacyValueA : legacyValueB, this);

        int legacyFlagA = 1;
        int legacyFlagB = 1;
        if (version >= 2) {
            legacyFlagA = state.readUnsignedByte((byte) -16) == 1 ? 1 : 0;
            if (version >= 17) {
                legacyFlagB = state.readUnsignedByte((byte) 33) == 1 ? 1 : 0;
            }
        } else {
            legacyFlagA = state.readUnsignedByte((byte) 0) == 1 ? 1 : 0;
            state.readUnsignedByte((byte) -112);
        }
        // OR of the two flags; each one counts only when its byte equals exactly 1.
        component33 = new ToggleController((legacyFlagA | legacyFlagB) != 0 ? 1 : 0, this);

        component22 = new ListedSetting(state.readUnsignedByte((byte) 24), this);
        component26 = new ChoiceDisplayController(state.readUnsignedByte((byte) -84), this);
        component17 = new DualSetting(state.readUnsignedByte((byte) 63), this);
        component12 = new BinaryController(state.readUnsignedByte((byte) 66), this);
        component13A = new ByteLevelController(state.readUnsignedByte((byte) -20), this);
        if (version >= 20) {
            component13C = new ByteLevelController(state.readUnsignedByte((byte) -26), this);
        } else {
            component13C = new ByteLevelController(component13A.getCurrentLevelFor(442625705), this);
        }
        component13D = new ByteLevelController(state.readUnsignedByte((byte) -12), this);
        component13B = new ByteLevelController(state.readUnsignedByte((byte) 21), this);
        if (version >= 21) {
            component13E = new ByteLevelController(state.readUnsignedByte((byte) -77), this);
        } else {
            component13E = new ByteLevelController(component13D.getCurrentLevelFor(-1429422920), this);
        }

        if (version >= 1) {
            state.readShort((byte) -40);
            state.readShort((byte) -55);
        }
        if (version >= 3 && version < 6) {
            state.readUnsignedByte((byte) -20);
        }
        if (version >= 4) {
            component23 = new ModeDisplayController(state.readUnsignedByte((byte) 63), this);
        }
        // Four bytes read and dropped, present in every legacy version.
        state.readInt(1690921092);
        if (version >= 6) {
            component29 = new PairedSetting(state.readUnsignedByte((byte) -60), this);
        }
        if (version >= 7) {
            component2 = new SwitchSetting(state.readUnsignedByte((byte) 23), this);
        }
        if (version >= 8) {
            state.readUnsignedByte((byte) -52);
        }
        if (version >= 9) {
            component34 = new TierController(state.readUnsignedByte((byte) -36), this);
        }
        if (version >= 10) {
            component7 = new FlagController(state.readUnsignedByte((byte) -12), this);
        }
        if (version >= 11) {
            component19 = new BasicSetting(state.readUnsignedByte((byte) -18), this);
        }
        if (version >= 12) {
            component1 = new ValueController(state.readUnsignedByte((byte) -16), this);
        }
        if (version >= 13) {
            component20 = new SimpleSetting(state.readUnsignedByte((byte) -8), this);
        }
        if (version >= 14) {
            component25 = new AcceptDisplayController(state.readUnsignedByte((byte) 25), this);
        }
        if (version >= 15) {
            component6 = new ClampedLevelSetting(state.readUnsignedByte((byte) -11), this);
        }
        if (version >= 16) {
            component24 = new StateDisplayController(state.readUnsignedByte((byte) -21), this);
        }
        if (version >= 18) {
            component5 = new ModeController(state.readUnsignedByte((byte) -53), this);
        }
        if (version >= 19) {
            component14 = new StateController(state.readUnsignedByte((byte) 82), this);
        }
        if (version >= 22) {
            component18 = new RecentSetting(state.readUnsignedByte((byte) -80), this);
        }
    }

    public void applyToComponentThird(DisplayController component, int flags) {
        // The component applies the flags if it allows them, and then the full refresh re-links
        // and re-clamps every setting.
        component.applyIfAllowedGated(flags, (short) -32483);
        refreshAll((byte) 64);
    }


    public void setSubFlagThird(AcceptDisplayController component, boolean flag) {
        // The accept flag is changed first, so the validation pass in refreshAll sees the new
        // value.
        component.setAcceptedWithFlag(flag, (byte) -120);
        refreshAll((byte) 35);
    }

    public OpCode getContextThird() {
        return opCode;
    }


    void resetComponents() {
        // Runs the same validate and clamp sequence as refreshAll but without linkControllers
        // first, so it relies on the link fields already pointing at the current objects; call
        // refreshAll instead after any setting object has been replaced.
        component21.validate(-1502299205);
        component17.validate(-91361728);
        component11.clampToRangeFor(-1609463998);
        derivedComponent17.validate(-1266767970);
        component7.updateFlag((byte) -18);
        component27.validateLevel((short) 255);
        component34.updateTier(-1795414079);
        component4.clampValueChecked((byte) -95);
        component30.validate(1871995803);
        component26.validateChoice((byte) -44);
        component20.validate((short) 17360);
        component28.validate(-329505009);
        component1.validateValue(-1255816198);
        component33.clampToDefault((byte) -33);
        component35.clampState((byte) 1);
        component32.validate(991815766);
        component16.validate(-79430852);
        component23.validateLevel(-617258232);
        // Base counter first and derived second, the same order as in refreshAll.
        component15.resetIfMatch((byte) 61);
        derivedComponent15.resetIfMatch((byte) 78);
        component14.clampState(990041440);
        component3.validate(1299747068);
        component31.validate(-754247760);
        component24.validateState(-1923624610);
        component25.validateLevel((byte) 8);
        derivedComponent25.validateLevel((byte) 8);
        component22.validate((byte) 107);
        component29.validate(-791277041);
        derivedComponent29.validate(-654916487);
        component19.validate(2051652080);
        component5.clampMode(-1526038920);
        component6.clampLevel(67018710);
        component18.validate(-107638378);
        component2.validate((short) -11667);
        component8.updateState((byte) 124);
        component9.clampStateUnlessFlagged((byte) -29);
        component10.validateLevel((short) 23980);
        component13A.clampLevelFor(-2088397683);
        component13B.clampLevelFor(-1566189853);
        component13C.clampLevelFor(-1965231644);
        component13D.clampLevelFor(-1771422011);
        component13E.clampLevelFor(-1862667604);
        component12.clampToBinaryFor(819078199);
    }

    void resetComponentsAlt() {
        // The same validation sequence as resetComponents, also without re-linking; only the
        // argument values differ.
        component21.validate(-2103841760);
        component17.validate(113881038);
        component11.clampToRangeFor(-1962959719);
        derivedComponent17.validate(597993306);
        component7.updateFlag((byte) 110);
        component27.validateLevel((short) 255);
        component34.updateTier(-1191190287);
        component4.clampValueChecked((byte) 17);
        component30.validate(2076641631);
        component26.validateChoice((byte) -58);
        component20.validate((short) 14552);
        component28.validate(-329505009);
        component1.validateValue(-274262878);
        component33.clampToDefault((byte) -81);
        component35.clampState((byte) 1);
        component32.validate(1045929328);
        component16.validate(-1850292924);
        component23.validateLevel(-513883604);
        component15.resetIfMatch((byte) -73);
        derivedComponent15.resetIfMatch((byte) 63);
        component14.clampState(118724324);
        component3.validate(1299747068);
        component31.validate(-754247760);
        component24.validateState(-769128125);
        component25.validateLevel((byte) 8);
        derivedComponent25.validateLevel((byte) 8);
        component22.validate((byte) 116);
        component29.validate(943008509);
        derivedComponent29.validate(-396174324);
        component19.validate(2098653398);
        component5.clampMode(-2128825386);
        component6.clampLevel(-2097825300);
        component18.validate(529748895);
        component2.validate((short) 7916);
        component8.updateState((byte) 104);
        component9.clampStateUnlessFlagged((byte) -115);
        component10.validateLevel((short) 13994);
        component13A.clampLevelFor(-1802306018);
        component13B.clampLevelFor(-1586570599);
        component13C.clampLevelFor(-1716899388);
        component13D.clampLevelFor(-1903303901);
        component13E.clampLevelFor(-1729853123);
        component12.clampToBinaryFor(819078199);
    }

    void resetComponentsThird() {
        // Third copy of the validation sequence without re-linking; keep its order in step with
        // refreshAll.
        component21.validate(-858257194);
        component17.validate(-959486254);
        component11.clampToRangeFor(-1983096897);
        derivedComponent17.validate(-72270757);
        component7.updateFlag((byte) -68);
        component27.validateLevel((short) 255);
        component34.updateTier(-1933782359);
        component4.clampValueChecked((byte) -102);
        component30.validate(1871049738);
        component26.validateChoice((byte) -49);
        component20.validate((short) 27744);
        component28.validate(-329505009);
        component1.validateValue(-196570890);
        component33.clampToDefault((byte) -118);
        component35.clampState((byte) 1);
        component32.validate(1557104117);
        component16.validate(-291748789);
        component23.validateLevel(-188182165);
        component15.resetIfMatch((byte) 39);
        derivedComponent15.resetIfMatch((byte) -85);
        component14.clampState(-1663295585);
        component3.validate(1299747068);
        component31.validate(-754247760);
        component24.validateState(-1559565784);
        component25.validateLevel((byte) 8);
        derivedComponent25.validateLevel((byte) 8);
        component22.validate((byte) 110);
        component29.validate(-465400640);
        derivedComponent29.validate(1106602253);
        component19.validate(2056436097);
        component5.clampMode(-1031412783);
        component6.clampLevel(1679989710);
        component18.validate(1839967829);
        component2.validate((short) -6315);
        component8.updateState((byte) 122);
        component9.clampStateUnlessFlagged((byte) -70);
        component10.validateLevel((short) 20795);
        component13A.clampLevelFor(-1768350301);
        component13B.clampLevelFor(-1663893135);
        component13C.clampLevelFor(-1933083881);
        component13D.clampLevelFor(-2066681388);
        component13E.clampLevelFor(-1416728418);
        component12.clampToBinaryFor(819078199);
    }

    public Buffer saveStateD() {
        // The same 42-byte layout as saveState; version byte first, component12 last.
        Buffer state = new Buffer(STATE_ENCODED_LENGTH);
        state.writeByte(STATE_MAX_VERSION, 515971726);
        state.writeByte(component21.getValue(-1349452066), 36272586);
        state.writeByte(component17.getValue((byte) -2), 1639890417);
        state.writeByte(component11.getCurrentFor(-472811441), -834256686);
        state.writeByte(component7.getFlagValueFor(1200159269), 93183081);
        state.writeByte(component27.getLevelB(1192746146), 1605991869);
        state.writeByte(component34.getRawValue((byte) -84), 638559190);
        state.writeByte(component4.getValue(-763740429), 262895615);
        state.writeByte(component30.getValue((byte) 17), -1120262269);
        state.writeByte(component26.getChoiceLevel(-1504775071), -377756960);
        state.writeByte(component20.getValue(-1880172379), 1027090603);
        state.writeByte(component28.getValue(96769355), 1274481258);
        state.writeByte(component1.getValueFor(653671018), 2111421190);
        state.writeByte(component33.getValueWithFlag((byte) 121), -1034780058);
        state.writeByte(component35.getValueFor(-1178178704), -662447255);
        state.writeByte(component32.getValue((byte) 0), 169026340);
        // A zero placeholder for the byte that loadState drops for version 34.
        state.writeByte(0, 575714822);
        state.writeByte(component16.getValue((short) 12956), 1454584579);
        state.writeByte(component23.getLevelFor(2064920657), -1110801341);
        state.writeByte(component15.getCountForIndex(-2030636587), 1596651334);
        state.writeByte(component14.getStateFor((byte) -35), 2099923663);
        state.writeByte(component3.getValue((byte) 75), 1857871066);
        state.writeByte(component31.getValue(-1983711707), -1007759917);
        state.writeByte(component24.getStateValue(466759505), 652495697);
        state.writeByte(component25.getLevelC(-2029137954), -885594162);
        // A zero placeholder for the second dropped byte.
        state.writeByte(0, 585032170);
        state.writeByte(component22.getValue(1161255097), 2074711653);
        state.writeByte(component29.getValue((byte) 1), -883752224);
        state.writeByte(component19.getValue(398097558), 17254039);
        state.writeByte(component5.getMode((byte) -61), 1288892980);
        state.writeByte(component6.getLevelFor(-1014945164), -678386990);
        state.writeByte(component18.getValue((byte) 8), 1222282959);
        state.writeByte(component2.getValue(1998118067), 250271252);
        state.writeByte(component8.getCurrentState(), -624432620);
        state.writeByte(component9.getStateByte((byte) 41), -210911347);
        state.writeByte(component10.getLevelFor(1506868658), 1542520946);
        state.writeByte(component13A.getCurrentLevelFor(-2018281737), 2075204973);
        state.writeByte(component13B.getCurrentLevelFor(1659341519), 207672231);
        state.writeByte(component13C.getCurrentLevelFor(1882126197), -1056161927);
        state.writeByte(component13D.getCurrentLevelFor(1206378357), -1105886102);
        state.writeByte(component13E.getCurrentLevelFor(387041568), 75832497);
        state.writeByte(component12.getValueForIndex(-119885803), 644132033);
        return state;
    }


    public OpCode getContextFourth() {
        return opCode;
    }

    public SettingsStore(OpCode opCode, int bindingFlags) {
        this.opCode = opCode;
        // Unlike the other constructor, this one lowercases the architecture string before looking
        // for "arm", so "ARM64" sets the flag here.
        iconVisibility = new IconVisibility(MemoryStats.totalMemory * -2074455517, MemoryStats.availableMemory * 1233614653, AbstractPacketQueue.osArch.toLowerCase().indexOf("arm") != -1, MemoryStats.osName.startsWith("win"));
        // The seed is replaced by the forced initComponents two lines below, so in this
        // constructor bindingFlags only fills the link fields briefly.
        derivedComponent25 = new AcceptDisplayController(bindingFlags, this);
        linkControllers();
        // No record is read: every setting is forced to its default, and the level controllers are
        // reset as well.
        initComponents(true, true, 65535);
        // Linking again is needed because the forced init replaced derivedComponent25,
        // component28, component16, component10 and component2. This constructor does not call
        // refreshAll, so no validate or clamp pass runs.
        linkControllers();
    }

    public IconVisibility getPlatformInfoAlt() {
        return iconVisibility;
    }

    void rebuildComponents(boolean force, boolean initLevels) {
        // The same contract as initComponents and ensureComponents: force replaces all, initLevels
        // also resets the level controllers and component12, and otherwise only nulls are filled,
        // with each base before its derived copy.
        if (force || null == component21) {
            component21 = new LeadingSetting(this);
        }
        if (force || null == component17) {
            component17 = new DualSetting(this);
        }
        if (force || null == component11) {
            component11 = new RangeController(this);
        }
        if (force || derivedComponent17 == null) {
            derivedComponent17 = new DualSetting(component17.getValue((byte) -53), this);
        }
        if (force || null == component7) {
            component7 = new FlagController(this);
        }
        if (force || component27 == null) {
            component27 = new EntityDisplayController(this);
        }
        if (force || component34 == null) {
            component34 = new TierController(this);
        }
        if (force || null == component4) {
            component4 = new CheckedValueSetting(this);
        }
        if (force || component30 == null) {
            component30 = new FixedSetting(this);
        }
        if (force || null == component26) {
            component26 = new ChoiceDisplayController(this);
        }
        if (force || null == component20) {
            component20 = new SimpleSetting(this);
        }
        if (force || component28 == null) {
            component28 = new StoredSetting(this);
        }
        if (force || component1 == null) {
            component1 = new ValueController(this);
        }
        if (force || null == component33) {
            component33 = new ToggleController(this);
        }
        if (force || null == component35) {
            component35 = new SwitchLevelController(this);
        }
        if (force || null == component32) {
            component32 = new NewestSetting(this);
        }
        if (force || null == component16) {
            component16 = new CompactSetting(this);
        }
        if (force || component23 == null) {
            component23 = new ModeDisplayController(this);
        }
        if (force || null == component15) {
            component15 = new CounterController(this);
        }
        if (force || derivedComponent15 == null) {
            // Seeded from component15's count at this point, so it follows whatever component15
            // holds just after the line above.
            derivedComponent15 = new CounterController(component15.getCountForIndex(169811211), this);
        }
        if (force || null == component14) {
            component14 = new StateController(this);
        }
        if (force || component3 == null) {
            component3 = new ExtendedSetting(this);
        }
        if (force || null == component31) {
            component31 = new LegacySetting(this);
        }
        if (force || null == component24) {
            component24 = new StateDisplayController(this);
        }
        if (force || null == component25) {
            component25 = new AcceptDisplayController(this);
        }
        if (force || derivedComponent25 == null) {
            derivedComponent25 = new AcceptDisplayController(component25.getLevelC(-1188491427), this);
        }
        if (force || component22 == null) {
            component22 = new ListedSetting(this);
        }
        if (force || null == component29) {
            component29 = new PairedSetting(this);
        }
        if (force || null == derivedComponent29) {
            derivedComponent29 = new PairedSetting(component29.getValue((byte) 1), this);
        }
        if (force || component19 == null) {
            component19 = new BasicSetting(this);
        }
        if (force || component5 == null) {
            component5 = new ModeController(this);
        }
        if (force || null == component6) {
            component6 = new ClampedLevelSetting(this);
        }
        if (force || component18 == null) {
            component18 = new RecentSetting(this);
        }
        if (force || null == component2) {
            component2 = new SwitchSetting(this);
        }
        if (force || component8 == null) {
            component8 = new ReadyStateController(this);
        }
        if (force || null == component9) {
            component9 = new LimitStateController(this);
        }
        if (force || component10 == null) {
            component10 = new LevelController(this);
        }
        if (force || initLevels || component13A == null) {
            component13A = new ByteLevelController(this);
        }
        if (force || initLevels || component13B == null) {
            component13B = new ByteLevelController(this);
        }
        if (force || initLevels || null == component13C) {
            component13C = new ByteLevelController(this);
        }
        if (force || initLevels || component13D == null) {
            component13D = new ByteLevelController(this);
        }
        if (force || initLevels || null == component13E) {
            component13E = new ByteLevelController(this);
        }
        if (force || initLevels || null == component12) {
            component12 = new BinaryController(this);
        }
    }

    /**
     * Writes the settings out; called after a setting changes.
     */
    static void save(int unused) {
        // The argument is ignored; all the work is handed to GraphicsSettings.
        GraphicsSettings.saveRemoteSettings();
    }

    static void applySpriteOffsets(int parentUid, int expandX, int expandY, int offsetZ) {
        // A command of kind 11 is built for the given parent id and initialized before its fields
        // are set, so the assignments below go into an initialized command.
        UpdateEntry command = PacketFactory.createCommand(11, parentUid);
        command.initialize((byte) -111);
        // The two expansion values are stored multiplied by fixed constants rather than as given.
        command.intValue = expandX * -1872934943;
        command.intValue2 = expandY * -11702593;
    }
}
