package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** What the tests of the three programs share: answering a file chooser, finding a control, waiting for a message. */
public class Gui {

	/** Answers the next file chooser that opens with these files, or cancels it when none are given. */
	public static void answerChooser(final File... files) {
		answer(JFileChooser.class, fc -> {
			if (files.length == 0) {
				fc.cancelSelection();
				return;
			}
			if (fc.isMultiSelectionEnabled()) fc.setSelectedFiles(files);
			else fc.setSelectedFile(files[0]);
			fc.approveSelection();
		});
	}

	/** Answers the next option dialog that opens with the button of this text. */
	public static void answerOption(final String button) {
		answer(JOptionPane.class, pane -> find(pane, JButton.class, button).doClick());
	}

	/** Waits, on a thread of its own, for a showing window that holds a T, and hands it to the answer on the event thread. */
	private static <T extends Component> void answer(final Class<T> type, final Consumer<T> answer) {
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					T found = w.isShowing() ? find(w, type, null) : null;
					if (found != null) {
						SwingUtilities.invokeLater(() -> answer.accept(found));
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

		/** Waits for the threads of this type to end, then tells whether no message is left. */
		public boolean noneAfter(Class<? extends Thread> type) throws InterruptedException {
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (type.isInstance(t)) t.join(120000);
			return queue.isEmpty();
		}
	}
}
