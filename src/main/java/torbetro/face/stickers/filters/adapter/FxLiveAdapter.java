/*
 * Backs the live-filter strip: each row shows an asset thumbnail with a label, "Original" for row
 * 0 and "F" plus the index for the rest. setSel marks one row with the bg_fx_live overlay, an
 * accent-colored label and, except on row 0, an extra icon. All other rows get white labels and no
 * icon. Names come from addList and the asset folder from setpath, which should be set first since
 * it does not redraw.
 */
package torbetro.face.stickers.filters.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import torbetro.face.stickers.filters.R;
import torbetro.face.stickers.filters.constants.Constants;

public class FxLiveAdapter extends BaseAdapter {

    private List<String> items;
    private LayoutInflater inflater;
    String path;
    Context context;
    DisplayImageOptions options = Constants.optionsadapter;
    int pos;
    private ImageLoader imageLoader;

    int drawableId;

    public FxLiveAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        drawableId = R.drawable.original_icon;
    }

    @Override
    public int getCount() {
        // Counts every name; this throws if addList has not run, since items starts null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_fx_live, null);
            vh.image = (ImageView) convertView
                    .findViewById(R.id.iv_back_item);
            vh.select = (ImageView) convertView
                    .findViewById(R.id.iv_back_select);
            vh.icon = (ImageView) convertView
                    .findViewById(R.id.iv_back_icon);
            vh.text = (TextView) convertView
                    .findViewById(R.id.iv_back_text);
            convertView.setTag(vh);
        }
        vh = (ViewHolder) convertView.getTag();
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), vh.image, options);
        vh.image.setTag(items.get(position));
        // Labels follow the row index, not the file name: row 3 reads "F3" whatever file it shows.
        if (position == 0) {
            vh.text.setText("Original");
        } else {
            vh.text.setText("F" + position);
        }

        // Both branches set the icon, label color and overlay, so a recycled view carries nothing
        // over from its previous row.
        if (pos == position) {
            // Row 0, labelled "Original", never shows the icon, even when selected.
            if (position == 0) {
                vh.icon.setVisibility(View.GONE);
            } else {
                vh.icon.setVisibility(View.VISIBLE);
            }
            vh.text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            vh.select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_fx_live));
        } else {
            vh.select.setImageDrawable(null);
            vh.icon.setVisibility(View.GONE);
            vh.text.setTextColor(ContextCompat.getColor(context, R.color.white));
        }


        return convertView;
    }

    public void clear() {

        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    public List<String> getList() {
        return items;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        notifyDataSetChanged();
    }

    /**
     * Copies the given names into the adapter's own list, reusing it when it is non-empty, and
     * redraws.
     */
    public void addList(List<String> list) {
        if (items != null && items.size() > 0) {
            items.clear();
        } else
            items = new ArrayList<>();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    public void setpath(String path) {
        this.path = path;
    }

    /**
     * Redraws all rows so the old selection loses its styling and the new one gains it.
     */
    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        public ImageView image;
        public ImageView select;
        public ImageView icon;
        public TextView text;
    }

}
