package com.ixvato.fotos365.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.adapter.RectStickyGridAdapter;
import com.ixvato.fotos365.model.ItemListCollage;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment show list collage portrait (3:4) art
 */
public class FragmentListCollageRectangeArt extends BaseLoadingFragment {

  public static RectangeArtSvgSelectListener svgListener;

  List<ItemListCollage> collageItems = new ArrayList<>();

  StickyGridHeadersGridView mGvRectangleCollage;

  public static Fragment newInstance(Context context, RectangeArtSvgSelectListener listener) {
    svgListener = listener;
    return new FragmentListCollageRectangeArt();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_listcollage, null);
    mGvRectangleCollage = (StickyGridHeadersGridView) view.findViewById(R.id.acti_list_collage_gv);
    new RectangeCollageLoader().execute();
    return view;
  }

  private class RectangeCollageLoader extends AsyncTask<Void, Void, Void> {

    @Override protected void onPreExecute() {
      showLoading();
    }

    @Override protected Void doInBackground(Void... voids) {
      try {
        InputStreamReader reader =
            new InputStreamReader(getContext().getAssets().open("collage_rectange_art.json"), "UTF-8");
        collageItems = new Gson().fromJson(reader, new TypeToken<List<ItemListCollage>>() {
        }.getType());
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override protected void onPostExecute(Void aVoid) {
      hideLoading();
      if (collageItems != null) {
        mGvRectangleCollage.setAdapter(
            new RectStickyGridAdapter(getContext(), collageItems, R.layout.header,
                R.layout.item_list_collage_child_rectange));
        mGvRectangleCollage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            svgListener.onSvgSelected(collageItems.get(position).getPathSvg());
          }
        });
      }
    }
  }

  // Listen to when user select collage
  public static abstract class RectangeArtSvgSelectListener {
    public abstract void onSvgSelected(String pathSVG);
  }
}
