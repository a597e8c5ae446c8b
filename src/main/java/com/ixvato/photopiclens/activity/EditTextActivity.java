/*
 * Edits one styled text block and hands it back to the caller. The user types, then picks a font
 * from the asset list, a size and a height from two bars, and a text or background colour by
 * touching a colour image. Each choice is written into one EffectItem, whose fields are reused as
 * storage: title holds the background hex colour, imageUrl the text colour, thumbUrl the font
 * asset path, category the text, order the view height and scale the text size. Extras from the
 * caller prefill the editor. Done returns the item as the result, and the font panel is sized to
 * the measured keyboard height.
 */
package com.ixvato.photopiclens.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.adapter.FontAdapter;
import com.ixvato.photopiclens.model.EffectItem;
import com.ixvato.photopiclens.model.FontStyle;
import com.ixvato.photopiclens.utils.Constants;
import com.ixvato.photopiclens.utils.IxvatoStorage;
import com.ixvato.photopiclens.utils.KeyboardUtils;
import com.ixvato.photopiclens.utils.Utils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class EditTextActivity extends BaseActivity {

	EditText editText;
	TextView sizeLabel;
	SeekBar textSizeBar;
	SeekBar heightBar;
	LinearLayout fontLayout;
	LinearLayout sizeLayout;
	ImageView colorPicker;

    Activity activity;
    Context context;

	ListView fontList;
	ArrayList<FontStyle> fonts = new ArrayList<FontStyle>();
	String[] fontPaths;
	FontAdapter fontAdapter;
	EffectItem style;

    private AdView adView;

	/**
	 * The two constants tell the colour picker which property a touch writes; colorTarget is set
	 * to one of them by the colour buttons and compared with == in the touch handler, which holds
	 * because autoboxed true and false are the cached Boolean instances.
	 */
	final Boolean textColorMode = true;
	final Boolean backgroundColorMode = false;
	Boolean colorTarget;

	//keyboard check
	 View rootView;
	 /**
	  * Estimated on-screen keyboard height in pixels from the layout listener below; the font
	  * panel copies it so the panel takes the keyboard's place.
	  */
	 int keyboardHeight;

	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_text);
		
		context = this;
		activity = this;

		fontList = (ListView)findViewById(R.id.lvFont);
		fontLayout = (LinearLayout)findViewById(R.id.layout_font);
		sizeLayout = (LinearLayout)findViewById(R.id.layout_size_text);
 		editText = (EditText)findViewById(R.id.edtText);
		sizeLabel = (TextView)findViewById(R.id.tvTextSize);
		textSizeBar = (SeekBar)findViewById(R.id.sbSizeText);
		// Progress under 10 is ignored by the listener, so usable text sizes run from 10 to 70.
		textSizeBar.setMax(70);
		heightBar = (SeekBar)findViewById(R.id.sbSizeHeightText);
		// Heights under 50 are ignored by the listener, so the edit box height runs from 50 to 600
		// pixels.
		heightBar.setMax(600);
		colorPicker = (ImageView)findViewById(R.id.imgColorPicker);
		setupColorPicker();
		getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
		rootView = getWindow().getDecorView().findViewById(android.R.id.content);
		// Runs on each layout pass until a keyboard is detected, so keyboardHeight keeps being
		// refreshed while the keyboard is still closed.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				View view = getWindow().getDecorView();
				view.getWindowVisibleDisplayFrame(r);

				int screenHeight = view.getRootView().getHeight();

				// The part of the screen not taken by content or the status bar; e.g. screen 2340,
				// content 1400, status bar 63 gives 877.
				keyboardHeight = screenHeight - rootView.getHeight() - getStatusBarHeight();


				// Smaller gaps are not taken as a keyboard; once above 150 the listener is
				// removed, so later layouts cannot overwrite the measured value.
				if(keyboardHeight > 150) {
					rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is turned off by Done, Font and the panel buttons; tapping the box then
                // restores typing and closes the font panel.
                if(!editText.isFocusable()) {
                    KeyboardUtils.showKeyboard(activity, editText);
                    editText.setFocusableInTouchMode(true);
                    hideView(fontLayout);
                }
            }
        });


         loadFonts();

		 fontAdapter = new FontAdapter(this, fonts);
		 fontList.setAdapter(fontAdapter);
         fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// The sample text of a FontStyle is its asset path (see loadFonts), so storing it
				// lets the caller or a later launch rebuild the typeface with createFromAsset.
				style.thumbUrl = fonts.get(position).getSampleText();
                editText.setTypeface(fonts.get(position).getTypeface());
			}
		});

		
		findViewById(R.id.btDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                try {
                    // Blank or whitespace-only text does nothing and the screen stays open; any
                    // exception while building the result is printed and the screen also stays.
                    if(editText.getText().toString().trim().length() > 0) {
                        KeyboardUtils.hideKeyboard(EditTextActivity.this);
                        editText.setFocusable(false);
                        style.category = editText.getText().toString();
                        // order carries the box's current pixel height, which a later launch feeds
                        // back into setHeight and heightBar.
                        style.order = editText.getHeight();
                        Intent intent = new Intent();
                        // The item travels as a Serializable extra, matching getSerializable when
                        // the screen is reopened.
                        intent.putExtra(Constants.PUT_STYLE_TEXTVIEW, style);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});

		
		findViewById(R.id.btColor).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Text colour can only be picked once there is text, while the background colour
				// button has no such check.
				if(editText.getText().toString().trim().length() > 0) {
					colorTarget = textColorMode;
					slideInView(colorPicker, R.anim.slide_in_bottom);
				}
			}
		});

		
		findViewById(R.id.btColorBackground).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				editText.setFocusable(false);
				colorTarget = backgroundColorMode;
				slideInView(colorPicker, R.anim.slide_in_bottom);
				
			}
		});

		
		findViewById(R.id.btSize).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideView(fontLayout);
				slideInView(sizeLayout, R.anim.slide_in_bottom);
			}
		});

		
		findViewById(R.id.btFont).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(editText.getText().toString().trim().length() > 0) {
					KeyboardUtils.hideKeyboard(activity);
					editText.setFocusable(false);
					hideView(sizeLayout);
					showView(fontLayout);
					// If no keyboard has been measured yet, the panel takes whatever
					// keyboardHeight last held.
					fontLayout.getLayoutParams().height = keyboardHeight;
				}
				
			}
		});

		
		findViewById(R.id.btKeyboard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				KeyboardUtils.showKeyboard(activity, editText);
                editText.setFocusableInTouchMode(true);
				hideView(sizeLayout);
				hideView(fontLayout);
			}
		});
		findViewById(R.id.btBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                KeyboardUtils.hideKeyboard(activity);
                hideView(fontLayout);
				EditTextActivity.this.finish();
			}
		});
		
		
		textSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean isChanged) {
				// Values 0 to 9 leave size, style and label unchanged; setTextSize with one float
				// argument uses scaled pixels.
				if(progress >= 10) {
					style.scale = progress;
					editText.setTextSize(progress);
					sizeLabel.setText(""+progress);
				}
			}
		});
		
		
		heightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean isChanged) {
				if(progress >= 50) {
					// Replacing the params keeps the box full width and centred while its pixel
					// height follows the bar.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, progress);
					params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					editText.setLayoutParams(params);
				}
			}
		});
		
		
		// Default style used when no extras arrive.
		style = new EffectItem();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			style = (EffectItem) extras.getSerializable(Constants.PUT_STYLE_TEXTVIEW);
			// title and imageUrl must be strings Color.parseColor accepts, such as the "#ff8000"
			// form written by the picker, or this throws.
			editText.setBackgroundColor(Color.parseColor(style.title));
			editText.setTextColor(Color.parseColor(style.imageUrl));
			editText.setText(style.category);
			editText.setHeight(style.order);
			if(style.thumbUrl != null && !style.thumbUrl.equals("")) {
				editText.setTypeface(Typeface.createFromAsset(getAssets(), style.thumbUrl));
			}
			editText.setTextSize(style.scale);
			// Setting progress fires the bar listeners, so the size is applied again, and a height
			// of 50 or more replaces the layout params set above.
			textSizeBar.setProgress((int) (style.scale));
			heightBar.setProgress( style.order);
		}

        setupAds();
	}


	 /**
	  * Expects each listed path to be folder/file: "fonts/Lobster.ttf" gives file Lobster.ttf and
	  * name Lobster, and a name with more dots keeps only the part before the first dot. Every
	  * typeface is created up front on the UI thread.
	  */
	 public void loadFonts() {
		 fontPaths =  IxvatoStorage.listAssetFiles(this, "fonts");
		 for(int i = 0; i < fontPaths.length; i++) {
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


	 /**
	  * Reads the platform status bar dimension by name and returns 0 when that resource is not
	  * found.
	  */
	 public int getStatusBarHeight() {
		 int result = 0;
		 int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		 if (resourceId > 0) {
			 result = getResources().getDimensionPixelSize(resourceId);
		 }
		 return result;
		}

	/**
	 * Closes the keyboard, the size panel and the colour picker first, so a panel already open is
	 * hidden and shown again with the slide-in animation; the font panel is left as it is.
	 */
	public void slideInView(View view, int animationId){
		KeyboardUtils.hideKeyboardFromView(activity, editText);
		editText.setFocusable(false);
		hideView(sizeLayout);
		hideView(colorPicker);
		if(!view.isShown()){
			view.setVisibility(View.VISIBLE);
			view.setAnimation( AnimationUtils.loadAnimation(context, animationId) );
		}
	}
	
	
	/**
	 * isShown is also false when an ancestor is hidden, in which case the view keeps its own
	 * visibility.
	 */
	public void hideView(View view){
		if(view.isShown()){
			view.setVisibility(View.GONE);
			view.setAnimation( AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom) );
		}
	}



	 public void showView(View view){
		 if(!view.isShown()){
			 view.setVisibility(View.VISIBLE);
			 view.setAnimation( AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom) );
		 }
	 }


	public void setupColorPicker(){
		colorPicker.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				try {
					if(event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN
							|| event.getAction() == MotionEvent.ACTION_UP ) {
						int x = (int) event.getX();
						int y = (int) event.getY();

						// The picker's drawing cache gives a bitmap in view coordinates, so the
						// touch x and y index it directly; a touch outside it makes getPixel
						// throw, which is caught and yields false.
						colorPicker.setDrawingCacheEnabled(true);

						Bitmap bitmap = colorPicker.getDrawingCache();

						int pixel = bitmap.getPixel(x, y);

						if(colorTarget == backgroundColorMode){
							// The alpha is set to ff, so all eight digits are there, then dropped.
							// Example: 0x0FFF8000 gives "ffff8000", then "#ff8000".
							style.title = "#"+Integer.toHexString(pixel | 0xFF000000).substring(2);
							editText.setBackgroundColor(Color.parseColor(style.title));
						} else {
							// The stored string drops alpha, while the live text colour uses the
							// raw pixel with its own alpha.
							style.imageUrl = "#"+Integer.toHexString(pixel | 0xFF000000).substring(2);
							editText.setTextColor(pixel);
						}

						// Consuming down, move and up keeps the drag events coming, so the colour
						// follows the finger.
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
	}

    /**
     * Adds a 50-high banner to adViewArea, turning its background black once an ad loads and
     * transparent on error.
     */
    private void setupAds() {
        adView = new AdView(this, Utils.FB_Placement_Banner_ID, AdSize.BANNER_HEIGHT_50);
        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.adViewArea);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.setBackgroundColor(Color.BLACK);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adContainer.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        adView.loadAd();
    }


	 /**
	  * The first back press only closes the font panel; with that panel closed, back finishes
	  * without returning a result.
	  */
	 @Override
	public void onBackPressed() {
		KeyboardUtils.hideKeyboardFromView(activity, editText);
		if(fontLayout.isShown())
			hideView(fontLayout);
		else
			finish();
	}

}
