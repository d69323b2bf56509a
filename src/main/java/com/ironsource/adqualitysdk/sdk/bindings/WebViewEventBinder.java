package com.ironsource.adqualitysdk.sdk.bindings;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WebViewEventBinder
        extends JsApiBase {

    // Side length of the character grid used by decodePairs.
    private static char gridSize = '\u0006';

    // Counters that drive the opaque branch checks throughout this class.
    static int flowState;
    static int flowSeed = 1;

    private static char[] grid = {};
    private static long xorKey = -304473125377801958L;

    public final EventCallback createEventCallback(CallContext nativeCallContext,
                                                   List<Object> parameters,
                                                   CallbackScope globalScope) {
        CallbackArgs listener = getArgument(parameters, 0, CallbackArgs.class);
        final List<Object> extra = new ArrayList<>();
        if (parameters.size() > 1) {
            int i1 = flowState + 21;
            flowSeed = i1 % 128;
            extra.addAll(getArgument(parameters, 1, List.class));
            int i3 = flowState + 35;
            flowSeed = i3 % 128;
        }

        if (listener != null) {
            return new ScriptEventCallback(extra, listener, globalScope, nativeCallContext);
        }

        return null;
    }

    public static Object unregisterEventCallback(List<Object> parameters) {
        int i1 = flowState + 29;
        flowSeed = i1 % 128;
        EventCallback callback = getArgument(parameters, 0, EventCallback.class);
        CallbackRegistry.getInstance().unregister(callback);
        int i3 = flowState + 95;
        flowSeed = i3 % 128;
        return null;
    }

    public static Object registerEventCallback(List<Object> parameters) {
        int i1 = flowSeed + 117;
        flowState = i1 % 128;
        EventCallback callback = getArgument(parameters, 0, EventCallback.class);
        CallbackRegistry.getInstance().register(callback);
        return null;
    }

    public final Object createClickListener(final CallContext nativeCallContext,
                                            final List<Object> parameters,
                                            final CallbackScope globalScope) {
        ClickEmitter.ClickListener result;
        try {
            final CallbackArgs listener = getArgument(parameters, 0, CallbackArgs.class);
            final List<Object> extra = getListArgument(parameters, 1);
            result = new ClickEmitter.ClickListener() {
                @Override
                public final void onClick(ClickEmitter emitter,
                                          View view) {
                    List<Object> args = appendArgs(extra, this, emitter, view);
                    listener.invoke(globalScope, nativeCallContext, args);
                }
            };
        } catch (Exception e) {
            String tag = nativeCallContext.getName();
            int count = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 34;
            long uptimeMillis = SystemClock.uptimeMillis();
            ErrorReporter.logError(tag, decodePairs(
                    count,
                    "",
                    (byte) (56 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1))
            ).intern(), e);
            return null;
        }
        int i1 = flowSeed + 121;
        flowState = i1 % 128;
        return result;
    }

    public final Object setClickListener(List<Object> parameters) {
        int i1 = flowState + 39;
        flowSeed = i1 % 128;
        setListener:
        {
            View view;
            ClickEmitter.ClickListener listener;
            if (i1 % 2 == 0) {
                view = getArgument(parameters, 0, View.class);
                listener = getArgument(parameters, 0, ClickEmitter.ClickListener.class);
                if (hasTrueArg(parameters, 2)) {
                    ViewListeners.setClickListener(view, listener);
                    break setListener;
                }
            } else {
                view = getArgument(parameters, 0, View.class);
                listener = getArgument(parameters, 1, ClickEmitter.ClickListener.class);
                if (hasTrueArg(parameters, 2)) {
                    ViewListeners.setClickListener(view, listener);
                    break setListener;
                }
            }
            ViewListeners.setClickListener(view, new ClickListenerWrapper(listener));
        }
        int i2 = flowState + 1;
        flowSeed = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return null;
    }

    public static View.OnClickListener getClickListener(List<Object> parameters) {
        int i1 = flowSeed + 75;
        flowState = i1 % 128;
        View.OnClickListener listener = ViewListeners.getClickListener(getArgument(parameters, 0, View.class));
        int i3 = flowSeed + 87;
        flowState = i3 % 128;
        return listener;
    }

    public final Object createTouchListener(final CallContext nativeCallContext,
                                            final List<Object> parameters,
                                            final CallbackScope globalScope) {
        TouchEmitter.TouchListener result;
        try {
            final CallbackArgs listener = getArgument(parameters, 0, CallbackArgs.class);
            final List<Object> extra = getListArgument(parameters, 1);
            result = new TouchEmitter.TouchListener() {
                @Override
                public final boolean onTouch(TouchEmitter emitter,
                                             View view,
                                             MotionEvent event) {
                    List<Object> args = appendArgs(extra, this, emitter, view, event);
                    return listener.invoke(globalScope, nativeCallContext, args).asBoolean();
                }
            };
        } catch (Exception e) {
            ErrorReporter.logError(nativeCallContext.getName(), decodePairs(
                    34 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                    "",
                    (byte) (21 - ImageFormat.getBitsPerPixel(0))
            ).intern(), e);
            return null;
        }
        int i1 = flowSeed + 31;
        flowState = i1 % 128;
        return result;
    }

    public final Object setTouchListener(List<Object> parameters) {
        int i1 = flowState + 15;
        flowSeed = i1 % 128;
        View view;
        TouchEmitter.TouchListener listener;
        setListener:
        {
            if (i1 % 2 == 0) {
                view = getArgument(parameters, 1, View.class);
                listener = getArgument(parameters, 1, TouchEmitter.TouchListener.class);
                if (!hasTrueArg(parameters, 3)) {
                    break setListener;
                }
            } else {
                view = getArgument(parameters, 0, View.class);
                listener = getArgument(parameters, 1, TouchEmitter.TouchListener.class);
                if (!hasTrueArg(parameters, 2)) {
                    break setListener;
                }
            }
            ViewListeners.setTouchListener(view, listener);
            int i2 = flowSeed + 123;
            flowState = i2 % 128;
            return null;
        }
        ViewListeners.setTouchListener(view, new TouchListenerWrapper(listener));
        return null;
    }

    public static View.OnTouchListener getTouchListener(List<Object> parameters) {
        int i1 = flowState + 59;
        flowSeed = i1 % 128;
        View.OnTouchListener result = ViewListeners.getTouchListener(getArgument(parameters, 0, View.class));
        int i3 = flowSeed + 41;
        flowState = i3 % 128;
        return result;
    }

    public final Object createCompletionListener(final CallContext nativeCallContext,
                                                 final List<Object> parameters,
                                                 final CallbackScope globalScope) {
        CompletionEmitter.CompletionListener result;
        try {
            final CallbackArgs listener = getArgument(parameters, 0, CallbackArgs.class);
            final List<Object> extra = getListArgument(parameters, 1);
            result = new CompletionEmitter.CompletionListener() {
                @Override
                public final void onCompletion(CompletionEmitter emitter,
                                               MediaPlayer player) {
                    List<Object> args = appendArgs(extra, this, emitter, player);
                    listener.invoke(globalScope, nativeCallContext, args);
                }
            };
        } catch (Exception e) {
            ErrorReporter.logError(nativeCallContext.getName(), decodeXor(
                    "",
                    ViewConfiguration.getKeyRepeatDelay() >> 16
            ).intern(), e);
            return null;
        }
        int i1 = flowSeed + 1;
        flowState = i1 % 128;
        return result;
    }

    public final Object createErrorListener(final CallContext nativeCallContext,
                                            final List<Object> parameters,
                                            final CallbackScope globalScope) {
        ErrorEmitter.ErrorListener result;
        try {
            final CallbackArgs listener = getArgument(parameters, 0, CallbackArgs.class);
            final List<Object> extra = getListArgument(parameters, 1);
            result = new ErrorEmitter.ErrorListener() {
                @Override
                public final boolean onError(ErrorEmitter emitter,
                                             MediaPlayer player,
                                             int what,
                                             int extraArg) {
                    List<Object> args = appendArgs(extra, this, emitter, player, what, extraArg);
                    return listener.invoke(globalScope, nativeCallContext, args).asBoolean();
                }
            };
        } catch (Exception e) {
            ErrorReporter.logError(nativeCallContext.getName(), decodePairs(
                    40 - Color.argb(0, 0, 0, 0),
                    "",
                    (byte) (18 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))
            ).intern(), e);
            return null;
        }
        int i1 = flowSeed + 125;
        flowState = i1 % 128;
        if (i1 % 2 != 0) {
            ((WebViewEventBinder) null).superHashCode();
            throw null;
        }
        return result;
    }

    public final Object createInfoListener(final CallContext nativeCallContext,
                                           final List<Object> parameters,
                                           final CallbackScope globalScope) {
        InfoEmitter.InfoListener result;
        try {
            final CallbackArgs listener = getArgument(parameters, 0, CallbackArgs.class);
            final List<Object> extra = getListArgument(parameters, 1);
            result = new InfoEmitter.InfoListener() {
                @Override
                public final void onInfo(InfoEmitter emitter, MediaPlayer player) {
                    List<Object> args = appendArgs(extra, this, emitter, player);
                    listener.invoke(globalScope, nativeCallContext, args);
                }
            };
        } catch (Exception e) {
            String tag = nativeCallContext.getName();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            ErrorReporter.logError(tag, decodePairs(
                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 45,
                    "",
                    (byte) (25 - (ViewConfiguration.getScrollDefaultDelay() >> 16))
            ).intern(), e);
            return null;
        }
        int i1 = flowSeed + 121;
        flowState = i1 % 128;
        return result;
    }

    public final Object createPreparedListener(final CallContext nativeCallContext,
                                               final List<Object> parameters,
                                               final CallbackScope globalScope) {
        PrepareEmitter.PrepareListener result;
        try {
            final CallbackArgs listener = getArgument(parameters, 0, CallbackArgs.class);
            final List<Object> extra = getListArgument(parameters, 1);
            result = new PrepareEmitter.PrepareListener() {
                @Override
                public final void onPrepared(PrepareEmitter emitter, MediaPlayer player) {
                    List<Object> args = appendArgs(extra, this, emitter, player);
                    listener.invoke(globalScope, nativeCallContext, args);
                }
            };
        } catch (Exception e) {
            String tag = nativeCallContext.getName();
            float complexToFloat = TypedValue.complexToFloat(0);
            ErrorReporter.logError(tag, decodeXor(
                    "",
                    complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1
            ).intern(), e);
            return null;
        }
        int i1 = flowState + 49;
        flowSeed = i1 % 128;
        if (i1 % 2 == 0) {
            ((WebViewEventBinder) null).superHashCode();
            throw null;
        }
        return result;
    }

    public final Object createScriptCallback(CallContext nativeCallContext,
                                             List<Object> parameters,
                                             CallbackScope globalScope) {
        ScriptCallback result;
        try {
            CallbackArgs listener = getArgument(parameters, 0, CallbackArgs.class);
            List<Object> extra = getListArgument(parameters, 1);
            boolean hostPlayer = hasTrueArg(parameters, 2);
            result = new ScriptCallback(this, extra, hostPlayer, listener, globalScope, nativeCallContext);
        } catch (Exception e) {
            ErrorReporter.logError(nativeCallContext.getName(), decodeXor(
                    "",
                    KeyEvent.keyCodeFromString("")
            ).intern(), e);
            return null;
        }
        int i1 = flowState + 77;
        flowSeed = i1 % 128;
        return result;
    }

    public final Object createPairedScriptCallback(CallContext nativeCallContext,
                                                   List<Object> parameters,
                                                   CallbackScope globalScope) {
        PairedScriptCallback result;
        try {
            CallbackArgs callback1 = getArgument(parameters, 0, CallbackArgs.class);
            CallbackArgs callback2 = getArgument(parameters, 1, CallbackArgs.class);
            List<Object> extra = getListArgument(parameters, 2);
            boolean hostPlayer = hasTrueArg(parameters, 3);
            result = new PairedScriptCallback(this, callback1, callback2, extra, hostPlayer, globalScope, nativeCallContext);
        } catch (Exception e) {
            ErrorReporter.logError(nativeCallContext.getName(), decodePairs(
                    41 - ImageFormat.getBitsPerPixel(0),
                    "",
                    (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 89)
            ).intern(), e);
            return null;
        }
        int i1 = flowState + 71;
        flowSeed = i1 % 128;
        return result;
    }

    public final Object setPreparedListener(List<Object> parameters) {
        MediaPlayer player = getArgument(parameters, 0, MediaPlayer.class);
        PrepareEmitter.PrepareListener listener = getArgument(parameters, 1, PrepareEmitter.PrepareListener.class);
        if (hasTrueArg(parameters, 2)) {
            int i1 = flowSeed + 13;
            flowState = i1 % 128;
            if (i1 % 2 != 0) {
                ViewListeners.setPreparedListener(player, listener);
                ((WebViewEventBinder) null).superHashCode();
                throw null;
            }
            ViewListeners.setPreparedListener(player, listener);

            int i2 = flowSeed + 63;
            flowState = i2 % 128;
        } else {
            ViewListeners.setPreparedListener(player, new PrepareListenerWrapper(listener));
        }
        return null;
    }

    public final Object setCompletionListener(List<Object> parameters) {
        int i1 = flowState + 53;
        flowSeed = i1 % 128;
        MediaPlayer player = getArgument(parameters, 0, MediaPlayer.class);
        CompletionEmitter.CompletionListener listener = getArgument(parameters, 1, CompletionEmitter.CompletionListener.class);
        if (hasTrueArg(parameters, 2)) {
            int i3 = flowState + 115;
            flowSeed = i3 % 128;
            if (i3 % 2 == 0) {
                ViewListeners.setCompletionListener(player, listener);
                ((WebViewEventBinder) null).superHashCode();
                throw null;
            }

            ViewListeners.setCompletionListener(player, listener);
        } else {
            ViewListeners.setCompletionListener(player, new CompletionListenerWrapper(listener));
        }

        return null;
    }

    public final Object setErrorListener(List<Object> parameters) {
        int i1 = flowState + 125;
        flowSeed = i1 % 128;
        setListener:
        {
            MediaPlayer player;
            ErrorEmitter.ErrorListener listener;
            if (i1 % 2 == 0) {
                player = getArgument(parameters, 0, MediaPlayer.class);
                listener = getArgument(parameters, 1, ErrorEmitter.ErrorListener.class);
                if (hasTrueArg(parameters, 2)) {
                    ViewListeners.setErrorListener(player, listener);
                    break setListener;
                }
            } else {
                player = getArgument(parameters, 0, MediaPlayer.class);
                listener = getArgument(parameters, 1, ErrorEmitter.ErrorListener.class);
                if (hasTrueArg(parameters, 2)) {
                    ViewListeners.setErrorListener(player, listener);
                    break setListener;
                }
            }
            ViewListeners.setErrorListener(player, new ErrorListenerWrapper(listener));
            int i2 = flowSeed + 71;
            flowState = i2 % 128;
        }
        int i2 = flowSeed + 45;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            ((WebViewEventBinder) null).superHashCode();
            throw null;
        }
        return null;
    }

    public final Object setInfoListener(List<Object> parameters) {
        int i1 = flowSeed + 33;
        flowState = i1 % 128;
        MediaPlayer player = getArgument(parameters, 0, MediaPlayer.class);
        InfoEmitter.InfoListener listener = getArgument(parameters, 1, InfoEmitter.InfoListener.class);
        if (hasTrueArg(parameters, 2)) {
            ViewListeners.setInfoListener(player, listener);
            int i3 = flowSeed + 95;
            flowState = i3 % 128;
        } else {
            ViewListeners.setInfoListener(player, new InfoListenerWrapper(listener));
        }
        int i3 = flowSeed + 57;
        flowState = i3 % 128;
        return null;
    }

    public static Object getHolderValue(List<Object> parameters) {
        int i1 = flowState + 25;
        flowSeed = i1 % 128;
        ValueHolder holder = getArgument(parameters, 0, ValueHolder.class);
        if (holder != null) {
            Object result = holder.getValue();
            int i3 = flowState + 23;
            flowSeed = i3 % 128;
            return result;
        }
        return null;
    }

    public final Object createFlaggedScriptCallback(CallContext nativeCallContext,
                                                    List<Object> parameters,
                                                    CallbackScope globalScope) {
        FlaggedScriptCallback result;
        try {
            CallbackArgs listener = getArgument(parameters, 0, CallbackArgs.class);
            List<Object> extra = getListArgument(parameters, 1);
            boolean hostPlayer = hasTrueArg(parameters, 2);
            result = new FlaggedScriptCallback(this, hostPlayer, listener, globalScope, nativeCallContext, extra);
        } catch (Exception e) {
            String tag = nativeCallContext.getName();
            int count = 32 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            ErrorReporter.logError(tag, decodePairs(
                    count,
                    "",
                    (byte) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 78)
            ).intern(), e);
            return null;
        }
        int i1 = flowState + 55;
        flowSeed = i1 % 128;
        if (i1 % 2 == 0) {
            ((WebViewEventBinder) null).superHashCode();
            throw null;
        }
        return result;
    }

    public final Object createProxy(CallContext nativeCallContext, List<Object> parameters) {
        boolean hostPlayer = false;
        Class type = getArgument(parameters, 0, Class.class);
        Object target = getArgument(parameters, 1, Object.class);
        if (parameters.size() > 2) {
            int i1 = flowState + 21;
            flowSeed = i1 % 128;
            hostPlayer = i1 % 2 == 0
                    ? getArgument(parameters, 5, Boolean.class).booleanValue()
                    : getArgument(parameters, 2, Boolean.class).booleanValue();
            int i2 = flowState + 31;
            flowSeed = i2 % 128;
        }
        String name;
        if (parameters.size() > 3) {
            int i1 = flowState + 5;
            flowSeed = i1 % 128;
            name = getArgument(parameters, 3, String.class);
        } else {
            name = type.getSimpleName();
        }
        return ProxyFactory.createProxy(type, target, new ScriptInvocationHandler(this, name, hostPlayer, nativeCallContext));
    }

    public static boolean isProxy(List<Object> parameters) {
        int i1 = flowState + 105;
        flowSeed = i1 % 128;
        return ProxyFactory.isProxy(getArgument(parameters, i1 % 2 == 0 ? 1 : 0, Object.class));
    }

    public static JsInterfaceHolder createJsInterface(List<Object> parameters) {
        int i1 = flowSeed + 61;
        flowState = i1 % 128;
        WebView webView;
        String interfaceName;
        if (i1 % 2 != 0) {
            webView = getArgument(parameters, 1, WebView.class);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            interfaceName = decodeXor("",
                    1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
        } else {
            webView = getArgument(parameters, 0, WebView.class);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            interfaceName = decodeXor("",
                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
        }

        return JsInterfaceHolder.create(webView, interfaceName.intern());
    }

    public static Object destroyJsInterface(List<Object> parameters) {
        int i1 = flowState + 101;
        flowSeed = i1 % 128;
        getArgument(parameters, 0, JsInterfaceHolder.class).destroy();
        int i3 = flowState + 119;
        flowSeed = i3 % 128;
        return null;
    }

    public static Object invokeJsInterface(List<Object> parameters) {
        int i1 = flowState + 55;
        flowSeed = i1 % 128;
        getArgument(parameters, i1 % 2 == 0 ? 1 : 0, JsInterfaceHolder.class).invoke();
        return null;
    }

    public static WebViewClient getWebViewClient(List<Object> parameters) {
        int i1 = flowState + 23;
        flowSeed = i1 % 128;
        return WebClientFactory.getWebViewClient(getArgument(parameters, i1 % 2 == 0 ? 1 : 0, WebView.class));
    }

    public static WebChromeClient getWebChromeClient(List<Object> parameters) {
        int i1 = flowState + 25;
        flowSeed = i1 % 128;
        WebChromeClient client = WebClientFactory.getWebChromeClient(getArgument(parameters, 0, WebView.class));
        int i3 = flowState + 65;
        flowSeed = i3 % 128;
        return client;
    }

    // Builds a new list of the given leading values followed by the entries of args.
    private static List<Object> appendArgs(List<Object> args, Object... extra) {
        List<Object> result = new ArrayList<>(Arrays.asList(extra));
        if (args != null) {
            int i1 = flowState + 121;
            flowSeed = i1 % 128;
            if (i1 % 2 == 0) {
                result.addAll(args);
                ((WebViewEventBinder) null).superHashCode();
                throw null;
            }
            result.addAll(args);
        }

        int i1 = flowState + 1;
        flowSeed = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 52 / 0;
        }
        return result;
    }

    private static boolean hasTrueArg(List<Object> parameters, int index) {
        int i1 = flowState + 27;
        flowSeed = i1 % 128;
        if (parameters.size() > index && getArgument(parameters, index, Boolean.class).booleanValue()) {
            int i3 = flowState + 93;
            flowSeed = i3 % 128;
            return true;
        }
        return false;
    }

    // Decodes a string that was enciphered two characters at a time over the character grid.
    private static String decodePairs(int count,
                                      String postfix,
                                      byte key) {
        char[] chars = (postfix != null) ? postfix.toCharArray() : null;
        synchronized (CipherState.lock) {
            char[] table = grid;
            char size = gridSize;
            char[] result = new char[count];

            if (count % 2 != 0) {
                count--;
                result[count] = (char) (chars[count] - key);
            }

            if (count > 1) {
                CipherState.position = 0;
                while (CipherState.position < count) {
                    CipherState.first = chars[CipherState.position];
                    CipherState.second = chars[CipherState.position + 1];

                    if (CipherState.first == CipherState.second) {
                        result[CipherState.position] = (char) (CipherState.first - key);
                        result[CipherState.position + 1] = (char) (CipherState.second - key);
                    } else {
                        CipherState.firstRow = CipherState.first / size;
                        CipherState.firstColumn = CipherState.first % size;
                        CipherState.secondRow = CipherState.second / size;
                        CipherState.secondColumn = CipherState.second % size;

                        if (CipherState.firstColumn == CipherState.secondColumn) {
                            CipherState.firstRow = (CipherState.firstRow + size - 1) % size;
                            CipherState.secondRow = (CipherState.secondRow + size - 1) % size;

                            int firstIndex = CipherState.firstRow * size + CipherState.firstColumn;
                            int secondIndex = CipherState.secondRow * size + CipherState.secondColumn;

                            result[CipherState.position] = table[firstIndex];
                            result[CipherState.position + 1] = table[secondIndex];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstColumn = (CipherState.firstColumn + size - 1) % size;
                            CipherState.secondColumn = (CipherState.secondColumn + size - 1) % size;

                            int firstIndex = CipherState.firstRow * size + CipherState.firstColumn;
                            int secondIndex = CipherState.secondRow * size + CipherState.secondColumn;

                            result[CipherState.position] = table[firstIndex];
                            result[CipherState.position + 1] = table[secondIndex];
                        } else {
                            int firstIndex = CipherState.firstRow * size + CipherState.secondColumn;
                            int secondIndex = CipherState.secondRow * size + CipherState.firstColumn;

                            result[CipherState.position] = table[firstIndex];
                            result[CipherState.position + 1] = table[secondIndex];
                        }
                    }

                    CipherState.position += 2;
                }
            }

            return new String(result);
        }
    }

    // Decodes a string by XOR-ing each character after the four-character header with the key stream.
    private static String decodeXor(String prefix,
                                    int count) {
        char[] chars = (prefix != null) ? prefix.toCharArray() : null;
        synchronized (DecodeState.lock) {
            char[] decoded = DecodeState.initialize(xorKey, chars, count);

            DecodeState.index = 4;
            while (DecodeState.index < decoded.length) {
                DecodeState.offset = DecodeState.index - 4;
                decoded[DecodeState.index] = (char) (decoded[DecodeState.index] ^ decoded[DecodeState.index % 4] ^ DecodeState.offset * xorKey);
                DecodeState.index++;
            }

            return new String(decoded, 4, decoded.length - 4);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
