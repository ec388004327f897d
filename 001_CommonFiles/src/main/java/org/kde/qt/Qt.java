package org.kde.qt;

/**
 * Qt's global functions, as far as qtjava uses them.
 */
public class Qt
{
    /** Prints the warning to standard error. */
    public static void qWarning(String message)
    {
        System.err.println(message);
    }
}
