/*
 * Parses a `selector` XML element into a ColorStateList. createFromXml skips ahead to the root
 * element and checks its name, then inflate reads each child `item`. For each item it resolves the
 * color and alpha through the theme when one is given, or through the resources otherwise, and
 * turns the item's remaining attributes into a state spec. Colors and specs are collected in two
 * parallel arrays that share the index listSize, then copied into exact-size arrays for the
 * ColorStateList constructor.
 */
package android.support.v7.content.res;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import com.lorradex.parleypos.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Inflates a color state list from XML; an instance pairs a color state list with the
 * configuration it was loaded under.
 */
class AppCompatColorStateListInflater {

    final ColorStateList value;

    final Configuration configuration;

    AppCompatColorStateListInflater(ColorStateList value, Configuration configuration) {

        super();

        this.value = value;

        this.configuration = configuration;

    } // AppCompatColorStateListInflater()

    public static ColorStateList createFromXml(Resources resources, XmlPullParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {

        final AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;

        // Text, comments and processing instructions before the root are skipped; the loop ends on
        // the first element or on end of document.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            // skip to the first start tag
        }

        // An empty document, or one with no element, reaches END_DOCUMENT and is rejected here.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        final String name = parser.getName();

        // The name check is case-sensitive, so any root other than exactly `selector` fails with
        // the parser's position in the message.
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }

        return inflate(resources, parser, attrs, theme);

    } // #createFromXml()

    private static ColorStateList inflate(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException,
            XmlPullParserException {

        int initialCapacity = 20;

        // This is the depth of the selector's direct children; for example, a selector at depth 1
        // has its items at depth 2.
        int innerDepth = parser.getDepth() + 1;

        // Entry i of colorList belongs with stateSpecList[i]; only the first listSize entries are
        // meaningful, and capacity starts at 20.
        int[][] stateSpecList = new int[initialCapacity][];

        int[] colorList = new int[initialCapacity];

        int listSize = 0;

        for (int depth;;) {

            int eventType = parser.next();

            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            depth = parser.getDepth();

            // An end tag above child depth is the selector's own close. An unclosed selector
            // instead stops at END_DOCUMENT and still returns the items read so far.
            if ((depth < innerDepth) && (eventType == XmlPullParser.END_TAG)) {
                break;
            }
            // Only `item` elements at child depth are read; elements nested deeper and other tag
            // names are passed over.
            if ((eventType == XmlPullParser.START_TAG) && (depth <= innerDepth) && (parser.getName().equals("item"))) {

                int[] styleable = android.support.v7.appcompat.R.styleable.ColorStateListItem;

                TypedArray array;
                // Without a theme, obtainAttributes reads the values without resolving theme
                // attribute references.
                if (theme == null) {
                    array = resources.obtainAttributes(attrs, styleable);
                }
                else {
                    array = theme.obtainStyledAttributes(attrs, styleable, 0, 0);
                }

                // Without a color attribute, an item falls back to opaque magenta.
                int color = array.getColor(android.support.v7.appcompat.R.styleable.ColorStateListItem_android_color, Color.MAGENTA);

                float alphaMod = 1.0F;

                // android:alpha takes precedence over the app alpha; when neither is set, 1.0
                // leaves the color's own alpha as it is.
                if (array.hasValue(android.support.v7.appcompat.R.styleable.ColorStateListItem_android_alpha)) {
                    alphaMod = array.getFloat(android.support.v7.appcompat.R.styleable.ColorStateListItem_android_alpha, 1.0F);
                }
                else if (array.hasValue(android.support.v7.appcompat.R.styleable.ColorStateListItem_alpha)) {
                    alphaMod = array.getFloat(android.support.v7.appcompat.R.styleable.ColorStateListItem_alpha, 1.0F);
                }

                // The typed array is released once color and alpha are read; the state scan below
                // uses attrs, not the array.
                array.recycle();

                int stateCount = 0;
                int attributeCount = attrs.getAttributeCount();
                // Sized to every attribute as an upper bound; color and alpha attributes are
                // skipped, so stateCount never exceeds attributeCount.
                int[] stateSpec = new int[attributeCount];
                int nextCount;
                for (int index = 0; ; ) {
                    if (index >= attributeCount) {
                        break;
                    }
                    int stateResId = attrs.getAttributeNameResource(index);

                    // Any other attribute counts as a state: a true value keeps the positive id,
                    // and a false value stores the negated id, meaning "not in this state"; for
                    // example, state_pressed="false" gives -id.
                    if ((stateResId != android.R.attr.color) && (stateResId != android.R.attr.alpha) && (stateResId != R.attr.alpha)) {
                        nextCount = stateCount + 1;

                        if (!attrs.getAttributeBooleanValue(index, false)) {
                            stateResId = -stateResId;
                        }
                        stateSpec[stateCount] = stateResId;
                    }
                    else {
                        nextCount = stateCount;
                    }

                    index++;
                    stateCount = nextCount;
                }

                // Keeps only the first stateCount entries; an item with no state attributes gets
                // an empty spec.
                int[] trimmedStateSpec = StateSet.trimStateSet(stateSpec, stateCount);

                // The item alpha scales the color's own alpha; for example, alpha 255 with
                // alphaMod 0.5 gives Math.round(127.5) = 128.
                colorList = GrowingArrayUtils.append(colorList, listSize, android.support.v4.graphics.ColorUtils.setAlphaComponent(color, Math.round(alphaMod * Color.alpha(color))));
                stateSpecList = (int[][]) GrowingArrayUtils.append(stateSpecList, listSize, trimmedStateSpec);
                listSize++;
            }
        }

        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];

        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);

        // ColorStateList uses the first spec that matches, so items keep their document order; an
        // empty selector yields zero-length arrays.
        return new ColorStateList(stateSpecs, colors);

    } // #inflate()

}
