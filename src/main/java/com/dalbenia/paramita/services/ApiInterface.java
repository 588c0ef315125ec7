/*
 * Declares the REST endpoints for Retrofit against the base URL that ApiClient.getClient1 sets.
 * GET calls send arguments as query values and return Gson-built models; POST calls are
 * form-encoded and return the raw body as a String through the scalars converter. A method only
 * builds a Call: nothing is sent until the caller runs execute or enqueue, and each Call runs
 * once.
 */
package com.dalbenia.paramita.services;

import com.dalbenia.paramita.model.AnnouncementDetailModel;
import com.dalbenia.paramita.model.Commdatum;
import com.dalbenia.paramita.model.DigitalDocumentModel;
import com.dalbenia.paramita.model.MenuModelClass;
import com.dalbenia.paramita.model.ModuleModelClass;
import com.dalbenia.paramita.model.OnlineZoomClassesModel;
import com.dalbenia.paramita.model.SchoolContentResourceCountsModel;
import com.dalbenia.paramita.model.SiblingsModel;
import com.dalbenia.paramita.model.StaffModelClass;
import com.dalbenia.paramita.model.StudentCertificatesModel;
import com.dalbenia.paramita.model.StudentInfoModel;
import com.dalbenia.paramita.model.StudentSpecificDataModel;
import com.dalbenia.paramita.model.ZoomCredentialsModel;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The school's REST service. Every call except ParentLogin carries the school api key.
 */
public interface ApiInterface {

    /**
     * Sends UserName and Password as form fields; the reply is the unparsed response text, left
     * for the caller to interpret.
     */
    @FormUrlEncoded
    @POST("ParentLogin")
    Call<String> ParentLogin(@Field("UserName") String userName, @Field("Password") String password);

    /**
     * Returns modules with nested menus; the ids and LanguageID travel as int query values, so
     * string ids from StudentInfoModel are converted first.
     */
    @GET("GetMenuList")
    Call<ArrayList<ModuleModelClass>> GetMenuList(@Query("OrganisationID") int organisationId, @Query("UserTypeID") int userTypeId,
                                                  @Query("BranchID") int branchId, @Query("LanguageID") int languageId, @Query("apikey") String apikey);

    /**
     * Same query as GetMenuList, but the body is a flat menu list with no module grouping.
     */
    @GET("GetFavouriteMenuList")
    Call<ArrayList<MenuModelClass>> GetFavouriteMenuList(@Query("OrganisationID") int organisationId, @Query("UserTypeID") int userTypeId,
                                                         @Query("BranchID") int branchId, @Query("LanguageID") int languageId, @Query("apikey") String apikey);

    /**
     * This and getSiblings hit the same getSiblingAccounts path with identical string parameters
     * and differ only in the element type Gson builds.
     */
    @GET("getSiblingAccounts")
    Call<ArrayList<StudentInfoModel>> getSiblingAccounts(@Query("StudentEnrollmentID") String studentEnrollmentId, @Query("UserID") String userId,
                                                         @Query("apikey") String apikey);

    @GET("getSiblingAccounts")
    Call<ArrayList<SiblingsModel>> getSiblings(@Query("StudentEnrollmentID") String studentEnrollmentId, @Query("UserID") String userId,
                                               @Query("apikey") String apikey);

    /**
     * Sends user and device details as query values and gets channel lists, inactive menus and
     * currency in one object; StudentEnrollmentID is an int here.
     */
    @GET("GetChannelsAndInActiveMenus")
    Call<StudentSpecificDataModel> GetChannelsAndInActiveMenus(@Query("UserName") String userName, @Query("UserID") String userId,
                                                               @Query("StudentEnrollmentID") int studentEnrollmentId, @Query("DeviceToken") String deviceToken,
                                                               @Query("DeviceType") String deviceType, @Query("DeviceID") String deviceId,
                                                               @Query("DeviceDetails") String deviceDetails, @Query("apikey") String apikey);

    /**
     * Returns count rows for the organisation, year, branch and class given.
     */
    @GET("GetContentCounts")
    Call<ArrayList<SchoolContentResourceCountsModel>> GetContentCounts(@Query("OrganisationID") int organisationId, @Query("AcademicYearID") int academicYearId,
                                                                       @Query("BranchID") int branchId, @Query("ClassID") int classId, @Query("apikey") String apikey);

    /**
     * getHostelAnnouncementMessageByID takes the same parameters and yields the same model from a
     * different path.
     */
    @GET("GetAnnouncementsDetails")
    Call<AnnouncementDetailModel> GetAnnouncementsDetails(@Query("AnnouncementID") int announcementId, @Query("UserID") int userId, @Query("apikey") String apikey);

    @GET("getHostelAnnouncementMessageByID")
    Call<AnnouncementDetailModel> getHostelAnnouncementMessageByID(@Query("AnnouncementID") int announcementId, @Query("UserID") int userId, @Query("apikey") String apikey);

    /**
     * A list, though one key and secret pair is used; an empty list means no credentials came
     * back.
     */
    @GET("GetZoomCredentials")
    Call<ArrayList<ZoomCredentialsModel>> GetZoomCredentials(@Query("OrganisationID") int organisationId, @Query("apikey") String apikey);

    /**
     * Date goes out as the exact string given; Retrofit does no date formatting.
     */
    @GET("GetStudentZoomOnlineClassesByDate")
    Call<ArrayList<OnlineZoomClassesModel>> GetStudentZoomOnlineClassesByDate(@Query("StudentEnrollmentID") int studentEnrollmentId, @Query("AcademicYearID") int academicYearId,
                                                                              @Query("OrganisationID") int organisationId, @Query("Date") String date, @Query("apikey") String apikey);

    @GET("GetStudentCertificates")
    Call<ArrayList<StudentCertificatesModel>> GetStudentCertificates(@Query("StudentEnrollmentID") int studentEnrollmentId, @Query("apikey") String apikey);

    /**
     * Library entries for an organisation, branch and class, each with its attachment list.
     */
    @GET("GetDigitalLibrary")
    Call<ArrayList<DigitalDocumentModel>> GetDigitalLibrary(@Query("OrganisationID") int organisationId, @Query("BranchID") int branchId,
                                                            @Query("ClassID") int classId, @Query("apikey") String apikey);

    @GET("GetStudentStaff")
    Call<ArrayList<StaffModelClass>> GetStudentStaff(@Query("StudentEnrollmentID") int studentEnrollmentId, @Query("apikey") String apikey);

    @GET("GetStudentComments")
    Call<ArrayList<Commdatum>> GetStudentComments(@Query("StudentEnrollmentID") int studentEnrollmentId, @Query("apikey") String apikey);

    /**
     * FieldMap sends each map entry as a form field exactly as given, so keys must match the
     * server's field names and any apikey must be inside the map; a null key or value makes
     * Retrofit throw when building the request.
     */
    @FormUrlEncoded
    @POST("TrackSchoolStoreOrder")
    Call<String> TrackSchoolStoreOrder(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SaveOnlineClassJoinedUsers")
    Call<String> SaveOnlineClassJoinedUsers(@FieldMap HashMap<String, String> params);

    /**
     * Fourteen form fields; each channel set is one string, so the caller joins names into a
     * single value, and a null argument is left out of the form.
     */
    @FormUrlEncoded
    @POST("SaveSubscribedChannels")
    Call<String> SaveSubscribedChannels(@Field("UserName") String userName, @Field("UserID") String userId, @Field("StudentEnrollmentID") int studentEnrollmentId,
                                        @Field("AblyDeviceID") String ablyDeviceId, @Field("DeviceID") String deviceId, @Field("DeviceType") String deviceType,
                                        @Field("DeviceToken") String deviceToken, @Field("OrganisationID") int organisationId, @Field("PackageName") String packageName,
                                        @Field("AblyApiKey") String ablyApiKey, @Field("DeviceName") String deviceName, @Field("SubscribedChannels") String subscribedChannels,
                                        @Field("UnSubscribedChannels") String unsubscribedChannels, @Field("apikey") String apikey);

    /**
     * UserID and StudentEnrollmentID go as ints; the token argument fills DeviceToken.
     */
    @FormUrlEncoded
    @POST("LogoutStudent")
    Call<String> LogoutStudent(@Field("UserID") int userId, @Field("StudentEnrollmentID") int studentEnrollmentId, @Field("DeviceToken") String regId,
                               @Field("apikey") String apikey);

    @FormUrlEncoded
    @POST("SendExceptionMail")
    Call<String> SendExceptionMail(@FieldMap HashMap<String, String> params);

    /**
     * SaveLinkViewLog, SaveNoteViewLog, SaveVideoViewLog and SaveFileViewLog share one shape: a
     * field map posted to its own path, with raw text back.
     */
    @FormUrlEncoded
    @POST("SaveLinkViewLog")
    Call<String> SaveLinkViewLog(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SaveNoteViewLog")
    Call<String> SaveNoteViewLog(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SaveVideoViewLog")
    Call<String> SaveVideoViewLog(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("SaveFileViewLog")
    Call<String> SaveFileViewLog(@FieldMap HashMap<String, String> params);
}
