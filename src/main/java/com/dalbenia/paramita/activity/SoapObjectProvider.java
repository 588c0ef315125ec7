/*
 * Wraps the school portal's online-exam, learning-details, fee and branch-settings calls, plus the
 * pre-admission enquiry calls, as SOAP requests to two servers. Each public method builds a
 * request with the method name and its typed arguments, adds an API key, and passes it to
 * callWebService. School calls read the endpoint from SharedPreferences and send accesToken.
 * Enquiry calls read it from a string resource and send enquiryAccessToken and the organisation id
 * of the enquiry_organisation_id resource. Every method blocks until the server answers and
 * returns the response body as a SoapObject, or null on any failure, so callers must null-check
 * and run them off the UI thread.
 */
package com.dalbenia.paramita.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds no instance state; all members are static and share only the namespace and the two key
 * fields. Each call builds a fresh request and transport, so concurrent calls do not share mutable
 * objects unless one of the public static fields is reassigned while calls are in flight.
 */
public class SoapObjectProvider
{
    /**
     * Sent as the "apikey" parameter by every method that targets the school service URL. It is
     * public and non-final, so code elsewhere may replace it before a call, and later calls pick
     * up the new value.
     */
    public static String accesToken = "YOUR_API_KEY";
    /**
     * Used both as the XML namespace of every request and parameter and as the prefix of each
     * SOAPAction header. Because the action is built by plain concatenation, this value must end
     * with its own separator for the action to match what the server expects.
     */
    static String namespace = "http://tempuri.org/";

    private static String TAG = "SoapObjectProvider";

    /**
     * Sent as "apikey" only by the enquiry methods, which post to the enquiry service URL rather
     * than the school one. Mixing the two keys up would send a key to a server that does not issue
     * it.
     */
    static String enquiryAccessToken = "YOUR_ENQUIRY_API_KEY";

    /**
     * Asks the school service for a student's online examinations in one academic year. The two
     * ids are passed unchanged as integer parameters, followed by the API key. Returns the
     * server's response body, or null when the call fails or the server answers with a SOAP fault.
     */
    public static SoapObject GetStudentOnlineExaminations(Context context, int StudentEnrollmentID, int AcademicYearID)
    {
        final String METHOD_NAME = "GET_StudentOnlineExaminations";
        // The action is the namespace followed directly by the method name, and must stay
        // identical to METHOD_NAME's target or the server will route or reject the call
        // differently.
        final String SOAP_ACTION = namespace + "GET_StudentOnlineExaminations";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);
        // Each PropertyInfo carries its own namespace, name, value and Java type, and ksoap2
        // writes the properties in the order they are added. The parameter names must match the
        // server's parameter names exactly, including case.
        PropertyInfo studentEnrollmentIDInfo = new PropertyInfo();
        studentEnrollmentIDInfo.namespace = namespace;
        studentEnrollmentIDInfo.setName("StudentEnrollmentID");
        studentEnrollmentIDInfo.setValue(StudentEnrollmentID);
        studentEnrollmentIDInfo.setType(Integer.class);
        request.addProperty(studentEnrollmentIDInfo);

        PropertyInfo acdemicYearPI = new PropertyInfo();
        acdemicYearPI.namespace = namespace;
        acdemicYearPI.setName("AcademicYearID");
        acdemicYearPI.setValue(AcademicYearID);
        acdemicYearPI.setType(Integer.class);
        request.addProperty(acdemicYearPI);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(accesToken);
        apiKeyInfo.setType(String.class);
        // The key is added last in the school calls. The enquiry calls add it first, so keep each
        // method's order as it is if the server turns out to depend on position.
        request.addProperty(apiKeyInfo);

        SoapObject response = null;
        // The school endpoint is stored at runtime under "schoolServiceURLKey", so this method
        // only works after some other part of the app has saved it. The lookup runs outside the
        // try block, so a null context throws to the caller instead of returning null.
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String schoolServiceURL = settings.getString("schoolServiceURLKey", "");
        try
        {
            // callWebService already catches every exception and returns null, so this catch only
            // matters for errors thrown before the network call.
            response = callWebService(SOAP_ACTION, request, schoolServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Null means a transport error, a timeout, a SOAP fault or an unreadable reply. Callers
        // cannot tell these cases apart from the return value alone.
        return response;

    }


    /**
     * Fetches the question set of one online examination for a user and enrollment, sending
     * UserID, StudentEnrollmentID and OnlineExaminationID as integers, then the key. The result is
     * the raw response body or null, and parsing the questions out of it is left to the caller.
     */
    public static SoapObject GetStudentOnlineExaminationsQuestions(Context context, int UserID, int StudentEnrollmentID, int OnlineExaminationID)
    {
        final String METHOD_NAME = "GET_StudentOnlineExaminations_Questions_New";
        final String SOAP_ACTION = namespace + "GET_StudentOnlineExaminations_Questions_New";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);
        PropertyInfo userIDInfo = new PropertyInfo();
        userIDInfo.namespace = namespace;
        userIDInfo.setName("UserID");
        userIDInfo.setValue(UserID);
        userIDInfo.setType(Integer.class);
        request.addProperty(userIDInfo);

        PropertyInfo studentEnrollmentIDInfo = new PropertyInfo();
        studentEnrollmentIDInfo.namespace = namespace;
        studentEnrollmentIDInfo.setName("StudentEnrollmentID");
        studentEnrollmentIDInfo.setValue(StudentEnrollmentID);
        studentEnrollmentIDInfo.setType(Integer.class);
        request.addProperty(studentEnrollmentIDInfo);

        PropertyInfo onlineExamId = new PropertyInfo();
        onlineExamId.namespace = namespace;
        onlineExamId.setName("OnlineExaminationID");
        onlineExamId.setValue(OnlineExaminationID);
        onlineExamId.setType(Integer.class);
        // The exam id goes third, after the user and enrollment ids, which matches the parameter
        // order in the method signature.
        request.addProperty(onlineExamId);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(accesToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        SoapObject response = null;
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String schoolServiceURL = settings.getString("schoolServiceURLKey", "");
        try
        {
            response = callWebService(SOAP_ACTION, request, schoolServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Submits a student's answers for one examination to the school service. The answers travel as
     * one pre-serialized string, and IsFinished is forwarded as an integer without being checked.
     * Callers can therefore send partial saves and a final submission through the same method by
     * changing only that flag.
     */
    public static SoapObject SaveOnlineExaminationAnswers(Context context, int UserID, String answersjson, int OnlineExaminationID, int StudentEnrollmentID, int IsFinished)
    {
        final String METHOD_NAME = "Save_OnlineExaminationAnswers_New";
        final String SOAP_ACTION = namespace + "Save_OnlineExaminationAnswers_New";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);
        PropertyInfo userIDInfo = new PropertyInfo();
        userIDInfo.namespace = namespace;
        userIDInfo.setName("UserID");
        userIDInfo.setValue(UserID);
        userIDInfo.setType(Integer.class);
        request.addProperty(userIDInfo);

        PropertyInfo answersjsonInfo = new PropertyInfo();
        answersjsonInfo.namespace = namespace;
        answersjsonInfo.setName("answersjson");
        // The caller must already have serialized the answers. The string is sent as is, without
        // validation or escaping beyond what the SOAP serializer applies, so its format is
        // whatever the server parses.
        answersjsonInfo.setValue(answersjson);
        answersjsonInfo.setType(String.class);
        request.addProperty(answersjsonInfo);

        PropertyInfo onlineExamId = new PropertyInfo();
        onlineExamId.namespace = namespace;
        onlineExamId.setName("OnlineExaminationID");
        onlineExamId.setValue(OnlineExaminationID);
        onlineExamId.setType(Integer.class);
        request.addProperty(onlineExamId);

        PropertyInfo studentEnrollmentIDInfo = new PropertyInfo();
        studentEnrollmentIDInfo.namespace = namespace;
        studentEnrollmentIDInfo.setName("StudentEnrollmentID");
        studentEnrollmentIDInfo.setValue(StudentEnrollmentID);
        studentEnrollmentIDInfo.setType(Integer.class);
        request.addProperty(studentEnrollmentIDInfo);

        PropertyInfo isFinishedInfo = new PropertyInfo();
        isFinishedInfo.namespace = namespace;
        isFinishedInfo.setName("IsFinished");
        // Passed straight through as an Integer. Any int value reaches the server, so the caller
        // is responsible for sending only the values the server understands.
        isFinishedInfo.setValue(IsFinished);
        isFinishedInfo.setType(Integer.class);
        request.addProperty(isFinishedInfo);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(accesToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        SoapObject response = null;
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String schoolServiceURL = settings.getString("schoolServiceURLKey", "");
        try
        {
            response = callWebService(SOAP_ACTION, request, schoolServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Retrieves a student's saved answers for one examination. Unlike the other exam calls, it
     * sends no UserID, only enrollment, exam id and the key.
     */
    public static SoapObject GetStudentOnlineExaminationsAnswers(Context context, int StudentEnrollmentID, int OnlineExaminationID)
    {
        final String METHOD_NAME = "GET_StudentOnlineExaminations_Answers";
        final String SOAP_ACTION = namespace + "GET_StudentOnlineExaminations_Answers";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo studentEnrollmentIDInfo = new PropertyInfo();
        studentEnrollmentIDInfo.namespace = namespace;
        studentEnrollmentIDInfo.setName("StudentEnrollmentID");
        studentEnrollmentIDInfo.setValue(StudentEnrollmentID);
        studentEnrollmentIDInfo.setType(Integer.class);
        request.addProperty(studentEnrollmentIDInfo);

        PropertyInfo onlineExamId = new PropertyInfo();
        onlineExamId.namespace = namespace;
        onlineExamId.setName("OnlineExaminationID");
        onlineExamId.setValue(OnlineExaminationID);
        onlineExamId.setType(Integer.class);
        request.addProperty(onlineExamId);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(accesToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        SoapObject response = null;
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String schoolServiceURL = settings.getString("schoolServiceURLKey", "");
        try
        {
            response = callWebService(SOAP_ACTION, request, schoolServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Fetches the syllabus attached to one online examination, identified only by its id plus the
     * school API key, and returns the raw response or null.
     */
    public static SoapObject GetOnlineExaminationSyllabus(Context context, int OnlineExaminationID)
    {
        final String METHOD_NAME = "GET_OnlineExaminationSyllabus";
        final String SOAP_ACTION = namespace + "GET_OnlineExaminationSyllabus";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);
        PropertyInfo onlineExaminationIDInfo = new PropertyInfo();
        onlineExaminationIDInfo.namespace = namespace;
        onlineExaminationIDInfo.setName("OnlineExaminationID");
        onlineExaminationIDInfo.setValue(OnlineExaminationID);
        onlineExaminationIDInfo.setType(Integer.class);
        request.addProperty(onlineExaminationIDInfo);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(accesToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        SoapObject response = null;
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String schoolServiceURL = settings.getString("schoolServiceURLKey", "");
        try
        {
            response = callWebService(SOAP_ACTION, request, schoolServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Requests a student's learning details for an academic year from the school service. It
     * builds the same request shape as GetStudentOnlineExaminations and differs only in the SOAP
     * method name.
     */
    public static SoapObject GetStudentDetailsLearning(Context context, int StudentEnrollmentID, int AcademicYearID)
    {
        final String METHOD_NAME = "GetStudentDetails_Learning";
        final String SOAP_ACTION = namespace + "GetStudentDetails_Learning";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);
        PropertyInfo studentEnrollmentIDInfo = new PropertyInfo();
        studentEnrollmentIDInfo.namespace = namespace;
        studentEnrollmentIDInfo.setName("StudentEnrollmentID");
        studentEnrollmentIDInfo.setValue(StudentEnrollmentID);
        studentEnrollmentIDInfo.setType(Integer.class);
        request.addProperty(studentEnrollmentIDInfo);

        PropertyInfo acdemicYearPI = new PropertyInfo();
        acdemicYearPI.namespace = namespace;
        acdemicYearPI.setName("AcademicYearID");
        acdemicYearPI.setValue(AcademicYearID);
        acdemicYearPI.setType(Integer.class);
        request.addProperty(acdemicYearPI);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(accesToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        SoapObject response = null;
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String schoolServiceURL = settings.getString("schoolServiceURLKey", "");
        try
        {
            response = callWebService(SOAP_ACTION, request, schoolServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;

    }


    /**
     * Requests a student's fee details for one fee account. It sends four integer ids in the order
     * enrollment, academic year, class and fee account, then the key. The first parameter is named
     * enrollmentID here but is sent under the server name StudentEnrollmentID.
     */
    public static SoapObject GetFeeDueDetailsNew(Context context, int enrollmentID, int AcademicYearID, int ClassID, int FeeAccountID)
    {
        final String METHOD_NAME = "Get_StudentFee_FeeAccountwise_New";
        final String SOAP_ACTION = namespace + "Get_StudentFee_FeeAccountwise_New";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);
        PropertyInfo enrollmentId = new PropertyInfo();
        enrollmentId.namespace = namespace;
        enrollmentId.setName("StudentEnrollmentID");
        enrollmentId.setValue(enrollmentID);
        enrollmentId.setType(Integer.class);
        request.addProperty(enrollmentId);

        PropertyInfo acdYearId = new PropertyInfo();
        acdYearId.namespace = namespace;
        acdYearId.setName("AcademicYearID");
        acdYearId.setValue(AcademicYearID);
        acdYearId.setType(Integer.class);
        request.addProperty(acdYearId);

        PropertyInfo classIDInfo = new PropertyInfo();
        classIDInfo.namespace = namespace;
        classIDInfo.setName("ClassID");
        classIDInfo.setValue(ClassID);
        classIDInfo.setType(Integer.class);
        request.addProperty(classIDInfo);

        PropertyInfo FeeAccID = new PropertyInfo();
        FeeAccID.namespace = namespace;
        FeeAccID.setName("FeeAccountID");
        FeeAccID.setValue(FeeAccountID);
        FeeAccID.setType(Integer.class);
        request.addProperty(FeeAccID);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(accesToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        SoapObject response = null;
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String schoolServiceURL = settings.getString("schoolServiceURLKey", "");
        try
        {
            response = callWebService(SOAP_ACTION, request, schoolServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Loads the settings of one branch from the school service, keyed by BranchID, with the school
     * API key appended. Like the others, it returns the raw body or null.
     */
    public static SoapObject GetBranchSettings(Context context, int BranchID)
    {
        final String METHOD_NAME = "Get_BranchSettings";
        final String SOAP_ACTION = namespace + "Get_BranchSettings";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);
        PropertyInfo branchID = new PropertyInfo();
        branchID.namespace = namespace;
        branchID.setName("BranchID");
        branchID.setValue(BranchID);
        branchID.setType(Integer.class);
        request.addProperty(branchID);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(accesToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        SoapObject response = null;
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String schoolServiceURL = settings.getString("schoolServiceURLKey", "");
        try
        {
            response = callWebService(SOAP_ACTION, request, schoolServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Looks up enquiry registrations for a mobile number on the enquiry service. The number is
     * sent as a string exactly as given, so any formatting or country prefix must already be
     * applied by the caller.
     */
    public static SoapObject getEnquiryRegistrations(Context context, String MobileNo)
    {
        final String METHOD_NAME = "Get_EnquiryRegistrationByMobile";
        final String SOAP_ACTION = namespace + "Get_EnquiryRegistrationByMobile";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        // Enquiry calls put the key first and use enquiryAccessToken, not accesToken, because they
        // go to a different server.
        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(enquiryAccessToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        PropertyInfo mobileNoInfo = new PropertyInfo();
        mobileNoInfo.namespace = namespace;
        mobileNoInfo.setName("MobileNo");
        mobileNoInfo.setValue(MobileNo);
        mobileNoInfo.setType(String.class);
        request.addProperty(mobileNoInfo);

        PropertyInfo organisationIDInfo = new PropertyInfo();
        organisationIDInfo.namespace = namespace;
        organisationIDInfo.setName("OrganisationID");
        organisationIDInfo.setValue(context.getResources().getInteger(R.integer.enquiry_organisation_id));
        organisationIDInfo.setType(Integer.class);
        request.addProperty(organisationIDInfo);


        SoapObject response = null;
        try
        {
            // The enquiry endpoint comes from a compiled string resource rather than from
            // preferences. It is read inside the try, so a failed resource lookup is caught and
            // yields null.
            String enquiryServiceURL = context.getResources().getString(R.string.enquiry_service_url);
            response = callWebService(SOAP_ACTION, request, enquiryServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Registers a new enquiry with the name, mobile number and device details given by the caller,
     * all sent as strings. Null arguments are not filtered here, so how they are serialized is
     * left to ksoap2.
     */
    public static SoapObject saveEnquiryRegistrations(Context context, String name, String mno, String device_type, String device_id, String device_token)
    {
        final String METHOD_NAME = "Save_EnquiryRegistrations";
        final String SOAP_ACTION = namespace + "Save_EnquiryRegistrations";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(enquiryAccessToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        PropertyInfo nameInfo = new PropertyInfo();
        nameInfo.namespace = namespace;
        nameInfo.setName("Name");
        nameInfo.setValue(name);
        nameInfo.setType(String.class);
        request.addProperty(nameInfo);

        PropertyInfo mobileNoInfo = new PropertyInfo();
        mobileNoInfo.namespace = namespace;
        mobileNoInfo.setName("MobileNo");
        mobileNoInfo.setValue(mno);
        mobileNoInfo.setType(String.class);
        request.addProperty(mobileNoInfo);

        PropertyInfo organisationIDInfo = new PropertyInfo();
        organisationIDInfo.namespace = namespace;
        organisationIDInfo.setName("OrganisationID");
        organisationIDInfo.setValue(context.getResources().getInteger(R.integer.enquiry_organisation_id));
        organisationIDInfo.setType(Integer.class);
        request.addProperty(organisationIDInfo);

        PropertyInfo deviceTypeInfo = new PropertyInfo();
        deviceTypeInfo.namespace = namespace;
        deviceTypeInfo.setName("device_type");
        deviceTypeInfo.setValue(device_type);
        deviceTypeInfo.setType(String.class);
        request.addProperty(deviceTypeInfo);

        PropertyInfo deviceIdInfo = new PropertyInfo();
        deviceIdInfo.namespace = namespace;
        deviceIdInfo.setName("device_id");
        deviceIdInfo.setValue(device_id);
        deviceIdInfo.setType(String.class);
        request.addProperty(deviceIdInfo);

        PropertyInfo deviceTokenInfo = new PropertyInfo();
        deviceTokenInfo.namespace = namespace;
        deviceTokenInfo.setName("device_token");
        deviceTokenInfo.setValue(device_token);
        deviceTokenInfo.setType(String.class);
        request.addProperty(deviceTokenInfo);


        SoapObject response = null;
        try
        {
            String enquiryServiceURL = context.getResources().getString(R.string.enquiry_service_url);
            response = callWebService(SOAP_ACTION, request, enquiryServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Fetches the enquiry details recorded for a mobile number. It sends the same parameters as
     * getEnquiryRegistrations and differs only in the SOAP method name.
     */
    public static SoapObject getEnquiryDetails(Context context, String MobileNo)
    {
        final String METHOD_NAME = "GetEnquiryDetails_App";
        final String SOAP_ACTION = namespace + "GetEnquiryDetails_App";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(enquiryAccessToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        PropertyInfo mobileNoInfo = new PropertyInfo();
        mobileNoInfo.namespace = namespace;
        mobileNoInfo.setName("MobileNo");
        mobileNoInfo.setValue(MobileNo);
        mobileNoInfo.setType(String.class);
        request.addProperty(mobileNoInfo);

        PropertyInfo organisationIDInfo = new PropertyInfo();
        organisationIDInfo.namespace = namespace;
        organisationIDInfo.setName("OrganisationID");
        organisationIDInfo.setValue(context.getResources().getInteger(R.integer.enquiry_organisation_id));
        organisationIDInfo.setType(Integer.class);
        request.addProperty(organisationIDInfo);


        SoapObject response = null;
        try
        {
            String enquiryServiceURL = context.getResources().getString(R.string.enquiry_service_url);
            response = callWebService(SOAP_ACTION, request, enquiryServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Asks the enquiry service to resend the one-time code for a mobile number. The method only
     * forwards the request and does not limit how often it can be called, so any throttling must
     * happen in the caller or on the server.
     */
    public static SoapObject resendOTP(Context context, String MobileNo)
    {
        final String METHOD_NAME = "Get_ResendOTP_EnquiryRegistration";
        final String SOAP_ACTION = namespace + "Get_ResendOTP_EnquiryRegistration";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(enquiryAccessToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        PropertyInfo mobileNoInfo = new PropertyInfo();
        mobileNoInfo.namespace = namespace;
        mobileNoInfo.setName("MobileNo");
        mobileNoInfo.setValue(MobileNo);
        mobileNoInfo.setType(String.class);
        request.addProperty(mobileNoInfo);

        PropertyInfo organisationIDInfo = new PropertyInfo();
        organisationIDInfo.namespace = namespace;
        organisationIDInfo.setName("OrganisationID");
        organisationIDInfo.setValue(context.getResources().getInteger(R.integer.enquiry_organisation_id));
        organisationIDInfo.setType(Integer.class);
        request.addProperty(organisationIDInfo);


        SoapObject response = null;
        try
        {
            String enquiryServiceURL = context.getResources().getString(R.string.enquiry_service_url);
            response = callWebService(SOAP_ACTION, request, enquiryServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Tells the enquiry service to update the validation status of a mobile number. Nothing here
     * checks a one-time code first, so any such check must happen before this is called.
     */
    public static SoapObject updateMobileValidateStatus(Context context, String MobileNo)
    {
        final String METHOD_NAME = "UpdateMobileValidateStatus";
        final String SOAP_ACTION = namespace + "UpdateMobileValidateStatus";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(enquiryAccessToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        PropertyInfo mobileNoInfo = new PropertyInfo();
        mobileNoInfo.namespace = namespace;
        mobileNoInfo.setName("MobileNo");
        mobileNoInfo.setValue(MobileNo);
        mobileNoInfo.setType(String.class);
        request.addProperty(mobileNoInfo);

        PropertyInfo organisationIDInfo = new PropertyInfo();
        organisationIDInfo.namespace = namespace;
        organisationIDInfo.setName("OrganisationID");
        organisationIDInfo.setValue(context.getResources().getInteger(R.integer.enquiry_organisation_id));
        organisationIDInfo.setType(Integer.class);
        request.addProperty(organisationIDInfo);


        SoapObject response = null;
        try
        {
            String enquiryServiceURL = context.getResources().getString(R.string.enquiry_service_url);
            response = callWebService(SOAP_ACTION, request, enquiryServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Fetches pre-admission announcements for a mobile number, filtered by a type id that the
     * caller passes as a string.
     */
    public static SoapObject getEnquiryAnnouncements(Context context, String MobileNo, String AnnnouncementTypeID)
    {
        final String METHOD_NAME = "Get_PreAdmissionAnnouncements";
        final String SOAP_ACTION = namespace + "Get_PreAdmissionAnnouncements";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(enquiryAccessToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        PropertyInfo mobileNoInfo = new PropertyInfo();
        mobileNoInfo.namespace = namespace;
        mobileNoInfo.setName("MobileNo");
        mobileNoInfo.setValue(MobileNo);
        mobileNoInfo.setType(String.class);
        request.addProperty(mobileNoInfo);

        PropertyInfo typeInfo = new PropertyInfo();
        typeInfo.namespace = namespace;
        typeInfo.setName("Type");
        // The type id is sent as a String under the server name "Type", not as an integer, so its
        // text must be exactly what the server compares against.
        typeInfo.setValue(AnnnouncementTypeID);
        typeInfo.setType(String.class);
        request.addProperty(typeInfo);

        PropertyInfo organisationIDInfo = new PropertyInfo();
        organisationIDInfo.namespace = namespace;
        organisationIDInfo.setName("OrganisationID");
        organisationIDInfo.setValue(context.getResources().getInteger(R.integer.enquiry_organisation_id));
        organisationIDInfo.setType(Integer.class);
        request.addProperty(organisationIDInfo);


        SoapObject response = null;
        try
        {
            String enquiryServiceURL = context.getResources().getString(R.string.enquiry_service_url);
            response = callWebService(SOAP_ACTION, request, enquiryServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Lists the files attached to one pre-admission announcement, identified by an integer id.
     * Unlike the other enquiry calls, it sends no mobile number.
     */
    public static SoapObject getEnquiryAnnouncementsFilesById(Context context, int PreAdmissionAnnouncementID)
    {
        final String METHOD_NAME = "Get_PreAdmissionAnnouncementFilesByID";
        final String SOAP_ACTION = namespace + "Get_PreAdmissionAnnouncementFilesByID";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(enquiryAccessToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        PropertyInfo preAdmissionAnnouncementIDInfo = new PropertyInfo();
        preAdmissionAnnouncementIDInfo.namespace = namespace;
        preAdmissionAnnouncementIDInfo.setName("PreAdmissionAnnouncementID");
        preAdmissionAnnouncementIDInfo.setValue(PreAdmissionAnnouncementID);
        preAdmissionAnnouncementIDInfo.setType(Integer.class);
        request.addProperty(preAdmissionAnnouncementIDInfo);


        SoapObject response = null;
        try
        {
            String enquiryServiceURL = context.getResources().getString(R.string.enquiry_service_url);
            response = callWebService(SOAP_ACTION, request, enquiryServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Asks the enquiry service to start an online payment for an application. It sends the branch,
     * year, class, query, application flag and application form ids as integers, and the amount
     * last as a string. ApplnID is sent under the server name ApplicationFormID.
     */
    public static SoapObject PayOnline(Context context, int branchID, int academicYearID, int classID, String amount, int queryID, int isAppln, int ApplnID)
    {
        final String METHOD_NAME = "PayOnline_Appln";
        final String SOAP_ACTION = namespace + "PayOnline_Appln";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(enquiryAccessToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        PropertyInfo organisationIDInfo = new PropertyInfo();
        organisationIDInfo.namespace = namespace;
        organisationIDInfo.setName("OrganisationID");
        organisationIDInfo.setValue(context.getResources().getInteger(R.integer.enquiry_organisation_id));
        organisationIDInfo.setType(Integer.class);
        request.addProperty(organisationIDInfo);

        PropertyInfo branchIDInfo = new PropertyInfo();
        branchIDInfo.namespace = namespace;
        branchIDInfo.setName("BranchID");
        branchIDInfo.setValue(branchID);
        branchIDInfo.setType(Integer.class);
        request.addProperty(branchIDInfo);

        PropertyInfo academicYearIDInfo = new PropertyInfo();
        academicYearIDInfo.namespace = namespace;
        academicYearIDInfo.setName("AcademicYearID");
        academicYearIDInfo.setValue(academicYearID);
        academicYearIDInfo.setType(Integer.class);
        request.addProperty(academicYearIDInfo);

        PropertyInfo classIDInfo = new PropertyInfo();
        classIDInfo.namespace = namespace;
        classIDInfo.setName("ClassID");
        classIDInfo.setValue(classID);
        classIDInfo.setType(Integer.class);
        request.addProperty(classIDInfo);

        PropertyInfo queryIDInfo = new PropertyInfo();
        queryIDInfo.namespace = namespace;
        queryIDInfo.setName("QueryID");
        queryIDInfo.setValue(queryID);
        queryIDInfo.setType(Integer.class);
        request.addProperty(queryIDInfo);

        PropertyInfo isApplnInfo = new PropertyInfo();
        isApplnInfo.namespace = namespace;
        isApplnInfo.setName("IsAppln");
        isApplnInfo.setValue(isAppln);
        isApplnInfo.setType(Integer.class);
        request.addProperty(isApplnInfo);

        PropertyInfo applicationFormIDInfo = new PropertyInfo();
        applicationFormIDInfo.namespace = namespace;
        applicationFormIDInfo.setName("ApplicationFormID");
        applicationFormIDInfo.setValue(ApplnID);
        applicationFormIDInfo.setType(Integer.class);
        request.addProperty(applicationFormIDInfo);

        PropertyInfo amountInfo = new PropertyInfo();
        amountInfo.namespace = namespace;
        amountInfo.setName("Amount");
        // The amount stays a String and is sent verbatim, so its decimal format is whatever the
        // caller produced. This method neither parses nor rounds it.
        amountInfo.setValue(amount);
        amountInfo.setType(String.class);
        request.addProperty(amountInfo);


        SoapObject response = null;
        try
        {
            String enquiryServiceURL = context.getResources().getString(R.string.enquiry_service_url);
            response = callWebService(SOAP_ACTION, request, enquiryServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Loads the master lists used to build the enquiry form, sending only the key and organisation
     * parameter.
     */
    public static SoapObject getEnquiryMasters(Context context)
    {
        final String METHOD_NAME = "GetMastersForEnquiry_New";
        final String SOAP_ACTION = namespace + "GetMastersForEnquiry_New";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(enquiryAccessToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        PropertyInfo organisationIDInfo = new PropertyInfo();
        organisationIDInfo.namespace = namespace;
        organisationIDInfo.setName("OrganisationID");
        organisationIDInfo.setValue(context.getResources().getInteger(R.integer.enquiry_organisation_id));
        organisationIDInfo.setType(Integer.class);
        request.addProperty(organisationIDInfo);

        SoapObject response = null;
        try
        {
            String enquiryServiceURL = context.getResources().getString(R.string.enquiry_service_url);
            response = callWebService(SOAP_ACTION, request, enquiryServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Loads the classes a branch offers for enquiries, with the branch id added after the key and
     * organisation parameter.
     */
    public static SoapObject getBranchClassesForEnquiry(Context context, int branchID)
    {
        final String METHOD_NAME = "GetBranchClassesForEnquiry";
        final String SOAP_ACTION = namespace + "GetBranchClassesForEnquiry";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(enquiryAccessToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        PropertyInfo organisationIDInfo = new PropertyInfo();
        organisationIDInfo.namespace = namespace;
        organisationIDInfo.setName("OrganisationID");
        organisationIDInfo.setValue(context.getResources().getInteger(R.integer.enquiry_organisation_id));
        organisationIDInfo.setType(Integer.class);
        request.addProperty(organisationIDInfo);

        PropertyInfo branchIDInfo = new PropertyInfo();
        branchIDInfo.namespace = namespace;
        branchIDInfo.setName("BranchID");
        branchIDInfo.setValue(branchID);
        branchIDInfo.setType(Integer.class);
        request.addProperty(branchIDInfo);

        SoapObject response = null;
        try
        {
            String enquiryServiceURL = context.getResources().getString(R.string.enquiry_service_url);
            response = callWebService(SOAP_ACTION, request, enquiryServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Submits a filled-in enquiry form as one JSON object. The object is turned into text here, so
     * a null jsonStr throws a NullPointerException out of this method before any request is sent.
     */
    public static SoapObject saveEnquiryDetails(Context context, JSONObject jsonStr)
    {
        final String METHOD_NAME = "SaveEnquiry_Parent";
        final String SOAP_ACTION = namespace + "SaveEnquiry_Parent";

        SoapObject request = new SoapObject(namespace, METHOD_NAME);

        PropertyInfo apiKeyInfo = new PropertyInfo();
        apiKeyInfo.namespace = namespace;
        apiKeyInfo.setName("apikey");
        apiKeyInfo.setValue(enquiryAccessToken);
        apiKeyInfo.setType(String.class);
        request.addProperty(apiKeyInfo);

        PropertyInfo jsonStrInfo = new PropertyInfo();
        jsonStrInfo.namespace = namespace;
        jsonStrInfo.setName("JsonStr");
        // JSONObject.toString() produces compact JSON. The whole form travels as one string
        // parameter named JsonStr.
        jsonStrInfo.setValue(jsonStr.toString());
        jsonStrInfo.setType(String.class);
        request.addProperty(jsonStrInfo);

        // Logs the full serialized form at error level under the literal tag "TAG", not the
        // class's TAG field.
        Log.e("TAG","SaveEnquiry_Parent Request========="+ jsonStr.toString());

        SoapObject response = null;
        try
        {
            String enquiryServiceURL = context.getResources().getString(R.string.enquiry_service_url);
            response = callWebService(SOAP_ACTION, request, enquiryServiceURL);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Performs the actual SOAP 1.1 round trip for every public method. It wraps the request in a
     * serialization envelope, posts it to url with the given SOAPAction, and returns the body only
     * when it is not a fault. Any exception is caught and printed, so the method never throws and
     * returns null on every failure path.
     */
    private static SoapObject callWebService(String soapAction, SoapObject request,
                                             String url)
    {
        SoapObject responseObject = null;
        try
        {
            // SOAP 1.1 is chosen to match the SOAPAction header style used by every caller.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // The dotNet flag switches ksoap2's serialization to the conventions expected by
            // .NET-style web services. Clearing it can change how parameters are qualified and
            // make the server stop recognising them.
            envelope.dotNet = true;
            // bodyOut is set directly as well as through setOutputSoapObject, so the envelope body
            // is the request in either case.
            envelope.bodyOut = request;
            envelope.encodingStyle = SoapSerializationEnvelope.XSD;
            // The timeout is in milliseconds, so 120000 means a stalled server can block the
            // calling thread for up to two minutes before the call fails and null is returned.
            HttpTransportSE transport = new HttpTransportSE(url, 120000);
            // Debug mode makes the transport keep copies of the raw request and response text,
            // which can help when checking what was sent.
            transport.debug = true;
            // This call blocks on network I/O. On Android's main thread the platform throws, which
            // the catch below turns into a null result.
            transport.call(soapAction, envelope);

            // A SOAP fault leaves the response null
            if (envelope.bodyIn instanceof SoapFault)
            {
                String faultString = ((SoapFault) envelope.bodyIn).faultstring;
            } else
            {
                // This cast assumes any non-fault body is a SoapObject. A primitive body would
                // throw a ClassCastException here, which is caught and also ends as null.
                responseObject = (SoapObject) envelope.bodyIn;
            }

        } catch (Exception e)
        {
            // Transport, parsing and cast errors are only printed and then dropped, so callers
            // learn of them only through the null return.
            e.printStackTrace();
        }

        // Stays null unless the cast above succeeded.
        return responseObject;
    }

}
