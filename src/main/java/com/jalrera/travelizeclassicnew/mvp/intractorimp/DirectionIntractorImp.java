package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import common.app.text.helper.MessageFormatter;

import com.google.android.gms.maps.model.LatLng;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.mvp.intractor.DirectionIntractor;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <h1>@DirectionIntractorImp</h1>
 * <p>In this class the logic related to DirectionActivity is implemented like the start route and
 * end route logic </p>
 */

public class DirectionIntractorImp implements DirectionIntractor {
    /**
     * The Route fields carry one button click through the async chain: click, then address lookup,
     * then post. They are read only when the post is built, not when the click happens.
     */
    public Context activityContext=null;
    public ReverseGeocodingTask asyncTaskToGetTheAddress=null;
    public Call<ResponseBody> CallpostUserCoordinatesToServerInActivityForStarted=null;
    public Call<ResponseBody> CallpostUserCoordinatesToServerInActivityForEnded=null;
    public Context RouteContext=null;
    public LatLng RouteLatLng=null;
    public String RouteMeetingId =null;
    public OnRouteButtonClickResponse RouteOnRouteButtonClickResponse =null;
    public boolean isStartRoute=false;
    public String RouteCurrentAddress ="";
    public String RouteMOT =null;
    public String RouteClientName =null;
    public boolean RouteisMockLocEnabled=false;
    public int RouteMOT_Id=0;

    /**
     * <p>@makeserverConnection
     * This method makes a GET request to the given url
     * and returns the response body as text</p>
     */
    public String makeserverConnection(String urlString){
        // This starts empty and stays empty on a non-200 status or on any exception, so callers
        // get "" and never null.
        String response="";
        HttpURLConnection conn=null;
        try{
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            // Timeouts are 15 s for connecting and 15 s for reading, so a stalled lookup gives up
            // after roughly half a minute at most.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            conn.setDoOutput(false);
            int responseiCode=conn.getResponseCode();
            if(responseiCode==HttpURLConnection.HTTP_OK){
                BufferedReader r = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                try{
                    String line;
                    while((line = r.readLine())!=null){
                        // readLine drops line breaks, so the body lines are joined with no separator
                        // between them.
                        response+=line;
                    }
                }finally{
                    r.close();
                }

            }
        }catch(Exception e){e.printStackTrace();}
        finally{
            if(conn!=null){
                conn.disconnect();
            }
        }
        return response;
    }

    /**
     * <p>@battryLevel
     * This method is used for getting the user phone battery percentage</p>
     */

    public static String batterylevel(Context context) {
        // Registering a null receiver returns the sticky battery broadcast without leaving any
        // receiver registered.
        Intent batteryIntent = context.registerReceiver(null, new
                IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra("level", -1);
        int scale = batteryIntent.getIntExtra("scale", -1);
        // The value is truncated, not rounded. For example, level 45 of scale 50 gives 0.9 × 100 =
        // 90, returned as "90%", and 87.9 becomes 87.
        Integer batteryPct = Integer.valueOf((int) (level / (float) scale * 100f));
        System.out.println("batteryPct" + batteryPct + "%");
        if (batteryPct ==0){
            return "0%" ;
        }else {
            return batteryPct + "%";
        }
    }

    /**
     * <p>@AsyncTaskToGetTheAddress
     * This Asynctask is used to resolve the address
     * by requesting the given url and reading the first formatted address</p>
     */

    public class AsyncTaskToGetTheAddress extends AsyncTask<String,Void,String> {
        @Override
        public String doInBackground(String... urls) {
            return makeserverConnection(urls[0]);
        }
        @Override
        public void onPostExecute(String result) {
            // An empty result makes new JSONObject throw; the exception is caught, and
            // RouteCurrentAddress keeps whatever value it had before.
            if(result!=null){
                try {
                    JSONObject jsonObject1= new JSONObject(result);
                    JSONArray jjObj1 =jsonObject1.getJSONArray("results");
                    if(jjObj1.length()>0){
                        JSONObject jjObjLevel2 =jjObj1.getJSONObject(0);
                        String responceAddress=jjObjLevel2.getString("formatted_address");
                        if(responceAddress!=null&&responceAddress.isEmpty()==false){
                            RouteCurrentAddress =responceAddress;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The route is posted whether or not an address was found.
            postTheRouteToTheServer();
        }
    }

    /**
     * <p>@startAsynctaskToGetTheAddress
     * This method is used for start execute the {@link ReverseGeocodingTask} if already not started</p>
     */

    private void  startAsynctaskToGetTheAddress(LatLng latLng){
        // Only one reverse-geocode task runs at a time. A click while one is RUNNING starts
        // nothing new, and the running task's result is posted with the Route fields as this click
        // left them. Without a fix there is no position to look up, and the listener is told so.
        if(latLng==null){
            if(isStartRoute){
                RouteOnRouteButtonClickResponse.OnRouteButtonStartRouteFail("Unable to detect your location", RouteContext.getString(R.string.alert), false);
            }else{
                RouteOnRouteButtonClickResponse.OnRouteButtonEndRouteFail("Unable to detect your location", RouteContext.getString(R.string.alert), false);
            }
            return;
        }
        if(asyncTaskToGetTheAddress!=null){
            if(asyncTaskToGetTheAddress.getStatus()!= AsyncTask.Status.RUNNING){
                asyncTaskToGetTheAddress= new ReverseGeocodingTask();
                asyncTaskToGetTheAddress.execute(latLng);
            }
        }else{
            asyncTaskToGetTheAddress = new ReverseGeocodingTask();
            asyncTaskToGetTheAddress.execute(latLng);
        }

    }

    public class ReverseGeocodingTask extends AsyncTask<LatLng, Void, String> {
        public double latitude, longitude;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(LatLng... params) {
            // activityContext is set by getTheButtonText or OnRouteButtonClick, and one of them
            // must have run before this task starts.
            Geocoder geocoder = new Geocoder(activityContext);

            latitude = params[0].latitude;
            longitude = params[0].longitude;

            List<Address> addresses = null;
            String addressText="NA";

            try {
                // Only one result is requested. An IOException is dropped, and the address then
                // stays "NA".
                addresses = geocoder.getFromLocation(latitude, longitude,1);
            } catch (IOException e ) {
            }

            if(addresses != null && addresses.size() > 0 ){
                Address address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<String>();

                // getMaxAddressLineIndex returns -1 when there are no lines, so the loop does not
                // run and the joined address is "".
                for(int i = 0; i < address.getMaxAddressLineIndex()+1; i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
                addressText = TextUtils.join(System.getProperty("line.separator"), addressFragments);
            }
            return addressText;
        }

        @Override
        public void onPostExecute(String address) {

            MessageFormatter.logDebug("-------aaaaaaaaaaaaaa------meeeting details----",address,System.out);
            //After getting the reverse geocode address assign it to the route address
            RouteCurrentAddress=address;
            // This runs on the main thread once the lookup finishes, and it is what sends the
            // start or end post.
            postTheRouteToTheServer();
        }
    }

    /**
     * <p>@performStartRouteAsyncTask
     * This method is used for send all the parameters of the Route to the server as global variable
     * for start route</p>
     */

    private void performStartRouteAsyncTask(Context context, LatLng latLng,
                                            String MeetingId, OnRouteButtonClickResponse onRouteButtonClickResponse,
                                            String MOT, String ClientName, boolean isMockLocEnabled, int MOT_Id) {
        // Every argument is kept for the post that follows the lookup. isStartRoute=true makes
        // postTheRouteToTheServer choose the start request.
        RouteContext=context;
        RouteLatLng=latLng;
        RouteMeetingId =MeetingId;
        RouteOnRouteButtonClickResponse =onRouteButtonClickResponse;
        isStartRoute=true;
        RouteMOT =MOT;
        RouteClientName =ClientName;
        RouteisMockLocEnabled=isMockLocEnabled;
        RouteMOT_Id=MOT_Id;

        startAsynctaskToGetTheAddress(latLng);
    }

    /**
     * <p>@performEndRouteAsyncTask
     * This method is used for send all the parameters of the Route to the server as global variable
     * for end route</p>
     */

    private void performEndRouteAsyncTask(Context context, LatLng latLng,
                                          String MeetingId, OnRouteButtonClickResponse onRouteButtonClickResponse,
                                          boolean isMockLocEnabled, int MOT_Id) {
        // The end path runs only if the stored route is not yet marked ended. Otherwise the
        // listener gets the already-ended message as a success and no request is sent.
        if(!PreferenceUtils.isStartedRouteEnded(context)){
            RouteContext=context;
            RouteLatLng=latLng;
            RouteMeetingId =MeetingId;
            RouteOnRouteButtonClickResponse =onRouteButtonClickResponse;
            // MOT and ClientName are left as they were, because the end request does not send
            // them.
            isStartRoute=false;
            RouteisMockLocEnabled=isMockLocEnabled;
            RouteMOT_Id=MOT_Id;
        }else{
            onRouteButtonClickResponse.OnRouteButtonEndRouteSuccess(context.getString(R.string.already_ended_route));
            return;
        }
        startAsynctaskToGetTheAddress(latLng);
    }

    /**
     * <p>@postTheRouteToTheServer
     * After the address is retrieved this method will be called and
     * in following method lies the decision whether the selected route is Start route or End route
     * if start route then we will call {@link #postTheStartRouteToTheServer()}
     * and if End route then we will call {@link #postTheEndRouteToTheServer()}
     * </p>
     */

    private void postTheRouteToTheServer() {
        // This flag is whichever value the most recent perform method set.
        if(isStartRoute==true){
            postTheStartRouteToTheServer();
        }else{
            postTheEndRouteToTheServer();
        }
    }

    /**
     * <p>@postTheStartRouteToTheServer
     * This method is used to start the route of the selected Meeting
     * with passing the Parameters like MeetinId,lat,long,battery percentage,
     * network signal status,resolved address from the {@link ReverseGeocodingTask}
     * after resolving the response are done the following conditions are checked
     * if the Operation is successful then Meeting id will be added to the Local Storage
     * and the Meeting ID entry will be used in the future to differentiate between the start
     * route and the end route
     *
     * and like the end route here also status code is checked and error messages are sent
     * to the listener accordingly
     * </p>
     */

    private void postTheStartRouteToTheServer() {
        // The server receives the mock-location state as the text "Yes" or "No".
        String isMockLoc="";
        if(RouteisMockLocEnabled){
            isMockLoc="Yes";
        }else{
            isMockLoc="No";
        }
        // Longitude comes before latitude in this argument list. Any change must keep the service
        // method's parameter order.
        CallpostUserCoordinatesToServerInActivityForStarted=
                ApiUtils.getAPIService("https://accounts.app.example/classic/api/user/PostUserGetCordinates/")
                        .postUserCoordinatesToServerInActivityForStarted(
                                PreferenceUtils.getUserIdFromThePreference(RouteContext),
                                String.valueOf(RouteLatLng.longitude),
                                String.valueOf(RouteLatLng.latitude),batterylevel(RouteContext),
                                PreferenceUtils.getlatestSignalStatus(RouteContext),
                                RouteCurrentAddress,
                                RouteMeetingId,"Yes","No","Started",isMockLoc);
        CallpostUserCoordinatesToServerInActivityForStarted.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        JSONObject jsonObject= new JSONObject(response.body().string());
                        int Status=jsonObject.getInt("Success");
                        //...................if Success==1.................
                        if (Status==1) {
                           // On Success==1 the meeting id, MOT, client name and MOT_Id are stored,
                           // and success is reported only when that store returns true. That
                           // stored id makes later clicks show and take the End Route path.
                           if( PreferenceUtils.addMeetingIdToTheStaredRoute(RouteContext, RouteMeetingId, RouteMOT,RouteClientName,RouteMOT_Id)){
                               RouteOnRouteButtonClickResponse.OnRouteButtonStartRouteSuccess(jsonObject.getString("Msg"));
                           }else{
                               RouteOnRouteButtonClickResponse.OnRouteButtonStartRouteFail(RouteContext.getString(R.string.internalError),
                                       RouteContext.getString(R.string.alert),false);
                           }
                        }else{//if failes
                            RouteOnRouteButtonClickResponse.OnRouteButtonStartRouteFail(jsonObject.getString("Msg"),
                                    RouteContext.getString(R.string.alert),false);
                        }
                    } catch (JSONException | IOException e) {
                        // A body that cannot be read or parsed reports code 44, which is separate
                        // from the non-2xx status code 45.
                        RouteOnRouteButtonClickResponse.OnRouteButtonStartRouteFail(MessageFormatter.formatErrorMessage(RouteContext, R.string.justErrorCode,new StringBuilder()," 44"),
                                RouteContext.getString(R.string.internalError),false);
                    }
                }else{
                    RouteOnRouteButtonClickResponse.OnRouteButtonStartRouteFail(MessageFormatter.formatErrorMessage(RouteContext, R.string.justErrorCode,new StringBuilder()," 45" ),
                            RouteContext.getString(R.string.internalError),false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(call.isCanceled()){
                    return;
                }
                // Transport failures pass true as the last argument, while every other failure
                // here passes false.
                RouteOnRouteButtonClickResponse.OnRouteButtonStartRouteFail(MessageFormatter.formatErrorMessage(RouteContext, R.string.noInternetMessage ,new StringBuilder()," 46"),
                        RouteContext.getString(R.string.noInternetAlert),true);
            }
        });
    }


    /**
     * <p>@postTheEndRouteToTheServer
     * This method is used to end the route of the selected Meeting
     * with passing the Parameters like MeetinId,lat,long,battery percentage,
     * network signal status,resolved address from the {@link ReverseGeocodingTask}
     * after resolving the response are done the following conditions are checked
     * if the Operation is successful then the started route will be marked as ended
     * in the local storage
     *
     * if the following operation is not successful than the else part will get execute and the respective
     * message are populated on the view
     * </p>
     */

    private void postTheEndRouteToTheServer() {
        String isMockLoc="";
        if(RouteisMockLocEnabled){
            isMockLoc="Yes";
        }else{
            isMockLoc="No";
        }
        // The end request sends "No","Yes" and has no "Started" argument, unlike the start
        // request.
        CallpostUserCoordinatesToServerInActivityForEnded=
                ApiUtils.getAPIService("https://accounts.app.example/classic/api/user/PostUserGetCordinates/")
                        .postUserCoordinatesToServerInActivityForEnded(
                                PreferenceUtils.getUserIdFromThePreference(RouteContext),
                                String.valueOf(RouteLatLng.longitude),
                                String.valueOf(RouteLatLng.latitude),batterylevel(RouteContext),
                                PreferenceUtils.getlatestSignalStatus(RouteContext),RouteCurrentAddress,RouteMeetingId
                                ,"No","Yes",isMockLoc);
        CallpostUserCoordinatesToServerInActivityForEnded.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        JSONObject jsonObject= new JSONObject(response.body().string());
                        int Status=jsonObject.getInt("Success");
                        //...................if Success==1.................
                        if (Status==1) {
                            // Once marked ended, performEndRouteAsyncTask answers later end clicks
                            // locally without a request.
                            if(PreferenceUtils.setStartedRouteEnded(RouteContext)){
                                RouteOnRouteButtonClickResponse.OnRouteButtonEndRouteSuccess(jsonObject.getString("Msg"));
                            }else{
                                RouteOnRouteButtonClickResponse.OnRouteButtonEndRouteFail(RouteContext.getString(R.string.internalError),
                                        RouteContext.getString(R.string.alert),false);
                            }

                        }else{//if failes
                            // The server's own message is shown for a refused end, and the local
                            // route state is left as it was.
                            RouteOnRouteButtonClickResponse.OnRouteButtonEndRouteFail(jsonObject.getString("Msg"),RouteContext.getString(R.string.alert),false);
                        }
                    } catch (JSONException | IOException e) {
                        RouteOnRouteButtonClickResponse.OnRouteButtonEndRouteFail(MessageFormatter.formatErrorMessage(RouteContext, R.string.justErrorCode,new StringBuilder()," 47" ),
                                RouteContext.getString(R.string.internalError),false);
                    }
                }else{
                    RouteOnRouteButtonClickResponse.OnRouteButtonEndRouteFail(MessageFormatter.formatErrorMessage(RouteContext, R.string.justErrorCode,new StringBuilder()," 48" ),
                            RouteContext.getString(R.string.internalError),false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(call.isCanceled()){
                    return;
                }
                RouteOnRouteButtonClickResponse.OnRouteButtonEndRouteFail(MessageFormatter.formatErrorMessage(RouteContext, R.string.noInternetMessage,new StringBuilder()," 49"),
                        RouteContext.getString(R.string.noInternetAlert),true);
            }
        });
    }

    /**
     * @param activityContext,In the paramenter the activity context will be provided in which
     * the button is present
     * @param lisner
     * In following method the button text is setted as start route and end route accordingly
     *
     * So here is the logic that we are fetching the Meetig ID from the local storage and if the
     * Meeting ID is already present then the end route button will be displayed and the next time
     * if the user wants to end the route we will compare the id of the meeting with the one present
     * in the local storage then only we will allow to end the route
     *
     * But there is a chance of a Meeting ID present in the local storage and not belonging to the selected
     * meeting so in this condition we must only allow to start the new route and for this other method
     * will also validate the same
     */

    @Override
    public void getTheButtonText(Context activityContext, ButtonTextLodeLisner lisner) {
        // The context is kept here because the Geocoder uses it later.
        this.activityContext=activityContext;
        // This test must match the one in OnRouteButtonClick, so that the label shown and the
        // action taken always agree.
        if(PreferenceUtils.isMeetingIdPresentInTheStartRoutePreference(activityContext)
                &&PreferenceUtils.getMeetingIdFromStartRoutePreference(activityContext)!=null){
            lisner.OnButtontextLodeSuccess("End Route");
        }else{
            lisner.OnButtontextLodeSuccess("Start Route");
        }
    }

    /**
     * @param onRouteButtonClickResponse,In the parameter the object will be pasted and after the response
     * come its status will be rendered to the view
     * @param context
     * @param MeetingId
     * @param MOT
     * @param ClientName
     * @param isMockLocEnabled
     * @param MOT_Id
     * In following method the task is to know about the meeting ID validity that the selected Meeting
     * ID is already exists in the local storage or not
     *
     * We already known about the fetching of the Meeting id from the local storage in
     * {@link #getTheButtonText(Context , ButtonTextLodeLisner)} and what we are doing in that method
     * is to decide Start and End route Button here when we know about the validity of the ID then
     * only we can perform the operation business logic.
     *
     * If the user selects another meeting while a route of a different meeting is started
     * then only an error toast is shown
     */

    @Override
    public void OnRouteButtonClick(Context context, LatLng latLng, String MeetingId, OnRouteButtonClickResponse onRouteButtonClickResponse, String MOT, String ClientName, boolean isMockLocEnabled, int MOT_Id) {
        this.activityContext=context;
        if(PreferenceUtils.isMeetingIdPresentInTheStartRoutePreference(context)
                &&PreferenceUtils.getMeetingIdFromStartRoutePreference(context)!=null){
            //It means the meeting Id is present
            if(PreferenceUtils.getMeetingIdFromStartRoutePreference(context).equals(MeetingId)){
                //It means the user is ending the Route of same meetingID
                //as the meeting id and the same one from the local storage are same
                performEndRouteAsyncTask(context,latLng,MeetingId, onRouteButtonClickResponse,isMockLocEnabled,MOT_Id);
            }else{
                //if the meetingID is not matching an error is shown
                Toast.makeText(context, MessageFormatter.formatErrorMessage(context, R.string.justErrorCode,new StringBuilder()," 43"),
                        Toast.LENGTH_SHORT).show();
            }
        }else{
            // When no id is stored, any click starts a route for the selected meeting.
            performStartRouteAsyncTask(context,latLng,MeetingId, onRouteButtonClickResponse,MOT,ClientName,isMockLocEnabled,MOT_Id);
        }
    }

    @Override
    public void onStopMvpIntractor() {
        // cancel(true) interrupts the lookup. A cancelled AsyncTask skips onPostExecute, so no
        // post is sent.
        if(asyncTaskToGetTheAddress!=null&&asyncTaskToGetTheAddress.getStatus()==AsyncTask.Status.RUNNING){
            asyncTaskToGetTheAddress.cancel(true);
        }
    }

    @Override
    public void onDestroyMvpIntractor() {
        // Both pending posts are cancelled only here, so a stop does not cut off a posted start
        // or end. The fields still hold the Call objects afterwards.
        if(CallpostUserCoordinatesToServerInActivityForStarted!=null){
            CallpostUserCoordinatesToServerInActivityForStarted.cancel();
        }
        if(CallpostUserCoordinatesToServerInActivityForEnded!=null){
            CallpostUserCoordinatesToServerInActivityForEnded.cancel();
        }
    }
}
