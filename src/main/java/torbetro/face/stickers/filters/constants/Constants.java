/*
 * Holds one mutable static built from Universal Image Loader's createSimple defaults.
 */
package torbetro.face.stickers.filters.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {
    /** The image options that every picker adapter displays its thumbnails with. */
    public static DisplayImageOptions optionsadapter = DisplayImageOptions.createSimple();
}
