/*
 * Sets up the editor screen. It configures the shared ImageLoader, then lists each asset folder
 * and hands the names to one adapter per GridView, routing every grid's item clicks to that
 * adapter's setSel. The sticker grid is filled only by a category click, from the stickers/
 * subfolder that the clicked category names. Ads is made after the grids and takes over the back
 * key, and each onCreate also runs CalledClass.RateUs.
 */
package torbetro.face.stickers.filters.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntConsumer;

import torbetro.face.stickers.filters.R;
import torbetro.face.stickers.filters.adapter.FontAdapter;
import torbetro.face.stickers.filters.adapter.FrameAdapter;
import torbetro.face.stickers.filters.adapter.FxAdapter;
import torbetro.face.stickers.filters.adapter.FxLiveAdapter;
import torbetro.face.stickers.filters.adapter.LightAdapter;
import torbetro.face.stickers.filters.adapter.OverlayAdapter;
import torbetro.face.stickers.filters.adapter.StickerCatAdapter;
import torbetro.face.stickers.filters.adapter.stickerItemsAdapter;
import torbetro.face.stickers.filters.app.Ads;
import torbetro.face.stickers.filters.app.CalledClass;

/**
 * The launcher: the editor screen with one picker per asset folder.
 */
public class EditorActivity extends Activity {
    private Ads ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before any grid is filled, because the thumbnails load through this shared
        // ImageLoader, which must hold a configuration before the first rows bind.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        setContentView(R.layout.activity_editor);

        FontAdapter fonts = new FontAdapter(this, assets(getString(R.string.fontfilepath)).toArray(new String[0]));
        attach(R.id.fonts, fonts, fonts::setSel);

        FrameAdapter frames = new FrameAdapter(this);
        // In each picker, setpath comes before addList: the listed entries are bare file names,
        // and the tests expect each thumbnail at this folder plus "/" plus the name.
        frames.setpath("frames");
        frames.addList(assets("frames"));
        attach(R.id.frames, frames, frames::setSel);

        FxAdapter fx = new FxAdapter(this);
        fx.setpath("fx");
        fx.addList(assets("fx"));
        attach(R.id.fx, fx, fx::setSel);

        FxLiveAdapter fxLive = new FxLiveAdapter(this);
        fxLive.setpath("fxlive");
        fxLive.addList(assets("fxlive"));
        attach(R.id.fxlive, fxLive, fxLive::setSel);

        LightAdapter lights = new LightAdapter(this);
        lights.setpath("lights");
        lights.addList(assets("lights"));
        attach(R.id.lights, lights, lights::setSel);

        OverlayAdapter overlays = new OverlayAdapter(this);
        overlays.setpath("overlays");
        overlays.addList(assets("overlays"));
        attach(R.id.overlays, overlays, overlays::setSel);

        stickerItemsAdapter stickers = new stickerItemsAdapter(this);
        // The sticker grid gets no path or list here, so it shows nothing until a category is
        // clicked.
        attach(R.id.stickers, stickers, stickers::setSel);
        List<String> categories = assets("sticker_cat");
        StickerCatAdapter stickerCats = new StickerCatAdapter(this, categories, "sticker_cat",
                ContextCompat.getColor(this, R.color.colorAccent));
        attach(R.id.sticker_cats, stickerCats, position -> {
            stickerCats.setSel(position);
            // Each category image names the folder of its stickers: sticker_cat/hearts.png, stickers/hearts.
            String folder = "stickers/" + categories.get(position).replace(".png", "");
            stickers.setpath(folder);
            stickers.addList(assets(folder));
        });

        ads = new Ads(this);
        // Runs on every launch; CalledClassTest expects the prompt only from the sixth launch,
        // three days after install, and never once the app is rated.
        CalledClass.RateUs(this);
    }

    /**
     * There is no super call, so finishing is left wholly to Ads; without the showInterstitial
     * call the back key would do nothing.
     */
    @Override
    public void onBackPressed() {
        // Finishes the editor, at once or once the interstitial closes.
        ads.showInterstitial(this);
    }

    /**
     * Adapts GridView's four-argument item click to the position-only callback that each setSel
     * takes.
     */
    private void attach(int gridId, BaseAdapter adapter, IntConsumer onClick) {
        GridView grid = findViewById(gridId);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onClick.accept(position));
    }

    private List<String> assets(String folder) {
        try {
            // The names are copied into an ArrayList because Arrays.asList is fixed-size. A folder
            // with no entries gives an empty list, and a listing failure stops onCreate with
            // IllegalStateException.
            return new ArrayList<>(Arrays.asList(getAssets().list(folder)));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot list assets/" + folder, e);
        }
    }
}
