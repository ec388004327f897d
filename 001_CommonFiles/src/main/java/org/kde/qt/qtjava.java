/*
 * Connects native Qt objects, identified by a long key, to Java objects. objectForQtKey reuses a
 * cached Java object for a key, or builds one from a short class name and caches it.
 * signalForSender and slotForReceiver return one cached native handle for each key and normalized
 * signature. Before use, class names are widened by toFullyQualifiedClassName and signatures by
 * toNormalizedTypeSignature. The static initializer loads the qtjava library and runs the native
 * setup calls, so every member depends on that library loading.
 */
package org.kde.qt;

import java.util.StringTokenizer;

public class qtjava
{
    private native static void registerJVM();
    private native static void setQt(Object javaObject, long qt);
    private native static void setAllocatedInJavaWorld(Object javaObject, boolean value);

    /**
     * The key is the decimal text of qt, so key 4096 is stored as "4096", and a later call with
     * the same key replaces the earlier object.
     */
    public static void setObjectForQtKey(Object javaObject, long qt) {
        qtKeyToJavaMap.put(Long.toString(qt).intern(), javaObject);
    }


    public static void removeObjectForQtKey(long qt) {
        qtKeyToJavaMap.remove(Long.toString(qt).intern());
    }

    private native static Object allocateInstance(Class vmClass)
        throws InstantiationException, IllegalAccessException;
    private native static Class classFromQtMetaData(Class vmClass, String className, long qt);

    /**
     * Returns the cached object for qt if there is one. Otherwise className is widened, loaded and
     * instantiated, then cached under qt. A failure to load or instantiate returns null and caches
     * nothing. inWorld is applied only to classes assignable to QtSupport.
     */
    public static Object objectForQtKey(long qt, String className, boolean inWorld) {
        Object javaObject = null;

        javaObject = qtKeyToJavaMap.get(Long.toString(qt).intern());
        
        if (javaObject == null) {
            Class vmClass = null;

            try {
                vmClass = Class.forName(toFullyQualifiedClassName(className));
            } catch (ClassNotFoundException e) {
                Qt.qWarning("Error class not found: " + toFullyQualifiedClassName(className));
                return null;
            }

            // QtSupport and QObject are resolved on first need and kept in static fields.
            // classForName turns a missing class into an Error instead of returning null.
            if (qtSupportClass == null)
            	qtSupportClass = classForName("org.kde.qt.QtSupport");
            
            if (qtSupportClass.isAssignableFrom(vmClass)) {
            	if (qObjectClass == null)
            		qObjectClass = classForName("org.kde.qt.QObject");
            		
                // For QObject subclasses, the native metadata lookup can swap vmClass for the
                // class reported for this qt object, so the instance need not be of className
                // itself.
                if (qObjectClass.isAssignableFrom(vmClass))
                    vmClass = classFromQtMetaData(vmClass, vmClass.getName(), qt);

                try {
                    javaObject = allocateInstance(vmClass);
                } catch (InstantiationException e) {
                        Qt.qWarning("Can't instantiate : " + toFullyQualifiedClassName(className));
                        return null;
                } catch (IllegalAccessException e) {
                        Qt.qWarning("Illegal access to class : " + toFullyQualifiedClassName(className));
                        return null;
                }
                setQt(javaObject, qt);
                setAllocatedInJavaWorld(javaObject, inWorld);
            } else {
            	// Classes outside QtSupport, such as java.lang.String for "String", are built
            	// through their no-argument constructor and get no qt binding.
            	try {
                    javaObject = vmClass.newInstance();
                } catch (InstantiationException e) {
                    return null;
                } catch (IllegalAccessException e) {
                	return null;
                }
            }
            setObjectForQtKey(javaObject, qt);
        }


        return javaObject;
    }
    
    /**
     * Leaves the map entry in place. Only a QtSupport object found for qt has its in-Java-world
     * flag cleared, and unknown keys are ignored.
     */
    public static void qtKeyDeleted(long qt) {
    	Object object = qtKeyToJavaMap.get(Long.toString(qt).intern());
    	
    	if (object != null) {
    		if (qtSupportClass == null)
    			qtSupportClass = classForName("org.kde.qt.QtSupport");
    		
    		if (qtSupportClass.isAssignableFrom(object.getClass()))
    			setAllocatedInJavaWorld(object, false);
    	}
    }

    /**
     * Maps four short names to java.lang or java.util classes, then prefixes any name beginning
     * with Q or K. For example, "QWidget" becomes "org.kde.qt.QWidget" and "KApp" becomes
     * "org.kde.koala.KApp", while "int" returns unchanged. A null name throws
     * NullPointerException.
     */
    public static String toFullyQualifiedClassName(String className)
    {
        if(className.equals("String"))
            return "java.lang.String";
        else if(className.equals("Date"))
            return "java.util.Date";
        else if(className.equals("Calendar"))
            return "java.util.GregorianCalendar";
        else if(className.equals("ArrayList"))
            return "java.util.ArrayList";
        else if(className.startsWith("Q"))
            return "org.kde.qt." + className;
        else if(className.startsWith("K"))
            return "org.kde.koala." + className;

        return className;
    }

    // This transforms a simplified type signature to a real
    // type signature. Simplified type signatures can for
    // example have java.lang.String types as simply
    // "String". Also, white space is removed.
    private static String toNormalizedTypeSignature(String input)
    {
        // Arguments are split on commas and whitespace, and single commas are put back here. For
        // example, "f(int, QString)" becomes "f(int,org.kde.qt.QString)". A ')' is required,
        // and text after the first ')' is dropped.
        StringBuffer output = new StringBuffer(input.substring(0, input.indexOf('(') + 1));
        StringTokenizer st = new StringTokenizer(input.substring(input.indexOf('(') + 1, input.indexOf(')')), " \t\n\r\f,");
        while(st.hasMoreTokens())
        {
            String t = st.nextToken();
            if(!t.equals("boolean") && !t.equals("byte") && !t.equals("char") && !t.equals("long") && !t.equals("int") && !t.equals("short") && !t.equals("float") && !t.equals("double")) {
                t = toFullyQualifiedClassName(t);
                output.append(t);
            } else
                output.append(t);
            if(st.hasMoreTokens())
                output.append(",");
        }
        output.append(")");
        
        return output.toString();
    }

    private native static long newJavaSignal();

    /**
     * The key joins the decimal qt and the normalized signature, so qt 7 with "clicked()" gives
     * "7clicked()". The first request creates a native signal handle, and later requests with that
     * key return the same handle.
     */
    public static long signalForSender(long qt, String normalizedSignature) {
        normalizedSignature = toNormalizedTypeSignature(normalizedSignature);

        String key = Long.toString(qt) + normalizedSignature;
        key = key.intern();
        Long v = (Long)qtSignalDictionary.get(key);
        long l;
        if (v == null) {
            l = newJavaSignal();
            qtSignalDictionary.put(key, new Long(l));
        } else
            l = v.longValue();

        return l;
    }

    private native static void setJavaSlotFactory();
    private native static long newJavaSlot(QObject object, String signature);
    
    /**
     * Caches the same way as signalForSender but in a separate dictionary. object is passed to
     * newJavaSlot only on the first request for a key; later calls ignore it.
     */
    public static long slotForReceiver(long qt, QObject object, String normalizedSignature) {
        normalizedSignature = toNormalizedTypeSignature(normalizedSignature);

        String key = Long.toString(qt) + normalizedSignature;
        key = key.intern();
        Long v = (Long)qtSlotDictionary.get(key);
        long l;
        if (v == null) {
            l = newJavaSlot(object, normalizedSignature);
            qtSlotDictionary.put(key, new Long(l));
        } else
            l = v.longValue();

        return l;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Shared caches hold Java objects by qt key, and signal and slot handles by qt key plus
     * signature. All three are created in the static initializer.
     */
    public static WeakValueMap qtKeyToJavaMap = null;
    public static java.util.HashMap qtSignalDictionary = null;
    public static java.util.HashMap qtSlotDictionary = null;
    
    static Class qtSupportClass;
    
    static Class qObjectClass;
    
    static {
        // The library has to load before registerJVM or any other native method can run, and a
        // failure here fails class initialization.
        System.loadLibrary("qtjava");

        registerJVM();
        setJavaSlotFactory();
        
        qtKeyToJavaMap = new WeakValueMap();
        qtSignalDictionary = new java.util.HashMap();
        qtSlotDictionary = new java.util.HashMap();
    }
}
