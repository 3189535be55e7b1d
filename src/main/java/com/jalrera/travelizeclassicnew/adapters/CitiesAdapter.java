/*
 * Spinner adapter for CitiesListArray items. The closed spinner uses ArrayAdapter's default view
 * built from the given resource, while each drop-down row inflates simple_spinner_item and shows
 * the item's ID and city name.
 */
package com.jalrera.travelizeclassicnew.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.CitiesListArray;

import java.util.ArrayList;

public class CitiesAdapter extends ArrayAdapter<CitiesListArray> {
    public Activity context = null;
    public ArrayList<CitiesListArray> cities = null;


    public CitiesAdapter(Activity context, int resource, ArrayList<CitiesListArray> cities) {
        super(context, resource, cities);
        this.context = context;
        this.cities = cities;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused, and a new one is inflated only when none is passed in.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.simple_spinner_item, parent, false);
        }

        CitiesListArray citiesListArray = cities.get(position);

        // A null item leaves the row's earlier text in place, and missing text views are skipped.
        if (citiesListArray != null) {
            TextView id_txt = (TextView) convertView.findViewById(R.id.item_id);
            TextView value_txt = (TextView) convertView.findViewById(R.id.item_value);

            if (id_txt != null) {
                id_txt.setText(citiesListArray.getID());
            }
            if (value_txt != null) {
                value_txt.setText(citiesListArray.getCity());
            }
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The default view shows the item's toString() in the resource layout passed to the
        // constructor.
        return super.getView(position, convertView, parent);
    }
}
