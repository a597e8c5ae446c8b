/*
 * Connects a CollageActivity to the views of its content layout. bind looks each view up by
 * resource id in source, casts it into the matching activity field, and attaches click listeners
 * that forward to the activity's handler methods; unbind clears the stored fields again. The
 * activity's onCreate calls ButterKnife.bind(this) right after setContentView, which reaches bind
 * here, so every id used below must already be in that layout. Three toolbar buttons are both
 * stored and wired to handlers, ten more views only get handlers, and nine views are only stored.
 */
package com.ixvato.fotos365.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.piclary.piclarypolygon.R;

/**
 * The bound on T lets bind reach CollageActivity's fields and methods directly on target, so those
 * members must not be private.
 */
public class CollageActivity$$ViewBinder<T extends  CollageActivity> implements ButterKnife.ViewBinder<T>
{

    /**
     * Lookups run in the order written. findRequiredView throws when an id is absent from source,
     * so one absent view stops binding and leaves every later field unset and every later listener
     * unattached.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // The description string only appears in ButterKnife's error message. castView turns the
        // found View into the field's type, which is inferred from the assignment.
        target.mLayoutCollage = finder.castView(finder.findRequiredView(source,  R.id.acti_collage_layout_list_collage, "field 'mLayoutCollage'"),  R.id.acti_collage_layout_list_collage, "field 'mLayoutCollage'") ;

        target.mLayoutBackground = finder.castView(finder.findRequiredView(source,  R.id.acti_collage_layout_background, "field 'mLayoutBackground'"),  R.id.acti_collage_layout_background, "field 'mLayoutBackground'");

        target.mLayoutStyle = finder.castView(finder.findRequiredView(source,  R.id.acti_collage_layout_style, "field 'mLayoutStyle'"),  R.id.acti_collage_layout_style, "field 'mLayoutStyle'");

        target.mLayoutToolFooter = finder.castView(finder.findRequiredView(source,  R.id.acti_collage_layout_main_tool, "field 'mLayoutToolFooter'"),  R.id.acti_collage_layout_main_tool, "field 'mLayoutToolFooter'");

        target.mIvBackground = finder.castView(finder.findRequiredView(source,  R.id.acti_collage_iv_background, "field 'mIvBackground'"),  R.id.acti_collage_iv_background, "field 'mIvBackground'");

        target.mIvShadow = finder.castView(finder.findRequiredView(source,  R.id.acti_collage_iv_shadow, "field 'mIvShadow'"),  R.id.acti_collage_iv_shadow, "field 'mIvShadow'");

        // This view must be bound before onCreate goes on, since showSvgProgress makes it visible
        // right after binding.
        target.mLayoutProgressProcessSvg = finder.castView(finder.findRequiredView(source,  R.id.acti_collage_layout_progress, "field 'mLayoutProgressProcessSvg'"),  R.id.acti_collage_layout_progress, "field 'mLayoutProgressProcessSvg'");

        // One local holds each of the three buttons that need both a field and a listener, so a
        // single lookup feeds the field and setOnClickListener on the same instance.
        View view;
        view = finder.findRequiredView(source,  R.id.layout_collage_main_tool_layout, "field 'mBtCollage' and method 'collage'");
        target.mBtCollage = finder.castView(view,  R.id.layout_collage_main_tool_layout, "field 'mBtCollage'");
        // DebouncingOnClickListener drops clicks that follow an accepted click too closely, so a
        // quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                // The anonymous listener can capture target because it is a final parameter;
                // collage() brings up the layout list panel.
                target.collage();
            }

        });
        view = finder.findRequiredView(source,  R.id.layout_collage_main_tool_background, "field 'mBtBackground' and method 'background'");
        target.mBtBackground = finder.castView(view,  R.id.layout_collage_main_tool_background, "field 'mBtBackground'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.background();
            }

        });
        view = finder.findRequiredView(source,  R.id.layout_collage_main_tool_style, "field 'mBtStyle' and method 'style'");
        target.mBtStyle = finder.castView(view,  R.id.layout_collage_main_tool_style, "field 'mBtStyle'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.style();
            }

        });
        target.mLayoutEditThisPhoto = finder.castView(finder.findRequiredView(source,  R.id.acti_collage_layout_main_editor_this_photo, "field 'mLayoutEditThisPhoto'"),  R.id.acti_collage_layout_main_editor_this_photo, "field 'mLayoutEditThisPhoto'");

        // The activity later detaches this view and adds it on top of parentLayout each time it
        // builds a layout, so the field keeps the same view across rebuilds.
        target.mLayoutAddSticker = finder.castView(finder.findRequiredView(source,  R.id.acti_collage_layout_add_sticker, "field 'mLayoutAddSticker'"),  R.id.acti_collage_layout_add_sticker, "field 'mLayoutAddSticker'");
        ((View) finder.findRequiredView(source,  R.id.main_ibt_hide_tool_changePhoto, "method 'hideToolChangePhoto'")).setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.hideToolChangePhoto();
            }
        });

        ((View) finder.findRequiredView(source,  R.id.acti_collage_main_change_photo, "method 'ChangePhotoOnclick'")).setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                // ChangePhotoOnclick opens the photo picker with request code 10005, and that
                // result replaces the photo in the selected frame.
                target.ChangePhotoOnclick();
            }
        });


        ((View) finder.findRequiredView(source,  R.id.layout_collage_main_tool_back, "method 'back'")).setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.back();
            }
        });
        ((View) finder.findRequiredView(source,  R.id.layout_collage_main_tool_effect, "method 'Effect'")).setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.Effect();
            }
        });
        ((View) finder.findRequiredView(source,  R.id.layout_collage_main_tool_filter, "method 'Filter'")).setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.Filter();
            }
        });
        ((View) finder.findRequiredView(source,  R.id.layout_collage_main_tool_sticker, "method 'Sticker'")).setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.Sticker();
            }
        });
        ((View) finder.findRequiredView(source,  R.id.layout_collage_main_tool_add_photo, "method 'addPhoto'")).setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.addPhoto();
            }
        });
        ((View) finder.findRequiredView(source,  R.id.layout_collage_main_tool_AddText, "method 'addText'")).setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.addText();
            }
        });
        ((View) finder.findRequiredView(source,  R.id.layout_collage_main_tool_save, "method 'save'")).setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                target.save();
            }
        });
        ((View) finder.findRequiredView(source,  R.id.acti_collage_layout_screen, "method 'touchOnScreen'")).setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick(View p0)
            {
                // A tap on the screen layout deselects the photo frame, hides every tool panel and
                // takes edit mode off any sticker.
                target.touchOnScreen();
            }
        });

    }

    /**
     * Only the twelve stored fields are cleared. The listeners stay on their views and still
     * reference target through the anonymous classes.
     */
    @Override
    public void unbind(T target)
    {
        target.mLayoutCollage = null;
        target.mLayoutBackground = null;
        target.mLayoutStyle = null;
        target.mLayoutToolFooter = null;
        target.mIvBackground = null;
        target.mIvShadow = null;
        target.mLayoutProgressProcessSvg = null;
        target.mBtCollage = null;
        target.mBtBackground = null;
        target.mBtStyle = null;
        target.mLayoutEditThisPhoto = null;
        target.mLayoutAddSticker = null;
    }

}
