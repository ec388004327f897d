package org.kde.qt;

/**
 * Base class of the wrappers of Qt's QObject classes. qtjava allocates them without running a
 * constructor, refines their class from the Qt meta data and binds them to their pointer.
 */
public class QObject implements QtSupport
{
}
