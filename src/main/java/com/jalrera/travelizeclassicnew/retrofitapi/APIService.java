/*
 * Declares every HTTP call the app makes, as a Retrofit interface that Retrofit turns into a
 * proxy. Every method uses the relative path ".", so each request goes to the base URL given to
 * Retrofit, as ApiUtils.getAPIService does. The endpoint is therefore chosen by that URL and not
 * by this interface. Most calls send form fields, and the string in each @Field is the exact key
 * the server receives. The others send a JSON body, either built by Gson from a map or string, or
 * passed in as a ready RequestBody. Calls typed ResponseBody return the raw body for the caller to
 * parse. The rest are parsed into model classes by the Gson converter that RetrofitClient
 * registers.
 */
package com.jalrera.travelizeclassicnew.retrofitapi;

import androidx.annotation.Keep;

import com.jalrera.travelizeclassicnew.model.CitiesDataModel;
import com.jalrera.travelizeclassicnew.model.ClaimListRespModel;
import com.jalrera.travelizeclassicnew.model.ClaimModeOfTravelResModel;
import com.jalrera.travelizeclassicnew.model.ClaimMonthlyModel;
import com.jalrera.travelizeclassicnew.model.ClaimsVisitDetailsModel;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.model.CustomerModel;
import com.jalrera.travelizeclassicnew.model.JaldiLeadsModel;
import com.jalrera.travelizeclassicnew.model.LeadHistoryModel;
import com.jalrera.travelizeclassicnew.model.LeaveModel;
import com.jalrera.travelizeclassicnew.model.LeaveTypeModel;
import com.jalrera.travelizeclassicnew.model.MeetingModel;
import com.jalrera.travelizeclassicnew.model.ModeOfTravelModel;
import com.jalrera.travelizeclassicnew.model.ModeOfTravelResModel;
import com.jalrera.travelizeclassicnew.model.ProductsModel;
import com.jalrera.travelizeclassicnew.model.ReimburseResModel;
import com.jalrera.travelizeclassicnew.model.StatusModel;
import com.jalrera.travelizeclassicnew.model.SubscriptionModel;
import com.jalrera.travelizeclassicnew.model.VisitByDateModel;
import com.jalrera.travelizeclassicnew.model.dbModels.PurposeListResModel;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Keep
public interface APIService {

    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> PostToUpdateMOT(@Field("ModeOfTravel") String modeOfTravel, @Field("MeetingID") String MeetingID);

    /**
     * A GET with no parameters, so the base URL alone decides what comes back; Gson parses the
     * JSON straight into CitiesDataModel.
     */
    @GET(".")
    Call<CitiesDataModel> postToGetTheClaimsCitiesList();

    /**
     * Only the Gson converter is registered, so this String is written as a JSON string literal,
     * quotes included, with the converter's JSON media type.
     */
    @POST(".")
    Call<StatusModel> postToGetTheStatus(@Body String contentType);

    @GET(".")
    Call<ModeOfTravelResModel> callToGetModeOfTravelList();

    @POST(".")
    Call<LeaveTypeModel> postToGetTheLeaveTypeList(@Body String contentType);

    /**
     * Gson serializes the map into one flat JSON object whose values are all strings, and the
     * header sets the JSON content type.
     */
    @Headers("Content-Type:application/json")
    @POST(".")
    Call<ClaimsVisitDetailsModel> postToGetTheClaimsVisitDetails(@Body HashMap<String, String> params);

    @Headers("Content-Type:application/json")
    @POST(".")
    Call<VisitByDateModel> postToGetTheVisitByDateForClaims(@Body HashMap<String, String> params);

    /**
     * A GET whose arguments all become URL query parameters, so the message text and the username
     * and password values travel in the URL itself. Retrofit encodes each value, and a null
     * argument drops its parameter.
     */
    @GET(".")
    Call<ResponseBody> getReqToSendSms(@Query(value = "username") String userName, @Query(value = "password") String password, @Query(value = "source") String source, @Query(value = "dmobile") String DestinationMobile, @Query(value = "message") String message_text, @Query(value = "recipient") String recipient, @Query(value = "messagetype") String messagetype, @Query(value = "messagedata") String messagedata, @Query(value = "originator") String originator, @Query(value = "serviceprovider") String serviceprovider, @Query(value = "responseformat") String responseformat);

    /**
     * Keys are sent with the exact case written here: this call sends UserId, while
     * postReqToGetReimburseList sends UserID. When editing a call, copy the key from that call,
     * not from a neighbouring one.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ClaimListRespModel> postReqToGetClaimList(@Field("UserId") String userID, @Field("FromDate") String FromDate, @Field("ToDate") String ToDate);

    @FormUrlEncoded
    @POST(".")
    Call<PurposeListResModel> postToGetThePurposeList(@Field("SubscriptionID") String SubscriptionID);

    @FormUrlEncoded
    @POST(".")
    Call<ReimburseResModel> postReqToGetReimburseList(@Field("UserID") String userID, @Field("FromDate") String FromDate, @Field("ToDate") String ToDate);

    @FormUrlEncoded
    @POST(".")
    Call<ReimburseResModel> postReqToGetGenerateReimburseList(@Field("UserID") String userID, @Field("ReimbursementID") String ReimbursementID);

    /**
     * The location key here is lower-case, unlike Location in postToPerformCheckIn; the server
     * sees each key exactly as written.
     */
    @FormUrlEncoded
    @POST(".")
    Call<CommRespModel> postToPerformCheckOut(@Field("AttendanceID") String attendanceID, @Field("location") String location, @Field("Latitude") String latitude, @Field("Longitude") String longitude, @Field("UserID") String userID, @Field("FromDate") String fromDate);

    /**
     * The response is parsed as a JSON array, which Gson turns into a List of MeetingModel. An
     * object at the top level would fail to parse.
     */
    @FormUrlEncoded
    @POST(".")
    Call<List<MeetingModel>> postToGetTheMeetingList(@Field("UserId") String userID, @Field("FromDate") String fromDate);

    @FormUrlEncoded
    @POST(".")
    Call<CommRespModel> postReqToApplyForLeave(@Field("Status") String status, @Field("UserId") String userID, @Field("FromDate") String fromDate, @Field("ToDate") String ToDate, @Field("TypeID") String typeID, @Field("HalfDayFullDay") String halfDayFullDay, @Field("Remarks") String remarks, @Field("FirstHalfSecondHalf") String firstHalfSecondHalf);

    /**
     * The raw ResponseBody comes back unparsed, so the caller must read and close it. All device
     * details are sent as plain string fields.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> postToLoginAfterOtpHasVerified(@Field("Phone") String phone, @Field("DeviceName") String deviceName, @Field("Model") String model, @Field("Version") String version, @Field("RegistrationID") String registrationID, @Field("AppVersion") String appVersion, @Field("OS") String oS, @Field("RAM") String ram, @Field("BatteryHealth") String batteryHealth, @Field("BatteryPower") String batteryPower, @Field("BatteryTechnology") String batteryTechnology, @Field("Rooted") String rooted, @Field("AppSession") String appSession);

    @FormUrlEncoded
    @POST(".")
    Call<CommRespModel> postToPerformCheckIn(@Field("UserId") String userId, @Field("Location") String Location, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude);

    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> postToGetTheDistanceTravelled(@Field("MeetingID") String meetingID, @Field("Location") String Location, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude, @Field("EndLocation") String EndLocation, @Field("EndLatitude") String EndLatitude, @Field("EndLongitude") String EndLongitude);

    @FormUrlEncoded
    @POST(".")
    Call<CommRespModel> postCollectionToServer(@Field("UserId") String UserId, @Field("ClientID") String ClientID, @Field("Purpose") String Purpose, @Field("MOP") String MOP, @Field("Amount") String Amount, @Field("Remarks") String Remarks, @Field("Attachment") String OrderAttachment, @Field("OnDate") String OnDate, @Field("OnTime") String OnTime);

    @FormUrlEncoded
    @POST(".")
    Call<CommRespModel> postSalesAndOrdersToTheServer(@Field("UserId") String UserId, @Field("ClientID") String ClientID, @Field("Purpose") String Purpose, @Field("ProductID") String ProductID, @Field("Qty") String Qty, @Field("Amount") String Amount, @Field("Remarks") String Remarks, @Field("Attachment") String OrderAttachment, @Field("OnDate") String OnDate, @Field("OnTime") String OnTime);

    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> postToSaveTheDirectVisitToTheServer(@Field("UserId") String UserId, @Field("Status") String Status, @Field("Attachment") String OrderAttachment, @Field("OnDate") String OnDate, @Field("OnTime") String OnTime, @Field("FullName") String FullName, @Field("Phone") String Phone, @Field("Location") String Location, @Field("Remarks") String Remarks);

    @FormUrlEncoded
    @POST(".")
    Call<CustomerModel> postToGetTheListOfClientList(@Field("SubscriptionID") String subscriptionID, @Field("EnableStatus") String enableStatus);

    @FormUrlEncoded
    @POST(".")
    Call<ModeOfTravelModel> postToGetTheListOfMOT(@Field("SubscriptionID") String subscriptionID);

    @FormUrlEncoded
    @POST(".")
    Call<List<SubscriptionModel>> postToGetTheUserSubscription(@Field("UserId") String userId);

    /**
     * Longitude comes before Latitude in this signature, unlike postToPerformCheckIn. Because
     * every argument is a String, swapped values at a call site compile and send the wrong
     * coordinates.
     */
    @FormUrlEncoded
    @POST(".")
    Call<CommRespModel> postToTagTheClient(@Field("Location") String Location, @Field("Longitude") String Longitude, @Field("Latitude") String Latitude, @Field("ClientID") String ClientID);

    @FormUrlEncoded
    @POST(".")
    Call<ProductsModel> postToGetTheProductslist(@Field("SubscriptionID") String SubscriptionID);

    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> postToServerAfterUserEnteredTheGeoFencedRegion(@Field("MeetingID") String MeetingID);

    @FormUrlEncoded
    @POST(".")
    Call<CommRespModel> postToServerAfterUserExitedTheGeoFencedRegion(@Field("MeetingID") String MeetingID);

    @FormUrlEncoded
    @POST(".")
    Call<CommRespModel> postUserMockLocationToServerInService(@Field("UserId") String UserId, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude, @Field("Location") String Location);

    @FormUrlEncoded
    @POST(".")
    Call<CommRespModel> postToUpdateTheMeetingStatusOfFollowup(@Field("MeetingID") String meetingId, @Field("Status") String status, @Field("Remarks") String remarks, @Field("OnTime") String onTime, @Field("OnDate") String onDate, @Field("Attachment") String attachment, @Field("ModeOfTravel") String modeOfTravel);

    @FormUrlEncoded
    @POST(".")
    Call<CommRespModel> postToUpdateTheMeetingStatusOfOtherThanFollowup(@Field("MeetingID") String MeetingID, @Field("Status") String Status, @Field("Remarks") String Remarks, @Field("Attachment") String Attachment, @Field("ModeOfTravel") String modeOfTravel);

    @GET(".")
    Call<ClaimModeOfTravelResModel> callToGetClaimModeOfTravelList();

    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> postToUpdateTheGPSChangeStatus(@Field("UserId") String userId, @Field("GPS") String GPS);

    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> postToCancelTheLeave(@Field("LeaveID") String LeaveID);

    @FormUrlEncoded
    @POST(".")
    Call<LeaveModel> postToGetTheLeaveList(@Field("UserId") String userId);

    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> postToPerformLogout(@Field("UserId") String userId);

    /**
     * Like the other map-based calls, the params become one flat JSON object of string values.
     */
    @Headers("Content-Type:application/json")
    @POST(".")
    Call<ClaimMonthlyModel> postToGetTheClaimByMonth(@Body HashMap<String, String> params);

    /**
     * Sends the same tracking fields as the Ended variant plus Status.
     * postUserCoordinatesToServerInService drops Status and adds UserActivity, BatteryTemp and
     * NetworkType.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> postUserCoordinatesToServerInActivityForStarted(@Field("UserId") String UserId, @Field("Longitude") String Longitude, @Field("Latitude") String Latitude, @Field("BatteryStrength") String BatteryStrength, @Field("MobileNetwork") String MobileNetwork, @Field("Location") String Location, @Field("MeetingID") String MeetingID, @Field("StartPoint") String StartPoint, @Field("EndPoint") String EndPoint, @Field("Status") String Status, @Field("MockLocation") String mockLocation);

    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> postUserCoordinatesToServerInActivityForEnded(@Field("UserId") String UserId, @Field("Longitude") String Longitude, @Field("Latitude") String Latitude, @Field("BatteryStrength") String BatteryStrength, @Field("MobileNetwork") String MobileNetwork, @Field("Location") String Location, @Field("MeetingID") String MeetingID, @Field("StartPoint") String StartPoint, @Field("EndPoint") String EndPoint, @Field("MockLocation") String mockLocation);

    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> postUserCoordinatesToServerInService(@Field("UserId") String UserId, @Field("Longitude") String Longitude, @Field("Latitude") String Latitude, @Field("BatteryStrength") String BatteryStrength, @Field("MobileNetwork") String MobileNetwork, @Field("Location") String Location, @Field("MeetingID") String MeetingID, @Field("StartPoint") String StartPoint, @Field("EndPoint") String EndPoint, @Field("MockLocation") String mockLocation, @Field("UserActivity") String UserActivity, @Field("BatteryTemp") String BatteryTemp, @Field("NetworkType") String NetworkType);

    /**
     * AppInfo carries all usage data as a single string value, so the caller serializes it before
     * the call.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> postUserAppUsage(@Field("AppInfo") String appUsage);

    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> postReqToCheckUserIsPresentOrNot(@Field("Phone") String mobileNo, @Field("CountryCode") String countryCode);

    @FormUrlEncoded
    @POST(".")
    Call<CommRespModel> postToGetTheClientListCount(@Field("SubscriptionID") String SubscriptionID);

    @FormUrlEncoded
    @POST(".")
    Call<JaldiLeadsModel> postToGetLeads(@Field("UserID") String UserID, @Field("RoleID") String RoleID, @Field("SubscriptionID") String SubscriptionID);

    @FormUrlEncoded
    @POST(".")
    Call<JaldiLeadsModel> postToGetLeadsForManager(@Field("UserID") String UserID, @Field("RoleID") String RoleID, @Field("ManagerID") String ManagerID, @Field("SubscriptionID") String SubscriptionID);

    @FormUrlEncoded
    @POST(".")
    Call<LeadHistoryModel> postToGetLeadHistory(@Field("LeadID") String LeadID);

    @FormUrlEncoded
    @POST(".")
    Call<CommRespModel> postAddTheNewClient(@Field("FullName") String FullName, @Field("Phone") String Phone, @Field("Email") String Email, @Field("Location") String Location, @Field("Status") String Status, @Field("UserId") String UserId, @Field("ContactPerson") String ContactPerson, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude);

    @FormUrlEncoded
    @POST(".")
    Call<CommRespModel> postScheduleMeeting(@Field("UserId") String UserId, @Field("Status") String Status, @Field("OnDate") String OnDate, @Field("OnTime") String OnTime, @Field("FullName") String FullName, @Field("Phone") String Phone, @Field("Email") String Email, @Field("Location") String Location, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude, @Field("PurposeID") String PurposeID);

    /**
     * MobileDate is sent with the subscription ID, and the reply has the same CustomerModel shape
     * as postToGetTheListOfClientList.
     */
    @FormUrlEncoded
    @POST(".")
    Call<CustomerModel> postToGetTheUpdatedList(@Field("MobileDate") String MobileDate, @Field("SubscriptionID") String SubscriptionID);

    /**
     * A prebuilt RequestBody bypasses the Gson converter, so the caller must build the JSON text
     * itself; the header sets the JSON content type.
     */
    @Headers("Content-Type:application/json")
    @POST(".")
    Call<CommRespModel> postToAddLeadsToServer(@Body RequestBody paramsJsonData);

    @Headers("Content-Type:application/json")
    @POST(".")
    Call<CommRespModel> postToUpdateLeads(@Body RequestBody params);

    /**
     * OfflineCords is one string field, so the caller must serialize any batch of stored points
     * into that single value.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> postOfflineCoordinatesToTheServer(@Field("OfflineCords") String OfflineCords, @Field("UserId") String UserID);

    /**
     * Like postToAddLeadsToServer, the caller supplies the complete JSON body.
     */
    @Headers("Content-Type:application/json")
    @POST(".")
    Call<CommRespModel> postReqToApplyClaims(@Body RequestBody params);


}
