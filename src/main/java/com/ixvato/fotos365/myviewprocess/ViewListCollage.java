/*
 * Lists collage layouts for a given photo count in two horizontal lists: square collages, and
 * rectangular collages followed by the square ones. A tap is reported through
 * CollageListener.onCollageSelected with a square flag and the item's name. For each shape,
 * CollageUrls gives two strings for the photo count, and AdIds.listAssetsMerged merges them into
 * one name array. Two style buttons switch which list is visible, with slide animations. The
 * constructor loads the square list first because the rectangular list appends squareNames.
 */
package com.ixvato.fotos365.myviewprocess;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.piclary.piclarypolygon.R;
import com.ixvato.fotos365.adapter.RectCollageAdapter;
import com.ixvato.fotos365.adapter.SquareCollageAdapter;
import com.ixvato.fotos365.utils.AdIds;
import com.ixvato.fotos365.utils.CollageUrls;
import com.ixvato.photopiclens.control.HorizontalListView;

public class ViewListCollage {
    @Bind(R.id.layout_list_collage_hlv_square)
    public HorizontalListView mHlvCollageSquare;
    @Bind(R.id.layout_list_collage_hlv_rec)
    public HorizontalListView mHlvCollageRec;
    @Bind(R.id.layout_list_collage_iv_style_square)
    ImageView mIvStyleQuare;
    @Bind(R.id.layout_list_collage_iv_style_rectangle)
    ImageView mIvStyleRec;
    @Bind(R.id.layout_left)
    RelativeLayout mLayoutSquareRec;
    SquareCollageAdapter squareAdapter;
    RectCollageAdapter recAdapter;
    View rootView;
    ViewGroup parent;
    Context context;
    CollageListener listener;
    /**
     * Must be set before loadRectCollages runs, because that method reads it to build recNames.
     */
    String[] squareNames;
    String[] recPaths;
    String[] recNames;
    public ViewListCollage(Context context, ViewGroup parent, int photoCount,CollageListener listener)
    {
        this.rootView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_list_collage,null);
        ButterKnife.bind(this,rootView);
        this.parent=parent;
        parent.addView(rootView);
        this.context=context;
        this.listener=listener;
        loadSquareCollages(photoCount);
        loadRectCollages(photoCount);
    }
    public void loadSquareCollages(int photoCount)
    {
        // If any step throws, the exception is printed and the later steps are skipped. For
        // example, squareNames can stay null, and the rectangular list then holds only rectangular
        // names.
        try
        {
            String squareNormalUrl= CollageUrls.squareNormalUrl(photoCount);
            String squareArtUrl= CollageUrls.squareArtUrl(photoCount);

            squareNames= AdIds.listAssetsMerged(context,squareNormalUrl, squareArtUrl);
            squareAdapter=new SquareCollageAdapter(context,squareNames);
            mHlvCollageSquare.setAdapter(squareAdapter);
            mHlvCollageSquare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position indexes the same array that the adapter was given, so the
                    // reported name is the one tapped.
                    listener.onCollageSelected(true,squareNames[i]);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void loadRectCollages(int photoCount)
    {
        try
        {
            String recNormalUrl= CollageUrls.portraitNormalUrl(photoCount);
            String recArtUrl= CollageUrls.portraitArtUrl(photoCount);
            recPaths= AdIds.listAssetsMerged(context, recNormalUrl, recArtUrl);
            // When squareNames is null only the rectangular names are listed; null when recPaths
            // is null.
            recNames=squareNames==null ? recPaths : concatArrays(recPaths,squareNames);
            // With no names at all, the whole mLayoutSquareRec block is hidden and no adapter is
            // set.
            if(recNames==null || recNames.length==0)
                mLayoutSquareRec.setVisibility(View.GONE);
            else
            {
                recAdapter=new RectCollageAdapter(context,recNames);
                mHlvCollageRec.setAdapter(recAdapter);
                mHlvCollageRec.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Reports false even for the appended square names. With 3 recPaths and 2
                        // squareNames there are 5 items, and a tap at position 4 reports
                        // squareNames[1] with false.
                        listener.onCollageSelected(false,recNames[i]);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies a, then b, into a new array of combined length, with k counting through b; {x,y} and
     * {z} give {x,y,z}. If either array is null, the length read throws before c is assigned, so
     * null is returned.
     */
    public static String[] concatArrays(String[] a, String[] b) {
        int k=0;
        String[] c = null;
        try
        {
            c = new String[a.length + b.length];
            for (int i = 0; i < a.length; i++)
                c[i] = a[i];
            for (int i = a.length; i < (a.length + b.length); i++) {
                c[i] = b[k];
                k++;
            }
        } catch (Exception e) {e.printStackTrace();}
        return c;
    }
    @OnClick(R.id.layout_list_collage_iv_style_square)
    public void StyleSquare(View view)
    {
        showView(mHlvCollageSquare,R.anim.slide_in_bottom);
        hideView(mHlvCollageRec,R.anim.slide_out_bottom);
        mIvStyleQuare.setImageResource(R.drawable.square_stroke_fc);
        mIvStyleRec.setImageResource(R.drawable.square_stroke);
        mIvStyleQuare.setVisibility(View.GONE);
        mIvStyleRec.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.layout_list_collage_iv_style_rectangle)
    public void StyleRec(View view)
    {
        showView(mHlvCollageRec,R.anim.slide_in_bottom);
        hideView(mHlvCollageSquare,R.anim.slide_out_bottom);
        mIvStyleQuare.setVisibility(View.VISIBLE);
        mIvStyleRec.setVisibility(View.GONE);
        mIvStyleRec.setImageResource(R.drawable.square_stroke_fc);
        mIvStyleQuare.setImageResource(R.drawable.square_stroke);
    }
    public void showView(ViewGroup viewGroup,int animationId)
    {
        try
        {
            // isShown is also false when an ancestor is hidden. Skipping an already shown list
            // stops repeated taps from replaying the slide-in.
            if(!viewGroup.isShown())
            { Animation animation;
                viewGroup.setVisibility(View.VISIBLE);
                animation= AnimationUtils.loadAnimation(context, animationId);
                viewGroup.setAnimation(animation);
            }
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    public void hideView(ViewGroup viewGroup,int animationId)
    {
        try
        {
            if(viewGroup.isShown())
            {
                Animation animation;
                // The list is hidden before the slide-out is attached, and only when it is
                // currently shown.
                viewGroup.setVisibility(View.GONE);
                animation= AnimationUtils.loadAnimation(context, animationId);
                viewGroup.setAnimation(animation);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Callback for a collage pick; isSquare is true only when the tap came from the square list.
     */
    public static abstract class CollageListener{
        public abstract void onCollageSelected(Boolean isSquare, String path);
    }
}
