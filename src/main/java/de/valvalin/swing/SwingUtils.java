package de.valvalin.swing;

public class SwingUtils {
    /**
     * Only logs: prints the title, then the stack trace, to standard error.
     */
    public static void printStackTrace(String title, Throwable t) {
        System.err.println(title);
        t.printStackTrace();
    }
}
