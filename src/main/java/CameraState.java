public class CameraState {
	static Client camera;
	static int cameraY;
	static int mode;
	static int yaw;

}
