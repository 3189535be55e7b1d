/*
 * Shows a bottom sheet that lists the customers passed in the fragment arguments and filters them
 * by name as the user types. onCreateView copies the full list into the list the adapter reads,
 * then attaches the RecyclerView and sets up the SearchView. Each query change rebuilds the
 * adapter's list from the full list and refreshes the adapter. Tapping a row finishes the host
 * activity and opens ClientNameActForRes with the chosen name. customerDataModelsGlobel holds
 * every customer; customerDataModelsInAdapter holds only the rows now shown.
 */
package com.jalrera.travelizeclassicnew.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrera.travelizeclassicnew.R
import com.jalrera.travelizeclassicnew.activitysforresults.ClientNameActForRes
import com.jalrera.travelizeclassicnew.model.CustomerDataModel

class UnTaggedClients : BottomSheetDialogFragment(), SearchView.OnQueryTextListener {

    private var customerAdapter: CustomerAdapter? = null
    private var textViewForSearch: TextView? = null
    private var searchView: SearchView? = null
    private var viewFragment: View? = null
    /**
     * The adapter reads this list directly. It is refilled in place rather than replaced, so the
     * adapter's reference to it stays valid.
     */
    private val customerDataModelsInAdapter = ArrayList<CustomerDataModel>()

    /**
     * The unfiltered source list. Every filter pass starts from it, so clearing the query brings
     * back all the rows.
     */
    private var customerDataModelsGlobel: ArrayList<CustomerDataModel>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        viewFragment = inflater.inflate(R.layout.fragment_un_tagged_clients, container, false)

        viewFragment!!.findViewById<View>(R.id.fragment_untag_clients_close_id)
            .setOnClickListener { dismiss() }

        // The arguments must hold a parcelable list under "UN_TAG_CLIENTS". If the arguments or
        // the list are missing, the !! throws here or on the next copy.
        customerDataModelsGlobel = this.arguments!!.getParcelableArrayList("UN_TAG_CLIENTS")

        // Clearing first keeps rows from doubling if the view is created again for the same
        // fragment.
        customerDataModelsInAdapter.clear()

        customerDataModelsInAdapter.addAll(customerDataModelsGlobel!!)

        viewFragment!!.findViewById<View>(R.id.fragment_un_tag_clients_recycler_view_id).visibility =
            View.VISIBLE

        viewFragment!!.findViewById<RecyclerView>(R.id.fragment_un_tag_clients_recycler_view_id).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        customerAdapter = CustomerAdapter()

        viewFragment!!.findViewById<RecyclerView>(R.id.fragment_un_tag_clients_recycler_view_id).adapter =
            customerAdapter

        // This call looks up views inside viewFragment, so it must run after the inflation above.
        settingTheSearchView()
        return viewFragment
    }

    private fun settingTheSearchView() {

        searchView =
            viewFragment!!.findViewById<View>(R.id.fragment_untag_clients_search_view_id) as SearchView



        // The two-argument Html.fromHtml with a mode flag is only available from API 24, so older
        // devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            searchView!!.queryHint = Html.fromHtml(
               "<font color = #0000>Search by client name</font>",
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            searchView!!.queryHint = Html.fromHtml(
                "<font color = #0000>Search by client  name</font>"
            )
        }

        // Text field inside the SearchView, looked up to change its text color
        val searchEditId =
            searchView!!.context.resources.getIdentifier("android:id/search_src_text", null, null)

        textViewForSearch = searchView!!.findViewById<View>(searchEditId) as TextView
        textViewForSearch!!.setTextColor(Color.BLACK)
        // With this fragment registered, onQueryTextChange runs on every edit of the search text.
        searchView!!.setOnQueryTextListener(this)
    }


    /**
     * The match is a case-insensitive substring test on customerName, and it keeps the original
     * order. For example, the query "ra" against "Ravi", "Arun" and "Meera" keeps "Ravi" and
     * "Meera". An empty query matches every name.
     */
    override fun onQueryTextChange(newText: String): Boolean {

        customerDataModelsInAdapter.clear()

        for (i in customerDataModelsGlobel!!.indices) {
            if (customerDataModelsGlobel!![i].customerName.toLowerCase().contains(newText.toLowerCase())) {
                customerDataModelsInAdapter.add(customerDataModelsGlobel!![i])
            }
        }

        // The adapter normally exists already from onCreateView. The else branch builds one and
        // attaches it only if it does not.
        if (customerAdapter != null) {
            customerAdapter!!.notifyDataSetChanged()
        } else {
            customerAdapter = CustomerAdapter()
            viewFragment!!.findViewById<RecyclerView>(R.id.fragment_un_tag_clients_recycler_view_id).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            viewFragment!!.findViewById<RecyclerView>(R.id.fragment_un_tag_clients_recycler_view_id).adapter =
                customerAdapter
        }
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Submit adds nothing, because filtering has already happened on each text change.
        return false
    }

    inner class CustomerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The row count follows the filtered list, so it shrinks and grows with the query.
         */
        override fun getItemCount() = customerDataModelsInAdapter.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(activity).inflate(R.layout.spare_names_list_row, parent, false)
            return SelectionHolder(v)
        }

        /**
         * The holder's current adapter position is read both when binding and inside the click, so
         * the name matches the row the user actually tapped.
         */
        @SuppressLint("UseRequireInsteadOfGet")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            (holder as SelectionHolder).textViewSpareName!!.text =
                customerDataModelsInAdapter[holder.getAdapterPosition()].customerName
            holder.clickCardView!!.setOnClickListener {

                // The chosen name is sent to ClientNameActForRes under the extra key
                // "UNTAGED_CLIENT_NAME".
                activity!!.finish()
                activity!!.startActivity(
                    Intent(
                        activity,
                        ClientNameActForRes::class.java
                    ).putExtra(
                    "UNTAGED_CLIENT_NAME",
                    customerDataModelsInAdapter[holder.getAdapterPosition()].customerName
                ))
            }
        }

        /**
         * The holder looks up the name text view and the clickable card once, when each
         * spare_names_list_row view is inflated.
         */
        inner class SelectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var textViewSpareName: AppCompatTextView? = null
            var clickCardView: CardView? = null
            init {
                textViewSpareName = itemView.findViewById(R.id.spare_name_list_row_name_id)
                clickCardView = itemView.findViewById(R.id.spare_name_list_row_card_id)
            }
        }
    }

}
