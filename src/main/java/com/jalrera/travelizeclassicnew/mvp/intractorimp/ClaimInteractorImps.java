/*
 * Saves or sends daily expense claims and fetches claim and reimbursement lists for the user whose
 * id is stored in preferences. A new claim takes one of two routes. In the first it is checked
 * against the local database for its date, saved there and handed to a background sync. In the
 * second it is posted straight to the server as JSON. The three list requests post the user id
 * with a date range or a reference number. Each server request keeps its Retrofit call in a field
 * so stopClaimMvp can cancel it, and a success callback is reached only when the reply body's
 * success flag is 1.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;

import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.ClaimEntryModel;
import com.jalrera.travelizeclassicnew.model.ClaimListRespModel;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.model.ReimburseResModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.ClaimInteractor;
import com.jalrera.travelizeclassicnew.retrofitapi.APIService;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClaimInteractorImps implements ClaimInteractor {

    /**
     * Holds the most recent claim submission; each call to addClaimAppliedToServer replaces it, so
     * only the latest request of each kind (the same goes for the next three fields) can be
     * cancelled by stopClaimMvp.
     */
    public Call<CommRespModel> CallpostReqToApplyForDayClaims = null;
    public Call<ClaimListRespModel> CallpostReqToClaimDetails = null;
    public Call<ReimburseResModel> CallpostReqToClaimReimbursList = null;
    public Call<ReimburseResModel> CallpostReqToGenerateReimbursList = null;
    /**
     * Cancels each of the four stored calls that has been started, skipping those still null. Any
     * exception is swallowed, so stopping never throws to the caller.
     */
    @Override
    public void stopClaimMvp() {
        try {
            if (CallpostReqToApplyForDayClaims != null) {
                CallpostReqToApplyForDayClaims.cancel();

            }
            if (CallpostReqToClaimDetails != null) {
                CallpostReqToClaimDetails.cancel();
            }
            if (CallpostReqToClaimReimbursList != null) {
                CallpostReqToClaimReimbursList.cancel();
            }
            if (CallpostReqToGenerateReimbursList != null) {
                CallpostReqToGenerateReimbursList.cancel();
            }
        }catch (Exception e){

        }
    }

    /**
     * Saves a claim locally unless one already exists for the same date. getClaimCountFromDb is
     * queried with the date and "0", and any count above zero rejects the claim, so a second claim
     * for one date is never queued. Otherwise the row is written with "1", and a return of -1
     * counts as a failed insert.
     */
    @Override
    public void addClaimAppliedToOffline(Context context, ClaimEntryModel claimEntryModel, ClaimApplyReports claimReport) {
        OfflineDatabase offlineDatabase = new OfflineDatabase(context);
        long claimIdFromDb = offlineDatabase.getClaimCountFromDb(claimEntryModel.getClaimDate(),"0");
        if(claimIdFromDb>0){
            claimReport.OnClaimApplyFailed(claimEntryModel.getClaimDate()+" claim already exists!!","Alert",false);
        }else {
            long msg = offlineDatabase.addClaimDetails(claimEntryModel, "1");
            if (msg != -1) {
                // The sync is requested only after the insert succeeds, so it has the new row to
                // work on. The success callback follows at once, without waiting for any upload.
                CommonFunc.performSync(context,"SYNC_ADAPTER_FLAG_FOR_ADD_CLAIMS");
                claimReport.OnClaimApplySuccess("Updated Successfully");
            } else {
                claimReport.OnClaimApplyFailed("Failed Try Again", "Alert",false);
            }
        }
    }

    /**
     * Posts a claim directly to the server as a JSON body. The body combines the stored user id
     * with the claim's local, travel, food and hotel amounts, its mode-of-travel ids and its
     * attachments.
     */
    @Override
    public void addClaimAppliedToServer(Context context, ClaimEntryModel claimEntryModel, ClaimApplyReports claimReport) {

        APIService apiService = ApiUtils.getAPIService("https://accounts.fieldapp.example/api/user/PostAddClaims/");


        JSONObject jsonObject = new JSONObject();
        // If any put throws, the stack trace is printed and the object is still sent, holding only
        // the fields added before the failure.
        try {

            jsonObject.put("RefNo", claimEntryModel.getReferenceNo());
            jsonObject.put("UserId", PreferenceUtils.getUserIdFromThePreference(context));
            jsonObject.put("LocalMOTID", claimEntryModel.getLocalMOTId());
            jsonObject.put("Rate", claimEntryModel.getLocalRate());
            jsonObject.put("LocalClaimAttachment", claimEntryModel.getLocalAttachments());
            jsonObject.put("OSMOTID", claimEntryModel.getTravelMOTId());
            jsonObject.put("OSClaimAmount", claimEntryModel.getTravelAmount());
            jsonObject.put("OSClaimAttachment", claimEntryModel.getTravelAttachments());
            jsonObject.put("FoodClaimAmount", claimEntryModel.getFoodAmount());
            jsonObject.put("FoodClaimAttachment", claimEntryModel.getFoodAttachments());
            jsonObject.put("HotelClaimAmount", claimEntryModel.getHotelAmount());
            jsonObject.put("HotelClaimAttachment", claimEntryModel.getHotelAttachments());
            jsonObject.put("ClaimDate", claimEntryModel.getClaimDate());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every backslash is stripped from the serialized text before sending, so any escape
        // sequence JSONObject wrote goes out without its backslash.
        String str_json = jsonObject.toString().replaceAll("\\\\","");
        System.out.println("oooooooooooo--------CallpostReqToApplyForDayClaims-----jsonObject----------------" + str_json);

        // The call is stored before enqueue so stopClaimMvp can cancel it while it is in flight.
        CallpostReqToApplyForDayClaims = apiService.postReqToApplyClaims(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str_json));
        CallpostReqToApplyForDayClaims.enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                System.out.println("sssssssssss---------CallpostReqToApplyForDayClaims-----" + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    // A 2xx reply still carries its own success flag; any value other than 1 is
                    // reported as a failure using the server's message.
                    if (response.body().getSuccess() == 1) {
                        claimReport.OnClaimApplySuccess(response.body().getMsg());
                    } else {
                        claimReport.OnClaimApplyFailed(response.body().getMsg(), context.getString(R.string.alert), false);
                    }
                } else {
                    // For non-2xx replies the last argument is false. Only onFailure, meaning
                    // transport errors, passes true.
                    claimReport.OnClaimApplyFailed(context.getString(R.string.ServerNotresponding), context.getString(R.string.ServerNotresponding), false);
                }
            }

            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {
                System.out.println("sssssssssss---------onFailure-----" + t.getMessage());

                // Reached on network errors and also when stopClaimMvp cancels this call, which
                // reports nothing.
                if (call.isCanceled()) {
                    return;
                }
                claimReport.OnClaimApplyFailed(context.getString(R.string.noInternetMessage), context.getString(R.string.noInternetAlert), true);
            }
        });
    }

    /**
     * Fetches the user's claims between fromDate and toDate, passed on as given. On success the
     * body's claim list is cast to a raw ArrayList for the listener. A non-2xx reply and a
     * transport failure each append their own fixed numeric suffix to the message, and a cancelled
     * call reports nothing.
     */
    @Override
    public void reqToDownloadClaimsListFromServer(Context context, String  fromDate, String toDate, ClaimListReport claimListReport) {
        APIService APIServiceCallToRequestForLeave = ApiUtils.getAPIService("https://accounts.fieldapp.example/api/user/PostClaimDetails/");
        CallpostReqToClaimDetails = APIServiceCallToRequestForLeave.postReqToGetClaimList(PreferenceUtils.getUserIdFromThePreference(context), fromDate,toDate);
        CallpostReqToClaimDetails.enqueue(new Callback<ClaimListRespModel>() {
            @Override
            public void onResponse(Call<ClaimListRespModel> call, Response<ClaimListRespModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSuccess() == 1) {
                        claimListReport.onDownloadClaimListSuccess((ArrayList) response.body().getClaims());
                    } else {
                        claimListReport.onDownloadClaimListFail(response.body().getMsg(), context.getString(R.string.internalError), false);
                    }
                } else {
                    claimListReport.onDownloadClaimListFail(context.getString(R.string.ServerNotresponding) + " 23", context.getString(R.string.internalError), false);
                }
            }
            @Override
            public void onFailure(Call<ClaimListRespModel> call, Throwable t) {
                System.out.println("---zzzzzzzzzzzzzzzz------onFailure---" + t.getMessage());
                if (call.isCanceled()) {
                    return;
                }
                claimListReport.onDownloadClaimListFail(context.getString(R.string.noInternetMessage) + " 24", context.getString(R.string.internalError), true);
            }
        });

    }

    /**
     * Fetches reimbursement entries for the user over the date range and passes the body's
     * reimbursement list on success. It follows the same pattern of success flag, non-2xx and
     * transport failure as the claim list, with true as the last argument only for transport
     * failures.
     */
    @Override
    public void reqToDownloadClaimReimburseFromServer(Context context, String fromDate, String toDate, ClaimReimburseReport claimReimburseReport) {
        APIService APIServiceCallToRequestForLeave = ApiUtils.getAPIService("https://accounts.fieldapp.example/api/user/Reimbursement/PostGenerateReimbursment/");
        CallpostReqToClaimReimbursList = APIServiceCallToRequestForLeave.postReqToGetReimburseList(PreferenceUtils.getUserIdFromThePreference(context), fromDate,toDate);
        CallpostReqToClaimReimbursList.enqueue(new Callback<ReimburseResModel>() {
            @Override
            public void onResponse(Call<ReimburseResModel> call, Response<ReimburseResModel> response) {
                System.out.println("---cccccccccc-------CallpostReqToClaimReimbursList---" + new Gson().toJson(response.body()));

                if (response.isSuccessful()) {
                    if (response.body().getSuccess() == 1) {
                        claimReimburseReport.onDownloadReimburseListSuccess((ArrayList) response.body().getReimbursmentList());
                    } else {
                        claimReimburseReport.onDownloadReimburseListFail(response.body().getMsg(), context.getString(R.string.internalError), false);
                    }
                } else {
                    claimReimburseReport.onDownloadReimburseListFail(context.getString(R.string.ServerNotresponding) + " 25", context.getString(R.string.internalError), false);
                }
            }
            @Override
            public void onFailure(Call<ReimburseResModel> call, Throwable t) {
                System.out.println("---zzzzzzzzzzzzzzzz------onFailure---" + t.getMessage());
                claimReimburseReport.onDownloadReimburseListFail(context.getString(R.string.noInternetMessage) + " 26", context.getString(R.string.internalError), true);
            }
        });
    }

    /**
     * Fetches the entries behind one reimbursement, identified by refNo together with the user id.
     * On success it passes the body's select list to the listener, not the reimbursement list used
     * by the range request, though both replies share ReimburseResModel.
     */
    @Override
    public void reqToDownloadGenerateReimburseFromServer(Context context, String refNo, ReimburseGeneratedListner reimburseGeneratedListner) {

        APIService APIServiceCallToRequestForLeave = ApiUtils.getAPIService("https://accounts.fieldapp.example/api/user/Reimbursement/PostReimbursementDetails/");
        CallpostReqToGenerateReimbursList = APIServiceCallToRequestForLeave.postReqToGetGenerateReimburseList(PreferenceUtils.getUserIdFromThePreference(context),refNo);
        CallpostReqToGenerateReimbursList.enqueue(new Callback<ReimburseResModel>() {
            @Override
            public void onResponse(Call<ReimburseResModel> call, Response<ReimburseResModel> response) {
                System.out.println("---zzzzzzzzzzz-------CallpostReqToGenerateReimbursList---" + new Gson().toJson(response.body()));

                if (response.isSuccessful()) {
                    if (response.body().getSuccess() == 1) {
                        reimburseGeneratedListner.onDownloadGeneratedReimburseListSuccess((ArrayList) response.body().getReimbursmentSelectList());
                    } else {
                        reimburseGeneratedListner.onDownloadGeneratedReimburseListFail(response.body().getMsg(), context.getString(R.string.internalError), false);
                    }
                } else {
                    reimburseGeneratedListner.onDownloadGeneratedReimburseListFail(context.getString(R.string.ServerNotresponding) + " 27", context.getString(R.string.internalError), false);
                }
            }
            @Override
            public void onFailure(Call<ReimburseResModel> call, Throwable t) {
                System.out.println("---zzzzzzzzzzzzzzzz------onFailure---" + t.getMessage());
                reimburseGeneratedListner.onDownloadGeneratedReimburseListFail(context.getString(R.string.noInternetMessage) + " 28", context.getString(R.string.internalError), true);
            }
        });
    }

}
