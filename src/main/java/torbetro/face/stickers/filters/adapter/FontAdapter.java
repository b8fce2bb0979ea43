/*
 * Lists font choices: each name in the array is a font file in the asset folder named by
 * R.string.fontfilepath. Each row draws the same R.string.font text in that font and keeps the
 * file name as the text view's tag.
 */
package torbetro.face.stickers.filters.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import torbetro.face.stickers.filters.R;

public class FontAdapter extends BaseAdapter {
    Activity context;
    private LayoutInflater inflater;
    private String[] items;
    int pos;

    public FontAdapter(Activity ctx, String[] items) {
        this.context = ctx;
        this.items = items;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }


    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // Here pos is the row index and hides the field of the same name.
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = inflater.inflate(R.layout.custom_font_view,
                    null);
            vh.txt = (TextView) view.findViewById(R.id.itemfont);
            view.setTag(vh);
        }
        vh = (ViewHolder) view.getTag();
        try {

            vh.txt.setText(context.getResources().getString(R.string.font));
            // A new Typeface is built from assets on each bind; if this throws, the error is only
            // printed, and the row keeps the text set above and its previous typeface.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontfilepath) + "/" + items[pos]);
            vh.txt.setTypeface(tf);
            vh.txt.setTag(items[pos]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;

    }

    public void setSel(int pos) {
        this.pos = pos;
    }


    static class ViewHolder {
        TextView txt;
    }

}
