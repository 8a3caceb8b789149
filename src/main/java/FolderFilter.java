import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * The file chooser filter DirectoryChooser offers: it passes folders only.
 */
public class FolderFilter extends FileFilter {

	DirectoryChooser chooser;
	DirectoryChooser owner;

	FolderFilter(DirectoryChooser chooser, DirectoryChooser owner) {
		this.chooser = chooser;
		this.owner = owner;
	}

	@Override
	public boolean accept(File file) {
		// Plain files never pass, so the chooser lists folders only.
		return file.isDirectory();
	}

	@Override
	public String getDescription() {
		// An empty description, so the chooser shows no text for this filter.
		return "";
	}
}
