package com.ironsource.adqualitysdk.sdk.bindings;

import android.graphics.Color;
import android.util.TypedValue;

import java.util.List;

/**
 * Bridge methods for event notification via callbacks.
 */
public final class CallbackBridge extends JsApiBase {
  /**
   * Returns the Response at index 0, or wraps the CallbackArgs at index 0 in a callback
   * together with the remaining arguments.
   *
   * @param context   method call context.
   * @param args      arguments list: [response or callbackArgs, ...].
   * @param scope     the callback scope.
   * @return          the given Response, or a new callback wrapper; null on failure.
   */
  public final Response createCallback(final CallContext context, List<Object> args, CallbackScope scope) {
    try {
      final CallbackArgs callbackArgs;
      if (!isArg(args, 0, Response.class)) {
        callbackArgs = getArg(args, 0, CallbackArgs.class);
        int index = args.size() > 2 ? 2 : 1;
        final List<Object> subArgs = subArgs(args, index);
        return new ScopeCallback(subArgs, callbackArgs, scope, context);
      }
      return getArg(args, 0, Response.class);
    } catch (Exception e) {
      long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
      float complexToFloat = TypedValue.complexToFloat(0);
      ErrorReporter.report(context.getName(),
              decodeChars(false, "", Long.signum(elapsedCpuTime) + 15,
                  (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 30, Color.green(0) + 248)
              .intern(), e);
      return null;
    }
  }

  /**
   * Passes the callback built by createCallback to EventDispatcher.close.
   */
  public final Object notifyClose(final CallContext context, List<Object> args, CallbackScope scope) {
    EventDispatcher.close(createCallback(context, args, scope));
    return null;
  }

  /**
   * Passes the callback built by createCallback to EventDispatcher.error.
   */
  public final Object notifyError(final CallContext context, List<Object> args, CallbackScope scope) {
    EventDispatcher.error(createCallback(context, args, scope));
    return null;
  }

  /**
   * Passes the callback built by createCallback and the value read by toLong to EventDispatcher.progress.
   */
  public final Object notifyProgress(final CallContext context, List<Object> args, CallbackScope scope) {
    EventDispatcher.progress(createCallback(context, args, scope), toLong(args));
    return null;
  }

  /**
   * Passes the callback built by createCallback to EventDispatcher.cancel.
   */
  public final Object notifyCancel(final CallContext context, List<Object> args, CallbackScope scope) {
    EventDispatcher.cancel(createCallback(context, args, scope));
    return null;
  }

  /**
   * Passes the callback built by createCallback to EventDispatcher.timeout.
   */
  public final Object notifyTimeout(final CallContext context, List<Object> args, CallbackScope scope) {
    EventDispatcher.timeout(createCallback(context, args, scope));
    return null;
  }

  /**
   * Passes the callback built by createCallback and the value read by toLong to EventDispatcher.event.
   */
  public final Object notifyEvent(final CallContext context, List<Object> args, CallbackScope scope) {
    EventDispatcher.event(createCallback(context, args, scope), toLong(args));
    return null;
  }

  /**
   * Reads the Integer at index 1 as a long; if there is none there, the Integer at index 2
   * when more than two arguments are given; 0 otherwise.
   */
  private static long toLong(List<Object> subArgs) {
      long millis = 0;
      boolean hasPercentage = subArgs.size() > 1 && isArg(subArgs, 1, Integer.class);
      if (hasPercentage) {
        int percentage = getArg(subArgs, 1, Integer.class);
        millis = percentage;
        return millis;
      }
      if (subArgs.size() > 2) {
        int millisInt = getArg(subArgs, 2, Integer.class);
        millis = millisInt;
      }
      return millis;
  }

  private static int charKey = 150;

  /**
   * Decodes an obfuscated string by shifting, rotating and optionally reversing its chars.
   */
  private static String decodeChars(boolean reverse, String input, int rotation, int length, int offset) {
    char[] source = input != null ? input.toCharArray() : null;
    synchronized (StringDecoderState.LOCK) {
      char[] result = new char[length];
      StringDecoderState.index = 0;
      while (StringDecoderState.index < length) {
        StringDecoderState.current = source[StringDecoderState.index];
        char shifted = (char) (StringDecoderState.current + offset);
        result[StringDecoderState.index] = (char) (shifted - charKey);
        StringDecoderState.index++;
      }
      if (rotation > 0) {
        StringDecoderState.shift = rotation;
        char[] copy = new char[length];
        System.arraycopy(result, 0, copy, 0, length);
        System.arraycopy(copy, 0, result, length - StringDecoderState.shift, StringDecoderState.shift);
        System.arraycopy(copy, StringDecoderState.shift, result, 0, length - StringDecoderState.shift);
      }
      if (reverse) {
        char[] copy = new char[length];
        StringDecoderState.index = 0;
        while (StringDecoderState.index < length) {
          copy[StringDecoderState.index] = result[length - StringDecoderState.index - 1];
          StringDecoderState.index++;
        }
        result = copy;
      }
      return new String(result);
    }
  }
}
