import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The particle effects of one model's owner (an entity, or a loc through CameraPosData): a
 * ParticleSystem for each of the model's emitters (Tracker) and a ScenePosition for each of its
 * effectors (SceneObject with a force definition), and the 8192-slot ring its particles take
 * (Particle.enqueue). ParticlePool keeps the live contexts in RotationUtil.activeList, steps them
 * every frame (update) and draws the active ones (render). A context its owner no longer updates
 * is released: it stops emitting, and once its last particle is gone it is ready and leaves the
 * list.
 */
public class ClientContext {
	boolean active;
	List<ScenePosition> forceInstances = new ArrayList<>();
	int level;
	boolean ready;
	boolean released;
	/**
	 * The ring has 8192 slots, and nextSlot is the one the next particle takes.
	 */
	Particle[] activeParticles = new Particle[8192];
	int nextSlot;
	TimeStamp drawBatch = new TimeStamp();
	List<ParticleSystem> systems = new ArrayList<>();
	/** The client cycle its owner last updated it in. */
	int lastCycle;
	/** The time of the last frame step (update), in milliseconds. */
	long lastTime;

	/** A new context, registered with ParticlePool; active ones are drawn. */
	static ClientContext create(int cycle, boolean active) {
		ClientContext context = new ClientContext();
		context.lastCycle = cycle;
		context.active = active;
		// It is registered at creation, so ParticlePool steps it from its first frame.
		RotationUtil.activeList.add(context);
		return context;
	}

	/** The owner showed the same model this cycle. */
	void advance(int cycle) {
		this.lastCycle = cycle;
	}

	void refresh(int cycle) {
		this.lastCycle = cycle;
	}

	/** Where the owner stands: the particles are culled against the level given. */
	void apply(byte level, int x, int y, int z, int offset) {
		// Only the level is kept; the position arguments are not stored.
		this.level = level;
	}

	void setBounds(int level, int minTileX, int maxTileX, int minTileZ, int maxTileZ) {
		this.level = level;
	}

	void update(Renderer renderer, int cycle, ParticleEmitter[] emitters, ParticleEffector[] effectors, boolean unused) {
		updateTracked(renderer, cycle, emitters, effectors, unused);
	}

	/**
	 * Matches the systems to the model's emitters: an emitter without a system gets one, and a
	 * system whose emitter is gone stops emitting (it leaves once its particles are gone). The
	 * forces are matched the same way; a force of scope 1 is global and is also put in
	 * ParticlePool.cache under its id, where every particle naming it finds it.
	 */
	void updateTracked(Renderer renderer, int cycle, Tracker[] trackers, SceneObject[] sceneObjects, boolean unused) {
		this.lastCycle = cycle;
		// A released context gets no new systems or forces. Its existing systems only drain.
		if (this.released) {
			return;
		}
		// Every system starts out stopped. A system whose tracker is still on the model is
		// switched back on below.
		for (ParticleSystem system : this.systems) {
			system.disabled = true;
		}
		if (trackers != null) {
			for (Tracker tracker : trackers) {
				ParticleSystem found = null;
				for (ParticleSystem system : this.systems) {
					// Trackers are matched by identity, not by value.
					if (system.tracker == tracker) {
						found = system;
						break;
					}
				}
				if (found == null) {
					// A new system starts from the time of the last frame step.
					this.systems.add(new ParticleSystem(renderer, tracker, this, this.lastTime));
				} else {
					found.disabled = false;
					found.refreshTriangleA();
				}
			}
		}
		List<ScenePosition> forces = new ArrayList<>();
		if (sceneObjects != null) {
			for (SceneObject sceneObject : sceneObjects) {
				ScenePosition found = null;
				for (ScenePosition position : this.forceInstances) {
					if (position.sceneObject == sceneObject) {
						found = position;
						break;
					}
				}
				if (found == null) {
					found = new ScenePosition(sceneObject, this);
					if (found.definition.scope * -1625723499 == 1) {
						ParticlePool.cache.put(found, found.definition.id * -1932924979);
					}
				} else {
					found.updatePosition();
				}
				forces.add(found);
			}
		}
		// A force the model no longer has is unlinked. The list is then replaced by this update's
		// forces.
		for (ScenePosition position : this.forceInstances) {
			if (!forces.contains(position)) {
				position.unlink();
			}
		}
		this.forceInstances = forces;
	}

	/**
	 * One frame: every system advances its particles and emits new ones, and systems that stopped
	 * and have no particle left are dropped. Answers false once the context is released and
	 * empty, so ParticlePool retires it.
	 */
	boolean update(Renderer renderer, long time) {
		// The first frame has no earlier time, so it steps by 0 ms. For example, a lastTime of
		// 1000 and a time of 1016 give a step of 16.
		int step = this.lastTime == 0L ? 0 : (int) (time - this.lastTime);
		this.lastTime = time;
		// If the owner last updated it at cycle 10, cycle 11 keeps it and cycle 12 releases it.
		// One missed cycle is tolerated.
		if (client.cycle * -1041861617 - this.lastCycle > 1) {
			release();
		}
		for (Iterator<ParticleSystem> iterator = this.systems.iterator(); iterator.hasNext();) {
			ParticleSystem system = iterator.next();
			// Stopped systems are still stepped, so the particles they have left keep moving until
			// they are gone.
			system.emitParticles(renderer, time, step, true);
			if (system.disabled && system.particleList.first(0) == null) {
				// It is removed through the iterator, because removing from the list inside the
				// loop would throw ConcurrentModificationException.
				iterator.remove();
			}
		}
		if (this.released && this.systems.isEmpty()) {
			this.ready = true;
			return false;
		}
		return true;
	}

	/** Culls the particles against the scene and hands those left to the renderer. */
	void render(Scene scene, Renderer renderer) {
		// The batch is refilled each frame, so the last frame's particles are cleared first.
		this.drawBatch.particles.clear();
		for (ParticleSystem system : this.systems) {
			system.stepParticlesA(scene, renderer, this.lastTime);
		}
		renderer.dispatch(this.drawBatch);
	}

	void drawFrame(Scene scene, Renderer renderer) {
		render(scene, renderer);
	}

	/** Stops every system emitting and lets go of the forces. */
	void release() {
		// Nothing here sets released back, so a released context stays released.
		this.released = true;
		for (ParticleSystem system : this.systems) {
			system.disabled = true;
		}
		for (ScenePosition position : this.forceInstances) {
			position.unlink();
		}
		this.forceInstances.clear();
	}

	/** ParticlePool.cache was replaced: the forces are found again on the next update. */
	void reset() {
		// With the list empty, the next update creates every force again, and the global ones are
		// put into the new cache.
		this.forceInstances.clear();
	}
}
