import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * Drives the windows of the program from a test's thread
 */
class Gui {

    interface Task {
        void run() throws Exception;
    }

    static void onEdt(Task task) throws Exception {
        Exception[] failure = new Exception[1];
        // invokeAndWait must not be called from the event thread.
        SwingUtilities.invokeAndWait(() -> {
            try {
                task.run();
            } catch (Exception e) {
                // Only Exceptions are caught here; a failed assertion is an Error and surfaces as
                // an InvocationTargetException instead.
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** runs on the event thread without waiting: for calls that open a modal dialog */
    static void later(Task task) {
        SwingUtilities.invokeLater(() -> {
            try {
                task.run();
            } catch (Exception e) {
                // This exception is thrown on the event thread and never reaches the test.
                throw new RuntimeException(e);
            }
        });
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 seconds, checking every 50 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** the showing window of a type that holds a component of a type */
    static <W extends Window> W window(Class<W> type, Class<?> holding) throws InterruptedException {
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (Window w : Window.getWindows()) {
                // A null holding type matches any window of the type; the first match is returned.
                if (type.isInstance(w) && w.isShowing() && (holding == null || !all(w, holding).isEmpty())) {
                    found[0] = w;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    static boolean showing(Class<? extends Window> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches depth-first and includes the root itself.
     */
    static <T> List<T> all(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) {
                found.addAll(all(c, type));
            }
        }
        return found;
    }

    /** answers the showing option pane */
    static void answer(int value) throws Exception {
        javax.swing.JDialog dialog = window(javax.swing.JDialog.class, javax.swing.JOptionPane.class);
        // Setting the value closes a dialog made by JOptionPane; the next line waits until it
        // hides.
        onEdt(() -> all(dialog, javax.swing.JOptionPane.class).get(0).setValue(Integer.valueOf(value)));
        waitUntil(() -> !dialog.isShowing());
    }

    /** chooses files in the showing file chooser */
    static void choose(java.io.File... files) throws Exception {
        javax.swing.JDialog dialog = window(javax.swing.JDialog.class, javax.swing.JFileChooser.class);
        onEdt(() -> {
            javax.swing.JFileChooser chooser = all(dialog, javax.swing.JFileChooser.class).get(0);
            // Also set singly so a single-selection chooser gets the file; files must not be
            // empty.
            chooser.setSelectedFile(files[0]);
            chooser.setSelectedFiles(files);
            chooser.approveSelection();
        });
    }

    /** clicks a button held in a field of its owner; a modal dialog it opens does not block the test */
    static void click(Object owner, String button) throws Exception {
        // getDeclaredField finds only fields declared on the owner's own class, not inherited
        // ones.
        javax.swing.AbstractButton b = (javax.swing.AbstractButton) field(owner, button);
        later(() -> b.doClick());
    }

    /** the main window, with the embedded database in a folder and a session */
    static MainFrame2 mainWindow(java.io.File folder, BaseTask session) throws Exception {
        // Set before the frame is built so the window starts with this database and session.
        BaseTask.database = "jdbc:h2:" + new java.io.File(folder, "db").getAbsolutePath();
        AppState.session = session;
        MainFrame2[] main = new MainFrame2[1];
        onEdt(() -> {
            main[0] = new MainFrame2();
            main[0].setVisible(true);
        });
        return main[0];
    }

    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
