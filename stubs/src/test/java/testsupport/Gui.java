package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/** What the tests of the three programs share: answering a file chooser, finding a control, waiting for a message. */
public class Gui {

	/** Answers the next file chooser that opens with these files, or cancels it when none are given. */
	public static void answerChooser(final File... files) {
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					JFileChooser fc = w.isShowing() ? find(w, JFileChooser.class, null) : null;
					if (fc != null) {
						SwingUtilities.invokeLater(() -> {
							if (files.length == 0) {
								fc.cancelSelection();
								return;
							}
							if (fc.isMultiSelectionEnabled()) fc.setSelectedFiles(files);
							else fc.setSelectedFile(files[0]);
							fc.approveSelection();
						});
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** The first component of this type below c whose text is the given text (any text when null). */
	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) return found;
			}
		}
		if (c instanceof javax.swing.JMenu) return find(((javax.swing.JMenu) c).getPopupMenu(), type, text);
		return null;
	}

	/** Messages as a program shows them, "title: text", to wait for. */
	public static class Messages {
		private final BlockingQueue<String> queue = new LinkedBlockingQueue<String>();

		public void add(String title, String text) {
			queue.add(title + ": " + text);
		}

		public String next() throws InterruptedException {
			String m = queue.poll(60, TimeUnit.SECONDS);
			if (m == null) throw new AssertionError("no message within 60 seconds");
			return m;
		}
	}
}
