/*
 * A bottom sheet that records a "My Visit" from the current address. It reads a list of travel
 * modes, the current address, client coordinates and a mock-location flag from its arguments. It
 * shows a spinner of the modes behind a prompt entry, and on submit checks that a mode is chosen
 * and a remark is entered. saveMyVisit then builds a JSON request that starts at the last
 * submitted location kept in preferences and ends at the current address, and passes it to
 * DirectVisitPresentorImp. That presenter is built with this fragment as its DirectVisitView. On
 * success the current address becomes the stored last submitted location, so the next visit starts
 * from there.
 */
package com.jalrera.travelizeclassicnew.fragments

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrera.travelizeclassicnew.R
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner
import com.jalrera.travelizeclassicnew.model.ModeOfTravelDataModel
import com.jalrera.travelizeclassicnew.mvp.presentor.DirectVisitPresentor
import com.jalrera.travelizeclassicnew.mvp.presentorimp.DirectVisitPresentorImp
import com.jalrera.travelizeclassicnew.mvp.views.DirectVisitView
import com.jalrera.travelizeclassicnew.utils.CommonFunc
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils
import org.json.JSONException
import org.json.JSONObject

class MyVisitFragment : BottomSheetDialogFragment(), DirectVisitView {

    internal var viewFragMyvisit: View? = null

    var directVisitPresentor: DirectVisitPresentor? = null

    /**
     * Mirrors the spinner items index for index: index 0 is the prompt model and index i holds
     * argument model i-1, so the spinner's selected position can index this list directly.
     */
    val TempModeOfTravelDataModels = ArrayList<ModeOfTravelDataModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        viewFragMyvisit = inflater.inflate(R.layout.fragment_my_visit_bottomsheet, container, false)

        directVisitPresentor = DirectVisitPresentorImp(this)

        // With no travel-mode list the sheet dismisses itself and returns the inflated view with
        // no listeners attached; a missing arguments bundle throws here instead.
        if (arguments!!.getParcelableArrayList<ModeOfTravelDataModel>("ModeOfTravelData") == null) {
            dismiss()
            return viewFragMyvisit
        }

        val modeOfTravelDataModels = arguments!!.getParcelableArrayList<ModeOfTravelDataModel>("ModeOfTravelData")

        // Cleared before rebuilding so a recreated view does not add a second prompt and a second
        // copy of the modes.
        TempModeOfTravelDataModels.clear()

        // Position 0 is a placeholder prompt, not a real mode of travel
        TempModeOfTravelDataModels.add(ModeOfTravelDataModel("Select mode of travel"))

        for (i in 0 until modeOfTravelDataModels!!.size) {
            TempModeOfTravelDataModels.add(modeOfTravelDataModels!![i])
        }

        // The spinner's display strings, in the same order as TempModeOfTravelDataModels; for
        // example, two argument modes give three entries with the prompt first.
        val motdata = arrayOfNulls<String>(TempModeOfTravelDataModels.size)
        for (i in motdata.indices) {
            motdata[i] = TempModeOfTravelDataModels[i].modeOfTravel
        }

        viewFragMyvisit!!.findViewById<LabelledSpinner>(R.id.fragment_my_visit_travel_by_spinner_id).setBackgroundColor(Color.WHITE)
        viewFragMyvisit!!.findViewById<LabelledSpinner>(R.id.fragment_my_visit_travel_by_spinner_id).setItemsArray(motdata)
        viewFragMyvisit!!.findViewById<LabelledSpinner>(R.id.fragment_my_visit_travel_by_spinner_id).setDefaultErrorEnabled(false)

        val str = "<font color='#000000'><b>Current Address :</b></font> " + arguments!!.getString("CurrentVisitAddress")!!
        // Html.FROM_HTML_MODE_LEGACY exists only from API 24, so older devices get the same text
        // without the bold black label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewFragMyvisit!!.findViewById<AppCompatTextView>(R.id.fragment_my_visit_current_address_textview_id).setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        } else {
            viewFragMyvisit!!.findViewById<AppCompatTextView>(R.id.fragment_my_visit_current_address_textview_id).setText("Current Address :" + arguments!!.getString("CurrentVisitAddress")!!);
        }

        viewFragMyvisit!!.findViewById<View>(R.id.fragment_my_visit_dialog_button_id).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Position 0 is the prompt, so it counts as no mode selected.
                if (viewFragMyvisit!!.findViewById<LabelledSpinner>(R.id.fragment_my_visit_travel_by_spinner_id).spinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(activity, "Please select mode of travel", Toast.LENGTH_SHORT).show();
                } else {
                    // Only an empty remark is rejected; a remark of spaces passes this check.
                    if (!viewFragMyvisit!!.findViewById<AppCompatEditText>(R.id.fragment_my_visit_editetxt_id).text!!.toString().isEmpty()) {

                        val spinner = viewFragMyvisit!!.findViewById<LabelledSpinner>(R.id.fragment_my_visit_travel_by_spinner_id).spinner
                        val MOT = spinner.getSelectedItem().toString()
                        // Because the lists are aligned, position 2 gives the second mode passed
                        // in through the arguments.
                        val MOTObject = TempModeOfTravelDataModels.get(viewFragMyvisit!!.findViewById<LabelledSpinner>(R.id.fragment_my_visit_travel_by_spinner_id).spinner.getSelectedItemPosition())
                        // motId goes through toInt, so the id is sent as a whole-number string.
                        val MOTID = MOTObject.motId.toInt().toString()

                        try {
                            saveMyVisit(viewFragMyvisit!!.findViewById<AppCompatEditText>(R.id.fragment_my_visit_editetxt_id).text!!.toString(), MOT, MOTID)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    } else {
                        Toast.makeText(getActivity(), "Please enter the remark", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
        viewFragMyvisit!!.findViewById<View>(R.id.fragment_my_visit_back_button_id).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        return viewFragMyvisit
    }

    @Throws(JSONException::class)
    fun saveMyVisit(remark: String, mot: String, motId: String) {

        // The last submitted location is the start point of this leg; null means nothing has been
        // stored yet, which the else branch treats as not checked in.
        val lastSubmitedModel = PreferenceUtils.getThelastSubmitedAddress(activity!!)

        if(lastSubmitedModel!=null){

            var jsonObject = JSONObject()
            jsonObject.put("UserId", PreferenceUtils.getUserIdFromThePreference(activity!!))
            jsonObject.put("Status", "Completed")
            jsonObject.put("Attachment", "")
            jsonObject.put("FullName", "My Visit")
            jsonObject.put("Phone", "NA")
            jsonObject.put("Remarks", remark)
            // An absent argument gives null from getString, and JSONObject.put with a null value
            // leaves that key out of the request.
            jsonObject.put("IsMockLocEnabled", arguments!!.getString("MockLocation"))
            jsonObject.put("ClientID", "NA")
            jsonObject.put("ModeOfTravel", mot)
            jsonObject.put("ClientLat", arguments!!.getString("ClientLatitude"))
            jsonObject.put("ClientLng", arguments!!.getString("ClientLongitude"))
            // The start fields come from the stored last location; the End fields below use the
            // current address and client coordinates, so each saved visit covers one leg between
            // consecutive submissions.
            jsonObject.put("Location", lastSubmitedModel!!.lastSubmitedAddress)
            jsonObject.put("Latitude", lastSubmitedModel!!.lastSubmitedAddressLat)
            jsonObject.put("Longitude", lastSubmitedModel!!.lastSubmitedAddressLng)
            jsonObject.put("EndLocation", arguments!!.getString("CurrentVisitAddress"))
            jsonObject.put("EndLatitude", arguments!!.getString("ClientLatitude"))
            jsonObject.put("EndLongitude", arguments!!.getString("ClientLongitude"))
            jsonObject.put("MotID", motId)
            jsonObject.put("ClientLocation", arguments!!.getString("CurrentVisitAddress"))

            // Sends the serialized JSON together with the activity and the sheet's top layout. The
            // presenter reports back to this fragment through the DirectVisitView overrides below.
            directVisitPresentor!!.reqToSaveDirectVisit(jsonObject.toString(), activity, activity as AppCompatActivity?, viewFragMyvisit!!.findViewById(R.id.fragment_my_visit_top_linear_layout_id))

        }
        else{
            CommonFunc.commonDialog(activity, getString(R.string.alert), "Please check-in and continue", false, activity as AppCompatActivity?, viewFragMyvisit!!.findViewById(R.id.fragment_my_visit_top_linear_layout_id))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hides the submit button while the request runs so it cannot be tapped again until
     * dismissProgressDialog restores it.
     */
    override fun showProgressDialog() {
        viewFragMyvisit!!.findViewById<AppCompatTextView>(R.id.fragment_my_visit_dialog_button_id).setVisibility(View.GONE)
        viewFragMyvisit!!.findViewById<ProgressBar>(R.id.fragment_my_visit_progress_bar_id).setVisibility(View.VISIBLE)
    }

    override fun dismissProgressDialog() {
        viewFragMyvisit!!.findViewById<AppCompatTextView>(R.id.fragment_my_visit_dialog_button_id).setVisibility(View.VISIBLE)
        viewFragMyvisit!!.findViewById<ProgressBar>(R.id.fragment_my_visit_progress_bar_id).setVisibility(View.GONE)

    }

    override fun afterDirectVisitSaveFail(message: String, dialogTitle: String, isInternetError: Boolean) {
        CommonFunc.commonDialog(activity, dialogTitle, message, isInternetError, activity as AppCompatActivity?, viewFragMyvisit!!.findViewById(R.id.fragment_my_visit_top_linear_layout_id))
    }

    /**
     * Saves the client coordinates and current address as the new last submitted location, which
     * becomes the start point of the next save.
     */
    override fun afterDirectVisitSaveSuccess(message: String) {

        val lAT = arguments!!.getString("ClientLatitude")
        val lNG = arguments!!.getString("ClientLongitude")
        val ADD = arguments!!.getString("CurrentVisitAddress")

        // Only when the preference write returns true does the sheet show the message and close;
        // on false it stays open and shows nothing.
        if (PreferenceUtils.addLastSubmitedAddress(lAT,lNG,ADD,activity!!)) {

            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            CommonFunc.commonDialog(activity, getString(R.string.alert), message, false, activity as AppCompatActivity?, viewFragMyvisit!!.findViewById(R.id.fragment_my_visit_top_linear_layout_id))

            dismiss()

        }

    }

    /**
     * Required by DirectVisitView; this sheet never adds clients, so both new-client callbacks do
     * nothing.
     */
    override fun afterAddingNewClientSuccess(message: String) {

    }

    override fun afterAddingNewClientFail(message: String, dialogTitle: String, isInternetError: Boolean) {

    }
}
