/**
 * A placed loc whose info the map shows, as the scenery objects are.
 */
public interface LocInfo {
}
