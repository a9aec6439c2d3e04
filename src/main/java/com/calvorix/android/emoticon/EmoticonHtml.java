/*
 * Turns chat text containing emoticon codes into displayable forms. toHtml first rewrites each
 * known code as an <img src="N"/> tag. toSpanned hands that HTML to Html.fromHtml with a shared
 * EmoticonImageGetter. buildMessageView instead splits the HTML into text runs and bitmaps with
 * parseMessage and lays them out as notification RemoteViews. The single static getter carries the
 * image size, which toSpanned resets on every call.
 */
package com.calvorix.android.emoticon;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.widget.RemoteViews;

import com.calvorix.android.R;
import com.calvorix.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class EmoticonHtml {

	/**
	 * Shared by all calls: toSpanned sets its size before fromHtml calls getDrawable, and
	 * parseMessage calls its loadBitmap.
	 */
	private static EmoticonImageGetter imageGetter = new EmoticonImageGetter();
	
	static public Spanned toSpanned(final String s) {
		// Size 0 keeps each drawable at its intrinsic width and height.
		return toSpanned(s, 0);
	}
	
	static public Spanned toSpanned(final String s, int finalSize) {
		// Must come before fromHtml, which asks the getter for each drawable while parsing.
		imageGetter.setSize(finalSize);
		return Html.fromHtml(toHtml(s), imageGetter, null);
	}
	
	public static RemoteViews buildMessageView(String packageName, Bitmap largeIcon, String userId, String from, String message) {
		RemoteViews views = new RemoteViews(packageName, R.layout.notification);
		views.setImageViewBitmap(R.id.big_image, largeIcon);
		views.setTextViewText(R.id.title, from + ":");
		views.setTextViewText(R.id.time, StringUtils.TIME_FORMAT.format(new Date()));
		
		views.removeAllViews(R.id.lines);
		
		int loop = 0;
		// Each piece becomes one child row: a String as a text line, a Bitmap as an emoticon
		// image.
		for(Object o :parseMessage(toHtml(message))) {
			RemoteViews line = null;
			if(o instanceof String) {
				line = new RemoteViews(packageName, R.layout.notif_sms_line);
				line.setTextViewText(R.id.text, (String) o);
				views.addView(R.id.lines, line);
			}
			else if(o instanceof Bitmap) {
				line = new RemoteViews(packageName, R.layout.notif_emoticon);
				line.setImageViewBitmap(R.id.image, (Bitmap) o);
				views.addView(R.id.lines, line);
			}
			// The check runs after the piece is added. At piece k the test sees k-1, so the loop
			// stops after the 22nd piece.
			if(loop++ > 20) {
				break;
			}
		}
				
		return views;
	}
	
	/**
	 * Splits HTML into an ordered list of String runs and Bitmaps, one Bitmap per resolvable img
	 * tag; other markup stays as literal text.
	 */
	static private ArrayList<Object> parseMessage(String s) {
		// Per-call cache, so a code repeated in one message is decoded once; failed loads are not
		// cached.
		HashMap<String,Bitmap> mapLoaded = new HashMap<String, Bitmap>();
		final int length = s.length();
		ArrayList<Object> arr = new ArrayList<Object>(length);
		StringBuilder bufText = new StringBuilder();
		for(int i=0; i < length; i++) {
			if(s.charAt(i) == '<') {
				int startImg = s.indexOf("<img src=\"", i);
				// A '<' that does not open an img tag at this position is kept as plain text.
				if(startImg != i) {					
					bufText.append(s.charAt(i));
					continue;
				}					
				if(bufText.length() > 0) {
					arr.add(bufText.toString());					
					bufText = new StringBuilder();
				}
				// 10 is the length of <img src=", so both searches start at the source value.
				int endImg = s.indexOf('\"', startImg+10);
				int endTag = s.indexOf(">", startImg+10);
				// Without a closing quote before '>', the '<' stays text and scanning resumes at
				// the next character.
				if(endTag==-1 || endImg==-1 || endImg >=endTag) {
					bufText.append(s.charAt(i));					
					continue;
				}
				String src = s.substring(startImg+10, endImg);
				Bitmap b = mapLoaded.get(src);
				if(b == null) {
					b = imageGetter.loadBitmap(src);
					if(b!=null) mapLoaded.put(src,b);
				}
				// A source that loads no bitmap drops the whole tag, which becomes neither text
				// nor image.
				if(b != null) {
					arr.add(b);
				}
				// Example: for <img src="5"/> at i, src is "5" and i lands on the final '>', which
				// the loop's i++ then skips.
				i = endTag;
			}
			else {
				bufText.append(s.charAt(i));					
			}
		}
		if(bufText.length() > 0) {
			arr.add(bufText.toString());					
		}
		mapLoaded.clear();
		return arr;
	}
	
	/**
	 * Null becomes "". The replacements run in sequence, each on the previous output, so a new
	 * code must not match text inside an already inserted tag. Example: "hi :)" becomes hi <img
	 * src="1"/>.
	 */
	private static String toHtml(final String s) {
		return (s == null) ? "" : s.replace(":)", "<img src=\"1\"/>") 
				.replace(":p", "<img src=\"2\"/>")
				.replace(";)", "<img src=\"3\"/>")
				.replace(":(", "<img src=\"4\"/>")
				.replace(":s", "<img src=\"5\"/>")
				.replace("<3", "<img src=\"6\"/>")
				.replace(";(", "<img src=\"7\"/>")
				.replace(":@", "<img src=\"8\"/>")
				.replace(":D", "<img src=\"9\"/>")
				.replace(":x", "<img src=\"10\"/>")
				.replace("|-)", "<img src=\"11\"/>")
				.replace("(hug)", "<img src=\"12\"/>")
				.replace("(flower)", "<img src=\"13\"/>")
				.replace("(dog)", "<img src=\"14\"/>")
				.replace("(chuckle)", "<img src=\"15\"/>")
				.replace("(present)", "<img src=\"16\"/>")
				.replace("(yawn)", "<img src=\"17\"/>")
				.replace("(shy)", "<img src=\"18\"/>")
				.replace(":_/", "<img src=\"19\"/>")
				.replace("(finger)", "<img src=\"20\"/>")
				.replace(";/", "<img src=\"21\"/>")
				.replace(":|", "<img src=\"22\"/>")
				.replace("8-)", "<img src=\"23\"/>")
				.replace(":o", "<img src=\"24\"/>")
				.replace(":-)", "<img src=\"25\"/>")
				.replace(":-/", "<img src=\"26\"/>")
				.replace("|-(", "<img src=\"27\"/>")
				.replace("(ass)", "<img src=\"28\"/>")
				.replace("(hood)", "<img src=\"29\"/>")
				.replace("(whew)", "<img src=\"30\"/>")
				.replace("(angel)", "<img src=\"31\"/>")
				.replace("(kiss)", "<img src=\"32\"/>")
				.replace("(nerd)", "<img src=\"33\"/>")
				.replace("(nice)", "<img src=\"34\"/>")
				.replace("(rofl)", "<img src=\"35\"/>")
				.replace("(party)", "<img src=\"36\"/>")
				.replace("(pirate)", "<img src=\"37\"/>")
				.replace("(pokemon)", "<img src=\"38\"/>")
				.replace(":?", "<img src=\"39\"/>")
				.replace("(love)", "<img src=\"40\"/>")
				.replace("(sick)", "<img src=\"41\"/>")
				.replace(":-@", "<img src=\"42\"/>")
				.replace("(money)", "<img src=\"43\"/>")
				.replace("(laff)", "<img src=\"44\"/>")
				.replace("(lol)", "<img src=\"45\"/>")
				.replace("(ok)", "<img src=\"48\"/>")
				.replace("(couple)", "<img src=\"49\"/>")
				.replace("(2luv)", "<img src=\"50\"/>")
				.replace("(ice)", "<img src=\"51\"/>")
				.replace("($)", "<img src=\"52\"/>")
				.replace("(cherry)", "<img src=\"53\"/>")
				.replace("(hotdog)", "<img src=\"54\"/>")
				.replace("(free)", "<img src=\"58\"/>")
				.replace("(emo)", "<img src=\"59\"/>")
				.replace("(devil)", "<img src=\"60\"/>")
				.replace("(bones)", "<img src=\"61\"/>")
				.replace("(scary)", "<img src=\"62\"/>")
				.replace("(rose)", "<img src=\"63\"/>")
				.replace("(beer)", "<img src=\"64\"/>")
				.replace("(gay)", "<img src=\"65\"/>")
				.replace("(tman)", "<img src=\"66\"/>")
				.replace("(weed)", "<img src=\"67\"/>");		
	}
	
}
