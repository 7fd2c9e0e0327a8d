/*
 * Builds the rows of the card-style chooser, each showing a style's name and preview image from
 * the cardstyle_row layout. The two child views are looked up once when a row is inflated and kept
 * in a CardStyleViewHolder stored as the view's tag, so recycled rows skip findViewById.
 */
package com.garralio.spidersol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.maimaiinc.spiderSolitaire.R;

final class CardStyleAdapter extends ArrayAdapter {
    private LayoutInflater inflater;

    public CardStyleAdapter(Context context, CardStyle[] styles) {
        super(context, R.layout.cardstyle_row, styles);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        CardStyleViewHolder holder;
        if(view == null) {
            // With a null parent, the root layout parameters from the row XML are not applied.
            view = this.inflater.inflate(R.layout.cardstyle_row, null);
            holder = new CardStyleViewHolder();
            holder.label = (TextView)view.findViewById(R.id.cs_text);
            holder.icon = (ImageView)view.findViewById(R.id.cs_image);
            view.setTag(holder);
        } else {
            holder = (CardStyleViewHolder)view.getTag();
        }

        // The adapter is raw, so getItem returns Object and needs the cast.
        CardStyle item = (CardStyle)this.getItem(position);
        holder.label.setText(item.getName());
        holder.icon.setImageDrawable(item.getImage());
        return view;
    }
}
