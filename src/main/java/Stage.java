/**
 * Declares the operations a processing stage supports and leaves most of them abstract for
 * subclasses. These cover level, pitch, speed, volume, panning, fading, bounds and range settings,
 * plus state queries. The concrete defaults give fixed answers: counts and sizes of 1, and false
 * for inverted, detached and looping. Priority, state, kind and mode return TextureFilter.DEFAULT.
 * The enabled, active, visible and hidden queries all return the active flag.
 */
public abstract class Stage extends Node
{
    abstract boolean isStopped();
    
    abstract int getLatency();
    
    TextureFilter getPriority() {
	return TextureFilter.DEFAULT;
    }
    
    abstract boolean isPlaying();
    
    abstract void setOffset(int i);
    
    abstract void setPitch(int i);
    
    abstract void setLevel(int i);
    
    abstract void flush();
    
    abstract boolean isOpen();
    
    abstract int getPosition();
    
    boolean isEnabled() {
	// active stays false until something sets it, since the constructor only stores the owner.
	return this.active;
    }
    
    abstract boolean isSilent();
    
    abstract void pan(int i, int j);
    
    abstract void close();
    
    abstract void setSpeed(int i);
    
    boolean isActive() {
	return this.active;
    }
    
    int getBlockSize() {
	return 1;
    }
    
    int getOutputCount() {
	return 1;
    }
    
    boolean isVisible() {
	return this.active;
    }
    
    TextureFilter getState() {
	return TextureFilter.DEFAULT;
    }
    
    abstract boolean isRepeating();
    
    abstract boolean isBuffering();
    
    Stage(StageOwner stageOwner) {
	// The owner is stored as given and is not checked for null.
	this.owner = stageOwner;
    }
    
    boolean isInverted() {
	return false;
    }
    
    abstract boolean isFull();
    
    int getLength() {
	return 1;
    }
    
    boolean isDetached() {
	return false;
    }
    
    int getChannelCount() {
	return 1;
    }
    
    boolean isLooping() {
	return false;
    }
    
    abstract boolean isEnded();
    
    abstract void applyPair
	(int i, Target target, Target otherTarget);
    
    boolean isHidden() {
	return this.active;
    }
    
    abstract void reset();
    
    TextureFilter getKind() {
	return TextureFilter.DEFAULT;
    }
    
    abstract boolean isMuted();
    
    abstract void setBounds(int i, int j);
    
    abstract void onPairUpdate
	(int i, Target target, Target otherTarget);
    
    abstract void setVolume(int i);
    
    TextureFilter getMode() {
	return TextureFilter.DEFAULT;
    }
    
    abstract boolean isSeeking();
    
    abstract void fade(int i, int j);
    
    abstract boolean isFinished();
    
    abstract void setRange(int i, int j);
    
    abstract boolean isReady();
    
    int getInputCount() {
	return 1;
    }
    
    StageOwner owner;
    boolean active;
}
