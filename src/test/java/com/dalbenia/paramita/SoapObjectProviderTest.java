/*
 * Calls SoapObjectProvider's SOAP methods directly after signing in, which stores the school
 * service URL they use. rows unwraps a reply down to its data rows. The first test saves an
 * enquiry registration, reads it back by mobile number and then fetches one enrollment's online
 * exams. The second shows that GetBranchSettings returns null for a wrong access token, an
 * unreachable URL and a missing school URL.
 */
package com.dalbenia.paramita;

import android.content.Context;

import com.dalbenia.paramita.activity.SoapObjectProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * SoapObjectProvider's SOAP calls against the stand-in's SchoolService.asmx (URL stored at sign-in)
 * and EnquiryService.asmx (enquiry_service_url). The calls block, so they run on the test thread.
 */
@RunWith(RobolectricTestRunner.class)
public class SoapObjectProviderTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** The rows of a reply: MethodResponse / MethodResult / NewDataSet / rows. */
    private static List<SoapObject> rows(SoapObject response) {
        // Property 0 of the response is the method result, and its property 0 is the data set;
        // each property of the data set is one row.
        SoapObject dataSet = (SoapObject) ((SoapObject) response.getProperty(0)).getProperty(0);
        List<SoapObject> rows = new ArrayList<>();
        for (int i = 0; i < dataSet.getPropertyCount(); i++) {
            rows.add((SoapObject) dataSet.getProperty(i));
        }
        return rows;
    }

    @Test
    public void savedEnquiryRegistrationIsFoundByMobileAndExamsAreThoseOfTheEnrollment() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestServer.signIn(context, "101");

        // The first row of the save reply carries Status together with the new registration's ID
        // and OTP, which the lookup must return unchanged.
        SoapObject saved = rows(SoapObjectProvider.saveEnquiryRegistrations(context, "Nisha Rao", "9811122233",
                "android", "device-1", "token-1")).get(0);
        assertEquals("Success", saved.getPropertyAsString("Status"));
        List<SoapObject> found = rows(SoapObjectProvider.getEnquiryRegistrations(context, "9811122233"));
        assertEquals(1, found.size());
        assertEquals("Nisha Rao", found.get(0).getPropertyAsString("Name"));
        // Matching ID and OTP show that the lookup found the record just saved, not merely one
        // with the same name.
        assertEquals(saved.getPropertyAsString("EnquiryRegistrationID"), found.get(0).getPropertyAsString("EnquiryRegistrationID"));
        assertEquals(saved.getPropertyAsString("OTP"), found.get(0).getPropertyAsString("OTP"));

        // enrollment 101 is Grade 4 (class 11) in year 12: its two exams, not Grade 7's
        List<SoapObject> exams = rows(SoapObjectProvider.GetStudentOnlineExaminations(context, 101, 12));
        assertEquals(2, exams.size());
        assertEquals("701", exams.get(0).getPropertyAsString("OnlineExaminationID"));
        assertEquals("Plants Quiz", exams.get(1).getPropertyAsString("ExaminationName"));
    }

    @Test
    public void wrongKeyDeadUrlOrEmptySchoolUrlGiveNull() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestServer.signIn(context, "101");
        // accesToken is static, so the real key is kept and restored in finally; a failed
        // assertion cannot then leave later calls with the wrong key.
        String key = SoapObjectProvider.accesToken;
        SoapObjectProvider.accesToken = "NOT-A-KEY";
        try {
            assertNull(SoapObjectProvider.GetBranchSettings(context, 3));
        } finally {
            SoapObjectProvider.accesToken = key;
        }

        context.getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("schoolServiceURLKey", "http://127.0.0.1:1/SchoolService.asmx").commit();
        assertNull(SoapObjectProvider.GetBranchSettings(context, 3));

        // With the key removed the school URL is empty, and the call again yields null.
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().remove("schoolServiceURLKey").commit();
        assertNull(SoapObjectProvider.GetBranchSettings(context, 3));
    }
}
