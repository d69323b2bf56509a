package com.ironsource.adqualitysdk.sdk.bindings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Convenience methods for instantiation and invocation.
 */
public final class ObservableBridge extends JsApiBase {

  /**
   * Creates a new Arguments.Entry from a list and an int.
   *
   * @param subArgs arguments list [list, int value]
   * @return the new entry.
   */
  public static Arguments.Entry buildArguments(List<Object> subArgs) {
    List<Object> methodArgs = getArg(subArgs, 0, List.class);
    int timeout = getArg(subArgs, 1, Integer.class);
    return new Arguments.Entry(methodArgs, timeout);
  }

  /**
   * Passes class, instance, options and value to Registry.instantiate.
   *
   * @param subArgs arguments list — varies by size:
   *  <pre>
   *  2 args: [clazz, options]
   *  2 args: [instance, options]
   *  3 args: [clazz, options, value]
   *  3 args: [clazz, instance, options]
   *  3 args: [instance, options, value]
   *  4 args: [clazz, instance, options, value]
   *  </pre>
   * @return the result of Registry.instantiate.
   */
  public static Object invokeStatic(List<Object> subArgs) {
    Class<?> clazz = null;
    Object obj = null;
    Object key = null;
    RequestOptions options = null;
    switch (subArgs.size()) {
      case 2:
        if (subArgs.get(0) instanceof Class) {
          clazz = getArg(subArgs, 0, Class.class);
        } else {
          obj = getArg(subArgs, 0, Object.class);
          if (obj != null) {
            clazz = obj.getClass();
          }
        }
        options = getArg(subArgs, 1, RequestOptions.class);
        break;
      case 3:
        if (subArgs.get(0) instanceof Class) {
          clazz = getArg(subArgs, 0, Class.class);
          if (subArgs.get(1) instanceof RequestOptions) {
            options = getArg(subArgs, 1, RequestOptions.class);
            key = getArg(subArgs, 2, Object.class);
          } else {
            obj = getArg(subArgs, 1, Object.class);
            options = getArg(subArgs, 2, RequestOptions.class);
          }
        } else {
          obj = getArg(subArgs, 0, Object.class);
          if (obj != null) {
            clazz = obj.getClass();
          }
          options = getArg(subArgs, 1, RequestOptions.class);
          key = getArg(subArgs, 2, Object.class);
        }
        break;
      case 4:
        clazz = getArg(subArgs, 0, Class.class);
        obj = getArg(subArgs, 1, Object.class);
        options = getArg(subArgs, 2, RequestOptions.class);
        key = getArg(subArgs, 3, Object.class);
        break;
      default:
        break;
    }
    RegistryProvider.instance().getRegistry();
    return Registry.instantiate(clazz, obj, options, key);
  }

  /**
   * Passes class, instance and options to Registry.instantiateAll.
   *
   * @param subArgs arguments list — varies by size:
   *  <pre>
   *  2 args: [clazz, options]
   *  2 args: [instance, options]
   *  3 args: [clazz, options, ...]
   *  3 args: [clazz, instance, options]
   *  3 args: [instance, options, ...]
   *  </pre>
   * @return the result of Registry.instantiateAll.
   */
  public static List<Object> buildInstanceList(List<Object> subArgs) {
    Class<?> clazz = null;
    Object obj = null;
    RequestOptions options = null;
    switch (subArgs.size()) {
      case 2:
        if (subArgs.get(0) instanceof Class) {
          clazz = getArg(subArgs, 0, Class.class);
        } else {
          obj = getArg(subArgs, 0, Object.class);
          if (obj != null) {
            clazz = obj.getClass();
          }
        }
        options = getArg(subArgs, 1, RequestOptions.class);
        break;
      case 3:
        if (subArgs.get(0) instanceof Class) {
          clazz = getArg(subArgs, 0, Class.class);
          if (subArgs.get(1) instanceof RequestOptions) {
            options = getArg(subArgs, 1, RequestOptions.class);
          } else {
            obj = getArg(subArgs, 1, Object.class);
            options = getArg(subArgs, 2, RequestOptions.class);
          }
        } else {
          obj = getArg(subArgs, 0, Object.class);
          if (obj != null) {
            clazz = obj.getClass();
          }
          options = getArg(subArgs, 1, RequestOptions.class);
        }
        break;
      default:
        break;
    }
    RegistryProvider.instance().getRegistry();
    return Registry.instantiateAll(clazz, obj, options);
  }

  /**
   * Request promise from response.
   *
   * @param subArgs arguments list
   *  - 0: instance or class,
   *  - 1: arguments object,
   *  - 2..: further arguments.
   */
  public final <T> Result<T> requestPromise(CallbackScope scope, CallContext context, List<Object> subArgs) {
    Object o = getArg(subArgs, 0, Object.class);
    Arguments args = getArg(subArgs, 1, Arguments.class);
    List<Object> methodArgs = subArgs(subArgs,2);
    if (args != null) {
      Task task = args.toTask(new PromiseTask(args, scope, context, methodArgs));
      return RegistryProvider.instance().getRegistry().createResult(o, task);
    } else {
      return null;
    }
  }

  /**
   * Request sync result from response.
   *
   * @param subArgs arguments list, as for requestPromise.
   */
  public final Object requestValue(CallbackScope scope, CallContext context, List<Object> subArgs) {
    Result<Object> result = requestPromise(scope, context,subArgs);
    return result != null ? result.get() : null;
  }

  /**
   * Request array of promise results from response.
   *
   * @param subArgs arguments list
   *  - 0: instance or class,
   *  - 1: arguments object,
   *  - 2..: further arguments.
   */
  public final List<Result> requestAllPromises(CallbackScope scope, CallContext context, List<Object> subArgs) {
    Object o = getArg(subArgs, 0, Object.class);
    Arguments args = getArg(subArgs, 1, Arguments.class);
    List<Object> methodArgs = subArgs(subArgs,2);
    if (args != null) {
      Task task = args.toTask(
              new PromiseAllTask(args, scope, context,methodArgs));
      return RegistryProvider.instance().getRegistry().createResults(o, task);
    } else {
      return null;
    }
  }

  /**
   * Request array of sync results from response.
   *
   * @param subArgs arguments list, as for requestAllPromises.
   */
  public final List<Object> requestAllValues(CallbackScope scope, CallContext context, List<Object> subArgs) {
    List<Object> all = new ArrayList<Object>();
    List<Result> results = requestAllPromises(scope, context,subArgs);
    if (results == null) {
      return all;
    }
    for (Result res : results) {
      if (res != null) {
        all.add(res.get());
      }
    }
    return all;
  }

  /**
   * Reads a value from a class or object through the registry.
   *
   * @param subArgs arguments list: [clazz, key] or [target, list/JSONArray/key].
   * @return the string returned by the registry.
   */
  public static String readField(List<Object> subArgs) {
    if (subArgs.get(0) instanceof Class<?>) {
      Class<?> clazz = getArg(subArgs, 0, Class.class);
      String key = getArg(subArgs, 1, String.class);
      return RegistryProvider.instance().getRegistry().getField(clazz, key);
    } else {
      Object target = getArg(subArgs, 0, Object.class);
      String key ;
      String fieldValue;
      if (subArgs.get(1) instanceof List) {
        JSONArray ref = new JSONArray(getArg(subArgs, 1, List.class));
        fieldValue = RegistryProvider.instance().getRegistry().invokeArray(target, ref);
      } else if (subArgs.get(1) instanceof JSONArray) {
        JSONArray ref = getArg(subArgs, 1, JSONArray.class);
        fieldValue = RegistryProvider.instance().getRegistry().invokeArray(target, ref);
      } else {
        key = getArg(subArgs, 1, String.class);
        fieldValue = RegistryProvider.instance().getRegistry().invokeName(target, key);
      }
      return fieldValue;
    }
  }

  /**
   * Passes a value, a list and an int to Registry.format.
   *
   * @param subArgs arguments list: [value, list, int value].
   * @return the string returned by Registry.format.
   */
  public static String formatTemplate(List<Object> subArgs) {
    Object value = getArg(subArgs, 0, Object.class);
    List<Object> ref = getArg(subArgs, 1, List.class);
    Integer key = getArg(subArgs, 2, Integer.class);
    RegistryProvider.instance().getRegistry();
    return Registry.format(value, ref, key);
  }
}
