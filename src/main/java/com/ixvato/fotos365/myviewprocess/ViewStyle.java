/*
 * Style panel for lines and shadows. A switch toggles the line, touching a colour image turns the
 * line on in the touched pixel's colour, a button toggles the shadow and swaps its icon, and a
 * seek bar reports a shadow level from 0 to 10 when a drag ends. Every change goes out through
 * StyleListener. lineOn and shadowOn are the panel's own record of state, and the switch is set to
 * follow lineOn.
 */
package com.ixvato.fotos365.myviewprocess;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.piclary.piclarypolygon.R;

public class ViewStyle {
    @Bind(R.id.layout_style_ibt_on_off_line)
    SwitchCompat mIbtOnOffLine;
    @Bind(R.id.layout_style_ibt_on_off_shadow)
    ImageButton mIbtOnOffShadow;
    @Bind(R.id.layout_style_iv_get_color)
    ImageView mIvGetColor;
    @Bind(R.id.layout_style_seekBar_shadow)
    SeekBar mSeekBarShadow;
    /**
     * Starts false, as the switch and the collage start without a line; onOffLineBorder flips
     * from this value, not from the switch state.
     */
    Boolean lineOn=false;
    /**
     * Starts true, so the first tap on the shadow button turns it off and reports false.
     */
    Boolean shadowOn=true;
    View rootView;
    ViewGroup parent;
    Context context;
    StyleListener listener;

    public ViewStyle(Context context, ViewGroup parent, StyleListener listener)
    {
        this.rootView =((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_style,null);
        ButterKnife.bind(this,rootView);
        this.parent=parent;
        parent.addView(rootView);
        this.context=context;
        this.listener=listener;
        setupColorPicker();
        // With a maximum of 10, the reported index runs from 0 to 10.
        mSeekBarShadow.setMax(10);
        mSeekBarShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Read only when the drag ends, so a drag from 2 to 7 gives one call with 7 rather
                // than one per step.
                int index=seekBar.getProgress();
                listener.onShadowChanged(index);
            }
        });
    }
    @OnClick(R.id.layout_style_ibt_on_off_line)
    public void onOffLineBorder()
    {
        // The switch has already toggled itself on the click, and setChecked forces it back to
        // match lineOn. The colour sent is 0 in both branches; only the picker sends a pixel
        // colour.
        if(lineOn)
        {
            lineOn=false;
            mIbtOnOffLine.setChecked(lineOn);
            listener.onLineChanged(false,0);
        }
        else
        {
            lineOn=true;
            mIbtOnOffLine.setChecked(lineOn);
            listener.onLineChanged(true,0);
        }
    }
    @OnClick(R.id.layout_style_ibt_on_off_shadow)
    public void onOffShadow()
    {
        if(shadowOn)
        {
            shadowOn=false;
            mIbtOnOffShadow.setImageResource(R.drawable.ic_off_line_border);
        }
        else
        {
            mIbtOnOffShadow.setImageResource(R.drawable.ic_on_line_border);
            shadowOn=true;
        }
        // Called after either branch, with the new state.
        listener.onShadowShown(shadowOn);
    }
    public void setupColorPicker()
    {
        mIvGetColor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                try {

                    // Down, move and up all pick, so a drag reports a colour at each move.
                    if ((motionEvent.getAction() == MotionEvent.ACTION_MOVE) || (motionEvent.getAction() == MotionEvent.ACTION_DOWN) || (motionEvent.getAction() == MotionEvent.ACTION_UP)) {

                        int curX = (int) motionEvent.getX();
                        int curY = (int) motionEvent.getY();

                        mIvGetColor.setDrawingCacheEnabled(true);
                        Bitmap bitmap = mIvGetColor.getDrawingCache();
                        // A touch outside the view throws here; the exception is caught, false is
                        // returned, and the line state stays unchanged.
                        int pixel = bitmap.getPixel(curX, curY);
                        // A colour pick always turns the line on and sets the switch and lineOn to
                        // match, so the next switch click turns it off.
                        listener.onLineChanged(true, pixel);
                        mIbtOnOffLine.setChecked(true);
                        lineOn=true;
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }
    @OnClick(R.id.layout_style_ibt_close)
    public void close()
    {
        try
        {
            Animation animation;
            // Only the parent is hidden. rootView stays attached and returns when the parent is
            // shown again.
            parent.setVisibility(View.GONE);
            animation= AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
            parent.setAnimation(animation);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Callbacks for the shadow level, the line's visibility and colour, and whether the shadow is
     * shown.
     */
    public static abstract class StyleListener{
        public abstract void onShadowChanged(int index);
        public abstract void onLineChanged(boolean visiable,int color);
        public abstract void onShadowShown(boolean shown);
    }
}
