package org.kde.qt;

/**
 * Marker interface of the Java wrappers of Qt objects. qtjava binds a pointer to a wrapper of a
 * class that implements it, and builds any other class through its constructor.
 */
public interface QtSupport
{
}
