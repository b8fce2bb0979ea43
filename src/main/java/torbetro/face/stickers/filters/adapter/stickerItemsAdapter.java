/*
 * Lists individual sticker images from an asset folder: setpath picks the folder, addList copies
 * in the file names and redraws, and each row loads its image through Universal Image Loader. The
 * file name is stored as the view's tag. getCount tolerates a null list, so the adapter can be
 * attached before addList. No row is drawn as selected.
 */
package torbetro.face.stickers.filters.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import torbetro.face.stickers.filters.R;
import torbetro.face.stickers.filters.constants.Constants;

public class stickerItemsAdapter extends BaseAdapter {

    private List<String> items;
    private LayoutInflater inflater;
    String path;
    Context context;
    DisplayImageOptions options = Constants.optionsadapter;
    int pos;
    private ImageLoader imageLoader;

    public stickerItemsAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // Returns 0 while items is null, so an empty adapter can be shown before addList is
        // called.
        if (items == null)
            return 0;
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
            convertView = inflater.inflate(R.layout.sticker_item, null);
            vh.image = (ImageView) convertView
                    .findViewById(R.id.ivSticker);
            convertView.setTag(vh);
        }
        Log.e("Shape Path", "assets://" + path + "/" + items.get(position));
        vh = (ViewHolder) convertView.getTag();
        // All four listener callbacks are empty, so no load event, including failure, triggers any
        // action here.
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), vh.image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        vh.image.setTag(items.get(position));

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

    /**
     * Reuses the list when it holds names and otherwise allocates one, then appends the given
     * names and refreshes the rows.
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

    /**
     * Stores the folder without a redraw, so it should be set before addList.
     */
    public void setpath(String path) {
        this.path = path;
    }

    /**
     * Records the position only; it does not refresh the rows.
     */
    public void setSel(int pos) {
        this.pos = pos;
    }


    static class ViewHolder {
        public ImageView image;
    }

}
