/**
 * Wraps one particle emitter from the shared Loader.particleSystem. The constructor reads model
 * id, radius, start frame and altitude, asks the system for an emitter with them, and starts it if
 * one came back. Every execute hook advances the emitter if present. Both release methods release
 * it, remove it from the system and null the field, so later hooks and releases do nothing.
 * shutdownIcmp is a separate static helper.
 */
public class ParticleEffect extends CacheEntry2 {

    int altitude;
    int radius;
    int modelId;
    MoveContext emitter;
    int startFrame;

    @Override
    public void execute() {
        if (null != this.emitter) {
            this.emitter.advance((byte) 54);
        }
    }

    @Override
    public void executeAt(short flag) {
        if (null != this.emitter) {
            this.emitter.advance((byte) 29);
        }
    }

    @Override
    void releaseEmitter(int flag) {
        if (null != this.emitter) {
            this.emitter.release(50, 1009926881);
            Loader.particleSystem.removeEmitter(this.emitter, 1979130180);
            this.emitter = null;
        }
    }

    @Override
    public void executeSkipped() {
        if (null != this.emitter) {
            this.emitter.advance((byte) 54);
        }
    }

    ParticleEffect(ReadBuffer buffer) {
        super(buffer);
        this.modelId = buffer.readUnsignedByte((byte) -76) * 1799016807;
        this.radius = buffer.readUnsignedShort((byte) -26) * 1067296063;
        this.startFrame = buffer.readUnsignedShort((byte) 75) * -1895048277;
        this.altitude = buffer.readUnsignedShort((byte) -2) * 895936851;
        // The null check below covers createEmitter handing back null. The field then stays null
        // and every hook skips it.
        this.emitter = Loader.particleSystem.createEmitter(
                SessionUtil.defaultSession, this,
                this.modelId * -177030569, this.altitude * 655704795,
                this.radius * 92457663,
                MenuType.defaultMenuType.getFlagMasked((byte) 1),
                LogLevel.defaultLevel, 0.0F, 0.0F, null, 0,
                this.startFrame * -1429190909, false, -1648087873);
        if (null != this.emitter) {
            this.emitter.start(-994407704);
        }
    }

    @Override
    public void executeResumed() {
        if (null != this.emitter) {
            this.emitter.advance((byte) 39);
        }
    }

    @Override
    void releaseEmitterNow() {
        if (null != this.emitter) {
            this.emitter.release(50, 313936196);
            Loader.particleSystem.removeEmitter(this.emitter, 1948123187);
            this.emitter = null;
        }
    }

    public static void shutdownIcmp(int unused) {
        if (IcmpServiceImpl.instance == null) {
            return;
        }

        try {
            IcmpServiceImpl.instance.quit();
        } catch (Throwable ignored) {
        }

        IcmpServiceImpl.instance = null;
    }
}
