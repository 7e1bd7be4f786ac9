/*
 * Shows search results as single-type rows that reuse LocationAdapter's city view holder and the
 * location_city_item layout, with only the city name shown. LocationActivity fills its module with
 * matching cities and reads the clicked City back from the same module by adapter position.
 */
package com.sysavel.android.common.location;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sysavel.android.R;
import com.sysavel.android.bean.City;
import com.sysavel.android.common.widget.recyclerview.SingeTypeMoreAdapter;

public class SearchAdapter extends SingeTypeMoreAdapter<LocationAdapter.CityViewHolder, City> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new LocationAdapter.CityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.location_city_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(LocationAdapter.CityViewHolder holder, int pos) {
        // pos is read as an adapter position and mapped through the module, the same lookup
        // LocationActivity uses on click.
        City city = getModule().getItemFromAdapterPosition(pos);
        holder.text.setText(city.getName());
    }


}
