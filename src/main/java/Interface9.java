public interface Interface9 {

	void attachTo(int arg0);

	int getAttachmentHeight();

	int getAttachmentWidth();
}
