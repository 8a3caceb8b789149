/**
 * The matrix under the name that Model.applyTransform/draw, MobileEntity and ModelSceneLoc take;
 * every one passed is a Matrix4.
 */
public class Matrix {
}
