/**
 * Configuration shared by the Client instances.
 */
public class SharedConfig {
}
