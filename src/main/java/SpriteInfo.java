/**
 * What a loc model casts on its tiles (AttachmentData implements it), as ModelSceneLoc keeps it;
 * it reads none of its members.
 */
public interface SpriteInfo {
}
