/*
 * Handles taps on emoticon views. Each view's tag holds a drawable resource id, and onClick turns
 * that id into a text code, which it passes with the view to adapter.owner.animateAndSelect. Ids
 * with a case of their own send a fixed code such as ":)" or "(hug)". Any other id is looked up by
 * reflection in adapter.drawableFields and sent as an img tag naming the matching field. The
 * listener keeps no state besides the adapter reference, so one instance may be shared by several
 * views.
 */
package com.calvorix.android.emoticon;

import android.view.View;

import com.calvorix.android.R;
import com.calvorix.android.util.AppLog;

import java.lang.reflect.Field;

class EmoticonClickListener implements View.OnClickListener {

    /**
     * Only adapter.owner and adapter.drawableFields are used, so the adapter must expose both before any
     * click arrives.
     */
    final StickerAdapter adapter;

    /**
     * Stores the adapter as given, with no null check, so a null adapter fails only when the first
     * click dereferences it.
     */
    EmoticonClickListener(StickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null Integer holding the drawable resource id. A null tag makes
        // the unboxing throw NullPointerException, and any other type throws ClassCastException;
        // both escape onClick.
        int resId = (Integer) v.getTag();
        // Matching is by resource id, not by view identity, so two views tagged with the same
        // drawable send the same code.
        switch (resId) {
            case R.drawable.msn_smiley_emotion_smile_: //":)"
                // Example round trip: a view tagged with smile_ sends ":)", EmoticonHtml.toHtml
                // turns that into <img src="1"/>, and EmoticonImageGetter maps 1 back to smile_.
                adapter.owner.animateAndSelect(v, ":)");
                break;
            case R.drawable.msn_smiley_emotion_confused_: //":x"
                adapter.owner.animateAndSelect(v, ":x");
                break;
            case R.drawable.msn_smiley_emotion_tongueout_: //"|-)"
                adapter.owner.animateAndSelect(v, "|-)");
                break;
            case R.drawable.msn_smiley_emotion_realdog_: //"(hug)"
                // "(hug)" becomes src 12 in toHtml, and resourceIdFor resolves 12 to realdog_, the
                // drawable tagged here, so the inserted code renders as the icon that was tapped.
                adapter.owner.animateAndSelect(v, "(hug)");
                break;
            case R.drawable.msn_smiley_emotion_flower_: //"(flower)"
                adapter.owner.animateAndSelect(v, "(flower)");
                break;
            case R.drawable.msn_smiley_emotion_cartoondog_: //"(dog)"
                adapter.owner.animateAndSelect(v, "(dog)");
                break;
            case R.drawable.msn_smiley_emotion_giggle_: //"(chuckle)
                adapter.owner.animateAndSelect(v, "(chuckle)");
                break;
            case R.drawable.msn_smiley_emotion_bored_: // "(yawn)
                adapter.owner.animateAndSelect(v, "(yawn)");
                break;
            case R.drawable.msn_smiley_emotion_shy_: // "(shy)
                adapter.owner.animateAndSelect(v, "(shy)");
                break;
            case R.drawable.msn_smiley_emotion_pfft_: // ":_/
                adapter.owner.animateAndSelect(v, ":_/");
                break;
            case R.drawable.msn_smiley_emotion_tongue_: // ":p
                adapter.owner.animateAndSelect(v, ":p");
                break;
            case R.drawable.msn_smiley_emotion_worry_: // ";/
                adapter.owner.animateAndSelect(v, ";/");
                break;
            case R.drawable.msn_smiley_emotion_disgust_: // ":|
                adapter.owner.animateAndSelect(v, ":|");
                break;
            case R.drawable.msn_smiley_emotion_sunglasses_: // "8-)
                adapter.owner.animateAndSelect(v, "8-)");
                break;
            case R.drawable.msn_smiley_emotion_asl_: // ":o
                adapter.owner.animateAndSelect(v, ":o");
                break;
            case R.drawable.msn_smiley_emotion_smile_b: // ":-)
                adapter.owner.animateAndSelect(v, ":-)");
                break;
            case R.drawable.msn_smiley_emotion_turtle_: // ":-/
                adapter.owner.animateAndSelect(v, ":-/");
                break;
            case R.drawable.msn_smiley_emotion_pinch_: // "|-(
                adapter.owner.animateAndSelect(v, "|-(");
                break;
            case R.drawable.msn_smiley_emotion_blackeye_: // "(hood)
                adapter.owner.animateAndSelect(v, "(hood)");
                break;
            case R.drawable.msn_smiley_emotion_victory_: // ";)
                adapter.owner.animateAndSelect(v, ";)");
                break;
            case R.drawable.msn_smiley_emotion_phew_: // "(whew)
                adapter.owner.animateAndSelect(v, "(whew)");
                break;
            // Each case fixes the code it sends, whatever the drawable is named: devil_ sends
            // "(angel)", while devil_v3 further down sends "(devil)".
            case R.drawable.msn_smiley_emotion_devil_: // "(angel)
                adapter.owner.animateAndSelect(v, "(angel)");
                break;
            case R.drawable.msn_smiley_emotion_going_sailing4: // "(kiss)
                adapter.owner.animateAndSelect(v, "(kiss)");
                break;
            case R.drawable.msn_smiley_emotion_cool_: // "(nerd)
                adapter.owner.animateAndSelect(v, "(nerd)");
                break;
            case R.drawable.msn_smiley_emotion_bravo_: // "(nice)
                adapter.owner.animateAndSelect(v, "(nice)");
                break;
            case R.drawable.msn_smiley_emotion_rofl_: // "(rofl)
                adapter.owner.animateAndSelect(v, "(rofl)");
                break;
            case R.drawable.msn_smiley_emotion_party_: // "(party)
                adapter.owner.animateAndSelect(v, "(party)");
                break;
            case R.drawable.msn_smiley_emotion_pirate_: // "(pirate)
                adapter.owner.animateAndSelect(v, "(pirate)");
                break;
            case R.drawable.msn_smiley_emotion_unsure_: // ":?
                adapter.owner.animateAndSelect(v, ":?");
                break;
            case R.drawable.msn_smiley_emotion_sad_: // ":(
                adapter.owner.animateAndSelect(v, ":(");
                break;
            case R.drawable.msn_smiley_emotion_heart_: // "(love)
                adapter.owner.animateAndSelect(v, "(love)");
                break;
            case R.drawable.msn_smiley_emotion_puke_: // "(sick)
                adapter.owner.animateAndSelect(v, "(sick)");
                break;
            case R.drawable.msn_smiley_emotion_angry_: // ":-@
                adapter.owner.animateAndSelect(v, ":-@");
                break;
            case R.drawable.msn_smiley_emotion_moneyeyes_: // "(money)
                adapter.owner.animateAndSelect(v, "(money)");
                break;
            case R.drawable.msn_smiley_emotion_baring_: // "(laff)
                adapter.owner.animateAndSelect(v, "(laff)");
                break;
            case R.drawable.msn_smiley_emotion_laugh_: // "(lol)
                adapter.owner.animateAndSelect(v, "(lol)");
                break;
            case R.drawable.msn_smiley_emotion_thumbsup_: // "(ok)
                adapter.owner.animateAndSelect(v, "(ok)");
                break;
            case R.drawable.msn_smiley_emotion_couple_: // "(couple)
                adapter.owner.animateAndSelect(v, "(couple)");
                break;
            case R.drawable.msn_smiley_emotion_yikes_: // ":s
                adapter.owner.animateAndSelect(v, ":s");
                break;
            case R.drawable.msn_smiley_emotion_burrr_: // "(ice)
                adapter.owner.animateAndSelect(v, "(ice)");
                break;
            case R.drawable.msn_smiley_emotion_bomb: // "(emo)
                adapter.owner.animateAndSelect(v, "(emo)");
                break;
            case R.drawable.msn_smiley_emotion_heart_v2: // "<3
                adapter.owner.animateAndSelect(v, "<3");
                break;
            case R.drawable.msn_smiley_emotion_devil_v3: // "(devil)
                adapter.owner.animateAndSelect(v, "(devil)");
                break;
            case R.drawable.msn_smiley_emotion_skeleton_: // "(bones)
                adapter.owner.animateAndSelect(v, "(bones)");
                break;
            case R.drawable.msn_smiley_emotion_flyaway_: // "(rose)
                adapter.owner.animateAndSelect(v, "(rose)");
                break;
            case R.drawable.msn_smiley_emotion_beer2_: // "(beer)
                adapter.owner.animateAndSelect(v, "(beer)");
                break;
            case R.drawable.msn_smiley_emotion_gay_: // "(gay)
                adapter.owner.animateAndSelect(v, "(gay)");
                break;
            case R.drawable.msn_smiley_emotion_tvman_: // "(tman)
                adapter.owner.animateAndSelect(v, "(tman)");
                break;
            case R.drawable.msn_smiley_emotion_reefer_: // "(weed)
                adapter.owner.animateAndSelect(v, "(weed)");
                break;
            case R.drawable.msn_smiley_emotion_cry_: // ";(
                adapter.owner.animateAndSelect(v, ";(");
                break;
            case R.drawable.msn_smiley_emotion_cursing_r: // ":@
                adapter.owner.animateAndSelect(v, ":@");
                break;
            case R.drawable.msn_smiley_emotion_omg_: // ":D
                adapter.owner.animateAndSelect(v, ":D");
                break;
            // Reached for any tagged drawable without a case above; such drawables are inserted by
            // field name rather than by a short text code.
            default:
                // Look up the drawable's field name by its resource id
                String drawableName = "";
                // Linear scan in array order that stops at the first field whose value equals the
                // tag, so if values repeat, the earlier field's name is used.
                for (int x = 0; x < adapter.drawableFields.length; x++) {
                    Field f = adapter.drawableFields[x];
                    // Stays 0 when reading the field fails, so a failed field can match only a tag
                    // of 0.
                    int id = 0;
                    try {
                        // get(null) reads a static field. The cast assumes an int value; a field
                        // of another type throws ClassCastException, which the catch absorbs.
                        id = (Integer) f.get(null);
                    } catch (Exception e) {
                        // The failure is logged and the scan goes on to the next field instead of
                        // aborting the click.
                        AppLog.error(StickerPicker.TAG,
                                "Error in EmoticonGrid._iconClickListener");
                    }

                    if (id == resId) {
                        drawableName = f.getName();
                        break;
                    }
                }
                // Example: a tag equal to the value of a field named foo sends "<img src=foo />".
                // With no match, drawableName stays empty and the tag names nothing, but a
                // selection is still sent.
                adapter.owner.animateAndSelect(v, "<img src=" + drawableName + " />");
                break;
        }
    }

}
