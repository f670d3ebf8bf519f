/*
 * Holds a converter row's label and icon views, kept as the row's tag.
 */
package com.fenlaro.converter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

  TextView label;
  ImageView icon;
}
