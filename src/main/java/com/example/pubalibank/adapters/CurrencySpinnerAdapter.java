/*
 * Backs a Spinner of currencies. The closed spinner and each drop-down entry are drawn with the
 * same row layout: the currency code as text and a round flag image. Flags load from a URL through
 * Glide, or fall back to a local placeholder when there is no URL.
 */
package com.example.pubalibank.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.pubalibank.R;
import com.example.pubalibank.utils.CurrencyExchangeCore;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CurrencySpinnerAdapter extends ArrayAdapter<CurrencyExchangeCore.CurrencyItem> {

    private final LayoutInflater inflater;

    public CurrencySpinnerAdapter(Context context, List<CurrencyExchangeCore.CurrencyItem> objects) {
        // Layout resource 0 is given to ArrayAdapter because rows are inflated here in bind, not
        // by the base class.
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    private View bind(int pos, View convertView, ViewGroup parent) {
        // A convertView handed back by the Spinner is reused; a new row is inflated only when
        // there is none.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_currency_spinner, parent, false);
        }
        CircleImageView flag = convertView.findViewById(R.id.image_view_flag);
        TextView text = convertView.findViewById(R.id.text_view_name);
        CurrencyExchangeCore.CurrencyItem it = getItem(pos);
        // For a null item, the view is returned with its existing text and image left unchanged.
        if (it != null) {
            text.setText(it.getCurrencyCode());
            String url = it.getFlag();
            // Both a null and an empty URL fall back to the placeholder instead of starting a
            // Glide load.
            if (url == null || url.isEmpty()) {
                flag.setImageResource(R.drawable.placeholder);
            } else {
                Glide.with(getContext()).load(url).into(flag);
            }
        }
        return convertView;
    }
}
