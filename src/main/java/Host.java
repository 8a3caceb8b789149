/**
 * The environment a toolkit is made for: what it reads its resources from.
 */
public interface Host {
}
