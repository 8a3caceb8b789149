/**
 * The image an effect pass reads from or writes to, as the colour-remapping pipeline hands it on;
 * it reads none of its members.
 */
public interface Source extends SlotSource {
}
