/**
 * Particle start-up, as ParticlePool and ModelFactory call it before BufferSlicer.prepareBuffers:
 * the emitter definitions (LookupExecutor) are read from the store given.
 */
public class QueueSetup {

	static void setupQueues(CacheStore store, int unused) {
		// Only the store goes on; the int is ignored.
		LookupExecutor.setSourceStore(store);
	}

	QueueSetup() throws Throwable {
		throw new Error();
	}
}
