/*
 * Feeds the converter list in the navigation drawer. Each row is inflated once, and its label and
 * icon views are cached in a ViewHolder stored as the view's tag. When a row is reused, only its
 * text and image are reset from the Converter at that position.
 */
package com.fenlaro.converter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlaro.converter.R;
import com.fenlaro.converter.data.Converter;

import java.util.ArrayList;

public class ConverterAdapter extends BaseAdapter {

  Context context;
  ArrayList converters;
  LayoutInflater inflater;

  public ConverterAdapter(Context context, ArrayList converters) {
    this.context = context;
    this.converters = converters;
    inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  Converter getConverter(int position) {
    return (Converter) getItem(position);
  }

  @Override
  public int getCount() {
    return converters.size();
  }

  @Override
  public Object getItem(int position) {
    return converters.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the item id.
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    ViewHolder holder;
    // A recycled row already carries its ViewHolder tag, so findViewById runs only when a row is
    // first inflated.
    if (view == null) {
      view = inflater.inflate(R.layout.adapter_converter, parent, false);
      holder = new ViewHolder();
      holder.label = view.findViewById(R.id.label);
      holder.icon = view.findViewById(R.id.icon);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }
    Converter converter = getConverter(position);
    holder.label.setText(converter.getTitle());
    holder.icon.setImageResource(converter.getIcon());
    return view;
  }
}
