/*
 * Tests qtjava's static maps. objectForQtKey builds one wrapper per pointer and returns it again.
 * The tests also cover qtKeyDeleted, removeObjectForQtKey and setObjectForQtKey, handles cached
 * per pointer and normalized signature, and the qualifying of class names. The maps are shared by
 * all tests, so each test uses its own pointer values.
 */
package org.kde.qt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/** qtjava's pointer-to-wrapper map and handle caches, over the native stand-in. */
public class qtjavaTest {

	@Test
	public void wrapperIsBuiltRegisteredAndRemoved() {
		Object wrapper = qtjava.objectForQtKey(1001L, "QObject", true);
		assertEquals(QObject.class, wrapper.getClass());
		assertSame(wrapper, qtjava.objectForQtKey(1001L, "QObject", true));
		// After qtKeyDeleted, the wrapper can still be looked up without permission to create one.
		qtjava.qtKeyDeleted(1001L);
		assertSame(wrapper, qtjava.objectForQtKey(1001L, "QObject", false));
		qtjava.removeObjectForQtKey(1001L);
		// Once removed, the pointer gets a new wrapper.
		Object again = qtjava.objectForQtKey(1001L, "QObject", true);
		assertNotNull(again);
		assertTrue(again != wrapper);
		Object mine = new Object();
		// Any object can be bound, and it is returned whatever class name is asked for.
		qtjava.setObjectForQtKey(mine, 1002L);
		assertSame(mine, qtjava.objectForQtKey(1002L, "QObject", true));
	}

	@Test
	public void missingClassGivesNullAndOtherClassesTheirConstructor() {
		// An unknown class gives null. ArrayList, which does not implement QtSupport, is built
		// through its constructor.
		assertNull(qtjava.objectForQtKey(2001L, "QNoSuchWidget", true));
		Object list = qtjava.objectForQtKey(2002L, "ArrayList", true);
		assertEquals(ArrayList.class, list.getClass());
	}

	@Test
	public void handlesAreCachedByNormalizedSignature() {
		long signal = qtjava.signalForSender(3001L, "f(int QString)");
		// Qualified names, spaces and commas all reduce to the same signature.
		assertEquals(signal, qtjava.signalForSender(3001L, "f(int org.kde.qt.QString)"));
		// Signatures as normally written, with commas between the arguments, give the same handle.
		assertEquals(signal, qtjava.signalForSender(3001L, "f(int, QString)"));
		assertEquals(signal, qtjava.signalForSender(3001L, "f(int,QString)"));
		// A different sender or a different signature gives a different handle.
		assertNotEquals(signal, qtjava.signalForSender(3002L, "f(int QString)"));
		assertNotEquals(signal, qtjava.signalForSender(3001L, "f(int)"));
		QObject receiver = new QObject();
		long slot = qtjava.slotForReceiver(3001L, receiver, "g(String Date)");
		// The handle depends on the receiver pointer, not on the QObject instance.
		assertEquals(slot, qtjava.slotForReceiver(3001L, new QObject(), "g(java.lang.String java.util.Date)"));
		assertNotEquals(slot, qtjava.slotForReceiver(3003L, receiver, "g(String Date)"));
	}

	@Test
	public void classNamesAreQualified() {
		assertEquals("java.lang.String", qtjava.toFullyQualifiedClassName("String"));
		assertEquals("java.util.Date", qtjava.toFullyQualifiedClassName("Date"));
		// Calendar maps to GregorianCalendar. Q names qualify into org.kde.qt, K names into
		// org.kde.koala, and primitive names stay as they are.
		assertEquals("java.util.GregorianCalendar", qtjava.toFullyQualifiedClassName("Calendar"));
		assertEquals("java.util.ArrayList", qtjava.toFullyQualifiedClassName("ArrayList"));
		assertEquals("org.kde.qt.QWidget", qtjava.toFullyQualifiedClassName("QWidget"));
		assertEquals("org.kde.koala.KApplication", qtjava.toFullyQualifiedClassName("KApplication"));
		assertEquals("int", qtjava.toFullyQualifiedClassName("int"));
	}
}
