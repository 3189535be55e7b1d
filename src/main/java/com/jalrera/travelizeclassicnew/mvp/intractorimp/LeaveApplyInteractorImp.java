/*
 * Besides the two calls, it rejects a leave-type reply that has no types and only submits a leave
 * when the user is logged in. Each submitted leave carries the status "Requested" and the stored
 * user id. Both callbacks stay silent after a cancel. All other outcomes end in exactly one
 * listener call, and only network failures pass true.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;
import android.widget.Toast;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.model.LeaveTypeDataModel;
import com.jalrera.travelizeclassicnew.model.LeaveTypeModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.LeaveApplyInteractor;
import com.jalrera.travelizeclassicnew.retrofitapi.APIService;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Interactor for the leave form. It loads leave types and submits a leave request, and keeps both
 * calls so reqToMVPOnStop can cancel the type list and reqToMVPOnDestroy the leave request.
 */
public class LeaveApplyInteractorImp implements LeaveApplyInteractor {

    /**
     * Set by reqToPostDownlodeLeaveTypesFromIntractor; reqToMVPOnStop cancels it.
     */
    public Call<LeaveTypeModel> CallpostToGetTheLeaveTypeList=null;
    /**
     * Set only by postTheLeaveToServer; reqToMVPOnDestroy cancels it.
     */
    public Call<CommRespModel> CallpostReqToApplyForLeave=null;

    @Override
    public void reqToPostDownlodeLeaveTypesFromIntractor(final Context context, final OnLeaveTypePostLisner listener) {

        APIService mAPIService = ApiUtils.getAPIService("https://accounts.company.example/app/api/user/PostLeaveTypeList/");

        // The type-list request sends an empty string as its only argument.
        CallpostToGetTheLeaveTypeList=mAPIService.postToGetTheLeaveTypeList("");

        CallpostToGetTheLeaveTypeList.enqueue(new Callback<LeaveTypeModel>() {
            @Override
            public void onResponse(Call<LeaveTypeModel> call, Response<LeaveTypeModel> response) {


                if (response.isSuccessful()){

                    // An empty body on a 2xx reply is reported as the server not responding.
                    if (response.body()!=null) {

                        if (response.body().getSuccess() == 1) {

                            List<LeaveTypeDataModel> data = response.body().getData();

                            // Success 1 with a null or empty list still fails: zero leave types
                            // gives the error-code message rather than an empty success.
                            if (data != null && response.body().getData().size() > 0) {

                                listener.OnLeaveTypePostSuccess((ArrayList) response.body().getData());

                            } else {

                                listener.OnLeaveTypePostFail(context.getString(R.string.justErrorCode),context.getString(R.string.internalError),false);

                            }
                        } else {

                            // A Success other than 1 forwards the server's own Msg text.
                            listener.OnLeaveTypePostFail(response.body().getMsg(),context.getString(R.string.alert),false);

                        }
                    }else{

                        listener.OnLeaveTypePostFail(context.getString(R.string.ServerNotresponding),context.getString(R.string.internalError),false);

                    }

                }else{

                    // A non-2xx status uses the not-responding string as both the message and the
                    // title.
                    listener.OnLeaveTypePostFail(context.getString(R.string.ServerNotresponding),context.getString(R.string.ServerNotresponding),false);

                }
            }

            @Override
            public void onFailure(Call<LeaveTypeModel> call, Throwable t) {

                if (call.isCanceled()){
                    return;
                }
                listener.OnLeaveTypePostFail(context.getString(R.string.noInternetMessage),context.getString(R.string.noInternetAlert),true);

            }
        });

    }

    @Override
    public void reqToPostLeaveApplyFromInteractor(Context context, String leaveType, String fromDate, String toDate, String halfDaySelected, String halfSessionSelected, String remark, OnLeaveApplyLisner listener) {

        // When the user is not logged in, nothing is sent and the listener is never called; only a
        // short toast appears.
        if (PreferenceUtils.checkUserisLogedin(context)){

            postTheLeaveToServer(context, leaveType, fromDate, toDate, halfDaySelected,halfSessionSelected, remark, listener);

        }else{

            Toast.makeText(context, "Session Lost Login back", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void reqToMVPOnStop() {

        if (CallpostToGetTheLeaveTypeList!=null){

            CallpostToGetTheLeaveTypeList.cancel();

        }
    }

    @Override
    public void reqToMVPOnDestroy() {

        // A posted leave request is not cut off by a stop, only by the screen's destroy.
        if (CallpostReqToApplyForLeave!=null){

            CallpostReqToApplyForLeave.cancel();

        }
    }

    /**
     * Prints every input, then posts the leave and reports the server's Msg on both success and
     * failure.
     */
    private void postTheLeaveToServer(final Context context, String leaveType, String fromDate, String toDate, String halfDaySelected, String halfSessionSelected, String remark, final OnLeaveApplyLisner listener){

        System.out.println("LLLLLLLLLLLLL----------leaveType----" + leaveType);
        System.out.println("LLLLLLLLLLLLL----------fromDate----" + fromDate);
        System.out.println("LLLLLLLLLLLLL----------toDate----" + toDate);
        System.out.println("LLLLLLLLLLLLL----------halfDaySelected----" + halfDaySelected);
        System.out.println("LLLLLLLLLLLLL----------halfSessionSelected----" + halfSessionSelected);
        System.out.println("LLLLLLLLLLLLL----------remark----" + remark);
        System.out.println(new StringBuilder("LLLLLLLLLLLLL----------UserId----").append(PreferenceUtils.getUserIdFromThePreference(context)).toString());

        APIService mAPIService = ApiUtils.getAPIService("https://accounts.company.example/app/api/user/PostAddLeaves/");

        // The API takes fromDate, toDate, leaveType, halfDaySelected, remark, halfSessionSelected
        // in that order, which differs from this method's parameter order, so keep them aligned
        // when editing.
        CallpostReqToApplyForLeave=mAPIService.postReqToApplyForLeave("Requested",PreferenceUtils.getUserIdFromThePreference(context),fromDate,
                toDate,leaveType,halfDaySelected,remark,halfSessionSelected);

        CallpostReqToApplyForLeave.enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {


                if (response.isSuccessful()){

                    // A Success of 1 means the leave was accepted, and any other value is a
                    // refusal. Both branches show the server's Msg under the alert title.
                    if (response.body().getSuccess()==1){

                        listener.OnLeaveApplySuccess(response.body().getMsg(),context.getString(R.string.alert),false);

                    }else{

                        listener.OnLeaveApplyFail(response.body().getMsg(),context.getString(R.string.alert),false);

                    }
                }else{

                    listener.OnLeaveApplyFail(context.getString(R.string.ServerNotresponding),context.getString(R.string.ServerNotresponding),false);

                }

            }

            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {

                if (call.isCanceled()){
                    return;
                }
                // A network failure that is not a cancel passes true, unlike the server and HTTP
                // failures above.
                listener.OnLeaveApplyFail(context.getString(R.string.noInternetMessage),context.getString(R.string.noInternetAlert),true);

            }
        });
    }
}
