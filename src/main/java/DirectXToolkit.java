public abstract class DirectXToolkit {
	long devicePointer;
}
