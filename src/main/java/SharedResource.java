/**
 * A shared resource as EffectHandlerEntry, HuffmanCodec hand it on; they read none of its members.
 */
public interface SharedResource {
}
