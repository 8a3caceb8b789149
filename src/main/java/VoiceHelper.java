/**
 * Works for a VoiceMixer within the camera context that the mixer was built for.
 */
public class VoiceHelper {
    CameraOffset context;
    VoiceMixer mixer;

    /**
     * Both references are kept as given and not copied.
     */
    VoiceHelper(CameraOffset context, VoiceMixer mixer) {
        this.context = context;
        this.mixer = mixer;
    }
}
