/*
 * A ViewBinding type declaring no fields or factory methods; its only member is getRoot.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ColorMatchItemLayoutBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  }

}
