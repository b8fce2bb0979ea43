/*
 * Shows sticker categories as round thumbnails loaded from the asset folder named in the
 * constructor, using the list passed in directly. setSel colors the border of the chosen row with
 * the accent color, and every other row gets a transparent border.
 */
package torbetro.face.stickers.filters.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import torbetro.face.stickers.filters.R;
import torbetro.face.stickers.filters.constants.Constants;

public class StickerCatAdapter extends BaseAdapter {

    String selFolderName;

    private List<String> list;
    private LayoutInflater inflater;
    String[] text;
    String path;
    Context context;
    DisplayImageOptions options = Constants.optionsadapter;
    int selectedTextColor;
    /**
     * Selected index; it is 0 by default, so the first category is bordered at start.
     */
    int pos;
    private ImageLoader imageLoader;

    public StickerCatAdapter(Context context, List<String> asset_list, String selFolderName, int selectedTextColor) {

        this.context = context;
        // The caller's list is kept by reference, so clear() also empties it, and outside changes
        // show on the next redraw.
        this.list = asset_list;
        this.selFolderName = selFolderName;
        this.selectedTextColor = selectedTextColor;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);

    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = inflater.inflate(R.layout.item_stickers_editor, null);
            vh.image = (CircleImageView) convertView
                    .findViewById(R.id.iv_back_item);
            convertView.setTag(vh);
        }
        vh = (ViewHolder) convertView.getTag();
        imageLoader.displayImage("assets://" + selFolderName + "/" + list.get(position), vh.image, options);
        vh.image.setTag(list.get(position));
        // The border is reset on every bind so a recycled view does not keep the accent of a
        // previously selected row.
        if (pos == position)
            vh.image.setBorderColor(ContextCompat.getColor(context, R.color.colorAccent));
        else
            vh.image.setBorderColor(ContextCompat.getColor(context, android.R.color.transparent));


        return convertView;
    }


    /**
     * Removes the entries without calling notifyDataSetChanged, so the view still shows the old
     * rows until something triggers a redraw.
     */
    public void clear() {

        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        public CircleImageView image;
    }

}
