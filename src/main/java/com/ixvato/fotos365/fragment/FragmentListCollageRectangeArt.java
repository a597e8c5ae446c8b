/*
 * Reuses the normal 3:4 list and changes only the asset it reads and where a chosen SVG path goes:
 * to this class's own static listener, set by newInstance and shared by every instance.
 */
package com.ixvato.fotos365.fragment;

import android.content.Context;
import androidx.fragment.app.Fragment;

/**
 * Fragment show list collage portrait (3:4) art
 */
public class FragmentListCollageRectangeArt extends FragmentListCollageRectangeNomal {

  public static RectangeArtSvgSelectListener svgListener;

  public static Fragment newInstance(Context context, RectangeArtSvgSelectListener listener) {
    svgListener = listener;
    return new FragmentListCollageRectangeArt();
  }

  @Override String collageListAsset() {
    return "collage_rectange_art.json";
  }

  @Override void onSvgSelected(String pathSvg) {
    svgListener.onSvgSelected(pathSvg);
  }

  // Listen to when user select collage
  public static abstract class RectangeArtSvgSelectListener {
    public abstract void onSvgSelected(String pathSVG);
  }
}
