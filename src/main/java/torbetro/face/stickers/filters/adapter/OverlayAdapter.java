/*
 * Drives the overlay thumbnail strip: names given to addList are drawn from assets under the
 * folder set by setpath, and the index passed to setSel receives the bg_fx_live mark. Because
 * items is null until addList runs, getCount fails if the adapter is shown before that.
 */
package torbetro.face.stickers.filters.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import torbetro.face.stickers.filters.R;
import torbetro.face.stickers.filters.constants.Constants;

public class OverlayAdapter extends BaseAdapter {


    private List<String> items;
    private LayoutInflater inflater;
    String path;
    Context context;
    DisplayImageOptions options = Constants.optionsadapter;
    /**
     * Selected index; it is 0 by default, so the first overlay is marked before any choice is
     * made.
     */
    int pos = 0;
    private ImageLoader imageLoader;
    int drawableId;

    public OverlayAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        drawableId = R.drawable.btn_square_back_selec_indigo;
    }

    @Override
    public int getCount() {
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
        // The view is inflated and its two image views looked up only for new views; the holder
        // kept in the tag lets recycled views skip findViewById.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_overlay_editor, null);
            vh.image = (ImageView) convertView
                    .findViewById(R.id.iv_back_item);
            vh.select = (ImageView) convertView
                    .findViewById(R.id.iv_back_select);
            convertView.setTag(vh);

        }
        vh = (ViewHolder) convertView.getTag();
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), vh.image, options);
        vh.image.setTag(items.get(position));

        // Clearing in the else branch matters: a recycled view could otherwise still show the mark
        // of the row it held before.
        if (pos == position)
            vh.select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_fx_live));

        else
            vh.select.setImageDrawable(null);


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

    /**
     * Only stores the folder; no redraw happens, so set it before filling the list.
     */
    public void setpath(String path) {
        this.path = path;
    }

    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        public ImageView image;
        public ImageView select;
    }

}
