/*
 * Lets the user type text, choose a typeface from the app's font assets and a color, then draws
 * the text field into a PNG that goes back to the caller as the "textImage" extra and also stays
 * in ProcessBitmap.bitmapText. The screen switches between two modes. In typing mode the keyboard
 * is up and the font panel is gone. In styling mode the field is unfocusable and the font panel is
 * sized by bottomOffset, which a layout listener measures. Back finishes with no result set.
 */
package com.ixvato.photopiclens.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.adapter.FontAdapter;
import com.ixvato.photopiclens.model.FontStyle;
import com.ixvato.photopiclens.utils.KeyboardUtils;
import com.ixvato.photopiclens.utils.IxvatoStorage;
import com.ixvato.photopiclens.utils.ProcessBitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

import yuku.ambilwarna.AmbilWarnaDialog;

public class AddTextActivity extends BaseActivity {

	EditText textInput;
	ListView fontList;
	
	String fontPaths[];
	FontAdapter fontAdapter;
	
	ArrayList<FontStyle> fonts = new ArrayList<FontStyle>();
	
	LinearLayout fontLayout; 
	Context context;
	Activity activity;
	View contentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R2.LayoutIds.activity_add_text);
        context = this;
        activity = this;
        fontList  = (ListView) findViewById(R2.ViewIds.lvFont);
        fontLayout = (LinearLayout) findViewById(R2.ViewIds.layout_font);
        textInput = (EditText) findViewById(R2.ViewIds.edtText);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R2.ColorIds.transparent)));

        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                View decorView = getWindow().getDecorView();
                decorView.getWindowVisibleDisplayFrame(r);
                int screenHeight = decorView.getRootView().getHeight();

                // space below the content view, without the status bar
                bottomOffset = screenHeight - contentView.getHeight() - getStatusBarHeight();
                // The listener keeps overwriting bottomOffset on each layout until a gap above 150
                // appears, and then that value is kept. For example, root 1920, content 1100 and
                // status bar 72 give 748, which removes the listener.
                if (bottomOffset > 150) {
                	contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
		textInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// This acts only in styling mode, where the Done, color or font buttons made the
            	// field unfocusable; a tap brings back the keyboard, focus and typing mode.
            	if(!textInput.isFocusable()){
            		KeyboardUtils.showKeyboard(activity, textInput);	
            		textInput.setFocusableInTouchMode(true);
            		fontLayout.setVisibility(View.GONE);
            	}
            }
        });

		loadFonts();
		
		fontAdapter = new FontAdapter(this, fonts);
		fontList.setAdapter(fontAdapter);
		
		fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The list position indexes fonts directly, since the adapter was built on that
				// same list.
				textInput.setTypeface(fonts.get(position).getTypeface());
			}
		});
		
		findViewById(R2.ViewIds.btDone).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					// Empty or whitespace-only text makes the button do nothing, so no blank image
					// is returned.
					if (textInput.getText().toString().trim().length()>0) {
						KeyboardUtils.hideKeyboard(AddTextActivity.this);
						textInput.setFocusable(false);
						fontLayout.setVisibility(View.VISIBLE);
						// The height is changed on the existing LayoutParams so the panel takes
						// the space measured by the layout listener.
						fontLayout.getLayoutParams().height = bottomOffset;
						// renderTextToBitmap gives null when the field has no size; compress then
						// throws, the catch swallows it, and the activity stays open without a
						// result.
						ProcessBitmap.bitmapText = renderTextToBitmap(textInput);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// PNG keeps the alpha channel, so transparent pixels stay transparent; the
						// quality 100 is ignored for this lossless format.
						ProcessBitmap.bitmapText.compress(Bitmap.CompressFormat.PNG, 100, stream);
						byte[] textImg = stream.toByteArray();
						Intent intent = new Intent();
				        intent.putExtra("textImage", textImg);
				        setResult(RESULT_OK, intent);
				        finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		findViewById(R2.ViewIds.btColor).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (textInput.getText().toString().trim().length()>0) {
					KeyboardUtils.hideKeyboard(activity);
					textInput.setFocusable(false);
					fontLayout.setVisibility(View.VISIBLE);
					fontLayout.getLayoutParams().height = bottomOffset;
					// The picker opens on blue; OK recolors the field's text, which the later
					// render draws, and cancel changes nothing.
					AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(context, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
						
						@Override
						public void onCancel(AmbilWarnaDialog arg0) {
						}
						
						@Override
						public void onOk(AmbilWarnaDialog arg0, int color) {
							textInput.setTextColor(color);
						}
					});
					colorDialog.show();
				}
			}
		});	
		
		findViewById(R2.ViewIds.btFont).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (textInput.getText().toString().trim().length()>0) {
					KeyboardUtils.hideKeyboard(activity);
					textInput.setFocusable(false);
					fontLayout.setVisibility(View.VISIBLE);
					fontLayout.getLayoutParams().height = bottomOffset;
				}
			}
		});
		
		findViewById(R2.ViewIds.btKeyboard).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 KeyboardUtils.showKeyboard(activity, textInput);
				 textInput.setFocusableInTouchMode(true);
				 fontLayout.setVisibility(View.GONE);
			}
		});
		
		findViewById(R2.ViewIds.btBack).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 // No setResult call is made here, so the caller receives RESULT_CANCELED.
				 KeyboardUtils.hideKeyboard(activity);
				 finish();
			}
		});
	}
	
	/**
	 * Height in pixels for the font panel: root view height minus content view height minus status
	 * bar, written by the layout listener in onCreate.
	 */
	int bottomOffset;
	
	/**
	 * Builds one FontStyle per asset listed under "fonts" and loads each Typeface up front. The
	 * second '/'-separated part of the path is the file name, and the text before its first dot is
	 * the display name: "fonts/Roboto.ttf" gives "Roboto.ttf" and "Roboto". Pattern.quote is
	 * needed because split takes a regex, where a bare dot matches any character.
	 */
	public void loadFonts() {
		fontPaths = IxvatoStorage.listAssetFiles(this, "fonts");
		for (int i = 0; i < fontPaths.length; i++) {
			FontStyle font = new FontStyle();
			
			String fontPath = fontPaths[i];
			String fontFile = fontPath.split("/")[1];
			String fontName = fontFile.split(Pattern.quote("."))[0];
            
            font.setSampleText(fontPath);
            font.setFontFile(fontFile);
            font.setFontName(fontName);
            font.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
            
            fonts.add(font);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Draws the field at its laid-out size into a new ARGB_8888 bitmap so alpha is kept. It
	 * returns null if the field is null, has zero width or height, or if creating or drawing
	 * fails.
	 */
	public static Bitmap renderTextToBitmap(final EditText text) {
        Bitmap b = null;
        try {
            if (text != null && text.getWidth () > 0 && text.getHeight () > 0) {
                b = Bitmap.createBitmap(text.getWidth (), text.getHeight (), Bitmap.Config.ARGB_8888);
                text.draw(new Canvas(b));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
	
	public int getStatusBarHeight() {
	    int result = 0;
	    // Looks up the platform's status_bar_height dimen by name; if it isn't found, the id is 0
	    // and the height counts as 0.
	    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	    if (resourceId > 0) {
	        result = getResources().getDimensionPixelSize(resourceId);
	    }
	    return result;
	}
}
