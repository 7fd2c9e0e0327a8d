/*
 * Caches one style row's label and icon views for reuse by getView.
 */
package com.garralio.spidersol;

import android.widget.ImageView;
import android.widget.TextView;

final class CardStyleViewHolder {
    TextView label;
    ImageView icon;
}
