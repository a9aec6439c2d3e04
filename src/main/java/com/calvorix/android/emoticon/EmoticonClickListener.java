package com.calvorix.android.emoticon;

import android.view.View;

import com.calvorix.android.R;
import com.calvorix.android.util.AppLog;

import java.lang.reflect.Field;

/**
 * Maps a tapped grid cell to the text inserted into the message. The view tag must hold the
 * Integer drawable resource id; a missing or non-Integer tag throws here.
 */
class EmoticonClickListener implements View.OnClickListener {

    /**
     * Only grid.owner and grid.drawableFields are used, so the adapter must expose both before any
     * click arrives.
     */
    final StickerAdapter grid;

    EmoticonClickListener(StickerAdapter grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Unboxing a null tag throws NullPointerException, so every clickable cell needs its tag
        // set first.
        int resId = (Integer) tag;
        // Each code sent here must also appear in EmoticonHtml.toHtml, or the receiver shows the
        // raw text instead of an image.
        switch (resId) {
            case R.drawable.msn_smiley_emotion_smile_: //":)"
                grid.owner.animateAndSelect(v, ":)");
                break;
            case R.drawable.msn_smiley_emotion_confused_: //":x"
                grid.owner.animateAndSelect(v, ":x");
                break;
            case R.drawable.msn_smiley_emotion_tongueout_: //"|-)"
                grid.owner.animateAndSelect(v, "|-)");
                break;
            case R.drawable.msn_smiley_emotion_realdog_: //"(hug)"
                grid.owner.animateAndSelect(v, "(hug)");
                break;
            case R.drawable.msn_smiley_emotion_flower_: //"(flower)"
                grid.owner.animateAndSelect(v, "(flower)");
                break;
            case R.drawable.msn_smiley_emotion_cartoondog_: //"(dog)"
                grid.owner.animateAndSelect(v, "(dog)");
                break;
            // Sends "(chuckle)", which toHtml maps to code 15, the same drawable as this case.
            case R.drawable.msn_smiley_emotion_giggle_: //"(chuckle)
                grid.owner.animateAndSelect(v, "(chuckle)");
                break;
            case R.drawable.msn_smiley_emotion_bored_: // "(yawn)
                grid.owner.animateAndSelect(v, "(yawn)");
                break;
            case R.drawable.msn_smiley_emotion_shy_: // "(shy)
                grid.owner.animateAndSelect(v, "(shy)");
                break;
            case R.drawable.msn_smiley_emotion_pfft_: // ":_/
                grid.owner.animateAndSelect(v, ":_/");
                break;
            case R.drawable.msn_smiley_emotion_tongue_: // ":p
                grid.owner.animateAndSelect(v, ":p");
                break;
            case R.drawable.msn_smiley_emotion_worry_: // ";/
                grid.owner.animateAndSelect(v, ";/");
                break;
            case R.drawable.msn_smiley_emotion_disgust_: // ":|
                grid.owner.animateAndSelect(v, ":|");
                break;
            case R.drawable.msn_smiley_emotion_sunglasses_: // "8-)
                grid.owner.animateAndSelect(v, "8-)");
                break;
            case R.drawable.msn_smiley_emotion_asl_: // ":o
                grid.owner.animateAndSelect(v, ":o");
                break;
            case R.drawable.msn_smiley_emotion_smile_b: // ":-)
                grid.owner.animateAndSelect(v, ":-)");
                break;
            case R.drawable.msn_smiley_emotion_turtle_: // ":-/
                grid.owner.animateAndSelect(v, ":-/");
                break;
            case R.drawable.msn_smiley_emotion_pinch_: // "|-(
                grid.owner.animateAndSelect(v, "|-(");
                break;
            case R.drawable.msn_smiley_emotion_blackeye_: // "(hood)
                grid.owner.animateAndSelect(v, "(hood)");
                break;
            case R.drawable.msn_smiley_emotion_victory_: // ";)
                grid.owner.animateAndSelect(v, ";)");
                break;
            case R.drawable.msn_smiley_emotion_phew_: // "(whew)
                grid.owner.animateAndSelect(v, "(whew)");
                break;
            // This drawable sends "(angel)", while msn_smiley_emotion_devil_v3 below sends
            // "(devil)"; the drawable names and the codes do not match by name.
            case R.drawable.msn_smiley_emotion_devil_: // "(angel)
                grid.owner.animateAndSelect(v, "(angel)");
                break;
            // This drawable sends "(kiss)", which toHtml maps to code 32, and resourceIdFor maps
            // back to this drawable.
            case R.drawable.msn_smiley_emotion_going_sailing4: // "(kiss)
                grid.owner.animateAndSelect(v, "(kiss)");
                break;
            case R.drawable.msn_smiley_emotion_cool_: // "(nerd)
                grid.owner.animateAndSelect(v, "(nerd)");
                break;
            case R.drawable.msn_smiley_emotion_bravo_: // "(nice)
                grid.owner.animateAndSelect(v, "(nice)");
                break;
            case R.drawable.msn_smiley_emotion_rofl_: // "(rofl)
                grid.owner.animateAndSelect(v, "(rofl)");
                break;
            case R.drawable.msn_smiley_emotion_party_: // "(party)
                grid.owner.animateAndSelect(v, "(party)");
                break;
            case R.drawable.msn_smiley_emotion_pirate_: // "(pirate)
                grid.owner.animateAndSelect(v, "(pirate)");
                break;
            case R.drawable.msn_smiley_emotion_unsure_: // ":?
                grid.owner.animateAndSelect(v, ":?");
                break;
            case R.drawable.msn_smiley_emotion_sad_: // ":(
                grid.owner.animateAndSelect(v, ":(");
                break;
            case R.drawable.msn_smiley_emotion_heart_: // "(love)
                grid.owner.animateAndSelect(v, "(love)");
                break;
            case R.drawable.msn_smiley_emotion_puke_: // "(sick)
                grid.owner.animateAndSelect(v, "(sick)");
                break;
            case R.drawable.msn_smiley_emotion_angry_: // ":-@
                grid.owner.animateAndSelect(v, ":-@");
                break;
            case R.drawable.msn_smiley_emotion_moneyeyes_: // "(money)
                grid.owner.animateAndSelect(v, "(money)");
                break;
            case R.drawable.msn_smiley_emotion_baring_: // "(laff)
                grid.owner.animateAndSelect(v, "(laff)");
                break;
            case R.drawable.msn_smiley_emotion_laugh_: // "(lol)
                grid.owner.animateAndSelect(v, "(lol)");
                break;
            case R.drawable.msn_smiley_emotion_thumbsup_: // "(ok)
                grid.owner.animateAndSelect(v, "(ok)");
                break;
            case R.drawable.msn_smiley_emotion_couple_: // "(couple)
                grid.owner.animateAndSelect(v, "(couple)");
                break;
            case R.drawable.msn_smiley_emotion_yikes_: // ":s
                grid.owner.animateAndSelect(v, ":s");
                break;
            case R.drawable.msn_smiley_emotion_burrr_: // "(ice)
                grid.owner.animateAndSelect(v, "(ice)");
                break;
            // This drawable sends "(emo)", and code 59 maps back to it.
            case R.drawable.msn_smiley_emotion_bomb: // "(emo)
                grid.owner.animateAndSelect(v, "(emo)");
                break;
            case R.drawable.msn_smiley_emotion_heart_v2: // "<3
                grid.owner.animateAndSelect(v, "<3");
                break;
            case R.drawable.msn_smiley_emotion_devil_v3: // "(devil)
                grid.owner.animateAndSelect(v, "(devil)");
                break;
            case R.drawable.msn_smiley_emotion_skeleton_: // "(bones)
                grid.owner.animateAndSelect(v, "(bones)");
                break;
            case R.drawable.msn_smiley_emotion_flyaway_: // "(rose)
                grid.owner.animateAndSelect(v, "(rose)");
                break;
            case R.drawable.msn_smiley_emotion_beer2_: // "(beer)
                grid.owner.animateAndSelect(v, "(beer)");
                break;
            case R.drawable.msn_smiley_emotion_gay_: // "(gay)
                grid.owner.animateAndSelect(v, "(gay)");
                break;
            case R.drawable.msn_smiley_emotion_tvman_: // "(tman)
                grid.owner.animateAndSelect(v, "(tman)");
                break;
            case R.drawable.msn_smiley_emotion_reefer_: // "(weed)
                grid.owner.animateAndSelect(v, "(weed)");
                break;
            case R.drawable.msn_smiley_emotion_cry_: // ";(
                grid.owner.animateAndSelect(v, ";(");
                break;
            case R.drawable.msn_smiley_emotion_cursing_r: // ":@
                grid.owner.animateAndSelect(v, ":@");
                break;
            case R.drawable.msn_smiley_emotion_omg_: // ":D
                grid.owner.animateAndSelect(v, ":D");
                break;
            // A drawable with no case is sent as an img tag naming its R.drawable field.
            // resourceIdFor resolves that name by reflection on the receiving side.
            default:
                // Look up the drawable's field name by its resource id
                String drawableName = "";
                // Linear scan over every drawable field for each click. The first field whose
                // value equals resId wins.
                for (int x = 0; x < grid.drawableFields.length; x++) {
                    Field f = grid.drawableFields[x];
                    int id = 0;
                    try {
                        // Static fields are read with a null receiver. On failure id stays 0, so
                        // the field never matches a real resource id.
                        id = (Integer) f.get(null);
                    } catch (Exception e) {
                        // The loop keeps going after a failed read, so one bad field does not stop
                        // the search.
                        AppLog.error(StickerPicker.TAG,
                                "Error in EmoticonGrid._iconClickListener");
                    }

                    if (id == resId) {
                        drawableName = f.getName();
                        break;
                    }
                }
                // If no field matches, drawableName stays empty and the tag is sent unquoted.
                // parseMessage only accepts src="..." with quotes, so such a tag stays plain text
                // in notifications.
                grid.owner.animateAndSelect(v, "<img src=" + drawableName + " />");
                break;
        }
    }

}
