/**
 * A batch of particles handed to a toolkit to draw.
 */
public interface StampHolder {
}
