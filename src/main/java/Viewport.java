public interface Viewport {

	float getCount();

	float getHeight();
}
