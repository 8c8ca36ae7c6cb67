/*
 * Models a KML document as folders of placemarks, plus styles and style maps, and works out which
 * style and icon a placemark uses. Styles and style maps are kept twice: in lists that keep
 * insertion order and are parcelled, and in maps keyed by id that are used for lookup. addStyle
 * and addStyleMap fill both, and the parcel constructor rebuilds the maps from the lists because
 * only the lists are written. resolveStyle tries the inline style, then a style map, then a named
 * style, and getPlacemarkIcon turns the result into a bitmap through IconCache. Each nested holder
 * writes and reads its fields in one fixed order.
 */
package com.drarozo.android.fw.tracking.kmlplaces;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.IconCache;

/**
 * Holds the folders and styles of a KML document.
 */
public class KmlDocument implements Serializable, Parcelable {

    /***
     * Class instance version
     */
    public static final long serialVersionUID = 1L;

    public String name;
    public String description;
    /**
     * Index of styles by id, filled only by addStyle and the parcel constructor, so a style added
     * straight to the public styles list cannot be found by resolveStyle. A later style with the
     * same id replaces the earlier entry here, while both stay in the list.
     */
    public Map<String, Style> namedStyles = new HashMap<String, Style>();
    /**
     * Same rule as namedStyles: filled only by addStyleMap and the parcel constructor, and a
     * duplicate id keeps the last map added.
     */
    public Map<String, StyleMap> namedStyleMaps = new HashMap<String, StyleMap>();
    public List<Folder> folders = new ArrayList<Folder>();
    public List<Style> styles = new ArrayList<Style>();
    public List<StyleMap> styleMaps = new ArrayList<StyleMap>();

    public KmlDocument() {
        super();
    }

    /**
     * The read order must match writeToParcel: name, description, folders, styles, style maps.
     */
    public KmlDocument(Parcel parcel) {
        name = parcel.readString();
        description = parcel.readString();
        // Each list is read with this class's loader so that the creators of the nested Folder,
        // Style and StyleMap classes can be found. The lists are already created at declaration,
        // so the reads append into them.
        parcel.readList(folders, KmlDocument.class.getClassLoader());
        parcel.readList(styles, KmlDocument.class.getClassLoader());
        parcel.readList(styleMaps, KmlDocument.class.getClassLoader());

        // Map styles by name.
        for (Style style : styles) {
            // The id maps are not parcelled and are rebuilt here. Styles without an id stay in the
            // list but get no entry, since lookups are by id only.
            if (Style.getId(style) != null) {
                namedStyles.put(Style.getId(style), style);
            }
        }
        for (StyleMap sm : styleMaps) {
            if (StyleMap.getId(sm) != null) {
                namedStyleMaps.put(StyleMap.getId(sm), sm);
            }
        }
    }

    /**
     * Appends to the list and indexes by id in one step, which keeps the list and namedStyles in
     * step for resolveStyle.
     */
    public void addStyle(Style style) {
        styles.add(style);
        if (Style.getId(style) != null) {
            namedStyles.put(Style.getId(style), style);
        }
    }

    /**
     * Appends a new folder named "default" on every call, so two calls leave two such folders. The
     * caller gets back the same instance that was added.
     */
    public Folder createDefaultFolder() {
        Folder defaultFolder = new Folder("default");
        addFolder(defaultFolder);
        return defaultFolder;
    }

    public void addFolder(Folder folder) {
        folders.add(folder);
    }

    public List<Folder> getFolders() {
        return folders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must stay aligned with the parcel constructor. The id maps are left out
        // because they can be derived from the lists.
        out.writeString(name);
        out.writeString(description);
        out.writeList(folders);
        out.writeList(styles);
        out.writeList(styleMaps);
    }

    public static final Parcelable.Creator<KmlDocument> CREATOR = new Parcelable.Creator<KmlDocument>() {

        @Override
        public KmlDocument createFromParcel(Parcel source) {
            return new KmlDocument(source);
        }

        @Override
        public KmlDocument[] newArray(int size) {
            return new KmlDocument[size];
        }
    };

    /**
     * Resolve style information from a placemark, looking through style maps where necessary.
     *
     * @param placemark Placemark.
     * @return Style or null if it cannot be resolved.
     */
    public final Style resolveStyle(Placemark placemark) {
        // An inline style on the placemark always wins over any styleUrl.
        Style ret = placemark.getStyle();
        if (ret != null) {
            return ret;
        }

        String url = placemark.getStyleUrl();
        if (url == null) {
            return null;
        }

        // Only one leading '#' is removed, so "#pin" is looked up as "pin".
        url = stripHash(url);
        StyleMap sm = namedStyleMaps.get(url);

        if (sm != null) {
            // Pairs are tried in list order, and the first whose url names a registered style
            // wins. For example, map "pin" with pairs "#pinNormal" then "#pinHi" returns
            // pinNormal, and returns pinHi only if pinNormal is not registered. A null pair url
            // strips to null and never matches, because null ids are never put in the maps.
            for (StyleMap.Pair p : sm.getPairs()) {
                ret = namedStyles.get(stripHash(p.styleUrl));
                if (ret != null) {
                    return ret;
                }
            }
        }

        // Reached when no style map has this id or none of its pairs resolved; the url may still
        // name a style directly, otherwise the result is null.
        return namedStyles.get(url);
    }

    /**
     * Get bitmap icon for a given placemark.
     *
     * @param placemark Placemark to get icon.
     * @return Bitmap for placemark, or null if there is none.
     */
    public Bitmap getPlacemarkIcon(Placemark placemark) {
        if (placemark == null) {
            return null;
        }

        // A null placemark or an unresolved style both give null; otherwise the icon comes from
        // the style's iconUrl.
        Style ps = resolveStyle(placemark);

        if (ps != null) {
            return ps.getIcon();
        }

        return null;
    }

    /**
     * Add a style map to the current document.
     *
     * @param sm Style map to add.
     */
    public void addStyleMap(StyleMap sm) {
        styleMaps.add(sm);
        if (StyleMap.getId(sm) != null) {
            namedStyleMaps.put(StyleMap.getId(sm), sm);
        }
    }

    /**
     * Holder for a style.
     */
    public static class Style implements Parcelable {

        public Style() {

        }

        public static String getId(Style style) {
            return style.id;
        }

        public String id;
        public String text;
        public String iconUrl;

        public void setId(String id) {
            // Surrounding whitespace is trimmed, so " pin " is stored as "pin"; assigning the
            // public field directly skips this.
            this.id = (id == null) ? null : id.trim();
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            // Setting the url also asks the shared IconCache to preload it, and getIcon later
            // fetches by the same url. The parcel constructor assigns iconUrl directly and so does
            // not preload.
            IconCache.getInstance().preload(iconUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(id);
            out.writeString(text);
            out.writeString(iconUrl);
        }

        public Bitmap getIcon() {
            return IconCache.getInstance().getBitmap(iconUrl);
        }

        public Style(Parcel parcel) {
            id = parcel.readString();
            text = parcel.readString();
            iconUrl = parcel.readString();
        }

        public static final Parcelable.Creator<Style> CREATOR = new Parcelable.Creator<Style>() {
            @Override
            public Style createFromParcel(Parcel source) {
                return new Style(source);
            }

            @Override
            public Style[] newArray(int size) {
                return new Style[size];
            }
        };
    }

    /**
     * Null and empty input are returned unchanged, and at most one leading '#' is removed: "##a"
     * becomes "#a".
     */
    public final String stripHash(String s) {
        if ((s == null) || (s.length() == 0)) {
            return s;
        }
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        return s;
    }

    /**
     * Data element with a location and an optional style.
     */
    public static class Placemark implements Parcelable {

        public Placemark() {

        }

        public String name;
        public String snippet;
        public String description;
        public String styleUrl;
        public Style style;
        public Location location;

        @Override
        public String toString() {
            // Never null, because getName replaces a null name with "".
            return getName();
        }

        /**
         * Set style for this placemark.
         *
         * @param style Style for placemark.
         */
        public void setStyle(Style style) {
            this.style = style;
        }

        public String getDescription() {
            // A null description is replaced by "" and stored, so later reads and parcelling see
            // the empty string.
            if (description == null) {
                description = "";
            }
            return description;
        }

        public String getName() {
            if (name == null) {
                name = "";
            }
            return name;
        }

        public Location getLocation() {
            return location;
        }

        public Style getStyle() {
            return style;
        }

        public String getStyleUrl() {
            return styleUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Reads in the parcel constructor follow this exact order: styleUrl, style, name,
            // snippet, description, location.
            out.writeString(styleUrl);
            out.writeParcelable(style, 0);
            out.writeString(name);
            out.writeString(snippet);
            out.writeString(description);
            out.writeParcelable(location, 0);
        }

        public Placemark(Parcel parcel) {
            styleUrl = parcel.readString();
            // The KmlDocument class loader lets the nested Style creator be found; a null style or
            // location round-trips as null.
            style = parcel.readParcelable(KmlDocument.class.getClassLoader());
            name = parcel.readString();
            snippet = parcel.readString();
            description = parcel.readString();
            location = parcel.readParcelable(KmlDocument.class.getClassLoader());
        }

        public static final Parcelable.Creator<Placemark> CREATOR = new Parcelable.Creator<Placemark>() {
            @Override
            public Placemark createFromParcel(Parcel source) {
                return new Placemark(source);
            }

            @Override
            public Placemark[] newArray(int size) {
                return new Placemark[size];
            }
        };
    }

    /**
     * Holder for a collection of placemarks and information about them.
     */
    public static class Folder implements Parcelable {
        public String name;

        public void addPlacemark(Placemark placemark) {
            placemarks.add(placemark);
        }

        public List<Placemark> placemarks = new ArrayList<Placemark>();

        public Folder() {

        }

        public Folder(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Returns null for a folder created without a name.
            return name;
        }

        public String getName() {
            return name;
        }

        public List<Placemark> getPlacemarks() {
            return placemarks;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(name);
            // Placemarks are Parcelable, so the list is written element by element and read back
            // with the KmlDocument loader.
            out.writeList(placemarks);
        }

        public Folder(Parcel parcel) {
            name = parcel.readString();
            placemarks = new ArrayList<Placemark>();
            parcel.readList(placemarks, KmlDocument.class.getClassLoader());
        }

        public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>() {
            @Override
            public Folder createFromParcel(Parcel source) {
                return new Folder(source);
            }

            @Override
            public Folder[] newArray(int size) {
                return new Folder[size];
            }
        };
    }

    /**
     * KML style map with an id and style pairs.
     */
    public static class StyleMap implements Parcelable {
        public String id;

        public StyleMap() {

        }

        public void addPair(Pair pair) {
            pairs.add(pair);
        }

        public List<Pair> pairs = new ArrayList<Pair>();

        /**
         * Key / value pairs for styles rules.
         */
        public static class Pair implements Serializable {
            /**
             * Pairs are Serializable rather than Parcelable, so writeList in StyleMap stores them
             * through Java serialization.
             */
            public String key;
            public String styleUrl;
        }

        public static String getId(StyleMap style) {
            return style.id;
        }

        public List<Pair> getPairs() {
            return pairs;
        }

        public void setId(String id) {
            this.id = (id == null) ? null : id.trim();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(id);
            out.writeList(pairs);
        }

        /**
         * Private, so CREATOR is the only way to rebuild a style map from a parcel; the pairs list
         * is already initialized, so readList appends into it.
         */
        private StyleMap(Parcel parcel) {
            id = parcel.readString();
            parcel.readList(pairs, KmlDocument.class.getClassLoader());
        }

        public static final Parcelable.Creator<StyleMap> CREATOR = new Parcelable.Creator<StyleMap>() {
            @Override
            public StyleMap createFromParcel(Parcel source) {
                return new StyleMap(source);
            }

            @Override
            public StyleMap[] newArray(int size) {
                return new StyleMap[size];
            }
        };
    }

}
