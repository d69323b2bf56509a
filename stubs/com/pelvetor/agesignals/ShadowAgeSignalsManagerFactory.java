// Stand-in for the Play Store's age-signals service, which this machine lacks: a Robolectric shadow of
// AgeSignalsManagerFactory whose create hands on to the library's own FakeAgeSignalsManager, one
// instance. For a run, its answer comes from the -D properties userStatus, ageLower, ageUpper,
// installId and approvalDate (yyyy-MM-dd), or errorCode for an AgeSignalsException with that code.
// A test sets it by its own call to MANAGER.
package com.pelvetor.agesignals;

import android.content.Context;

import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsResult;
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;

@Implements(AgeSignalsManagerFactory.class)
public class ShadowAgeSignalsManagerFactory {
    public static final FakeAgeSignalsManager MANAGER = new FakeAgeSignalsManager();

    static {
        String errorCode = System.getProperty("errorCode");
        if (errorCode != null) {
            MANAGER.setNextAgeSignalsException(new AgeSignalsException(Integer.parseInt(errorCode)));
        } else {
            String approvalDate = System.getProperty("approvalDate");
            MANAGER.setNextAgeSignalsResult(AgeSignalsResult.builder()
                    .setUserStatus(Integer.getInteger("userStatus"))
                    .setAgeLower(Integer.getInteger("ageLower"))
                    .setAgeUpper(Integer.getInteger("ageUpper"))
                    .setInstallId(System.getProperty("installId"))
                    .setMostRecentApprovalDate(approvalDate == null ? null
                            : Date.from(LocalDate.parse(approvalDate).atStartOfDay(ZoneOffset.UTC).toInstant()))
                    .build());
        }
    }

    @Implementation
    protected static AgeSignalsManager create(Context context) {
        // The context is ignored and the same fake is always returned, unlike the library's
        // factory, which makes a manager for the given context.
        return MANAGER;
    }
}
