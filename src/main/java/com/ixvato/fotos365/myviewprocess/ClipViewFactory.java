/*
 * Builds a PhotoFrame placed over the bounding box of a path and clips it to that path. The box's
 * left and top become the frame's offset, its size becomes the frame's width and height, and the
 * path is moved into the frame's own coordinates before being set as the clip.
 */
package com.ixvato.fotos365.myviewprocess;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import com.ixvato.fotos365.utils.ClipHelper;
import com.ixvato.fotos365.myview.Bounds;
import com.ixvato.fotos365.myview.PhotoFrame;

public class ClipViewFactory {
    public static PhotoFrame create(Context context, Path path)
    {
         PhotoFrame myView =new PhotoFrame(context);
         RectF rect = new RectF();
         // The float bounds are cast to int below, which drops the fraction, so a box from 10.7 to
         // 110.2 gives left 10, right 110 and width 100.
         path.computeBounds(rect,true);
         int paddingleft= (int) rect.left;
         int paddingtop=(int) rect.top;
         int maxright = (int) rect.right;
         int maxbottom =  (int) rect.bottom;
         int viewWidth=maxright-paddingleft;
         int viewHeight=maxbottom-paddingtop;
         Bounds setupValues =new Bounds(paddingleft,paddingtop,viewWidth,viewHeight);
         Path newPath=ClipHelper.translatePath(paddingleft,paddingtop,viewWidth,viewHeight,path);
         myView.setClip(newPath);
         ClipHelper.applyViewBounds(myView,setupValues);
         return myView;
    }
}
