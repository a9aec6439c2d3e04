/*
 * Builds a grid of image cells for one category and turns a tap into text insertion. The
 * constructor reads the cell width and spacing from dimensions and creates a StickerAdapter, which
 * calls back into loadIcons to fill its list. It then inflates the GridView and registers a
 * ColumnFitListener; on the first layout with enough width, that listener sets the adapter's
 * column count and cell height. animateAndSelect fades the tapped cell and passes a string to the
 * TextInserter. The adapter, grid, context, itemWidth and spacing are package-visible so these
 * helpers read them directly.
 */
package com.calvorix.android.emoticon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;

import com.calvorix.android.R;
import com.calvorix.android.util.AppLog;

import java.util.ArrayList;

public final class StickerPicker {
    final static String TAG = StickerPicker.class.getSimpleName();

    /**
     * Created once in the constructor and never replaced here. ColumnFitListener writes its column
     * count and cell height.
     */
    StickerAdapter adapter;
    GridView gridView;
    /**
     * StickerAdapter.getView reads this to inflate each cell.
     */
    Context context;

    /**
     * May be null, in which case a tap only runs the fade.
     */
    private TextInserter listener;

    /**
     * Pixel width of one cell, used to count columns. Example: a 1080-pixel grid with itemWidth
     * 100 and spacing 8 gives 1080 / 108 = 10 columns and a cell height of 1080 / 10 - 8 = 100.
     */
    int itemWidth;
    /**
     * Pixel gap added to each cell's width when counting columns and taken off each column's share
     * when sizing cell height. If the grid is narrower than itemWidth + spacing, the column count
     * stays 0 and the listener tries again on the next layout.
     */
    int spacing;
    /**
     * Picks which list loadIcons fills. It is fixed at construction; nothing here changes it.
     */
    private int category;
    
    /**
     * Order matters here. category must be set before the adapter is built, because the adapter's
     * constructor calls loadIcons. itemWidth and spacing must hold values before the layout
     * listener reads them.
     */
    public StickerPicker(Context context, int category, TextInserter listener) {
        this.category = category;
        this.listener = listener;

        this.context = context;

        AppLog.registerTag(TAG);

        // getDimensionPixelSize returns whole pixels, so the column arithmetic in
        // ColumnFitListener works on integers.
        itemWidth = context.getResources().getDimensionPixelSize(R.dimen.emoticon_icon_width);
        spacing = context.getResources().getDimensionPixelSize(R.dimen.emoticon_icon_spacing);

        adapter = new StickerAdapter(this);
        // Inflated without a parent, so layout_ attributes on the layout's root are ignored and
        // the container that receives getView decides the grid's size. The cast requires that root
        // to be a GridView.
        gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.emoticon_grid_view, null);
        gridView.setAdapter(adapter);

        ColumnFitListener layoutListener = new ColumnFitListener(this);
        // Nothing here or in ColumnFitListener removes this listener. It stops refitting only
        // because it first checks that the adapter's column count is still 0, so a later width
        // change does not refit the columns.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
    
    /**
     * The view must be an ImageView with a drawable, because that drawable is mutated and faded.
     * The string goes to the listener at once, without waiting for the fade to finish.
     */
    final void animateAndSelect(View view, String emoticonString) {
        // Fades from alpha 220 to fully transparent. AlphaFadeAnimation mutates the drawable
        // first, so other cells showing the same image keep their own alpha.
        AlphaFadeAnimation animation = new AlphaFadeAnimation(((ImageView) view).getDrawable(), 220, 0);
        // With the default factor, this curve squares elapsed time. Halfway through the run,
        // interpolatedTime is 0.25 and alpha is (int)(220 - 220 * 0.25) = 165, so most of the fade
        // happens near the end.
        animation.setInterpolator(new AccelerateInterpolator());
        // Float division, then truncation: 146520 / 255.0 is about 574.59, so the fade lasts 574
        // milliseconds.
        animation.setDuration((int) (146520 / 255.0F));
        // The fade lives in the drawable's own alpha, which stays at 0 after the run. fillAfter
        // only keeps the last Transformation, and this animation leaves that unchanged.
        animation.setFillAfter(true);
        
        // The animation starts on the view's next draw pass, and applyTransformation then runs
        // once per frame.
        view.startAnimation(animation);
        
        if(this.listener != null) {
            this.listener.insertText(emoticonString);
        }
    }

    /**
     * Returns the same GridView on every call. It must be added to a window's hierarchy before
     * layout, and with it the column fitting, can happen.
     */
    public View getView() {
        return gridView;
    }
    
    /* 
     * Fills the list with the drawable ids of the selected category.
     */ 
    protected void loadIcons(ArrayList<Integer> icons) {
        // Appends to the given list without clearing it, so a second call would double every cell;
        // the adapter calls it once, from its constructor. The order of the adds is grid order, so
        // the first value is position 0, top-left. Any category other than 0 or 1 adds nothing,
        // leaving an empty grid with getCount 0.
        if(this.category == 0){
            // StickerAdapter passes each value here to setImageResource and also stores it as the
            // cell's tag. Integer literals and R.drawable references are used the same way.
            icons.add(2130837706);
            icons.add(2130837737);
            icons.add(2130837752);
            icons.add(2130837773);
            icons.add(2130837794);
            icons.add(2130837811);
            icons.add(2130837812);
            icons.add(2130837813);
            icons.add(2130837707);
            icons.add(2130837711);
            icons.add(2130837718);
            icons.add(2130837724);
            icons.add(2130837731);
            icons.add(2130837734);
            icons.add(2130837735);
            icons.add(2130837741);
            icons.add(2130837742);
            icons.add(2130837745);
            icons.add(2130837746);
            icons.add(2130837747);
            icons.add(2130837736);
            icons.add(2130837748);
            icons.add(2130837749);
            icons.add(2130837751);
            icons.add(2130837753);
            icons.add(2130837757);
            icons.add(2130837758);
            icons.add(2130837759);
            icons.add(2130837763);
            icons.add(2130837768);
            icons.add(2130837769);
            icons.add(2130837770);
            icons.add(2130837772);
            icons.add(2130837774);
            icons.add(2130837775);
            icons.add(2130837780);
            icons.add(2130837785);
            icons.add(2130837790);
            icons.add(2130837791);
            icons.add(2130837792);
            icons.add(2130837803);
            // From here the list switches to 62 named R.drawable fields in a row, then returns to
            // literals at the end of the category.
            icons.add(R.drawable.msn_smiley_emotion_2heart_);
            icons.add(R.drawable.msn_smiley_emotion_angry_);
            icons.add(R.drawable.msn_smiley_emotion_asl_);
            icons.add(R.drawable.msn_smiley_emotion_ass_);
            icons.add(R.drawable.msn_smiley_emotion_baring_);
            icons.add(R.drawable.msn_smiley_emotion_beer2_);
            icons.add(R.drawable.msn_smiley_emotion_blackeye_);
            icons.add(R.drawable.msn_smiley_emotion_bomb);
            icons.add(R.drawable.msn_smiley_emotion_bored_);
            icons.add(R.drawable.msn_smiley_emotion_bravo_);
            icons.add(R.drawable.msn_smiley_emotion_burrr_);
            icons.add(R.drawable.msn_smiley_emotion_cartoondog_);
            icons.add(R.drawable.msn_smiley_emotion_cherry_);
            icons.add(R.drawable.msn_smiley_emotion_confused_);
            icons.add(R.drawable.msn_smiley_emotion_cool_);
            icons.add(R.drawable.msn_smiley_emotion_couple_);
            icons.add(R.drawable.msn_smiley_emotion_cry_);
            icons.add(R.drawable.msn_smiley_emotion_cursing_r);
            icons.add(R.drawable.msn_smiley_emotion_devil_);
            icons.add(R.drawable.msn_smiley_emotion_devil_v3);
            icons.add(R.drawable.msn_smiley_emotion_disgust_);
            icons.add(R.drawable.msn_smiley_emotion_dollar_);
            icons.add(R.drawable.msn_smiley_emotion_finger_);
            icons.add(R.drawable.msn_smiley_emotion_flower_);
            icons.add(R.drawable.msn_smiley_emotion_flyaway_);
            icons.add(R.drawable.msn_smiley_emotion_free_);
            icons.add(R.drawable.msn_smiley_emotion_gay_);
            icons.add(R.drawable.msn_smiley_emotion_giggle_);
            icons.add(R.drawable.msn_smiley_emotion_going_sailing4);
            icons.add(R.drawable.msn_smiley_emotion_heart_);
            icons.add(R.drawable.msn_smiley_emotion_heart_v2);
            icons.add(R.drawable.msn_smiley_emotion_hotdog_);
            icons.add(R.drawable.msn_smiley_emotion_laugh_);
            icons.add(R.drawable.msn_smiley_emotion_moneyeyes_);
            icons.add(R.drawable.msn_smiley_emotion_omg_);
            icons.add(R.drawable.msn_smiley_emotion_party_);
            icons.add(R.drawable.msn_smiley_emotion_pfft_);
            icons.add(R.drawable.msn_smiley_emotion_phew_);
            icons.add(R.drawable.msn_smiley_emotion_pinch_);
            icons.add(R.drawable.msn_smiley_emotion_pirate_);
            icons.add(R.drawable.msn_smiley_emotion_pokemon_);
            icons.add(R.drawable.msn_smiley_emotion_puke_);
            icons.add(R.drawable.msn_smiley_emotion_realdog_);
            icons.add(R.drawable.msn_smiley_emotion_reefer_);
            icons.add(R.drawable.msn_smiley_emotion_rofl_);
            icons.add(R.drawable.msn_smiley_emotion_sad_);
            icons.add(R.drawable.msn_smiley_emotion_scream_);
            icons.add(R.drawable.msn_smiley_emotion_shy_);
            icons.add(R.drawable.msn_smiley_emotion_skeleton_);
            icons.add(R.drawable.msn_smiley_emotion_smile_);
            icons.add(R.drawable.msn_smiley_emotion_smile_b);
            icons.add(R.drawable.msn_smiley_emotion_sunglasses_);
            icons.add(R.drawable.msn_smiley_emotion_thumbsup_);
            icons.add(R.drawable.msn_smiley_emotion_tongue_);
            icons.add(R.drawable.msn_smiley_emotion_tongueout_);
            icons.add(R.drawable.msn_smiley_emotion_turtle_);
            icons.add(R.drawable.msn_smiley_emotion_unsure_);
            icons.add(R.drawable.msn_smiley_emotion_victory_);
            icons.add(R.drawable.msn_smiley_emotion_worry_);
            icons.add(R.drawable.msn_smiley_emotion_tvman_);
            icons.add(R.drawable.msn_smiley_emotion_wtf_);
            icons.add(R.drawable.msn_smiley_emotion_yikes_);
            // These last 7 entries bring category 0 to 110 cells: 41 literals, 62 named fields and
            // these 7. With the 10-column example above, that fills exactly 11 rows.
            icons.add(2130837986);
            icons.add(2130837990);
            icons.add(2130837991);
            icons.add(2130837992);
            icons.add(2130837993);
            icons.add(2130837994);
            icons.add(2130837996);
        } else if (this.category == 1) {
            // With 10 columns, 234 cells make 23 full rows plus a 24th row of 4 cells.
            icons.add(2130837802);
            icons.add(2130837715);
            icons.add(2130837793);
            icons.add(2130837796);
            icons.add(2130837801);
            icons.add(2130837804);
            icons.add(2130837806);
            icons.add(2130837807);
            icons.add(2130837850);
            icons.add(2130837851);
            icons.add(2130837852);
            icons.add(2130837853);
            icons.add(2130837854);
            icons.add(2130837855);
            icons.add(2130837856);
            icons.add(2130837857);
            icons.add(2130837858);
            icons.add(2130837859);
            icons.add(2130837860);
            icons.add(2130837861);
            icons.add(2130837862);
            icons.add(2130837863);
            icons.add(2130837864);
            icons.add(2130837865);
            icons.add(2130837866);
            icons.add(2130837867);
            icons.add(2130837868);
            icons.add(2130837869);
            icons.add(2130837870);
            icons.add(2130837871);
            icons.add(2130837872);
            icons.add(2130837873);
            icons.add(2130837874);
            icons.add(2130837875);
            icons.add(2130837876);
            icons.add(2130837877);
            icons.add(2130837878);
            icons.add(2130837879);
            icons.add(2130837880);
            icons.add(2130837881);
            icons.add(2130837882);
            icons.add(2130837883);
            icons.add(2130837884);
            icons.add(2130837885);
            icons.add(2130837886);
            icons.add(2130837887);
            icons.add(2130837888);
            icons.add(2130837889);
            icons.add(2130837890);
            icons.add(2130837891);
            icons.add(2130837892);
            icons.add(2130837893);
            icons.add(2130837894);
            icons.add(2130837895);
            icons.add(2130837896);
            icons.add(2130837897);
            icons.add(2130837898);
            icons.add(2130837899);
            icons.add(2130837900);
            icons.add(2130837901);
            icons.add(2130837902);
            icons.add(2130837903);
            icons.add(2130837904);
            icons.add(2130837905);
            icons.add(2130837906);
            icons.add(2130837907);
            icons.add(2130837908);
            icons.add(2130837909);
            icons.add(2130837910);
            icons.add(2130837911);
            icons.add(2130837912);
            icons.add(2130837913);
            icons.add(2130837914);
            icons.add(2130837915);
            icons.add(2130837916);
            icons.add(2130837917);
            icons.add(2130837918);
            icons.add(2130837919);
            icons.add(2130837920);
            icons.add(2130837921);
            icons.add(2130837922);
            icons.add(2130837923);
            // getItemId returns the position, not this value, so item ids shift whenever lines
            // above this one are inserted, removed or reordered.
            icons.add(2130837987);
            icons.add(2130837988);
            icons.add(2130837989);
            icons.add(2130837997);
            icons.add(2130837998);
            icons.add(2130837999);
            icons.add(2130838000);
            icons.add(2130838001);
            icons.add(2130838002);
            icons.add(2130838003);
            icons.add(2130838004);
            icons.add(2130838005);
            icons.add(2130838006);
            icons.add(2130838007);
            icons.add(2130838008);
            icons.add(2130838009);
            icons.add(2130838010);
            icons.add(2130838011);
            icons.add(2130837657);
            icons.add(2130837658);
            icons.add(2130837659);
            icons.add(2130837660);
            icons.add(2130837661);
            icons.add(2130837662);
            icons.add(2130837663);
            icons.add(2130837664);
            icons.add(2130837665);
            icons.add(2130837666);
            icons.add(2130837667);
            icons.add(2130837668);
            icons.add(2130837669);
            icons.add(2130837670);
            icons.add(2130837671);
            icons.add(2130837672);
            icons.add(2130837673);
            icons.add(2130837674);
            icons.add(2130837675);
            icons.add(2130837676);
            icons.add(2130837677);
            icons.add(2130837678);
            icons.add(2130837679);
            icons.add(2130837680);
            icons.add(2130837681);
            icons.add(2130837682);
            icons.add(2130837683);
            icons.add(2130837684);
            icons.add(2130837685);
            icons.add(2130837686);
            icons.add(2130837687);
            icons.add(2130837688);
            icons.add(2130837689);
            icons.add(2130837690);
            icons.add(2130837691);
            icons.add(2130837692);
            icons.add(2130837693);
            icons.add(2130837694);
            icons.add(2130837695);
            icons.add(2130837696);
            icons.add(2130837697);
            icons.add(2130837698);
            icons.add(2130837699);
            icons.add(2130837700);
            icons.add(2130837701);
            icons.add(2130837702);
            icons.add(2130837703);
            icons.add(2130837704);
            icons.add(2130837705);
            icons.add(2130837708);
            icons.add(2130837709);
            icons.add(2130837710);
            icons.add(2130837712);
            icons.add(2130837713);
            icons.add(2130837714);
            icons.add(2130837716);
            icons.add(2130837717);
            icons.add(2130837719);
            icons.add(2130837720);
            icons.add(2130837721);
            icons.add(2130837722);
            icons.add(2130837723);
            icons.add(2130837725);
            icons.add(2130837726);
            icons.add(2130837727);
            icons.add(2130837728);
            icons.add(2130837729);
            icons.add(2130837730);
            icons.add(2130837732);
            icons.add(2130837739);
            icons.add(2130837740);
            icons.add(2130837743);
            icons.add(2130837744);
            icons.add(2130837754);
            icons.add(2130837755);
            icons.add(2130837756);
            icons.add(2130837760);
            icons.add(2130837761);
            icons.add(2130837762);
            icons.add(2130837764);
            icons.add(2130837765);
            icons.add(2130837766);
            icons.add(2130837767);
            icons.add(2130837776);
            icons.add(2130837777);
            icons.add(2130837778);
            icons.add(2130837779);
            icons.add(2130837781);
            icons.add(2130837782);
            icons.add(2130837783);
            icons.add(2130837784);
            icons.add(2130837786);
            icons.add(2130837787);
            icons.add(2130837788);
            icons.add(2130837789);
            icons.add(2130837822);
            icons.add(2130837823);
            icons.add(2130837824);
            icons.add(2130837825);
            icons.add(2130837826);
            icons.add(2130837827);
            icons.add(2130837828);
            icons.add(2130837829);
            icons.add(2130837830);
            icons.add(2130837831);
            icons.add(2130837832);
            icons.add(2130837833);
            icons.add(2130837834);
            icons.add(2130837835);
            icons.add(2130837836);
            icons.add(2130837837);
            icons.add(2130837838);
            icons.add(2130837839);
            icons.add(2130837840);
            icons.add(2130837841);
            icons.add(2130837842);
            icons.add(2130837843);
            icons.add(2130837844);
            icons.add(2130837845);
            icons.add(2130837846);
            icons.add(2130837847);
            icons.add(2130837848);
            icons.add(2130837849);
            // These final 11 values are positions 223 to 233. With 10 columns, 223 to 229 end the
            // 23rd row and 230 to 233 make up the 4-cell 24th row.
            icons.add(2130838012);
            icons.add(2130838013);
            icons.add(2130838014);
            icons.add(2130838015);
            icons.add(2130838016);
            icons.add(2130838017);
            icons.add(2130838018);
            icons.add(2130838019);
            icons.add(2130838020);
            icons.add(2130838021);
            icons.add(2130838022);
        }
    }
}
