package com.ironsource.adqualitysdk.sdk.bindings;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Bridge methods for instantiation and invocation.
 */
public final class ReflectBridge extends JsApiBase {
    private static int keyOffset = 83;

    private static short[] shortData;

    private static int xorKeyA = -1368950801;

    private static int xorKeyB = 368521426;

    private static byte[] byteData = {};

    /**
     * Creates an instance of a class via ReflectionUtil.
     *
     * @param context method call context.
     * @param args    arguments list: [clazz, values?, types?].
     *                If types are given, they are passed on as a class array.
     * @return the new instance, or null if creating it failed.
     */
    public static Object invokeMethod(final CallContext context, List<Object> args) {
        final Class<?> clazz = getArg(args, 0, Class.class);

        List<Object> values = new ArrayList<Object>();
        if (args.size() > 1) {
            values = getArg(args, 1, List.class);
        }
        List<Class<?>> types = null;
        if (args.size() > 2) {
            types = getArg(args, 2, List.class);
        }
        try {
            if (types != null) {
                return ReflectionUtil.newInstanceWithTypes(clazz, values, types.toArray(new Class<?>[0]));
            } else {
                return ReflectionUtil.newInstance(clazz, values);
            }
        } catch (Exception e) {
            ErrorReporter.report(context.getOwner().getTag(),
                    decodeTable(-368521358 - TextUtils.indexOf("", '0', 0),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1368950801,
                            (byte) Color.argb(0, 0, 0, 0),
                            (short) (26 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                            -64 - TextUtils.indexOf("", "", 0)).intern()
                    + clazz.getName()
                    + decodeTable(TextUtils.lastIndexOf("", '0', 0) - 368521393,
                            1368950819 - Color.alpha(0),
                            (byte) TextUtils.indexOf("", ""),
                            (short) (-58 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) - 72).intern()
                    + values
                    + (types != null
                            ? decodeTable(ExpandableListView.getPackedPositionType(0L) - 368521394,
                                    ExpandableListView.getPackedPositionType(0L) + 1368950829,
                                    (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                    (short) ((android.os.Process.myTid() >> 22) + 30),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) - 70).intern() + types
                            : ""), e);
            return null;
        }
    }

    /**
     * Converts a value to a primitive char.
     *
     * @param args arguments list containing the numeric value to convert.
     * @return the char representation of the value.
     */
    public static char toChar(List<Object> args) {
        Number value = getArg(args, 0, Number.class);
        return (char) value.intValue();
    }

    /**
     * Returns the array class whose component type is the given class.
     *
     * @param args arguments list containing the component class.
     * @return the array class for the given type.
     */
    public static Class arrayClassOf(List<Object> args) {
        Class clazz = getArg(args, 0, Class.class);
        Object array = Array.newInstance(clazz, 0);
        return array.getClass();
    }

    /**
     * Checks whether a method invocation on an object returns non-null result.
     *
     * @param args arguments list containing the target object, method name, and method values.
     * @return true if the invoked method returns non-null, false otherwise.
     */
    public static boolean hasResult(List<Object> args) {
        return ReflectionUtil.invokeByName(getArg(args, 0, Object.class), getArg(args, 1, String.class),
                getArg(args, 2, List.class)) != null;
    }

    /**
     * Decodes an obfuscated string from the byte table (or the short table if there is none).
     */
    private static String decodeTable(int base, int offset, byte key, short delta, int length) {
        String result;
        synchronized (TableDecoderState.LOCK) {
            StringBuilder builder = new StringBuilder();
            int shift = keyOffset;
            int count = length + shift;
            int fromTable = 0;
            if (count == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                byte[] bytes = byteData;
                if (bytes != null) {
                    count = (byte) (bytes[xorKeyA + offset] + shift);
                } else {
                    count = (short) (shortData[xorKeyA + offset] + shift);
                }
            }
            if (count > 0) {
                TableDecoderState.index = offset + count - 2 + xorKeyA + fromTable;
                TableDecoderState.key = key;
                TableDecoderState.current = (char) (base + xorKeyB);
                builder.append(TableDecoderState.current);
                TableDecoderState.previous = TableDecoderState.current;
                TableDecoderState.count = 1;
                while (TableDecoderState.count < count) {
                    byte[] bytes = byteData;
                    if (bytes != null) {
                        byte value = bytes[TableDecoderState.index--];
                        TableDecoderState.current = (char) (TableDecoderState.previous
                                + ((byte) (value + delta) ^ TableDecoderState.key));
                    } else {
                        short value = shortData[TableDecoderState.index--];
                        TableDecoderState.current = (char) (TableDecoderState.previous
                                + ((short) (value + delta) ^ TableDecoderState.key));
                    }
                    builder.append(TableDecoderState.current);
                    TableDecoderState.previous = TableDecoderState.current;
                    TableDecoderState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
