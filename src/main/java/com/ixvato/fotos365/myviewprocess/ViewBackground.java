/*
 * Shows a background picker inside a parent view with two ways to choose. Touching a colour image
 * reports the pixel colour under the finger. Tapping a horizontal list of pattern thumbnails,
 * loaded from assets off the main thread, reports that pattern's bitmap. Both go to
 * BackgroundListener.onColorChosen, either as a colour with a null bitmap or as colour 0 with a
 * bitmap. The constructor inflates and binds the layout before setting up the picker and starting
 * the load, because both of those use the bound views.
 */
package com.ixvato.fotos365.myviewprocess;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.adapter.BitmapListAdapter;
import com.ixvato.fotos365.utils.BitmapUtil;
import com.ixvato.fotos365.utils.BitmapUtils;
import com.ixvato.fotos365.utils.StorageManager;
import com.ixvato.photopiclens.control.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class ViewBackground {
    @Bind(R.id.layout_background_load_pattern) LinearLayout mLayoutLoadingPattern;
    @Bind(R.id.layout_background_iv_get_color) ImageView mIvGetColor;
    String[] patternNames;
    HorizontalListView patternList;
    List<Bitmap> patternBitmaps;
    int selectedColor=-1;
    Bitmap selectedBitmap=null;
    View rootView;
    ViewGroup parent;
    Context context;
    BackgroundListener listener;
    public ViewBackground(Context context,ViewGroup parent,BackgroundListener listener)
    {
        this.rootView =((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_pattern_bg,null);
        // Binding must come before setupColorPicker and loadPatterns, which read mIvGetColor and
        // mLayoutLoadingPattern.
        ButterKnife.bind(this,rootView);
        this.parent=parent;
        parent.addView(rootView);
        this.context=context;
        this.listener=listener;
        setupColorPicker();
        loadPatterns();
    }
    public void setupColorPicker()
    {
        mIvGetColor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                try {

                    // Down, move and up all pick a colour, so dragging reports a colour at each
                    // move. Any other action returns false.
                    if ((motionEvent.getAction() == MotionEvent.ACTION_MOVE) || (motionEvent.getAction() == MotionEvent.ACTION_DOWN) || (motionEvent.getAction() == MotionEvent.ACTION_UP)) {

                        int curX = (int) motionEvent.getX();
                        int curY = (int) motionEvent.getY();

                        // The drawing cache is the image as shown at the view's size, so touch
                        // coordinates index it directly. A touch that drifts outside the view,
                        // such as x = -3, makes getPixel throw; the exception is caught and false
                        // is returned.
                        mIvGetColor.setDrawingCacheEnabled(true);
                        Bitmap bitmap = mIvGetColor.getDrawingCache();
                        int pixel = bitmap.getPixel(curX, curY);

                        selectedColor=pixel;
                        selectedBitmap=null;
                        listener.onColorChosen(selectedColor,selectedBitmap);
                        return true;
                    }
                }catch (Exception e){e.printStackTrace();}
                return false;
            }
        });
    }
    public void loadPatterns()
    {
        patternList=(HorizontalListView)rootView.findViewById(R.id.layout_background_hlv_pattern);
        patternList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Colour 0 marks a pattern pick. The bitmap is read by the clicked position from
                // the same list the adapter shows, so position and thumbnail match.
                selectedColor=0;
                listener.onColorChosen(selectedColor,patternBitmaps.get(i));
            }
        });
        patternBitmaps=new ArrayList<>();
        patternNames= StorageManager.listAssets(context,"pattern");
        // The list is filled in the background, and the adapter is created only after the loop
        // ends. Until then the list view has no items to click.
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                for(int i=0;i<patternNames.length;i++)
                {
                    Bitmap bitmap= BitmapUtils.loadAsset(context,patternNames[i]);
                    // Each asset becomes a 100 by 100 thumbnail and is stored in the same order as
                    // patternNames.
                    Bitmap smallBitmap= BitmapUtil.scaleBitmap(bitmap,100,100);
                    patternBitmaps.add(smallBitmap);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                BitmapListAdapter adapter=new BitmapListAdapter(context,patternBitmaps);
                patternList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The loading layout is hidden only after the adapter holds every thumbnail.
                mLayoutLoadingPattern.setVisibility(View.GONE);
            }
        }.execute();
    }
    @OnClick(R.id.layout_background_ibt_close)
    public void close()
    {
        try
     {
        Animation animation;
        // Only the parent is hidden. rootView stays attached, so making the parent visible again
        // shows the same panel.
        parent.setVisibility(View.GONE);
        animation= AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        parent.setAnimation(animation);
        } catch (Resources.NotFoundException e) {
        e.printStackTrace();
        }
    }
    @OnClick(R.id.layout_background_ibt_gallery)
    public void SetBackgroundFromGallery()
    {
        try
        {
            listener.onGalleryRequested();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Callbacks for the picker: a colour or pattern choice, and a request to pick a background
     * from the gallery.
     */
    public static abstract class BackgroundListener{
        public abstract void onColorChosen(int color, Bitmap bitmap);
        public abstract void onGalleryRequested();
    }
}
