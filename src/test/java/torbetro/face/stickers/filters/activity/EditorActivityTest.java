/*
 * Starts a real EditorActivity under Robolectric with native graphics and checks each picker
 * against the bundled assets: row counts, thumbnail pixels, font typefaces, live-effect labels,
 * category borders and the selection mark moving on click. Clicks go through
 * GridView.performItemClick, which reaches the listener that attach installed. Every click or list
 * change is followed by a drain of the main looper, so the grid has rebound its rows before the
 * checks. Thumbnail checks poll because ImageLoader delivers images in the background, and one
 * test runs under legacy graphics to see that a destroyed editor can be collected.
 */
package torbetro.face.stickers.filters.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.ref.WeakReference;
import java.util.Collections;

import de.hdodenhof.circleimageview.CircleImageView;
import torbetro.face.stickers.filters.R;
import torbetro.face.stickers.filters.adapter.FontAdapter;
import torbetro.face.stickers.filters.adapter.FrameAdapter;

/** The editor as it starts, and each of its pickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {
    private EditorActivity editor;

    @Before
    public void start() {
        // setup() takes the activity through create, start, resume and a layout pass, so the grids
        // already have child rows. getChildCount then equals the item count only while every row
        // fits on the screen.
        editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
    }

    @Test
    public void opensWithEveryPickerFilledFromItsAssets() throws Exception {
        int[] grids = {R.id.fonts, R.id.frames, R.id.fx, R.id.fxlive, R.id.lights, R.id.overlays, R.id.sticker_cats};
        String[] folders = {"fonts", "frames", "fx", "fxlive", "lights", "overlays", "sticker_cat"};
        for (int i = 0; i < grids.length; i++) {
            // The effects grid is expected to show one row fewer than its folder lists: with five
            // files in fx, four rows.
            int expected = editor.getAssets().list(folders[i]).length - (grids[i] == R.id.fx ? 1 : 0);
            // At least two entries are required, so that position 1 exists for the thumbnail and
            // click checks.
            assertTrue(folders[i], expected >= 2);
            assertEquals(folders[i], expected, grid(grids[i]).getChildCount());
        }
    }

    @Test
    public void fontRowsShowTheSampleInTheirOwnTypeface() {
        GridView fonts = grid(R.id.fonts);
        TextView row = fonts.getChildAt(0).findViewById(R.id.itemfont);
        assertEquals(editor.getString(R.string.font), row.getText().toString());
        // The row's tag is the first file name in the font folder, and a typeface other than the
        // default shows that the file was loaded.
        assertEquals(asset(editor.getString(R.string.fontfilepath), 0), row.getTag());
        assertNotEquals(Typeface.DEFAULT, row.getTypeface());

        // A font that cannot be loaded is only logged: the row still shows the sample text.
        FontAdapter missing = new FontAdapter(editor, new String[]{"missing.ttf"});
        TextView broken = missing.getView(0, null, fonts).findViewById(R.id.itemfont);
        assertEquals(editor.getString(R.string.font), broken.getText().toString());
        // The failed load leaves the tag unset.
        assertNull(broken.getTag());
    }

    /** Native graphics keeps every laid-out activity, so this one check runs without it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void fontListLetsADestroyedEditorGo() {
        // Building and destroying happen in a separate static method, so no local variable of this
        // frame keeps the activity reachable.
        WeakReference<EditorActivity> destroyed = destroyedEditor();
        // System.gc is only a request, so it is tried up to ten times. A null reference afterwards
        // means nothing static, such as a font list, still holds the destroyed editor.
        for (int i = 0; i < 10 && destroyed.get() != null; i++) {
            System.gc();
        }
        assertNull(destroyed.get());
    }

    private static WeakReference<EditorActivity> destroyedEditor() {
        return new WeakReference<>(Robolectric.buildActivity(EditorActivity.class).setup().destroy().get());
    }

    @Test
    public void framesShowTheirThumbnailsAndMoveTheMarkOnClick() throws Exception {
        assertThumbnailsAndMark(R.id.frames, "frames");
        // The list may name a frame with its "Frames_" prefix; the thumbnail drops it.
        FrameAdapter frames = (FrameAdapter) grid(R.id.frames).getAdapter();
        frames.addList(Collections.singletonList("Frames_red.png"));
        // The new row is bound only once the main looper runs the grid's pending work.
        idle();
        assertShows(grid(R.id.frames).getChildAt(0), R.id.iv_back_item, "frames/red.png");
    }

    @Test
    public void lightsShowTheirThumbnailsAndMoveTheMarkOnClick() throws Exception {
        assertThumbnailsAndMark(R.id.lights, "lights");
    }

    @Test
    public void overlaysShowTheirThumbnailsAndMoveTheMarkOnClick() throws Exception {
        assertThumbnailsAndMark(R.id.overlays, "overlays");
    }

    @Test
    public void effectsHideTheirLastEntryAndMoveTheMarkOnClick() throws Exception {
        String[] fx = editor.getAssets().list("fx");
        GridView grid = grid(R.id.fx);
        // Every row's image tag is compared with the folder's last file name, which must appear
        // nowhere in the grid.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertNotEquals(fx[fx.length - 1], grid.getChildAt(i).findViewById(R.id.iv_back_item).getTag());
        }
        assertThumbnailsAndMark(R.id.fx, "fx");
    }

    @Test
    public void liveEffectsLabelTheirRowsAndMarkTheSelectedOne() {
        GridView grid = grid(R.id.fxlive);
        // Row 0 is Original and starts selected; the others are labelled F1, F2 and so on.
        assertLiveRow(grid, 0, "Original", true, false);
        assertLiveRow(grid, 1, "F1", false, false);
        click(grid, 1);
        assertLiveRow(grid, 0, "Original", false, false);
        // After the click only row 1 is accent-coloured and marked, and it shows its icon, while
        // Original, when selected, showed none.
        assertLiveRow(grid, 1, "F1", true, true);
        assertLiveRow(grid, 2, "F2", false, false);
    }

    @Test
    public void stickerCategoriesBorderTheSelectedOne() throws Exception {
        GridView grid = grid(R.id.sticker_cats);
        int accent = editor.getColor(R.color.colorAccent);
        // The selected category gets an accent border and every other one a transparent border;
        // position 0 starts selected.
        assertEquals(accent, ((CircleImageView) grid.getChildAt(0).findViewById(R.id.iv_back_item)).getBorderColor());
        assertEquals(Color.TRANSPARENT, ((CircleImageView) grid.getChildAt(1).findViewById(R.id.iv_back_item)).getBorderColor());
        assertShows(grid.getChildAt(1), R.id.iv_back_item, "sticker_cat/" + asset("sticker_cat", 1));
        click(grid, 1);
        assertEquals(Color.TRANSPARENT, ((CircleImageView) grid.getChildAt(0).findViewById(R.id.iv_back_item)).getBorderColor());
        assertEquals(accent, ((CircleImageView) grid.getChildAt(1).findViewById(R.id.iv_back_item)).getBorderColor());
    }

    @Test
    public void stickerGridShowsTheChosenCategory() throws Exception {
        GridView stickers = grid(R.id.stickers);
        assertEquals(0, stickers.getChildCount());
        click(grid(R.id.sticker_cats), 1);
        // The folder is built the same way the editor builds it, so the expected rows are that
        // folder's listing in order.
        String folder = "stickers/" + asset("sticker_cat", 1).replace(".png", "");
        String[] expected = editor.getAssets().list(folder);
        assertTrue(expected.length >= 2);
        assertEquals(expected.length, stickers.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertShows(stickers.getChildAt(i), R.id.ivSticker, folder + "/" + expected[i]);
        }
    }

    private void assertThumbnailsAndMark(int gridId, String folder) throws Exception {
        GridView grid = grid(gridId);
        assertShows(grid.getChildAt(1), R.id.iv_back_item, folder + "/" + asset(folder, 1));
        assertTrue(marked(grid.getChildAt(0)));
        assertFalse(marked(grid.getChildAt(1)));
        click(grid, 1);
        assertFalse(marked(grid.getChildAt(0)));
        assertTrue(marked(grid.getChildAt(1)));
    }

    private void assertLiveRow(GridView grid, int position, String label, boolean selected, boolean icon) {
        View row = grid.getChildAt(position);
        TextView text = row.findViewById(R.id.iv_back_text);
        assertEquals(label, text.getText().toString());
        assertEquals(editor.getColor(selected ? R.color.colorAccent : R.color.white), text.getCurrentTextColor());
        assertEquals(selected, marked(row));
        assertEquals(icon ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_back_icon).getVisibility());
    }

    /** Waits for the row's image to arrive, then checks that it is the asset's picture. */
    private void assertShows(View row, int imageId, String assetPath) throws Exception {
        ImageView image = row.findViewById(imageId);
        // The loop runs up to 200 rounds of 20 ms, about four seconds. It ends once an image is
        // set and ImageLoader has no load pending for this view, so an image still being replaced
        // is never compared.
        for (int i = 0; i < 200 && (image.getDrawable() == null
                || ImageLoader.getInstance().getLoadingUriForView(image) != null); i++) {
            Thread.sleep(20);
            idle();
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap asset = BitmapFactory.decodeStream(editor.getAssets().open(assetPath));
        // Only the centre pixel of each bitmap is compared, so a thumbnail whose size differs from
        // the asset's can still match.
        assertEquals(assetPath, asset.getPixel(asset.getWidth() / 2, asset.getHeight() / 2),
                shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    private static boolean marked(View row) {
        Drawable mark = ((ImageView) row.findViewById(R.id.iv_back_select)).getDrawable();
        // A row counts as marked when its iv_back_select view shows the bg_fx_live drawable; the
        // shadow reports which resource a drawable was created from.
        return mark != null && shadowOf(mark).getCreatedFromResId() == R.drawable.bg_fx_live;
    }

    private String asset(String folder, int position) {
        try {
            // The checked IOException is wrapped in AssertionError, so callers need no throws
            // clause for it.
            return editor.getAssets().list(folder)[position];
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private GridView grid(int id) {
        return editor.findViewById(id);
    }

    private static void click(GridView grid, int position) {
        // The looper is drained after the click so that any work the click posted has run before
        // the next assertion.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
