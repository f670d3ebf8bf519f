/*
 * Turns XML resources into model lists: the converter list comes from one fixed resource, while
 * units come from whatever parser the caller opens, so the same method reads any converter's units
 * file. Each method pulls events until the end of the document, keeps only start tags with the
 * expected name, reads their attributes, and closes the parser before returning.
 */
package com.fenlaro.converter.data;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.fenlaro.converter.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the converter list and a converter's units from res/xml, in file order. Titles are string
 * resources.
 */
public class ConverterLoader {
    public static ArrayList<Converter> loadConverters(Context context)
            throws XmlPullParserException, IOException {
        XmlResourceParser parser = context.getResources().getXml(R.xml.converters);
        ArrayList<Converter> converters = new ArrayList<>();

        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG
                    && parser.getName().equals("converter")) {
                // The title attribute must be a string resource reference, because
                // getAttributeResourceValue otherwise returns the default 0 and getString(0)
                // throws Resources.NotFoundException.
                converters.add(new Converter(parser.getAttributeValue(null, "name"),
                        context.getString(parser.getAttributeResourceValue(null, "title", 0)),
                        parser.getAttributeResourceValue(null, "icon", 0)));
            }
        }

        parser.close();
        return converters;
    }

    /**
     * The caller opens the parser, for example getXml(R.xml.length), and this method closes it, so
     * the parser is not usable afterwards.
     */
    public static ArrayList<Unit> loadUnits(Context context, XmlResourceParser parser)
            throws XmlPullParserException, IOException {
        ArrayList<Unit> units = new ArrayList<>();

        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG
                    && parser.getName().equals("unit")) {
                // An absent designation or factor attribute comes back as null, which is how a
                // unit without a factor is built.
                units.add(new Unit(parser.getAttributeValue(null, "name"),
                        context.getString(parser.getAttributeResourceValue(null, "title", 0)),
                        parser.getAttributeValue(null, "designation"),
                        parser.getAttributeValue(null, "factor")));
            }
        }

        parser.close();
        return units;
    }
}
