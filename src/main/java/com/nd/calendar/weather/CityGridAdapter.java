/*
 * Feeds a grid with city names from a list of CityItem objects, one TextView per cell. The
 * optional size and color overrides are applied again on every bind.
 */
package com.nd.calendar.weather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.weather.info.CityItem;

import java.util.List;

public final class CityGridAdapter extends BaseAdapter {

    private List cities;
    private int textColor;
    private int textSize;
    Drawable background;
    LayoutInflater inflater;

    public CityGridAdapter(Context context) {
        cities = null;
        textColor = 0;
        textSize = 0;
        background = null;
        inflater = LayoutInflater.from(context);
    }

    public List getCities() {
        return cities;
    }

    public void setCities(List list) {
        cities = list;
    }

    public void resetTextColor() {
        textColor = -1;
    }

    @Override
    public int getCount() {
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position itself rather than the city, so callers that need the CityItem must
        // go through getCities().
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        TextView itemView;
        // A recycled view is always a TextView this method returned before, because only the inner
        // TextView found below is ever returned.
        if (view != null) {
            itemView = (TextView) view;
        } else {
            View inflated = inflater.inflate(R.layout.weather_city_grid_item, parent, false);
            itemView = (TextView) inflated.findViewById(R.id.CityTextId);
        }
        // A size of 0 keeps the size set in the layout; any other value is applied in dip.
        if (textSize != 0) {
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        CityItem city = (CityItem) cities.get(pos);
        // Cities of type 2 get a fixed color and every other city uses textColor, so each bind
        // overwrites whatever color a recycled view had.
        if (city.type == 2) {
            itemView.setTextColor(-10829825);
        } else {
            itemView.setTextColor(textColor);
        }
        itemView.setText(city.name);
        return itemView;
    }

}
