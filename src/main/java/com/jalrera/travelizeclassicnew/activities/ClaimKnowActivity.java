/*
 * Shows the claim details of one visit, which arrive as a parcelable model in the launching
 * intent. It computes a travel amount as distance times base fare, and adds any extra expense the
 * user types to keep a running total. The user can attach up to three bill images from the gallery
 * or the camera, and the claim is posted as a URL-encoded form. Picked images come back through
 * onActivityResult, are loaded by Glide, resized, base64-encoded and put at the front of
 * travelImageModels, which the horizontal adapter shows with an add-image placeholder kept last.
 * Saving runs PostClaimDataToServer, which reads the form on the UI thread, posts in the
 * background and finishes the screen when Success is 1. One shared progress dialog covers image
 * loading and upload.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.model.ClaimsVisitDetailsDataModel;
import com.jalrera.travelizeclassicnew.model.TravelImageModel;
import com.jalrera.travelizeclassicnew.utils.ImageUtility;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimKnowActivity extends SupportActivity {
    /**
     * Holds the attached images plus one placeholder entry flagged as the add-image button. New
     * images go in with addFirst, so the placeholder stays last. Its size always counts that
     * placeholder.
     */
    public LinkedList<TravelImageModel> travelImageModels = new LinkedList<>();
    public TravelImageAdapter travelImageAdapter = null;
    /**
     * Request code for the gallery chooser, matched in onActivityResult.
     */
    public final int SELECT_FILE = 20;
    /**
     * Request code for the camera capture, matched in onActivityResult.
     */
    public final int REQUEST_CAMERA = 21;
    /**
     * Cache-file Uri handed to the camera app as EXTRA_OUTPUT. The camera result is read back from
     * here, not from the result intent.
     */
    public Uri uriCachedBuffer = null;
    public ClaimsVisitDetailsDataModel claimsVisitDetailsDataModel = null;
    /**
     * Kept in a field so onStop can cancel an upload that is still in flight.
     */
    public PostClaimDataToServer postClaimDataToServer=null;
    /**
     * The single progress dialog shared by image loading and upload. It is null whenever no dialog
     * exists.
     */
    public Dialog dialog=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated into the content_support container that SupportActivity
        // provides.
        RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.activity_claim_know, layout);
        // The toolbar title is the launching intent's action string.
        getSupportActionBar().setTitle(getIntent().getAction());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClaimKnowActivity.this.onBackPressed();
            }
        });

        // The model must be present in the intent, because the lines below call its getters
        // directly.
        claimsVisitDetailsDataModel=getIntent().getParcelableExtra("ClaimsVisitDetailsDataModel");

        // When the company name is null, "Check out" is shown instead.
        if(claimsVisitDetailsDataModel.getCompanyName()!=null){
            ((AppCompatTextView)findViewById(R.id.activity_claim_know_company_name_id)).setText("" +claimsVisitDetailsDataModel.getCompanyName());
        }else{
            ((AppCompatTextView)findViewById(R.id.activity_claim_know_company_name_id)).setText("Check out");
        }
        System.out.println("jjjjjjjjjjjjjjj-----A------------"+new Gson().toJson(claimsVisitDetailsDataModel));
        System.out.println("jjjjjjjjjjjjjjj------B-----------"+getIntent().getStringExtra("date"));
        ((AppCompatTextView)findViewById(R.id.activity_claim_know_date_id)).setText("" +getIntent().getStringExtra("date"));
        ((AppCompatTextView)findViewById(R.id.activity_claim_know_kms_id)).setText("" +claimsVisitDetailsDataModel.getDistanceTravelled() + " kms");
        // Distance arrives as a string, so it is trimmed and parsed and must be numeric. For
        // example, "10.25" at a base fare of 3 gives 30.75.
        double distance=Double.valueOf(claimsVisitDetailsDataModel.getDistanceTravelled().trim());
        double amount=distance*claimsVisitDetailsDataModel.getBaseFare();

        // Rounds half-up to one decimal, so 30.75 becomes 30.8. Amt is captured by the watcher
        // below as the base for every total.
        BigDecimal Amt = new BigDecimal(amount).setScale(1, BigDecimal.ROUND_HALF_UP);

        ((AppCompatEditText)findViewById(R.id.activity_claim_know_amount_editetxt_id)).setText(""+Amt);
        ((AppCompatEditText)findViewById(R.id.activity_claim_know_total_editetxt_id)).setText(""+Amt);

        ((AppCompatEditText) findViewById(R.id.activity_claim_know_other_editetxt_id)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence result, int start, int before, int count) {
                String strAmount="";
                // An empty extra-expense field resets the total to the base amount alone.
                if(result.toString().isEmpty()){
                    strAmount=""+Amt;
                    ((AppCompatEditText)findViewById(R.id.activity_claim_know_total_editetxt_id)).setText(""+strAmount);
                }else{
                    // A lone "." cannot be parsed as a number, so it is also treated as no extra
                    // expense.
                    if(result.toString().equals("")||result.toString().equals(".")){
                        strAmount=""+Amt;
                        ((AppCompatEditText)findViewById(R.id.activity_claim_know_total_editetxt_id)).setText(""+strAmount);
                    }else{

                        // Parses the field's current text. With Amt 30.8 and an extra 12.5, the
                        // total shows 43.3.
                        double others=Double.parseDouble(((AppCompatEditText) findViewById(R.id.activity_claim_know_other_editetxt_id)).getText().toString());
                        // BigDecimal.valueOf builds from the double's string form, so 12.5 is
                        // added exactly and not as a long binary fraction.
                        BigDecimal totalAmount=Amt.add(BigDecimal.valueOf(others));

                        ((AppCompatEditText)findViewById(R.id.activity_claim_know_total_editetxt_id)).setText(""+totalAmount);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.activity_claim_save_button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload starts only when both helpers return true. Each helper is passed the
                // scroll view, and the check-in test also gets the prompt and button strings.
                if(PreferenceUtils.getIsUserCheckedInManually(ClaimKnowActivity.this,true,ClaimKnowActivity.this, findViewById(R.id.activity_claim_know_scrool_view_id),getString(R.string.please_check_in),getString(R.string.checkin_button_name))){
                    if(NetworkUtils.checkInternetAndOpenDialog(ClaimKnowActivity.this,ClaimKnowActivity.this,findViewById(R.id.activity_claim_know_scrool_view_id))){
                        // A new task is made on each click, because an AsyncTask instance can be
                        // executed only once.
                        postClaimDataToServer=new PostClaimDataToServer();
                        postClaimDataToServer.execute(new String[0]);
                    }
                }
            }
        });
        this.setTheInitialPlaceholderImage();
    }

    /**
     * Resets the list to just the placeholder (no base64, no bitmap, button flag true). It then
     * attaches a fresh adapter with a horizontal layout manager.
     */
    private void setTheInitialPlaceholderImage(){
        travelImageModels.clear();
        TravelImageModel travelImageModel=new TravelImageModel(null,null,true);
        travelImageModels.add(travelImageModel);
        travelImageAdapter = new TravelImageAdapter();
        ((RecyclerView)findViewById(R.id.activity_claim_know_recycleview_id)).setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        ((RecyclerView)findViewById(R.id.activity_claim_know_recycleview_id)).setAdapter(travelImageAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling a pending or running upload stops onPostExecute from running, so that upload
        // will not finish the activity.
        if(postClaimDataToServer!=null) {
            if (postClaimDataToServer.getStatus() == AsyncTask.Status.RUNNING || postClaimDataToServer.getStatus() == AsyncTask.Status.PENDING) {
                postClaimDataToServer.cancel(true);
            }
        }
        this.dismissProgressDialog();
    }


    /**
     * Raw AsyncTask whose parameters are unused. Values are copied into fields in onPreExecute so
     * the background step does not touch views.
     */
    public class PostClaimDataToServer extends AsyncTask{
        public String userId=null;
        public String meetingId=null;
        /**
         * Attachment and remarks default to empty strings, so those form fields are never null.
         */
        public String attachment="";
        public String otherExpenses=null;
        public String amount=null;
        public String remarks="";
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ClaimKnowActivity.this.showProgressDialog();
            userId= PreferenceUtils.getUserIdFromThePreference(ClaimKnowActivity.this);
            meetingId=claimsVisitDetailsDataModel.getMeetingID();
            // A size above 1 means at least one real image exists besides the placeholder.
            if(travelImageModels.size()>1) {

                // Drops the placeholder entry so that only real images are joined.
                ArrayList<TravelImageModel> arrayList = new ArrayList<>();
                for (int i= 0; i < ClaimKnowActivity.this.travelImageModels.size(); i++) {
                    if(!travelImageModels.get(i).isAddImageButton()){
                        arrayList.add(travelImageModels.get(i));
                    }
                }
                // Joins the base64 strings with commas. Three images a, b and c give "a,b,c", and
                // a single image gives its string alone.
                for (int i= 0; i < arrayList.size(); i++) {
                    if(arrayList.size()==1){
                        attachment=arrayList.get(i).get_b64String();
                    }else {
                        if(attachment.isEmpty()){
                            attachment=arrayList.get(i).get_b64String();
                        }else {
                            attachment = attachment + "," + arrayList.get(i).get_b64String();
                        }
                    }
                }
            }

            // The total field is sent as Amount, so it already includes the extra expense.
            otherExpenses=((AppCompatEditText)findViewById(R.id.activity_claim_know_other_editetxt_id)).getText().toString();
            amount=((AppCompatEditText)findViewById(R.id.activity_claim_know_total_editetxt_id)).getText().toString();

            // Remarks stay "" when the field is blank.
            if(!((AppCompatEditText)findViewById(R.id.activity_claim_know_remark_editetxt_id)).getText().toString().isEmpty()){
                remarks=((AppCompatEditText)findViewById(R.id.activity_claim_know_remark_editetxt_id)).getText().toString();
            }


        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Returns the response body, which is an empty string when the post fails.
            return this.sendClaimData();
        }

        @Override
        public void onPostExecute(Object o) {
            // An empty or non-JSON result throws JSONException, which is caught. The dialog is
            // still dismissed and the screen stays open.
            String result = (String) o;
            super.onPostExecute(result);
            ClaimKnowActivity.this.dismissProgressDialog();
            System.out.println("yyyyyyyyyyyyy-------PostClaimDataToServer-----------"+result);
            try {
                JSONObject jsonObject=new JSONObject(result);
                // Only Success equal to 1 shows the server's Msg and closes the screen. Any other
                // value leaves the screen open with no message.
                if(jsonObject.getInt("Success")==1){
                    Toast.makeText(ClaimKnowActivity.this,""+jsonObject.getString("Msg"),Toast.LENGTH_SHORT).show();
                    ClaimKnowActivity.this.finish();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        /**
         * Builds the form from the values gathered in onPreExecute plus the trip data in the
         * model. MotID and MotBaseFare become strings through concatenation. If any value is null,
         * URLEncoder.encode throws, and performPostCall's catch turns that into an empty response.
         */
        public String sendClaimData(){
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("UserId",userId);
            hashMap.put("MeetingID",meetingId);
            hashMap.put("Attachment",attachment);
            hashMap.put("OtherExpenses",otherExpenses);
            hashMap.put("Amount",amount);
            hashMap.put("Remarks",remarks);

            hashMap.put("StartLatitude",claimsVisitDetailsDataModel.getStartLatitude());
            hashMap.put("StartLongitude",claimsVisitDetailsDataModel.getStartLongitude());
            hashMap.put("EndLatitude",claimsVisitDetailsDataModel.getEndLatitude());
            hashMap.put("EndLongitude",claimsVisitDetailsDataModel.getEndLongitude());
            hashMap.put("StartLocation",claimsVisitDetailsDataModel.getStartLocation());
            hashMap.put("EndLocation",claimsVisitDetailsDataModel.getEndLocation());
            hashMap.put("DistanceTravelled",claimsVisitDetailsDataModel.getDistanceTravelled());
            hashMap.put("OnDate",claimsVisitDetailsDataModel.getOnDate());
            hashMap.put("ModeOfTravel",claimsVisitDetailsDataModel.getModeOfTravel());
            hashMap.put("MotID",""+claimsVisitDetailsDataModel.getMotID());
            hashMap.put("MotBaseFare",""+claimsVisitDetailsDataModel.getBaseFare());

            System.out.println("yyyyyyyyyyyyy-------PostClaimDataToServer--doInBackground---------"+hashMap.toString());


            // Posts the form to the claims endpoint and hands the body back to onPostExecute.
            String response = performPostCall("https://api.service.example/classic/api/user/PostAddClaims/",hashMap);
            return response;
        }

    }

    /**
     * Uses 30-second connect and read timeouts and writes the body as UTF-8. The response is read
     * only on HTTP 200. Any other status, or any exception, returns "". The connection is always
     * disconnected in finally.
     */
    public static String performPostCall(String requestURL, HashMap<String, String> postDataParams) {
        String response = "";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(postDataParams));
            writer.flush();
            writer.close();
            os.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String line;
                try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    // Lines are joined without separators, which keeps a JSON body intact but
                    // drops its line breaks.
                    while ((line = br.readLine()) != null) {
                        response += line;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    // Builds a URL-encoded form body from the given parameters.
    public static String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // Entries follow HashMap iteration order, not insertion order, and "&" goes before every
        // entry except the first. For example, {"A":"1 2","B":"x&y"} gives "A=1+2&B=x%26y",
        // possibly in the other order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing. On success the dialog is shown, and it is dismissed later
        // either after the image is added or when loading fails.
        if (resultCode == RESULT_OK) {
            this.showProgressDialog();
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    /**
     * The result intent is ignored, because the camera wrote its image to the Uri in
     * uriCachedBuffer.
     */
    private void onCaptureImageResult(Intent data) {
        this.loadImageFromUri(uriCachedBuffer);
    }

    private void onSelectFromGalleryResult(Intent data) {
        // The gallery chooser returns the picked image's content Uri in getData.
        Uri selectedImageUri  = data.getData();
        this.loadImageFromUri(selectedImageUri);
    }

    private void loadImageFromUri(Uri uri){

        // Glide loads the bitmap asynchronously, and the callbacks below run later on the main
        // thread.
        Glide
                .with(this)
                .asBitmap()
                .load(uri)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            // Passes 400 to ImageUtility.getResizedBitmap before storing the
                            // image, which shrinks both the thumbnail and the base64 payload.
                            Bitmap bitmap = ImageUtility.getResizedBitmap(resource, 400);
                            addImageToList(ClaimKnowActivity.this,bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure no image is added, and the dialog shown in onActivityResult
                        // is dismissed here.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Encodes to base64 when the image is added, so the upload only has to join strings. addFirst
     * keeps the placeholder at the end.
     */
    private void addattachmentImageToLinkedList(Bitmap bitmap){
        String base64 = ImageUtility.convertImageToBase64(bitmap,ClaimKnowActivity.this);
        travelImageModels.addFirst(new TravelImageModel(base64,bitmap,false));
        travelImageAdapter.notifyDataSetChanged();
        dismissProgressDialog();
    }

    public static void openCameraCapture(ClaimKnowActivity claimKnowActivity){
        claimKnowActivity.openCamera();
    }

    private void openCamera() {
        uriCachedBuffer = null;
        // The cache file is named after the current epoch seconds. The grant flags below let the
        // camera app write to and read from that Uri.
        uriCachedBuffer = ImageUtility.saveImageInCachaFolder(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) +"",ClaimKnowActivity.this);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCachedBuffer);
        startActivityForResult(intent,REQUEST_CAMERA);
    }

    public static void openGalleryPicker(ClaimKnowActivity claimKnowActivity){
        claimKnowActivity.openGalary();
    }

    /**
     * Opens a chooser titled "Select file" for any image type, using ACTION_GET_CONTENT.
     */
    private void openGalary() {
        Intent fromGalleryIntent = new Intent();
        fromGalleryIntent.setType("image/*");
        fromGalleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(fromGalleryIntent, "Select file"), SELECT_FILE);
    }

    public static void addImageToList(ClaimKnowActivity claimKnowActivity,Bitmap bitmap){
        claimKnowActivity.addattachmentImageToLinkedList(bitmap);
    }

    public static void showUploadOptions(ClaimKnowActivity claimKnowActivity){
        claimKnowActivity.selectUploadImage();
    }

    /**
     * The positive button needs storage permission and opens the gallery. The negative button
     * needs camera and storage permission and opens the camera. Otherwise a permission dialog is
     * shown.
     */
    private void selectUploadImage(){
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ClaimKnowActivity.this);
        alertDialog.setTitle("Upload bills");
        alertDialog.setMessage("Select source");
        alertDialog.setPositiveButton("Gallary", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(PermissionUtils.checkStoragePermission(ClaimKnowActivity.this)==true)
                    openGalleryPicker(ClaimKnowActivity.this);
                else PermissionUtils.openPermissionDialog(ClaimKnowActivity.this,"Please grant storage permission");
            }
        });

        alertDialog.setNegativeButton("Camera",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(PermissionUtils.checkCameraPermissionAndStoragePermission(ClaimKnowActivity.this)==true)
                    openCameraCapture(ClaimKnowActivity.this);
                else PermissionUtils.openPermissionDialog(ClaimKnowActivity.this,"Please grant storage permission");
            }
        });

        alertDialog.create().show();
    }

    /**
     * Reads straight from the activity's travelImageModels and keeps no copy. Every list change
     * must be followed by notifyDataSetChanged.
     */
    public class TravelImageAdapter extends RecyclerView.Adapter<TravelImageAdapter.TravelImageHolder>{

        @Override
        public int getItemCount() {
            return ClaimKnowActivity.this.travelImageModels.size();
        }

        @Override
        public void onBindViewHolder(final TravelImageHolder holder, int position) {
            // Looks up the entry by holder.getAdapterPosition(), so the item matches the holder's
            // current place.
            if(ClaimKnowActivity.this.travelImageModels.get(holder.getAdapterPosition()).isAddImageButton()){
                holder.deleteImageView.setVisibility(View.GONE);
                holder.imageView.setImageDrawable(ContextCompat.getDrawable(ClaimKnowActivity.this, R.drawable.ic_add_image));


            }else {
                holder.deleteImageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageBitmap(ClaimKnowActivity.this.travelImageModels.get(holder.getAdapterPosition()).getBitmap());

            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClaimKnowActivity.this.travelImageModels.get(holder.getAdapterPosition()).isAddImageButton()){
                        // Size counts the placeholder, so below 4 means fewer than three real
                        // images. With three images attached, the toast is shown.
                        if(ClaimKnowActivity.this.travelImageModels.size()<4){
                            showUploadOptions(ClaimKnowActivity.this);
                        }else    Toast.makeText(ClaimKnowActivity.this,"Max image upload is 3",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because earlier deletions shift items.
                    // NO_POSITION during a layout change is ignored.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The delete icon is hidden on the placeholder, so only real images can be
                    // removed here.
                    ClaimKnowActivity.this.travelImageModels.remove(position);
                    TravelImageAdapter.this.notifyDataSetChanged();
                }
            });
            // Captions are not used on this screen.
            holder.captionView.setVisibility(View.GONE);
        }

        @Override
        public TravelImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflated = LayoutInflater.from(ClaimKnowActivity.this).inflate(R.layout.fragment_meetst_image_row,parent,false);
            return new TravelImageHolder(inflated);
        }

        public class TravelImageHolder extends RecyclerView.ViewHolder{
            public AppCompatImageView imageView=null;
            public AppCompatImageView deleteImageView=null;
            public AppCompatTextView captionView=null;

            public TravelImageHolder(View view){
                super(view);
                this.imageView=((AppCompatImageView)view.findViewById(R.id.fragment_travel_image_row_imageview_id));
                this.deleteImageView=((AppCompatImageView)view.findViewById(R.id.fragment_travel_image_row_delete_imageview));
                this.captionView=((AppCompatTextView)view.findViewById(R.id.fragment_travel_image_row_image_caption_id));
            }
        }
    }

    /**
     * Clears the field after dismissing, so the next showProgressDialog builds a new dialog.
     */
    public void dismissProgressDialog() {
        if(dialog!=null){
            if(dialog.isShowing()==true){
                dialog.dismiss();
            }
            dialog=null;
        }
    }
    /**
     * Reuses the existing dialog and shows it only if it is hidden, so repeated calls show one
     * dialog. It is not cancelable, and its transparent background leaves only the loading layout
     * visible.
     */
    public void showProgressDialog() {
        if(dialog==null){
            dialog=new Dialog(this);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.loaging_layout);
        }
        if(dialog.isShowing()==false){
            dialog.show();
        }
    }
}
