package com.prirero.android.ui.inflaters.rowinfo;

import com.prirero.android.utils.RenderValues;

import java.io.Serializable;

/**
 * Serializing any row info also serializes a non-null renderValues, so its runtime type must be
 * Serializable.
 */
public class RowInfo implements Serializable {
  private static final long serialVersionUID = -1903289689874966015L;
  public RenderValues renderValues;

  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("RowInfo{");
    sb.append("renderValues=").append(renderValues);
    sb.append('}');
    return sb.toString();
  }
}
