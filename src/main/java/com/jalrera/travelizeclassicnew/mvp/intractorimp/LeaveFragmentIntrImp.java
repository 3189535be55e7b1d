/*
 * Loads the logged-in user's leave list and cancels a single leave by id, reporting each through
 * its own listener. The list only loads when the user is logged in; otherwise it fails at once
 * with a session-lost message. Each call is kept in a field: mvpOnStop cancels the list load and
 * mvpOnDestroy the leave cancel, and a cancelled call reports nothing. The list reply is read as
 * LeaveModel, while the cancel reply is parsed by hand as JSON with Success and Msg keys.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;

import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.LeaveModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.LeaveFragIntrector;
import com.jalrera.travelizeclassicnew.retrofitapi.APIService;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveFragmentIntrImp implements LeaveFragIntrector {

    /**
     * Set by postToDownlodeTheLeaveList; mvpOnStop cancels it.
     */
    public Call<LeaveModel> callpostToGetTheLeaveList=null;
    /**
     * Set by postReqToCancelLeaveFromServer; mvpOnDestroy cancels it.
     */
    public Call<ResponseBody> callpostToCancelTheLeave=null;

    /**
     * Called only from postToDOwnlodeTheLeaveListFromServer after the login check, and sends just
     * the stored user id.
     */
    private void postToDownlodeTheLeaveList(final Context context, final LeaveListLoadLisner listener){

        APIService mAPIService = ApiUtils.getAPIService("https://accounts.company.example/app/api/user/PostLeaveList/");

        callpostToGetTheLeaveList=mAPIService.postToGetTheLeaveList(PreferenceUtils.getUserIdFromThePreference(context));

        callpostToGetTheLeaveList.enqueue(new Callback<LeaveModel>() {
            @Override
            public void onResponse(Call<LeaveModel> call, Response<LeaveModel> response) {

                if (response.isSuccessful()){

                    // The body is printed before the null check below.
                    System.out.println(new StringBuilder("---llllllllllllll----LeaveModel---").append(new Gson().toJson(response.body())).toString());

                    if (response.body()!=null) {

                        LeaveModel leaveModel = response.body();

                        // A Success of 1 passes getData on through a raw ArrayList cast; any other
                        // value forwards the server's getErrorMsg.
                        if (leaveModel.getSuccess()==1){

                            listener.OnLeaveListLoadSuccess((ArrayList) leaveModel.getData());

                        }else {

                            listener.OnLeaveListLoadfail(leaveModel.getErrorMsg(), context.getString(R.string.alert), false);

                        }

                    }else{

                        // An empty body on a 2xx reply asks the user to contact support.
                        listener.OnLeaveListLoadfail(context.getString(R.string.contact_support),context.getString(R.string.internalError),false);

                    }

                }else{

                    listener.OnLeaveListLoadfail(context.getString(R.string.ServerNotresponding),context.getString(R.string.alert),false);

                }
            }

            @Override
            public void onFailure(Call<LeaveModel> call, Throwable t) {

                if (call.isCanceled()){
                    return;
                }
                listener.OnLeaveListLoadfail(context.getString(R.string.noInternetMessage),context.getString(R.string.noInternetAlert),true);

            }
        });
    }

    @Override
    public void postToDOwnlodeTheLeaveListFromServer(Context context, LeaveListLoadLisner listener) {

        // The login check keeps the list load from running without a session, and reports that
        // case through the same fail callback.
        if (PreferenceUtils.checkUserisLogedin(context)){

            postToDownlodeTheLeaveList(context, listener);

        }else{

            listener.OnLeaveListLoadfail(context.getString(R.string.SessionLost), context.getString(R.string.alert), false);

        }
    }

    /**
     * Posts the leave id as given, with no login check, unlike the list load.
     */
    @Override
    public void postReqToCancelLeaveFromServer(String leaveId, final LeaveCancelLisner listener, final Context context) {

        APIService mAPIService = ApiUtils.getAPIService("https://accounts.company.example/app/api/user/PostCancelLeave/");

        callpostToCancelTheLeave=mAPIService.postToCancelTheLeave(leaveId);

        callpostToCancelTheLeave.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                if (response.isSuccessful()){

                    try {
                        // getInt and getString throw JSONException when "Success" or "Msg" is
                        // missing, which sends the error-code message with the suffix 26.
                        JSONObject resp=new JSONObject(response.body().string());

                        if (resp.getInt("Success")==1){

                            listener.OnLeaveCancelSuccess(resp.getString("Msg"));

                        }else{

                            listener.OnLeaveCancelFail(resp.getString("Msg"),context.getString(R.string.alert),false);

                        }

                    } catch (JSONException | IOException e) {
                        listener.OnLeaveCancelFail(context.getString(R.string.justErrorCode)+" 26",context.getString(R.string.alert),false);
                    }
                }else{

                    // A non-2xx status gets the suffix 27 and the no-internet title, but false as
                    // the third argument.
                    listener.OnLeaveCancelFail(context.getString(R.string.ServerNotresponding)+" 27",context.getString(R.string.noInternetAlert),false);

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (call.isCanceled()){
                    return;
                }
                // Only non-cancel network failures reach here, and they pass true.
                listener.OnLeaveCancelFail(context.getString(R.string.noInternetMessage),context.getString(R.string.noInternetAlert),true);

            }
        });
    }

    @Override
    public void mvpOnStop() {

        // The field may still be null if its request was never started.
        if (callpostToGetTheLeaveList!=null){

            callpostToGetTheLeaveList.cancel();

        }
    }

    @Override
    public void mvpOnDestroy() {

        // A posted leave cancel is not cut off by a stop, only by the screen's destroy.
        if (callpostToCancelTheLeave!=null){

            callpostToCancelTheLeave.cancel();

        }
    }
}
