/*
 * Asks Google Play's age signals service about the current user and reports the outcome to a Unity
 * scene as a JSON string. checkAgeSignals is the entry point: it gets the Unity activity's
 * application context by reflection and starts an asynchronous request whose success goes to
 * sendSuccess and whose failure goes to sendError. Both paths end in sendUnityMessage, so the
 * Unity side tells outcomes apart by the boolean success field. Optional result fields are read by
 * reflection, so missing accessors give defaults instead of errors.
 */
package com.pelvetor.agesignals;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;
import com.google.android.play.agesignals.model.AgeSignalsVerificationStatus;

import org.json.JSONObject;

import java.lang.reflect.Method;

public final class PlayAgeSignalsBridge {
    /**
     * UnitySendMessage delivers to a GameObject and method by name, so the Unity scene needs an
     * object and handler with exactly these names.
     */
    private static final String RESULT_OBJECT = "AgeSignalsCallback";
    private static final String RESULT_METHOD = "OnAgeSignalsResult";

    private PlayAgeSignalsBridge() {
    }

    /**
     * Returns at once; the result reaches Unity later from the task listeners, or immediately as
     * an error if setup fails.
     */
    public static void checkAgeSignals() {
        Context context = getUnityApplicationContext();
        if (context == null) {
            sendError("NO_CONTEXT", "Unity activity context is null");
            return;
        }

        try {
            AgeSignalsManager manager = AgeSignalsManagerFactory.create(context);
            AgeSignalsRequest request = AgeSignalsRequest.builder().build();
            manager.checkAgeSignals(request)
                    .addOnSuccessListener(new OnSuccessListener<AgeSignalsResult>() {
                        @Override
                        public void onSuccess(AgeSignalsResult result) {
                            sendSuccess(result);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            // The message may be null, which sendError turns into an empty string.
                            sendError(exception.getClass().getSimpleName(), exception.getMessage());
                        }
                    });
        } catch (Throwable error) {
            sendError(error.getClass().getSimpleName(), error.getMessage());
        }
    }

    private static void sendSuccess(AgeSignalsResult result) {
        try {
            JSONObject object = new JSONObject();
            object.put("success", true);
            object.put("userStatus", statusToString(result.userStatus()));

            // readInteger gives null when the accessor is missing, throws or returns a non-number.
            // The has flags let Unity tell absent from zero: a lower bound of 13 gives hasAgeLower
            // true and ageLower 13, while null gives false and 0.
            Integer ageLower = readInteger(result, "ageLower");
            Integer ageUpper = readInteger(result, "ageUpper");
            object.put("hasAgeLower", ageLower != null);
            object.put("ageLower", ageLower == null ? 0 : ageLower.intValue());
            object.put("hasAgeUpper", ageUpper != null);
            object.put("ageUpper", ageUpper == null ? 0 : ageUpper.intValue());

            Object mostRecentApprovalDate = readObject(result, "mostRecentApprovalDate");
            // An absent date becomes an empty string; any other object is sent as its toString
            // form.
            object.put("mostRecentApprovalDate", mostRecentApprovalDate == null ? "" : String.valueOf(mostRecentApprovalDate));
            object.put("installId", result.installId());
            sendUnityMessage(object.toString());
        } catch (Throwable error) {
            sendError(error.getClass().getSimpleName(), error.getMessage());
        }
    }

    /**
     * Failures here are swallowed because no other channel back to Unity exists.
     */
    private static void sendError(String errorCode, String errorMessage) {
        try {
            JSONObject object = new JSONObject();
            object.put("success", false);
            object.put("errorCode", errorCode == null ? "" : errorCode);
            object.put("errorMessage", errorMessage == null ? "" : errorMessage);
            sendUnityMessage(object.toString());
        } catch (Throwable error) {
        }
    }

    /**
     * Reflection avoids a compile-time dependency on Unity's player classes. Null results when the
     * class or field is missing, or when currentActivity is not a Context.
     */
    private static Context getUnityApplicationContext() {
        try {
            Class<?> playerClass = Class.forName("com.unity3d.player.UnityPlayer");
            Object activity = playerClass.getField("currentActivity").get(null);
            if (activity instanceof Context) {
                return ((Context) activity).getApplicationContext();
            }
        } catch (Throwable error) {
        }
        return null;
    }

    // Calls UnityPlayer.UnitySendMessage through reflection.
    private static void sendUnityMessage(String message) throws Exception {
        Class<?> playerClass = Class.forName("com.unity3d.player.UnityPlayer");
        Method method = playerClass.getMethod("UnitySendMessage", String.class, String.class, String.class);
        method.invoke(null, RESULT_OBJECT, RESULT_METHOD, message);
    }

    /**
     * Unrecognized codes fall through to their decimal text, so a code of 7 is sent as "7"; a null
     * status is sent as "".
     */
    private static String statusToString(Integer status) {
        if (status == null) {
            return "";
        }

        switch (status.intValue()) {
            case AgeSignalsVerificationStatus.VERIFIED:
                return "VERIFIED";
            case AgeSignalsVerificationStatus.SUPERVISED:
                return "SUPERVISED";
            case AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_PENDING:
                return "SUPERVISED_APPROVAL_PENDING";
            case AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_DENIED:
                return "SUPERVISED_APPROVAL_DENIED";
            case AgeSignalsVerificationStatus.UNKNOWN:
                return "UNKNOWN";
            case AgeSignalsVerificationStatus.DECLARED:
                return "DECLARED";
            default:
                return String.valueOf(status);
        }
    }

    private static Integer readInteger(Object target, String methodName) {
        Object value = readObject(target, methodName);
        if (value instanceof Number) {
            return Integer.valueOf(((Number) value).intValue());
        }
        return null;
    }

    /**
     * Looks up a public no-argument method by name; any lookup or invocation failure yields null.
     */
    private static Object readObject(Object target, String methodName) {
        try {
            Method method = target.getClass().getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Throwable error) {
            return null;
        }
    }
}
