/**
 * Quality setting as RenderMode use it.
 */
public interface QualitySetting {

	void setMask(int arg0, int arg1);

	void setState(int arg0, byte arg1);
}
