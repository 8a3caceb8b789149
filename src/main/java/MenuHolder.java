import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The client's sound state as the game packets drive it (menuState): the sound effects waiting or
 * playing, the music track with its volume and fades, and a volume for each mix channel. The zone
 * sounds go through Loader.soundPlayer with the same play call. Each call of process() moves it
 * one client cycle on: delays count down, fades step and finished sounds drop out.
 */
public class MenuHolder {
	static MenuHolder menuState = new MenuHolder();

	/** One sound effect: what plays, how loud and on which channel, and the cycles before it starts. */
	static class Sound {
		SessionUtil kind;
		/** What the sound comes from (the manager itself for the game packets' sounds). */
		Object owner;
		int soundId;
		int loops;
		int volume;
		int channel;
		LogLevel priority;
		float pan;
		float range;
		Position position;
		int level;
		int rate;
		int delay;
		boolean started;
		/** The voice playing it in Loader.spellEffects, once it has started. */
		MoveContext voice;
	}

	final List<Sound> sounds = new ArrayList<>();
	final int[] channelVolumes = new int[32];
	int trackId = -1;
	int trackVolume = 255;
	int fadeTargetTrack = -1;
	int fadeOutCycles;
	int fadeInCycles;
	int fadeCycle;
	int fadeFromVolume;
	/** The voice playing the music track, and the track it plays. */
	MoveContext trackVoice;
	int trackVoiceId = -1;

	MenuHolder() {
		for (int i = 0; i < channelVolumes.length; i++) {
			channelVolumes[i] = 255;
		}
	}

	Sound createSound(SessionUtil kind, Object owner, int soundId, int loops, int volume, int channel,
			LogLevel priority, float pan, float range, Position position, int level, int rate, boolean started,
			int unused) {
		if (soundId < 0) {
			return null;
		}
		Sound sound = new Sound();
		sound.kind = kind;
		sound.owner = owner;
		sound.soundId = soundId;
		sound.loops = loops;
		sound.volume = volume;
		sound.channel = channel;
		sound.priority = priority;
		sound.pan = pan;
		sound.range = range;
		sound.position = position;
		sound.level = level;
		sound.rate = rate;
		sound.started = started;
		return sound;
	}

	void scheduleSound(Sound sound, int startDelay, int delay, int unused) {
		sound.delay = startDelay + delay;
		sounds.add(sound);
	}

	void playSound(SessionUtil kind, int soundId, int loops, int volume, int channel, LogLevel priority, float pan,
			float range, Position position, int level, int rate, int delay, int unused) {
		Sound sound = createSound(kind, this, soundId, loops, volume, channel, priority, pan, range, position, level,
				rate, false, 0);
		if (sound != null) {
			scheduleSound(sound, 0, delay, 0);
		}
	}

	/**
	 * A sound effect heard the same everywhere, once, at full volume and rate, after delay cycles:
	 * the PLAY_SOUND packet's call (NodeLinkedList) with its defaults, for the scene entries.
	 */
	void play(int soundId, int delay, byte unused) {
		playSound(SoundKind.DEFAULT, soundId, 1, 255, VolumeChannel.EFFECTS.getFlagMasked((byte) 1), SoundPriority.NORMAL,
				0.0F, 0.0F, null, 0, 256, delay, 0);
	}

	void play(SessionUtil kind, int soundId, int loops, int volume, int channel, LogLevel priority, float pan,
			float range, Position position, int level, int delay, int falloff, int unused) {
		playSound(kind, soundId, loops, volume, channel, priority, pan, range, position, level, 256, delay, 0);
	}

	/** A looping sound heard around a point: plane, x and y in world units, ranges scaled the same. */
	void playAreaSound(int soundId, int loops, boolean looping, int plane, int x, int y, int innerRange,
			int outerRange, int unused) {
		Sound sound = createSound(SessionUtil.POSITIONAL, this, soundId, looping ? -1 : loops, 255,
				VolumeChannel.AMBIENT.getFlagMasked((byte) 1), LogLevel.AMBIENT, innerRange, outerRange,
				new Position(x, 0.0F, y), plane, 256, false, 0);
		if (sound != null) {
			scheduleSound(sound, 0, 0, 0);
		}
	}

	void stopById(int soundId, short unused) {
		for (Iterator<Sound> it = sounds.iterator(); it.hasNext();) {
			Sound sound = it.next();
			if (sound.soundId == soundId) {
				stopVoice(sound);
				it.remove();
			}
		}
	}

	void stopSoundEffect(int soundId, int unused) {
		stopById(soundId, (short) 0);
	}

	void stopChannel(int channel, byte unused) {
		for (Iterator<Sound> it = sounds.iterator(); it.hasNext();) {
			Sound sound = it.next();
			if ((sound.channel & 0xffffff) == channel) {
				stopVoice(sound);
				it.remove();
			}
		}
	}

	void stopAll(byte unused) {
		for (Sound sound : sounds) {
			stopVoice(sound);
		}
		sounds.clear();
		stopTrack(trackId, 0);
	}

	/** Sets a mix channel back to full volume. */
	void setVolume(int channel, int unused) {
		channelVolumes[channel & 0x1f] = 255;
	}

	int getVolume(int channel) {
		return channelVolumes[channel & 0x1f];
	}

	void playTrack(int trackId, int volume, short unused) {
		this.trackId = trackId;
		this.trackVolume = volume;
		this.fadeTargetTrack = -1;
		this.fadeOutCycles = 0;
		this.fadeInCycles = 0;
	}

	/** Changes the track only when another one is asked for. */
	void setTrack(int trackId, int volume, byte unused) {
		if (this.trackId != trackId) {
			playTrack(trackId, volume, (short) 0);
		} else {
			this.trackVolume = volume;
		}
	}

	void setTrackVolume(int trackId, int volume, byte unused) {
		if (this.trackId == trackId) {
			this.trackVolume = volume;
		}
	}

	void stopTrack(int trackId, int unused) {
		if (this.trackId == trackId) {
			this.trackId = -1;
			this.fadeTargetTrack = -1;
		}
	}

	/** Fades the current track out over the given cycles and stops it. */
	void fadeTrack(int trackId, int duration, int unused) {
		crossFade(-1, duration, 0, 0);
		if (this.trackId != trackId) {
			this.fadeTargetTrack = -1;
		}
	}

	/** Fades the current track out, then the new one in. */
	void crossFade(int trackId, int fadeOut, int fadeIn, int unused) {
		this.fadeTargetTrack = trackId;
		this.fadeOutCycles = fadeOut;
		this.fadeInCycles = fadeIn;
		this.fadeCycle = 0;
		this.fadeFromVolume = trackVolume;
		if (fadeOut <= 0) {
			playTrack(trackId, fadeIn > 0 ? 0 : fadeFromVolume, (short) 0);
			this.fadeInCycles = fadeIn;
			this.fadeTargetTrack = trackId;
		}
	}

	/**
	 * One client cycle: delayed sounds start, finished ones drop out, the fade steps, and the
	 * effect manager ticks.
	 */
	void process() {
		// The effect manager's own tick first (it also takes the player's place that positional
		// sounds are checked against): resources load, voices start, step and finish.
		if (Loader.spellEffects != null) {
			Loader.spellEffects.updateFrame();
		}
		// Then the output's: each channel hands its decoder more of its sound, moves its fade on
		// and lets a stopped one go (nothing else steps the channels; the mixer threads only
		// decode and mix).
		if (SoundManager.audioSystem != null) {
			SoundManager.audioSystem.updateChannels();
		}
		for (Iterator<Sound> it = sounds.iterator(); it.hasNext();) {
			Sound sound = it.next();
			if (sound.delay > 0) {
				sound.delay--;
			} else if (!sound.started) {
				sound.started = true;
				sound.voice = startVoice(sound);
			} else if (sound.voice != null) {
				EffectState state = sound.voice.getState((byte) 0);
				if (state == EffectState.FINISHED || state == EffectState.FAILED || state == EffectState.IDLE) {
					it.remove();
				}
			} else if (sound.loops > 0) {
				sound.loops--;
			} else if (sound.loops == 0) {
				it.remove();
			}
		}
		if (fadeOutCycles > 0) {
			fadeCycle++;
			trackVolume = fadeFromVolume * Math.max(0, fadeOutCycles - fadeCycle) / fadeOutCycles;
			if (fadeCycle >= fadeOutCycles) {
				fadeOutCycles = 0;
				fadeCycle = 0;
				trackId = fadeTargetTrack;
				trackVolume = fadeInCycles > 0 ? 0 : fadeFromVolume;
			}
		} else if (fadeInCycles > 0 && trackId == fadeTargetTrack) {
			fadeCycle++;
			trackVolume = fadeFromVolume * Math.min(fadeCycle, fadeInCycles) / fadeInCycles;
			if (fadeCycle >= fadeInCycles) {
				fadeInCycles = 0;
				fadeCycle = 0;
				fadeTargetTrack = -1;
			}
		}
		updateTrackVoice();
	}

	/**
	 * Starts the sound's voice in the effect manager, which then owns it until it ends. The mix
	 * channel's volume scales the sound's own.
	 */
	MoveContext startVoice(Sound sound) {
		if (Loader.spellEffects == null) {
			return null;
		}
		MoveContext voice = Loader.spellEffects.createSprite(sound.kind, sound.owner, sound.soundId, sound.loops,
				sound.volume * getVolume(sound.channel) / 255, sound.channel, sound.priority, sound.pan, sound.range,
				sound.position, sound.level, sound.rate, false, 0);
		if (voice != null) {
			voice.play((byte) 0);
			Loader.spellEffects.addActiveEntry(voice, 0);
		}
		return voice;
	}

	/** Stops the sound's voice, unless it has already ended and gone back to the manager. */
	void stopVoice(Sound sound) {
		if (sound.voice != null) {
			EffectState state = sound.voice.getState((byte) 0);
			if (state != EffectState.FINISHED && state != EffectState.FAILED && state != EffectState.IDLE) {
				sound.voice.fadeOut(0, 0);
			}
			sound.voice = null;
		}
	}

	/**
	 * Keeps the music voice on the current track, looping, at the current track volume. The track
	 * streams from the secondary side.
	 */
	void updateTrackVoice() {
		if (trackVoice != null) {
			EffectState state = trackVoice.getState((byte) 0);
			boolean ended = state == EffectState.FINISHED || state == EffectState.FAILED || state == EffectState.IDLE;
			if (trackVoiceId != trackId) {
				if (!ended) {
					trackVoice.fadeOut(0, 0);
				}
				trackVoice = null;
				trackVoiceId = -1;
			} else if (ended) {
				// the manager has the voice back; the track is not started again
				trackVoice = null;
			}
		}
		if (trackVoice == null && trackId >= 0 && trackVoiceId != trackId && Loader.spellEffects != null) {
			// On the music channel, as the manager's own tracks (showSpell, queueSelection) play.
			trackVoice = Loader.spellEffects.createSprite(SoundKind.DEFAULT, this, trackId, -1, 255,
					MenuType.SPELL_MIX.getFlagMasked((byte) 1), LogLevel.NONE, 0.0F, 0.0F, null, 0, 255, true, 0);
			if (trackVoice != null) {
				trackVoiceId = trackId;
				trackVoice.play((byte) 0);
				Loader.spellEffects.addActiveEntry(trackVoice, 0);
			}
		}
		if (trackVoice != null && trackVoice.volume != trackVolume / 255.0F) {
			trackVoice.setVolume(trackVolume / 255.0F, 0, 0);
		}
	}
}
