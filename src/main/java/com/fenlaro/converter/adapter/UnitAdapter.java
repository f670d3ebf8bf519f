/*
 * Supplies units to both unit spinners by implementing SpinnerAdapter directly. The open drop-down
 * lists every unit with its title and designation. The closed spinner shows the parent's current
 * selection, whatever position it is asked to draw.
 */
package com.fenlaro.converter.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.fenlaro.converter.R;
import com.fenlaro.converter.data.Unit;

import java.util.ArrayList;

public class UnitAdapter implements SpinnerAdapter {

  Context context;
  ArrayList units;
  LayoutInflater inflater;

  public UnitAdapter(Context context, ArrayList units) {
    this.context = context;
    this.units = units;
    this.inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  Unit getUnit(int position) {
    return (Unit) getItem(position);
  }

  /**
   * Observers are not stored, so no change notifications reach the spinner; MainActivity sets a
   * new adapter whenever the unit list changes.
   */
  @Override
  public void registerDataSetObserver(DataSetObserver observer) {

  }

  @Override
  public void unregisterDataSetObserver(DataSetObserver observer) {

  }

  @Override
  public boolean isEmpty() {
    return getCount() == 0;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public int getViewTypeCount() {
    return 1; // Number of view types: 1
  }

  @Override
  public int getItemViewType(int position) {
    return 0; // Index of the only view type: 0
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    // Recycled drop-down rows are reused, and both text views are overwritten on every call, so no
    // stale text remains.
    if (convertView == null) {
      convertView = inflater
          .inflate(R.layout.adapter_unit_list_dropdown, parent, false);
    }
    Unit unit = getUnit(position);
    ((TextView) convertView
        .findViewById(R.id.textView_Title)).setText(unit.getTitle());
    ((TextView) convertView
        .findViewById(R.id.textView_Designation)).setText(unit.getDesignation());
    return convertView;
  }

  @Override
  public int getCount() {
    return units.size();
  }

  @Override
  public Object getItem(int position) {
    return units.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * The position argument is ignored in favour of the parent's selected position. For example,
   * with item 2 selected, a call for position 0 still shows unit 2's title. The parent must be an
   * AdapterView for the cast.
   */
  @Override
  public View getView(int position, View view, ViewGroup parent) {
    if (view == null) {
      view = inflater.inflate(R.layout.spinner_item, parent, false);
    }
    // The closed spinner always shows the currently selected unit
    int selectedPosition = ((AdapterView) parent).getSelectedItemPosition();
    Unit unit = getUnit(selectedPosition);
    ((TextView) view.findViewById(R.id.spinner_textview))
        .setText(unit.getTitle());
    return view;
  }
}
