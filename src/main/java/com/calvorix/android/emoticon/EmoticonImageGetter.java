package com.calvorix.android.emoticon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;

/**
 * Resolves an img src, given as a numeric code or an R.drawable field name, to a drawable or
 * bitmap.
 */
final class EmoticonImageGetter implements Html.ImageGetter {
	
	/**
	 * 0 means use intrinsic bounds; see getDrawable.
	 */
	private int size;
	
	public void setSize(int size) {
		this.size = size;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		Drawable d =null;
		int rId = resourceIdFor(source);
		if(rId != 0) {
			try {
				// Html.fromHtml draws nothing for a drawable with empty bounds, so bounds are set
				// here.
				Drawable loaded = CalvorixApp.instance.getResources().getDrawable(rId);
				if(this.size==0)
					loaded.setBounds(0, 0, loaded.getIntrinsicWidth(), loaded.getIntrinsicHeight());
				else loaded.setBounds(0, 0, this.size, this.size);
				d = loaded;
			}
			catch(Exception ex) {}
		}
		return d;
	}

	/**
	 * Used for notification rows; it returns null when the source is unknown or decoding fails.
	 */
	public Bitmap loadBitmap(String source) {
		Bitmap b = null;
		int rId = resourceIdFor(source);
		if(rId != 0) {
			try {
				b = BitmapFactory.decodeResource(CalvorixApp.instance.getResources(), rId);
			}
			catch(Exception ex) {}
		}
		return b;
	}
	
	// Maps a numeric emoticon code or a drawable field name to a resource id
	private static int resourceIdFor(String source) {
		// 0 is the "not found" result both callers check for.
		int resId = 0;
		if(source!=null) {
			try {
				// Numbers such as "12" are emoticon codes translated by the switch below.
				resId = Integer.parseInt(source);
			}
			catch(Exception ex) {
				try {
					// A non-numeric source is taken as an R.drawable field name, as sent by
					// EmoticonClickListener's default case. An unknown name leaves 0.
					resId = (Integer) R.drawable.class.getDeclaredField(source).get(null);
				}
				catch(Exception ex2) {}
			}
			// A real resource id does not collide with these small codes, so a reflected id passes
			// through unchanged. Codes 46, 47, 55 to 57 and any code above 67 fall through and are
			// returned as raw ids.
			switch(resId) {
			case 1:
				resId= R.drawable.msn_smiley_emotion_smile_; //<img src="1" />
				break;
			case 2:
				resId= R.drawable.msn_smiley_emotion_tongue_; //<img src="2" />
				break;
			case 3:
				resId= R.drawable.msn_smiley_emotion_victory_; //<img src="3" />
				break;
			case 4:
				resId= R.drawable.msn_smiley_emotion_sad_; //<img src="4" />
				break;
			case 5:
				resId= R.drawable.msn_smiley_emotion_yikes_; //<img src="5" />
				break;
			case 6:
				resId= R.drawable.msn_smiley_emotion_heart_v2; //<img src="6" />
				break;
			case 7:
				resId= R.drawable.msn_smiley_emotion_cry_; //<img src="7" />
				break;
			case 8:
				resId= R.drawable.msn_smiley_emotion_cursing_r; //<img src="8" />
				break;
			case 9:
				resId= R.drawable.msn_smiley_emotion_omg_; //<img src="9" />
				break;
			case 10:
				resId= R.drawable.msn_smiley_emotion_confused_; //<img src="10" />
				break;
			case 11:
				resId= R.drawable.msn_smiley_emotion_tongueout_; //<img src="11" />
				break;
			case 12:
				resId= R.drawable.msn_smiley_emotion_realdog_; //<img src="12" />
				break;
			case 13:
				resId= R.drawable.msn_smiley_emotion_flower_; //<img src="13" />
				break;
			case 14:
				resId= R.drawable.msn_smiley_emotion_cartoondog_; //<img src="14" />
				break;
			case 15:
				resId= R.drawable.msn_smiley_emotion_giggle_; //<img src="15" />
				break;
			case 16:
				resId= R.drawable.msn_smiley_emotion_wtf_; //<img src="16" />
				break;
			case 17:
				resId= R.drawable.msn_smiley_emotion_bored_; //<img src="17" />
				break;
			case 18:
				resId= R.drawable.msn_smiley_emotion_shy_; //<img src="18" />
				break;
			case 19:
				resId= R.drawable.msn_smiley_emotion_pfft_; //<img src="19" />
				break;
			case 20:
				resId= R.drawable.msn_smiley_emotion_finger_; //<img src="20" />
				break;
			case 21:
				resId= R.drawable.msn_smiley_emotion_worry_; //<img src="21" />
				break;
			case 22:
				resId= R.drawable.msn_smiley_emotion_disgust_; //<img src="22" />
				break;
			case 23:
				resId= R.drawable.msn_smiley_emotion_sunglasses_; //<img src="23" />
				break;
			case 24:
				resId= R.drawable.msn_smiley_emotion_asl_; //<img src="24" />
				break;
			case 25:
				resId= R.drawable.msn_smiley_emotion_smile_b; //<img src="25" />
				break;
			case 26:
				resId= R.drawable.msn_smiley_emotion_turtle_; //<img src="26" />
				break;
			case 27:
				resId= R.drawable.msn_smiley_emotion_pinch_; //<img src="27" />
				break;
			case 28:
				resId= R.drawable.msn_smiley_emotion_ass_; //<img src="28" />
				break;
			case 29:
				resId= R.drawable.msn_smiley_emotion_blackeye_; //<img src="29" />
				break;
			case 30:
				resId= R.drawable.msn_smiley_emotion_phew_; //<img src="30" />
				break;
			case 31:
				resId= R.drawable.msn_smiley_emotion_devil_; //<img src="31" />
				break;
			case 32:
				resId= R.drawable.msn_smiley_emotion_going_sailing4; //<img src="32" />
				break;
			case 33:
				resId= R.drawable.msn_smiley_emotion_cool_; //<img src="33" />
				break;
			case 34:
				resId= R.drawable.msn_smiley_emotion_bravo_; //<img src="34" />
				break;
			case 35:
				resId= R.drawable.msn_smiley_emotion_rofl_; //<img src="35" />
				break;
			case 36:
				resId= R.drawable.msn_smiley_emotion_party_; //<img src="36" />
				break;
			case 37:
				resId= R.drawable.msn_smiley_emotion_pirate_; //<img src="37" />
				break;
			case 38:
				resId= R.drawable.msn_smiley_emotion_pokemon_; //<img src="38" />
				break;
			case 39:
				resId= R.drawable.msn_smiley_emotion_unsure_; //<img src="39" />
				break;
			case 40:
				resId= R.drawable.msn_smiley_emotion_heart_; //<img src="40" />
				break;
			case 41:
				resId= R.drawable.msn_smiley_emotion_puke_; //<img src="41" />
				break;
			case 42:
				resId= R.drawable.msn_smiley_emotion_angry_; //<img src="42" />
				break;
			case 43:
				resId= R.drawable.msn_smiley_emotion_moneyeyes_; //<img src="43" />
				break;
			case 44:
				resId= R.drawable.msn_smiley_emotion_baring_; //<img src="44" />
				break;
			case 45:
				resId= R.drawable.msn_smiley_emotion_laugh_; //<img src="45" />
				break;
			case 48:
				resId= R.drawable.msn_smiley_emotion_thumbsup_; //<img src="48" />
				break;
			case 49:
				resId= R.drawable.msn_smiley_emotion_couple_; //<img src="49" />
				break;
			case 50:
				resId= R.drawable.msn_smiley_emotion_2heart_; //<img src="50" />
				break;
			case 51:
				resId= R.drawable.msn_smiley_emotion_burrr_; //<img src="51" />
				break;
			case 52:
				resId= R.drawable.msn_smiley_emotion_dollar_; //<img src="52" />
				break;
			case 53:
				resId= R.drawable.msn_smiley_emotion_cherry_; //<img src="53" />
				break;
			case 54:
				resId= R.drawable.msn_smiley_emotion_hotdog_; //<img src="54" />
				break;
			case 58:
				resId= R.drawable.msn_smiley_emotion_free_; //<img src="58" />
				break;
			case 59:
				resId= R.drawable.msn_smiley_emotion_bomb; //<img src="59" />
				break;
			case 60:
				resId= R.drawable.msn_smiley_emotion_devil_v3; //<img src="60" />
				break;
			case 61:
				resId= R.drawable.msn_smiley_emotion_skeleton_; //<img src="61" />
				break;
			case 62:
				resId= R.drawable.msn_smiley_emotion_scream_; //<img src="62" />
				break;
			case 63:
				resId= R.drawable.msn_smiley_emotion_flyaway_; //<img src="63" />
				break;
			case 64:
				resId= R.drawable.msn_smiley_emotion_beer2_; //<img src="64" />
				break;
			case 65:
				resId= R.drawable.msn_smiley_emotion_gay_; //<img src="65" />
				break;
			case 66:
				resId= R.drawable.msn_smiley_emotion_tvman_; //<img src="66" />
				break;
			case 67:
				resId= R.drawable.msn_smiley_emotion_reefer_; //<img src="67" />
				break;
			}
		}
		return resId;
	}
}
